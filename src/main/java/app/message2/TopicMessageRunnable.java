package app.message2;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;

/**
 * remove_connection done by the user, when the server sent a message with the reply: the
 * decrypted message is stored (when it decrypted), then the topic is kept as disconnected and its
 * participants removed, as RemoveConnectionRunnable does with a disconnect status (Delete is what
 * takes a room off the list). kind does not change the body.
 */
public final class TopicMessageRunnable implements Runnable {
    public final Message decryptedMessage;
    public final TopicRepository repository;
    public final Topic topic;
    public final String topicDid;
    public final int kind;

    public TopicMessageRunnable(Message decryptedMessage, TopicRepository repository, Topic topic, String topicDid, int kind) {
        this.decryptedMessage = decryptedMessage;
        this.repository = repository;
        this.topic = topic;
        this.topicDid = topicDid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (decryptedMessage != null) {
            repository.messageDao.insert(java.util.Collections.singletonList(decryptedMessage));
        }
        new RemoveConnectionRunnable(null, repository, topicDid, "disconnected", topic, null).run();
    }
}
