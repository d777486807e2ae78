/*
 * Mutable holder that pairs a Message with its Participant. Both fields start null and the setters
 * take any value without checks, so readers must allow for null.
 */
package com.lannevel.android.data.entity;

public final class MessageWithParticipant {
    private Message message;
    private Participant participant;

    public final Message getMessage() {
        return this.message;
    }

    public final void setMessage(Message message) {
        this.message = message;
    }

    public final Participant getParticipant() {
        return this.participant;
    }

    public final void setParticipant(Participant participant) {
        this.participant = participant;
    }
}
