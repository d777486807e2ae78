/*
 * Room data-access contract for Topic rows addressed by topic DID. The abstract queries come in a
 * blocking form that returns plain values and in RxJava forms (Single, Maybe, Flowable,
 * Completable) over the same data. Each concrete method near the end forwards a single call to one
 * abstract method under another name, so changing an abstract query also changes its alias.
 */
package data.dao;

import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithInvitations;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;

import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public abstract class TopicDao extends BaseDao<Topic> {

    /**
     * Blocking read; findTopic and findByTopicDid both return exactly this value, so they cannot
     * drift from it.
     */
    public abstract Topic getTopic(String topicDid);

    public abstract void deleteTopic(String topicDid);

    public abstract Single<Topic> observeTopicSingle(String topicDid);

    public abstract Flowable<Topic> observeTopic(String topicDid);

    public abstract Maybe<Topic> observeTopicMaybe(String topicDid);

    public abstract Flowable<List<Topic>> getAllTopics();

    public abstract Flowable<List<TopicWithHasNewWithParticipantsSize>> getTopicsWithParticipantsSize();

    public abstract void updateLastTimestamp(String topicDid, long timestamp);

    public abstract void updateLastMessageText(String topicDid, String text);

    public abstract Flowable<List<TopicWithInvitations>> getTopicsWithInvitations();

    public abstract Flowable<List<TopicWithLastOtherTimestamp>> getTopicsWithLastOtherTimestamp(Set<String> topicDids);

    /**
     * Returns a Completable instead of running the update at once; CreateConnectionFlowMapper
     * subscribes to it through SingleDelayWithCompletable before it emits the topic DID.
     */
    public abstract Completable updateRoomTitle(String topicDid, String roomTitle);

    public abstract Completable updateMessageAlignment(String topicDid, MessageAlignment messageAlignment);

    public abstract boolean hasTopic(String topicDid);

    public abstract void update(Topic... items);

    /**
     * Deletes the topic row.
     */
    public void deleteByTopicDid(String topicDid) {
        deleteTopic(topicDid);
    }

    /**
     * The same lookup as getTopic.
     */
    public Topic findTopic(String topicDid) {
        return getTopic(topicDid);
    }

    /**
     * The stored topic, or null.
     */
    public Topic findByTopicDid(String topicDid) {
        return getTopic(topicDid);
    }

    /**
     * The stored topic, or empty.
     */
    public Maybe<Topic> observeById(String topicDid) {
        // Forwards to the Maybe query only, not to observeTopic or observeTopicSingle.
        return observeTopicMaybe(topicDid);
    }

    /**
     * Stores the time of the newest message the user has seen in the topic (updateLastTimestamp).
     */
    public void updateLastReadTime(String topicDid, long timestamp) {
        // Same argument order as updateLastTimestamp: DID first, then the time value.
        updateLastTimestamp(topicDid, timestamp);
    }

    /**
     * Stores the text alignment of the topic (updateMessageAlignment).
     */
    public Completable updateAlignment(String topicDid, MessageAlignment alignment) {
        return updateMessageAlignment(topicDid, alignment);
    }
}
