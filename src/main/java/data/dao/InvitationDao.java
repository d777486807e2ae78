package data.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import com.lannevel.android.data.entity.Invitation;

import java.util.List;

public abstract class InvitationDao extends BaseDao<Invitation> {
    public abstract Flowable<List<Invitation>> observeActiveByTopic(String topicDid, long time);

    public abstract Flowable<List<Invitation>> observePendingByTopic(String topicDid, long time);

    public abstract Flowable<List<Invitation>> observeExpiredByTopic(String topicDid, long time);

    public abstract Invitation findById(long id);

    public abstract Invitation findByTopic(String topicDid);

    public abstract boolean existsByTopic(String topicDid);

    public abstract void deleteByTopic(String topicDid);

    public abstract void deleteExpired(long time);

    public abstract List<Invitation> findByTopicSince(String topicDid, long since);

    public abstract Completable observeInvitation(long invitationId);

    public abstract Completable findByTopicAndStatus(String topicDid, String status);

    public abstract long insert(Invitation item);

    public abstract java.util.List<Long> insert(java.util.List<? extends Invitation> items);
}
