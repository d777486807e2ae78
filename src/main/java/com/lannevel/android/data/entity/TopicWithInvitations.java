/*
 * Mutable pairing of a Topic with its list of Invitation entries.
 */
package com.lannevel.android.data.entity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class TopicWithInvitations {
    /**
     * The list starts empty rather than null, and setInvitations throws on null through
     * checkNotNullParameter, so getInvitations cannot return null. topic has no such guard.
     */
    private List<Invitation> invitations = CollectionsKt.emptyList();
    private Topic topic;

    public final Topic getTopic() {
        return this.topic;
    }

    public final void setTopic(Topic topic) {
        this.topic = topic;
    }

    public final List<Invitation> getInvitations() {
        return this.invitations;
    }

    public final void setInvitations(List<Invitation> invitations) {
        Intrinsics.checkNotNullParameter(invitations, "<set-?>");
        this.invitations = invitations;
    }
}
