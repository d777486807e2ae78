package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.chat.rx.ChatRxFunctions

/**
 * Tells whether the device has a usable network: the (Wi-Fi, cellular) pair of the active network,
 * read by ChatRxFunctions kind 6.
 */
class RxNetwork(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Without a connectivity service (as on some test runtimes) the network counts as connected.
     */
    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return true
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        val wifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val cellular = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        return ChatRxFunctions.NetworkAvailableCheck.apply(Pair(wifi, cellular)) as Boolean
    }
}
