/*
 * Adapts a Kotlin no-argument block to a Callable so it can run where a Callable is expected, with
 * kind selecting what call() returns.
 */
package app.message2;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 returns what the block produces. Any other kind runs the block, discards its result and
 * returns Unit.INSTANCE.
 */
public final class SingleCallRunner implements Callable {
    public final int kind;
    public final Function0 source;

    /**
     * Stores the block without checking it; a null only fails when call() runs.
     */
    public SingleCallRunner(Function0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Function0 block = this.source;
                // A null block throws here before invoke, and the default branch checks the same
                // way.
                Intrinsics.checkNotNullParameter(block, "$tmp0");
                return block.invoke();
            default:
                Function0 doOnNotFoundFile = this.source;
                Intrinsics.checkNotNullParameter(doOnNotFoundFile, "$doOnNotFoundFile");
                doOnNotFoundFile.invoke();
                return Unit.INSTANCE;
        }
    }
}
