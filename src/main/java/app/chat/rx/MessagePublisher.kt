/*
 * Encrypts a text or file message into a JWE, wraps it in request parameters, and returns a Single
 * that waits for the matching reply on the broker's message-response stream. The callback given to
 * doOnSubscribe runs only when that Single is subscribed, after its subscription to messageStream
 * is in place. The publish methods only forward their arguments, renamed, to the two senders.
 */
package app.chat.rx

import messaging.broker.MessageBroker
import com.lannevel.android.data.dto.message.FileMessageParams
import com.lannevel.android.data.dto.message.MessageDto
import com.lannevel.android.data.dto.message.MessageResponseDto
import com.lannevel.android.data.dto.message.TextMessageParams
import com.lannevel.android.data.dto.message.toFileMessageDto
import com.lannevel.android.data.entity.FileInfo
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptor
import app.message.MessageResultCallback
import com.nimbusds.jose.JOSEException
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * messageBroker is exposed as a plain field to Java callers, and messageStream is derived from it
 * during construction.
 */
class MessagePublisher(@JvmField val messageBroker: MessageBroker,
                       private val messageJWTEncryptor: MessageJWTEncryptor) {

    /**
     * requestId ties the reply to this call, while messageId goes both into the encrypted token
     * and into the DTO; roomId and subDid go into TextMessageParams.
     */
    @Throws(JOSEException::class)
    fun sendTextMessage(requestId: String,
                        roomId: String,
                        topicDid: String,
                        subDid: String,
                        publisherDid: String?,
                        messageId: String,
                        text: String?): Single<MessageResponseDto<*, *>> {
        // A missing publisherDid or text gives an error Single instead of a throw, but a
        // JOSEException from the encryptor still reaches the caller synchronously.
        val jwe = (if (publisherDid != null && text != null) messageJWTEncryptor.generatePublishingMessageJWT(topicDid, subDid, publisherDid, messageId, text) else null) ?: return Single.error(IllegalStateException("cannot generate publishing message jwe"))

        val message = MessageDto.TextMessageDto(messageId, jwe)
        val params = TextMessageParams(roomId, subDid, listOf(message))

        // Emits the first response that RequestIdMatcher accepts; fails with
        // NoSuchElementException if messageStream completes first, or with TimeoutException if
        // nothing matches within 10 seconds of subscription.
        return messageStream.doOnSubscribe(MessageResultCallback(this, requestId, params, 2)).filter(
                RequestIdMatcher(requestId, 1))
                .firstOrError()
                .timeout(10L, TimeUnit.SECONDS)
    }

    @Throws(JOSEException::class)
    fun sendFileMessage(requestId: String,
                        roomId: String,
                        topicDid: String?,
                        subDid: String,
                        publisherDid: String?,
                        messageId: String,
                        url: String?,
                        fileInfo: FileInfo): Single<MessageResponseDto<*, *>> {
        // Unlike the text path, a null topicDid also leads to the error Single, as does a null
        // publisherDid or url.
        val jwe = (if (topicDid != null && publisherDid != null && url != null) messageJWTEncryptor.generatePublishingMessageJWT(topicDid, subDid, publisherDid, messageId, url, fileInfo) else null) ?: return Single.error(IllegalStateException("cannot generate publishing message jwe"))

        // fileInfo goes both to the encryptor and, converted, to the DTO's file field.
        val list = listOf(MessageDto.FileMessageDto(messageId, jwe, file = fileInfo.toFileMessageDto()))
        val params = FileMessageParams(roomId, subDid, list)

        // Same wait as the text path, with the file callback and RequestIdFilter; the 10-second
        // limit again starts at subscription.
        return messageStream.doOnSubscribe(PublishFileMessagesCallback(this, requestId, params)).filter(
                RequestIdFilter(requestId, 1))
                .firstOrError()
                .timeout(10L, TimeUnit.SECONDS)
    }

    /**
     * Drops each response that ResponseComparator.MESSAGE_INSTANCE reports equal to the one just
     * before it, so an immediately repeated reply reaches the request-id filters once.
     */
    @JvmField val messageStream = messageBroker.messageResponsesView.distinctUntilChanged(ResponseComparator.MESSAGE_INSTANCE)

    /** The same stream as messageStream: the message updates the application applies while it runs. */
    @JvmField
    val updates = messageStream

    /**
     * sendTextMessage under the repositories' argument names: messageId is the request id, id the
     * message's own id, and cekId the key that encrypts it.
     */
    @Throws(JOSEException::class)
    fun publish(messageId: String,
                userDid: String,
                topicDid: String,
                subDid: String,
                cekId: String?,
                id: String,
                messageBody: String?): Single<MessageResponseDto<*, *>> =
        sendTextMessage(messageId, userDid, topicDid, subDid, cekId, id, messageBody)

    /**
     * sendFileMessage under the same names; messageBody is the uploaded file's URL.
     */
    @Throws(JOSEException::class)
    fun publishFile(messageId: String,
                    userDid: String,
                    topicDid: String?,
                    subDid: String,
                    cekId: String?,
                    id: String,
                    messageBody: String?,
                    file: FileInfo): Single<MessageResponseDto<*, *>> =
        sendFileMessage(messageId, userDid, topicDid, subDid, cekId, id, messageBody, file)

    /**
     * publish under the name the chat's send step uses.
     */
    fun publishMessage(messageId: String,
                       userDid: String,
                       topicDid: String,
                       subDid: String,
                       cekId: String?,
                       id: String,
                       messageBody: String?): Single<MessageResponseDto<*, *>> =
        publish(messageId, userDid, topicDid, subDid, cekId, id, messageBody)
}
