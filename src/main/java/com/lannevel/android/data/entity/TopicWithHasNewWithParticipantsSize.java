/*
 * Mutable holder for a Topic with its hasNew flag and participant count. Before any setter runs,
 * topic is null, hasNew is false and participantsSize is 0, and no setter checks its argument.
 */
package com.lannevel.android.data.entity;

public final class TopicWithHasNewWithParticipantsSize {
    private boolean hasNew;
    private int participantsSize;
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

    public final int getParticipantsSize() {
        return this.participantsSize;
    }

    public final void setParticipantsSize(int participantsSize) {
        this.participantsSize = participantsSize;
    }
}
