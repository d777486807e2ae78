package app.events;

import com.tinder.scarlet.internal.connection.Connection;

import java.util.concurrent.Callable;

/**
 * Reads its value from the given holder each time it is called.
 */
public final class DeferredCall<V> implements Callable {
    public final Connection holder;

    @Override
    public final Object call() {
        // The chain is read at each call, not at construction, so it sees later changes.
        return this.holder.observeEvent();
    }

    public DeferredCall(Connection holder) {
        this.holder = holder;
    }
}
