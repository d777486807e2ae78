/*
 * When invoked, writes the held message back through messageDao with isRead set to true.
 */
package app.message2

import com.lannevel.android.data.entity.Message

class MessageReadMarker(
    val repository: MessageRepository,
    val message: Message
) : () -> Unit {
    override fun invoke() {
        val markAsReadMessage = message.copy(isRead = true)
        repository.messageDao.update(markAsReadMessage)
    }
}
