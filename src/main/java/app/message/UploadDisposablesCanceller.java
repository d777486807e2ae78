/*
 * Cancels the operation paired with the first entry of a list of id and disposable pairs. An empty
 * list does nothing, and entries after the first are never touched.
 */
package app.message;

import java.util.List;

import kotlin.collections.CollectionsKt;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UploadDisposablesCanceller extends Lambda<Unit> implements Function1<List<? extends Pair<? extends String, ? extends Disposable>>, Unit> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final UploadDisposablesCanceller instance = new UploadDisposablesCanceller();

    public UploadDisposablesCanceller() {
        super(1);
    }

    @Override
    public final Unit invoke(List<? extends Pair<? extends String, ? extends Disposable>> list) {
        // firstOrNull gives null for an empty list, which skips the body.
        Pair pair = (Pair) CollectionsKt.firstOrNull(list);
        if (pair != null) {
            Disposable disposable = (Disposable) pair.getSecond();
            // Already disposed entries are left as they are.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        return Unit.INSTANCE;
    }
}
