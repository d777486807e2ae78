package app.message

import app.message2.MessageRepository
import app.message2.copy
import com.lannevel.android.data.entity.Message
import io.reactivex.functions.Consumer

/**
 * Error consumer of a file message's publish (MessagePublishMapper passes kind 3): the message is
 * kept for resending and its upload marked failed.
 */
class MessageCallback(
    val repository: MessageRepository,
    val message: Message,
    val kind: Int
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        repository.messageDao.update(message.copy(needToResend = true, messageUploadStatus = "UPLOADING_FAIL"))
    }
}
