package app.chat.data;

import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Topic;

import app.message2.TopicOperationMapper;
import app.message2.TopicRepository;
import io.reactivex.functions.Function;

/**
 * remove_invitation result (Boolean) to the Completable that deletes the invitation, and a 1:1
 * topic with it; the body is TopicOperationMapper mode 0, which has the same captures.
 */
public final class InvitationRemovalMapper implements Function {
    public final Invitation invitation;
    public final Topic topic;
    public final TopicRepository topicRepository;
    public final String topicDid;

    public InvitationRemovalMapper(Invitation invitation, Topic topic, TopicRepository topicRepository, String topicDid) {
        this.invitation = invitation;
        this.topic = topic;
        this.topicRepository = topicRepository;
        this.topicDid = topicDid;
    }

    @Override
    public final Object apply(Object isSuccess) {
        return new TopicOperationMapper(invitation, topic, topicRepository, topicDid).apply(isSuccess);
    }
}
