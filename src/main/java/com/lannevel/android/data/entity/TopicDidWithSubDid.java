/*
 * Mutable pair of a topic DID string and a sub-DID string. Both are null until set, and the
 * setters accept null.
 */
package com.lannevel.android.data.entity;

public final class TopicDidWithSubDid {
    private String subDid;
    private String topicDid;

    public final String getTopicDid() {
        return this.topicDid;
    }

    public final void setTopicDid(String topicDid) {
        this.topicDid = topicDid;
    }

    public final String getSubDid() {
        return this.subDid;
    }

    public final void setSubDid(String subDid) {
        this.subDid = subDid;
    }
}
