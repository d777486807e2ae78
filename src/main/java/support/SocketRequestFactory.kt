package support

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory
import okhttp3.Request

/**
 * Builds the request that opens the chat socket, at [ServerSettings.socketUrl]. It adds no
 * headers: the client authenticates in band after the socket opens.
 */
class SocketRequestFactory : RequestFactory {

    override fun createRequest(): Request = Request.Builder()
        .url(ServerSettings.socketUrl())
        .build()
}
