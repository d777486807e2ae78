/*
 * Runnable that tears down a connection locally. It first stores the optional text message, then
 * keeps or deletes the topic row, and finally clears the topic's participants and records its DID
 * as removed.
 */
package app.message2

import com.lannevel.android.data.dto.message.MessageDto
import com.lannevel.android.data.entity.RemovedTopicDid
import com.lannevel.android.data.entity.Topic
import com.lannevel.android.data.jwt.MessageUtils

class RemoveConnectionRunnable(
    val textMessage: MessageDto.TextMessageDto?,
    val repository: TopicRepository,
    val topicDid: String,
    val disconnected: String?,
    val topic: Topic,
    val timestamp: Long?
) : Runnable {
    override fun run() {
        textMessage?.let {
            // A message that decrypts to null is skipped. Otherwise it is stored with the given
            // timestamp, or with the current time when none is given.
            MessageUtils.decryptMessage(it, repository.messageDecryptor, topicDid)?.let { message ->
                repository.messageDao.insert(message.copy(
                    timestamp = timestamp ?: System.currentTimeMillis()
                ))
            }
        }
        // Any non-null status, even an empty one, keeps the topic and marks it disconnected; only
        // null deletes the row.
        if (disconnected != null) {
            repository.topicDao.update(topic.copy(connectionState = "disconnected", deleted = 5707010828000L))
        } else {
            repository.topicDao.deleteByTopicDid(topicDid)
        }
        repository.participantDao.deleteByTopicDid(topicDid)
        repository.removedTopicDidDao.insert(RemovedTopicDid(topicDid))
    }
}
