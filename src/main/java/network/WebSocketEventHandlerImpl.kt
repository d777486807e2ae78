package network

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry

/**
 * Also serves as the infrastructure [Lifecycle] of the socket: it starts in the started state and
 * is combined with the application lifecycle, so the socket is open while both are started.
 */
class WebSocketEventHandlerImpl(
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry()
) : WebSocketEventHandler, Lifecycle by lifecycleRegistry {

    init {
        lifecycleRegistry.onNext(Lifecycle.State.Started)
    }

    /**
     * Closes the current socket normally and starts the lifecycle again, so that Scarlet opens a
     * new connection, which the server then authenticates from scratch.
     */
    override fun notifyWebSocketClose() {
        lifecycleRegistry.onNext(
            Lifecycle.State.Stopped.WithReason(ShutdownReason(CLOSE_NORMAL, "notify_websocket_close"))
        )
        lifecycleRegistry.onNext(Lifecycle.State.Started)
    }

    private companion object {
        const val CLOSE_NORMAL = 1000
    }
}
