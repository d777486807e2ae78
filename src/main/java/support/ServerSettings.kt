package support

/**
 * Where the chat server is. Both addresses default to this machine and can be changed through
 * system properties, for example by tests that start a local server on other ports:
 * `chat.server.socketUrl` (default [DEFAULT_SOCKET_URL]) and `chat.server.fileUrl` (default
 * [DEFAULT_FILE_URL]). The properties are read on each use, so a change applies to the next
 * connection.
 */
object ServerSettings {

    const val SOCKET_URL_PROPERTY = "chat.server.socketUrl"
    const val FILE_URL_PROPERTY = "chat.server.fileUrl"

    const val DEFAULT_SOCKET_URL = "ws://127.0.0.1:8765/"
    const val DEFAULT_FILE_URL = "http://127.0.0.1:8766/"

    /** The WebSocket URL of the JSON-RPC endpoint. */
    @JvmStatic
    fun socketUrl(): String = System.getProperty(SOCKET_URL_PROPERTY, DEFAULT_SOCKET_URL)

    /** The base URL of the file service; upload and download calls use the URLs the server hands out. */
    @JvmStatic
    fun fileUrl(): String = System.getProperty(FILE_URL_PROPERTY, DEFAULT_FILE_URL)
}
