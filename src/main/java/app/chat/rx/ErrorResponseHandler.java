package app.chat.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A remove_invitation request that failed or timed out counts as not removed (FALSE); the next
 * step then fails with "cannot delete invitation".
 */
public final class ErrorResponseHandler implements Function<Throwable, SingleSource<Boolean>> {
    public static final ErrorResponseHandler INSTANCE = new ErrorResponseHandler();

    @Override
    public final SingleSource<Boolean> apply(Throwable error) {
        return Single.just(Boolean.FALSE);
    }
}
