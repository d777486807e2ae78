package data.dao;

import com.lannevel.android.data.entity.Invitation;

import java.util.List;

public abstract class InvitationDao extends android.support.v4.media.b_2 {
    public abstract sh.e_2<List<Invitation>> observeActiveByTopic(String topicDid, long time);

    public abstract sh.e_2<List<Invitation>> observePendingByTopic(String topicDid, long time);

    public abstract sh.e_2<List<Invitation>> observeExpiredByTopic(String topicDid, long time);

    public abstract Invitation findById(long id);

    public abstract Invitation findByTopic(String topicDid);

    public abstract boolean existsByTopic(String topicDid);

    public abstract void deleteByTopic(String topicDid);

    public abstract void deleteExpired(long time);

    public abstract List<Invitation> findByTopicSince(String topicDid, long since);

    public abstract sh.a_2 observeInvitation(long invitationId);

    public abstract sh.a_2 findByTopicAndStatus(String topicDid, String status);
}
