/*
 * Maps a stored message to a new publish request with the current creation time. It first looks up
 * the user DID and the topic's CEK id. It then picks `publishFile` or `publish` depending on
 * whether the message has a file. If any required value is missing, it returns `Single.error`
 * instead of throwing. With `streaming` set, it returns the publish Single wrapped in callbacks;
 * without it, it returns a chain that updates the stored message, runs the marker and emits
 * `false`.
 */
package app.message2

import app.schedulers.AppSchedulers
import com.lannevel.android.data.entity.Message
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Resends a stored message with a fresh creation time.
 */
internal class ResendMessageFunction(
    private val repository: MessageRepository,
    private val topicDid: String,
    private val subDid: String,
    private val streaming: Boolean
) : Function<Message, Any> {

    /**
     * The return type is `Any`: a `Single.error`, the wrapped publish Single, or a Completable
     * chain ending in `Single.just(false)`.
     */
    override fun apply(message: Message): Any {
        return with(repository) {
            val newMessage = message.copy(createdAt = System.currentTimeMillis())
            val sharedPrefUserDid = userDao.userDid
                    ?: return Single.error<Any>(IllegalStateException("userDid must not be null in resendMessage"))
            val cekId = cekDao.findCekId(topicDid) ?: return Single.error<Any>(
                IllegalStateException("cekId must not be null in resendMessage")
            )
            // The message's own id is sent as `id`, while the request id comes from a fresh inner
            // id on every resend.
            val id = newMessage.messageId
            val messageBody = newMessage.messageBody.let {
                it ?: return Single.error<Any>(
                    IllegalStateException("messageBody must not be null in resendMessage")
                )
            }
            val innerId = idGenerator.next("publish_messages")
            // The presence of a file decides which remote call is built; neither call is
            // subscribed here.
            val publish = if (newMessage.file != null) {
                messageRemoteDataSource.publishFile(
                    messageId = innerId.toString(),
                    userDid = sharedPrefUserDid,
                    topicDid = topicDid,
                    subDid = subDid,
                    cekId = cekId,
                    id = id,
                    messageBody = messageBody,
                    file = newMessage.file
                )
            } else {
                messageRemoteDataSource.publish(
                    innerId.toString(),
                    sharedPrefUserDid,
                    topicDid,
                    subDid,
                    cekId,
                    id,
                    messageBody
                )
            }
            // `fromCallable` delays the DAO update until the chain is subscribed.
            val markSending = Completable.fromCallable { messageDao.update(newMessage) }

            // The marker is invoked directly on error or dispose in the streaming branch, and is
            // wrapped as a callable after `markSending` otherwise.
            val markDelivered = MessageReadMarkerCopy(this, newMessage)

            // Streaming runs PublishCallback on success and subscribes on the background
            // scheduler. It runs the marker both on error and on dispose.
            if (streaming) {
                publish.doOnSuccess(PublishCallback(this, newMessage, 0))
                    .subscribeOn(AppSchedulers.background)
                    .doOnError { markDelivered() }
                    .doOnDispose(markDelivered)
            } else {
                // The message update completes first, then the marker runs, and only then is
                // `false` emitted.
                markSending.andThen(Completable.fromCallable(markDelivered))
                    .andThen(Single.just(false))
            }
        }
    }
}
