/*
 * Wraps an RxJava Disposable as a no-argument Kotlin function: each invoke disposes it and returns
 * Unit, so any Function0 caller can cancel a subscription.
 */
package app.message;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisposeAction extends Lambda implements Function0 {
    public final Disposable disposable;

    @Override
    public final Object invoke() {
        this.disposable.dispose();
        return Unit.INSTANCE;
    }

    public DisposeAction(Disposable disposable) {
        super(0);
        this.disposable = disposable;
    }
}
