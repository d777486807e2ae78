package app.message2;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Completable.fromCallable step of TopicLookupMapper mode 0: the failure is only printed, and the
 * stored topics are read in its place. kind does not change the body.
 */
public final class TopicErrorAction implements Callable<Unit> {
    public final Throwable throwable;
    public final int kind;

    public TopicErrorAction(Throwable throwable, int kind) {
        this.throwable = throwable;
        this.kind = kind;
    }

    @Override
    public final Unit call() {
        throwable.printStackTrace();
        return Unit.INSTANCE;
    }
}
