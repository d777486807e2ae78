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

class MessagePublisher(private val messageBroker: MessageBroker,
                       private val messageJWTEncryptor: MessageJWTEncryptor) {

    @Throws(jg.c_2::class)
    fun sendTextMessage(requestId: String,
                        roomId: String?,
                        topicDid: String,
                        subDid: String,
                        publisherDid: String?,
                        messageId: String,
                        text: String?): sh.q_2<MessageResponseDto<*, *>> {
        // A null JWE is returned as an error value, not thrown. Only the encrypted JWE carries the
        // text; the DTO built below holds messageId and jwe.
        val jwe = messageJWTEncryptor.generatePublishingMessageJWT(topicDid, subDid, publisherDid, messageId, text) ?: return sh.q_2.h(IllegalStateException("cannot generate publishing message jwe"))

        // The message id travels both in clear and inside the JWE, so both must come from the same
        // messageId.
        val message = MessageDto.TextMessageDto(messageId, jwe)
        val params = TextMessageParams(roomId, subDid, listOf(message))

        // Responses are picked out of the shared stream by requestId, so each call needs a
        // requestId that no other pending request uses.
        return di.p_2(di.j_2(messageStream, MessageResultCallback(this, requestId, params, 2), zh.a_2.c),
                RequestIdMatcher(requestId, 1))
                .o()
                .p(10L)
    }

    /**
     * This follows the same flow as sendTextMessage, but topicDid may be null here. fileInfo goes
     * into the JWE and is also sent in clear as file metadata.
     */
    @Throws(jg.c_2::class)
    fun sendFileMessage(requestId: String,
                        roomId: String?,
                        topicDid: String?,
                        subDid: String,
                        publisherDid: String?,
                        messageId: String,
                        url: String?,
                        fileInfo: FileInfo): sh.q_2<MessageResponseDto<*, *>> {
        val jwe = messageJWTEncryptor.generatePublishingMessageJWT(topicDid, subDid, publisherDid, messageId, url, fileInfo) ?: return sh.q_2.h(IllegalStateException("cannot generate publishing message jwe"))

        val list = listOf(MessageDto.FileMessageDto(messageId, jwe, file = fileInfo.toFileMessageDto()))
        val params = FileMessageParams(roomId, subDid, list)

        return di.p_2(di.j_2(messageStream, PublishFileMessagesCallback(this, requestId, params), zh.a_2.c),
                RequestIdFilter(requestId, 1))
                .o()
                .p(10L)
    }

    /**
     * This is a property initializer, so it runs at construction, before either send method can be
     * called. Every send from one publisher shares this single stream.
     */
    private val messageStream = di.h_2(messageBroker.messageResponsesView, MessageResponseSelector.INSTANCE)
}
