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

    public void saveUserDid(String userDid) {
        updateUserDid(userDid);
    }

    /**
     * The local user, re-emitted on every change; same as observeUser.
     */
    public Flowable<User> users() {
        return observeUser();
    }

    public Flowable<User> currentUser() {
        return observeUser();
    }

    /**
     * The current user once, or empty when none is stored (observeUserMaybe).
     */
    public Maybe<User> getUserMaybe() {
        return observeUserMaybe();
    }

    /**
     * The DID of the current user, or null when none is stored (getUserDid).
     */
    public String getCurrentUserId() {
        return getUserDid();
    }

    /**
     * The current user, or null before one is stored (getUser).
     */
    public User getCurrentUser() {
        return getUser();
    }
}
