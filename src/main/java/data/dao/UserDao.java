package data.dao;

import com.lannevel.android.data.entity.User;

import sh.e_2;
import sh.i_2;
import sh.q_2;

/**
 * No method takes a key. Each reads or writes the one current user.
 */
public abstract class UserDao extends android.support.v4.media.b_2 {

    public abstract User getUser();

    public abstract q_2<User> observeUserSingle();

    public abstract e_2<User> observeUser();

    public abstract i_2<User> observeUserMaybe();

    /**
     * Callers treat null as "no user stored", as CreateConnectionFunction does.
     */
    public abstract String getUserDid();

    public abstract void updateUserDid(String userDid);
}
