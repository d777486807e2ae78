package app.message2;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.message.TopicWithMessages;
import com.lannevel.android.data.dto.topic.NotifyingRemoveConnectionParams;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * notify_remove_connection, run in one transaction: the messages sent with the notification are
 * stored; a 1:1 topic is marked disconnected, and in a group the participant who left is removed.
 * kind does not change the body.
 */
public final class TopicChangeAction implements Runnable {
    public final NotifyingRemoveConnectionParams params;
    public final TopicRepository repository;
    public final String topicDid;
    public final Topic topic;
    public final int kind;

    public TopicChangeAction(NotifyingRemoveConnectionParams params, TopicRepository repository, String topicDid, Topic topic, int kind) {
        this.params = params;
        this.repository = repository;
        this.topicDid = topicDid;
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TopicWithMessages topicWithMessages = params.getTopicWithMessages();
        List<Message> messages = new ArrayList<>();
        for (MessageDto dto : topicWithMessages.getRawMessages()) {
            Message message = MessageUtils.INSTANCE.decryptMessage(dto, repository.messageDecryptor, topicDid, null);
            if (message != null) {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            repository.messageDao.insert(messages);
        }
        if ("O".equals(topic.getTopicType())) {
            repository.topicDao.update(topic.copy(topic.getTopicDID(), topic.getTopicType(), topic.getRoomType(), "disconnected",
                    topic.getRoomTitle(), topic.getLastVisitedTimestamp(), topic.getRoomTextSize(), topic.getRoomTextAlignment()));
        } else {
            repository.participantDao.deleteParticipants(topicWithMessages.getSubDID());
        }
    }
}
