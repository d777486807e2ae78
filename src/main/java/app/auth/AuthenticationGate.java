package app.auth;

import app.message2.FlagHolder;

import io.reactivex.Single;

/**
 * Lets a request through only for a signed-in user.
 */
public final class AuthenticationGate {

    private AuthenticationGate() {
    }

    /**
     * Emits source's value if the user is authenticated when it arrives, and fails with
     * UnauthenticatedException otherwise (as TopicStreamOperator mode 1 does).
     */
    public static <T> Single<T> waitForAuthentication(Single<T> source, FlagHolder userAuthentication) {
        return source.flatMap(value -> userAuthentication.observable.firstOrError()
                .flatMap(isAuthenticated -> isAuthenticated
                        ? Single.just(value)
                        : Single.<T>error(new UnauthenticatedException(null))));
    }
}
