package data.dao;

import com.lannevel.android.data.entity.User;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * No method takes a key. Each reads or writes the one current user.
 */
public abstract class UserDao extends BaseDao<User> {

    public abstract User getUser();

    public abstract Single<User> observeUserSingle();

    public abstract Flowable<User> observeUser();

    public abstract Maybe<User> observeUserMaybe();

    /**
     * Callers treat null as "no user stored", as CreateConnectionFunction does.
     */
    public abstract String getUserDid();

    public abstract void updateUserDid(String userDid);

    public abstract long insert(User item);

    public abstract void update(User... items);
}
