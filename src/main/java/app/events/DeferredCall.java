package app.events;

import java.util.concurrent.Callable;

/**
 * Reads its value from the given holder each time it is called.
 */
public final class DeferredCall<V> implements Callable {
    public final c_2.b_2 holder;

    @Override
    public final Object call() {
        // The chain is read at each call, not at construction, so it sees later changes.
        return this.holder.b.a.b.y();
    }

    public DeferredCall(c_2.b_2 holder) {
        this.holder = holder;
    }
}
