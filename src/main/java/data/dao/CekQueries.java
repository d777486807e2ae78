package data.dao;

import com.lannevel.android.data.entity.Cek;

public abstract class CekQueries extends BaseDao<Cek> {
    public abstract String findLatestCekId(String topicDid);

    /**
     * Only keys created strictly before beforeCreatedTime qualify.
     */
    public abstract String findCekIdBefore(String topicDid, long beforeCreatedTime);

    public abstract java.util.List<Long> insert(java.util.List<? extends Cek> items);

    /**
     * The topic's latest cekId, or null.
     */
    public String findCekId(String topicDid) {
        return findLatestCekId(topicDid);
    }

    /**
     * The id of the topic's current content encryption key, or null (findCekId).
     */
    public String getCurrentCekId(String topicDid) {
        return findCekId(topicDid);
    }
}
