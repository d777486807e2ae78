/*
 * Reduces a message list to the entries whose messageType is neither MESSAGE's nor FILE_MESSAGE's
 * method string, keeping the input order in a new ArrayList.
 */
package com.lannevel.android.data.entity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageKt {
    public static final List<Message> filterUpdatableMessage(List<Message> $this$filterUpdatableMessage) {
        Intrinsics.checkNotNullParameter($this$filterUpdatableMessage, "<this>");
        Iterable $this$filterTo$iv$iv = $this$filterUpdatableMessage;
        Collection destination$iv$iv = new ArrayList();
        for (Object element$iv$iv : $this$filterTo$iv$iv) {
            // contains uses exact equals, so a type differing only in case is kept. The two-entry
            // list is rebuilt for each element.
            if (!CollectionsKt.listOf(new String[]{Message.Type.MESSAGE.getMethod(), Message.Type.FILE_MESSAGE.getMethod()}).contains(((Message) element$iv$iv).getMessageType())) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        return (List) destination$iv$iv;
    }
}
