package network

/**
 * Receives the socket events that the server announces in band (see MessageBroker).
 */
interface WebSocketEventHandler {

    /** The server asked the client to close its socket ("notify_websocket_close"). */
    fun notifyWebSocketClose()
}
