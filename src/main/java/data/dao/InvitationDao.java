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

    /**
     * Inserts with REPLACE and returns the row id.
     */
    public long D(Invitation item) {
        return insert(item);
    }

    /**
     * Whether an invitation with this DID is stored (existsByTopic matches on invitation_did).
     */
    public boolean f0(String invitationDid) {
        return existsByTopic(invitationDid);
    }

    public boolean containsInvitation(String invitationDid) {
        return existsByTopic(invitationDid);
    }

    /**
     * The invitation with this DID, or null (findByTopic matches on invitation_did).
     */
    public Invitation getInvitation(String invitationDid) {
        return findByTopic(invitationDid);
    }

    public List<Long> insertAll(Invitation[] items) {
        return insert(items);
    }

    /**
     * Marks the invitation with this id deleted, when subscribed.
     */
    public Completable deleteById(Long invitationId) {
        return observeInvitation(invitationId);
    }

    /**
     * Whether an invitation with this DID is stored (existsByTopic), under the name the accept
     * step uses.
     */
    public boolean containsTopic(String invitationDid) {
        return existsByTopic(invitationDid);
    }
}
