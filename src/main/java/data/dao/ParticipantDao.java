package data.dao;

import com.lannevel.android.data.entity.Participant;

import java.util.List;

import sh.q_2;

/**
 * observeParticipant and observeParticipant1 have identical parameters and return types; only the
 * name tells them apart. deleteParticipants takes a single id string, not a set.
 */
public abstract class ParticipantDao extends android.support.v4.media.b_2 {

    public  abstract void deleteParticipants(String participantId);

    public  abstract void deleteParticipantsByTopic(String topicID);

    public abstract sh.a_2 updateParticipantAlias(String participantId, String alias);

    public abstract sh.a_2 updateParticipantStatus(String participantId, String status);

    public abstract sh.a_2 updateParticipantRole(String participantId, String role);

    public abstract Participant getParticipant(String participantId);

    public abstract sh.e_2<Participant> observeParticipant(String participantId);

    public abstract q_2<Participant> empParticipantsPagedSource(String participantId);

    public abstract sh.e_2<Participant> observeParticipant1(String participantId);

    public abstract List<Participant> getParticipants(String topicDID);

    public abstract sh.e_2<List<Participant>> observeParticipants(String topicDID);

    public abstract boolean hasParticipant(String participantId);

    public abstract sh.e_2<Boolean> observeHasParticipant(String participantId);

    public abstract List<String> getParticipantIds(String topicDID);


}
