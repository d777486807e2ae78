package app.message2;

import io.reactivex.Single;

/**
 * Read access to whether the user is authenticated (the view the chat's send step uses).
 */
public final class AuthStore {
    public final FlagHolder flagHolder;

    public AuthStore(FlagHolder flagHolder) {
        this.flagHolder = flagHolder;
    }

    /**
     * Whether the user is authenticated now (the current value).
     */
    public final Single<Boolean> isAuthorized() {
        return flagHolder.observable.firstOrError();
    }
}
