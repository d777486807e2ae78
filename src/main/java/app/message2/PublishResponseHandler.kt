/*
 * Consumer that writes the result of a publish call back to one stored message. With kind 0 it
 * reads the reply: an error flags the message for resend, and a success stores the server
 * timestamp and resets the upload status. Any other kind clears the resend flag without looking at
 * the reply.
 */
package app.message2

import com.lannevel.android.data.dto.message.MessageResponseDto
import com.lannevel.android.data.dto.message.PublishingMessage
import com.lannevel.android.data.entity.Message
import io.reactivex.functions.Consumer

class PublishResponseHandler(
    val repository: MessageRepository,
    val message: Message,
    val kind: Int
) : Consumer<Any> {
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val res = o as MessageResponseDto<*, *>
                if (res.error != null) {
                    repository.messageDao.update(message.copy(needToResend = true))
                } else {
                    // A successful reply whose result isn't a PublishingMessage writes nothing, so
                    // the row keeps its previous state.
                    val result = res.result as? PublishingMessage
                    result?.let {
                        repository.messageDao.update(message.copy(
                            timestamp = it.messages.firstOrNull()?.timestamp?.toLongOrNull() ?: 0L,
                            needToResend = false,
                            messageUploadStatus = "NONE_STATUS"))
                    }
                }
            }
            else -> repository.messageDao.update(message.copy(needToResend = false))
        }
    }
}
