package network

import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy

/**
 * Reconnect backoff of the socket: Scarlet's exponential backoff with jitter, held at its maximum
 * while the device has no network, so that retries do not spin while offline.
 */
class NetworkBackoffStrategy @JvmOverloads constructor(
    private val rxNetwork: RxNetwork,
    private val backoffStrategy: ExponentialWithJitterBackoffStrategy =
        ExponentialWithJitterBackoffStrategy(BASE_DURATION_MILLIS, MAX_DURATION_MILLIS)
) : BackoffStrategy {

    override fun backoffDurationMillisAt(retryCount: Int): Long =
        if (rxNetwork.isConnected()) {
            backoffStrategy.backoffDurationMillisAt(retryCount)
        } else {
            backoffStrategy.maxDurationMillis
        }

    private companion object {
        const val BASE_DURATION_MILLIS = 1_000L
        const val MAX_DURATION_MILLIS = 10_000L
    }
}
