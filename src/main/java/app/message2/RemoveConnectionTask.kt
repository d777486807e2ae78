package app.message2

import com.lannevel.android.data.dto.topic.RemoveConnectionResult
import com.lannevel.android.data.dto.topic.RemovingConnectionParams
import com.lannevel.android.data.dto.topic.TopicResponseDto
import com.lannevel.android.data.entity.Topic
import com.lannevel.android.data.jwt.MessageUtils
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class RemoveConnectionTask(
    val response: TopicResponseDto<*, *>,
    val removingConnectionParams: RemovingConnectionParams,
    val repository: TopicRepository,
    val topicDid: String,
    val disconnectStatus: String?,
    val topic: Topic,
    val timestamp: Long?
) : CompletableOnSubscribe {
    fun removeConnection(emitter: CompletableEmitter) {
        val code = response.error?.data?.errorCode
        // Success means a RemoveConnectionResult or error code E1005 or E1011; any other error, or
        // no result and no code, fails the completable.
        val hasCorrectCode = response.result is RemoveConnectionResult ||
            (code != null && (code == "E1005" || code == "E1011"))

        when {
            hasCorrectCode -> {
                val messageDto = (response.result as? RemoveConnectionResult)?.rawMessage
                val textMessage = removingConnectionParams.message
                val runnable: Runnable
                // With no raw message from the server, the locally built text is stored and the
                // topic removed; otherwise the decrypted server message is handled by
                // DeferredTask kind 1.
                if (messageDto == null) {
                    runnable = RemoveConnectionRunnable(textMessage, repository, topicDid, disconnectStatus, topic, timestamp)
                } else {
                    val decryptedMessage = MessageUtils.decryptMessage(messageDto, repository.messageDecryptor, topicDid)
                    runnable = DeferredTask(decryptedMessage, repository, topic, topicDid, 1)
                }
                // All writes finish in one transaction before onComplete, so subscribers see the
                // final state.
                repository.database.runInTransaction(runnable)
                emitter.onComplete()
            }
            else -> {
                val exception = IllegalStateException("cannot remove connection")
                emitter.onError(exception)
            }
        }
    }

    override fun subscribe(emitter: CompletableEmitter) = removeConnection(emitter)
}

/**
 * Builds the task from a remove_connection reply: subDid is the own subscription DID, taken as the
 * disconnect status, me the topic and seed the removal time. The reply and the request params
 * must both be present.
 */
fun RemoveConnectionTask(
    topicResponse: TopicResponseDto<*, *>?,
    params: RemovingConnectionParams?,
    topicRepository: TopicRepository,
    topicDid: String,
    subDid: String?,
    me: Topic,
    seed: Long?
): RemoveConnectionTask = RemoveConnectionTask(
    requireNotNull(topicResponse), requireNotNull(params), topicRepository, topicDid, subDid, me, seed
)
