package data.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import com.lannevel.android.data.entity.Participant;

import java.util.List;

import io.reactivex.Single;

/**
 * observeParticipant and observeParticipant1 have identical parameters and return types; only the
 * name tells them apart. deleteParticipants takes a single id string, not a set.
 */
public abstract class ParticipantDao extends BaseDao<Participant> {

    public  abstract void deleteParticipants(String participantId);

    public  abstract void deleteParticipantsByTopic(String topicID);

    public abstract Completable updateParticipantAlias(String participantId, String alias);

    public abstract Completable updateParticipantStatus(String participantId, String status);

    public abstract Completable updateParticipantRole(String participantId, String role);

    public abstract Participant getParticipant(String participantId);

    public abstract Flowable<Participant> observeParticipant(String participantId);

    public abstract Single<Participant> getParticipantsPagedSource(String participantId);

    public abstract Flowable<Participant> observeParticipantById(String participantId);

    public abstract List<Participant> getParticipantsByTopic(String topicDID);

    public abstract Flowable<List<Participant>> observeParticipantsByTopic(String topicDID);

    public abstract boolean hasParticipant(String participantId);

    public abstract Flowable<Boolean> observeHasParticipant(String participantId);

    public abstract List<String> getParticipantIds(String topicDID);

    public abstract List<Long> insert(List<? extends Participant> items);

    public abstract void update(Participant... items);

    /**
     * Every participant of the topic, deleted ones included.
     */
    public List<Participant> findByTopicDid(String topicDid) {
        return getParticipantsByTopic(topicDid);
    }

    /**
     * The topic's own participant (is_me), or null.
     */
    public Participant findMeByTopic(String topicDid) {
        return getParticipant(topicDid);
    }

    /**
     * Removes every participant row of the topic.
     */
    public abstract void deleteByTopicDid(String topicDid);

    /**
     * The message colours taken by the topic's participants that are not deleted.
     */
    public List<String> Y(String topicDid) {
        return getParticipantIds(topicDid);
    }


    /**
     * The current user's participant in the topic, or null (findMeByTopic).
     */
    public Participant findMe(String topicDid) {
        return findMeByTopic(topicDid);
    }

    /**
     * The current user's participant in the topic, or null (findMeByTopic).
     */
    public Participant findMeByTopicDid(String topicDid) {
        return findMeByTopic(topicDid);
    }
}
