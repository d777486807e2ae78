/*
 * Abstract DAO over removed-topic records that adds a boolean delete keyed by topic.
 */
package data.dao;

import com.lannevel.android.data.entity.RemovedTopicDid;

public abstract class ParticipantDaoBase extends BaseDao<RemovedTopicDid> {
    public abstract boolean deleteMeByTopic(String topicDid);
}
