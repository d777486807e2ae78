package data.dao;

import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithInvitations;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;

import java.util.List;
import java.util.Set;

import sh.a_2;
import sh.e_2;
import sh.i_2;
import sh.q_2;

/**
 * Topic queries and updates. Every one except getAllTopics and the two list queries is keyed by
 * the topic DID string.
 */
public abstract class TopicDao extends android.support.v4.media.b_2 {

    public abstract Topic getTopic(String topicDid);

    public abstract void deleteTopic(String topicDid);

    /**
     * The three observe methods run the same single-topic lookup and differ only in the returned
     * stream type.
     */
    public abstract q_2<Topic> observeTopicSingle(String topicDid);

    public abstract e_2<Topic> observeTopic(String topicDid);

    public abstract i_2<Topic> observeTopicMaybe(String topicDid);

    public abstract e_2<List<Topic>> getAllTopics();

    public abstract e_2<List<TopicWithHasNewWithParticipantsSize>> getTopicsWithParticipantsSize();

    public abstract void updateLastTimestamp(String topicDid, long timestamp);

    public abstract void updateLastMessageText(String topicDid, String text);

    public abstract e_2<List<TopicWithInvitations>> getTopicsWithInvitations();

    /**
     * Only topics whose DID is in topicDids are returned.
     */
    public abstract e_2<List<TopicWithLastOtherTimestamp>> getTopicsWithLastOtherTimestamp(Set<String> topicDids);

    public abstract a_2 updateRoomTitle(String topicDid, String roomTitle);

    public abstract a_2 updateMessageAlignment(String topicDid, MessageAlignment messageAlignment);

    /**
     * Returns a plain boolean, so it runs synchronously on the calling thread.
     */
    public abstract boolean hasTopic(String topicDid);
}
