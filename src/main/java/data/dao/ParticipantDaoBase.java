package data.dao;

public abstract class ParticipantDaoBase extends android.support.v4.media.b_2 {
    /**
     * Abstract; each subclass decides what its boolean result reports.
     */
    public abstract boolean deleteMeByTopic(String topicDid);
}
