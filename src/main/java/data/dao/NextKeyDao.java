/*
 * Adds lookups on top of findLatestNextKey: getNextKey returns the topic's newest key or null, and
 * findByTopicDid reduces that to whether one exists.
 */
package data.dao;

import com.lannevel.android.data.entity.NextKey;

public abstract class NextKeyDao extends BaseDao<NextKey> {

    public abstract NextKey findLatestNextKey(String topicDID);

    public abstract java.util.List<Long> insert(java.util.List<? extends NextKey> items);

    /**
     * Whether the topic has a next key yet.
     */
    public Boolean findByTopicDid(String topicDid) {
        return findLatestNextKey(topicDid) != null;
    }

    public NextKey getNextKey(String topicDid) {
        return findLatestNextKey(topicDid);
    }
}
