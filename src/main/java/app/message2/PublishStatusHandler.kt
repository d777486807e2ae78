/*
 * Consumer that writes the outcome of a publish reply back to a stored message. Both branches cast
 * the reply to MessageResponseDto and, on success, copy the first returned timestamp. Kind 0 flags
 * the message for resend on error and clears that flag on success, leaving the upload status
 * alone. Any other kind marks the upload "UPLOADING_FAIL" with a resend flag on error, and resets
 * the status to "NONE_STATUS" on success without touching needToResend.
 */
package app.message2

import com.lannevel.android.data.dto.message.MessageResponseDto
import com.lannevel.android.data.dto.message.PublishingMessage
import com.lannevel.android.data.entity.Message
import io.reactivex.functions.Consumer

class PublishStatusHandler(
    val repository: MessageRepository,
    val message: Message,
    val kind: Int
) : Consumer<Any> {
    override fun accept(o: Any) {
        when {
            kind == 0 -> {
                val response = o as MessageResponseDto<*, *>
                if (response.error != null) {
                    repository.messageDao.update(message.copy(needToResend = true))
                } else {
                    val result = response.result as? PublishingMessage
                    result?.let {
                        // The timestamp is parsed from the first returned message's string, so an
                        // empty list or a value such as "12a" stores 0.
                        repository.messageDao.update(message.copy(
                            timestamp = it.messages.firstOrNull()?.timestamp?.toLongOrNull() ?: 0L,
                            needToResend = false))
                    }
                }
            }
            else -> {
                val messageDto = o as MessageResponseDto<*, *>
                if (messageDto.error != null) {
                    repository.messageDao.update(message.copy(needToResend = true, messageUploadStatus = "UPLOADING_FAIL"))
                } else {
                    val result = messageDto.result as? PublishingMessage
                    result?.let {
                        repository.messageDao.update(message.copy(
                            timestamp = it.messages.firstOrNull()?.timestamp?.toLongOrNull() ?: 0L,
                            messageUploadStatus = "NONE_STATUS"))
                    }
                }
            }
        }
    }
}
