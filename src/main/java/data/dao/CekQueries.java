package data.dao;

public abstract class CekQueries extends android.support.v4.media.b_2 {
    public abstract String findLatestCekId(String topicDid);

    /**
     * Only keys created strictly before beforeCreatedTime qualify.
     */
    public abstract String findCekIdBefore(String topicDid, long beforeCreatedTime);
}
