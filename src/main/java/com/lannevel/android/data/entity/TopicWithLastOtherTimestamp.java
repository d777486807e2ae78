/*
 * Mutable pair of a topic DID string and a boxed Long timestamp.
 */
package com.lannevel.android.data.entity;

public final class TopicWithLastOtherTimestamp {
    /**
     * The timestamp defaults to 0 rather than null, but the setter accepts a null Long, so readers
     * must still handle null once it has been set.
     */
    private Long lastOtherMessageTimestamp = 0L;
    private String topicDid;

    public final String getTopicDid() {
        return this.topicDid;
    }

    public final void setTopicDid(String topicDid) {
        this.topicDid = topicDid;
    }

    public final Long getLastOtherMessageTimestamp() {
        return this.lastOtherMessageTimestamp;
    }

    public final void setLastOtherMessageTimestamp(Long lastOtherMessageTimestamp) {
        this.lastOtherMessageTimestamp = lastOtherMessageTimestamp;
    }
}
