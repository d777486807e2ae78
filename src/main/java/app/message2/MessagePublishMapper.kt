/*
 * Turns one input into a reactive publish step, with the branch chosen by `type`. When `type` is
 * 0, `owner` is used as a MessageRepository and the input as a Message. The message is restamped
 * and sent through `publishFile`, wrapped in subscribe, success, error and after-success
 * callbacks. Any other `type` uses `owner` as a TopicRepository and the input as a Triple, and
 * returns a Completable that runs a RemoveConnectionTask. The constructor fields mean different
 * things in each branch, and the result is typed `Any`, so callers must cast it to the Single or
 * Completable they expect.
 */
package app.message2

import app.chat.rx.CallbackHandler
import com.lannevel.android.data.dto.topic.RemovingConnectionParams
import com.lannevel.android.data.dto.topic.TopicResponseDto
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.Topic
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleDoAfterSuccess
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess

/**
 * The meaning of each field depends on `type`: `extra` is a message id String in branch 0 and a
 * Topic otherwise, and `cekId` serves as the caller's own sub DID in the removal branch.
 */
class MessagePublishMapper(
    private val owner: Any?,
    private val topicDid: String,
    private val cekId: String,
    private val extra: Any?,
    private val type: Int,
) : Function<Any, Any> {
    /**
     * Every cast here is unchecked against `type`, so an `owner`, input or `extra` of the wrong
     * class throws ClassCastException here rather than returning an error Single.
     */
    override fun apply(messageOrFileInfo: Any): Any {
        return when (type) {
            0 -> {
                val mr = owner as MessageRepository
                val message = messageOrFileInfo as Message
                val topicDid = topicDid
                val cekId = cekId
                val messageId = extra as String
                // The copy gets the current time as `createdAt`, and it is this copy, not the
                // incoming message, that every callback below receives.
                val newMessage = message.copy(createdAt = System.currentTimeMillis())
                // Each missing value returns an IllegalStateException through Single.error instead
                // of throwing it.
                val userDid = mr.userDao.userDid
                    ?: return Single.error<Any>(IllegalStateException("userDid must not be null in resendMessage"))
                // The participant row for the caller in this topic supplies the sender sub DID
                // passed to `publishFile`.
                val me = mr.participantDao.findMeByTopic(topicDid)
                    ?: return Single.error<Any>(
                        IllegalStateException("cannot find me by topicDid in publishMessageSingle topicDid: $topicDid")
                    )
                val messageBody = newMessage.messageBody
                    ?: return Single.error<Any>(IllegalStateException("messageBody must not be null in resendMessage"))
                val file = newMessage.file
                    ?: return Single.error<Any>(
                        IllegalStateException("uploaded file is empty in publishUploadMessageSingleSuccess")
                    )
                // A fresh inner id from the "publish_messages" sequence is sent as the request id,
                // separate from `messageId`, which comes from `extra`.
                val innerId = mr.idGenerator.next("publish_messages")
                val publish = mr.messageRemoteDataSource.publishFile(
                    innerId.toString(),
                    userDid,
                    topicDid,
                    me.subDid,
                    cekId,
                    messageId,
                    messageBody,
                    file
                )
                // Nesting sets the order of the callbacks. The innermost subscribe callback runs
                // when the Single is subscribed. On success, PublishStateCallback runs first, then
                // the value goes downstream, and only after that does PublishResultCallback run.
                // An error skips both success callbacks and reaches CallbackHandler.
                SingleDoAfterSuccess(
                    SingleDoOnError(
                        SingleDoOnSuccess(
                            SingleDoOnSubscribe(publish, PublishCallback(mr, newMessage, 1)),
                            PublishStateCallback(mr, newMessage, 1)
                        ),
                        CallbackHandler(mr, newMessage, 3)
                    ),
                    PublishResultCallback(mr, newMessage, 0)
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val triple = messageOrFileInfo as Triple<RemovingConnectionParams?, Long?, TopicResponseDto<*, *>?>
                val topicRepository = owner as TopicRepository
                val topicResponseAndRemovingParams = triple
                val topicDid = topicDid
                val ownSubDid = cekId
                val topic = extra as Topic
                // The task is only the Completable's on-subscribe logic, so no removal work
                // happens until the Completable is subscribed, and it runs again on each
                // subscription.
                Completable.create(
                    RemoveConnectionTask(
                        topicResponse = topicResponseAndRemovingParams.third,
                        params = topicResponseAndRemovingParams.first,
                        topicRepository = topicRepository,
                        topicDid = topicDid,
                        subDid = ownSubDid,
                        me = topic,
                        seed = topicResponseAndRemovingParams.second
                    )
                )
            }
        }
    }
}
