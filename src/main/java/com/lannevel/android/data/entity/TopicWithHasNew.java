/*
 * Mutable pairing of a Topic with a hasNew flag. The flag defaults to false and the topic stays
 * null until set.
 */
package com.lannevel.android.data.entity;

public final class TopicWithHasNew {
    private boolean hasNew;
    private Topic topic;

    public final Topic getTopic() {
        return this.topic;
    }

    public final void setTopic(Topic topic) {
        this.topic = topic;
    }

    public final boolean getHasNew() {
        return this.hasNew;
    }

    public final void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
