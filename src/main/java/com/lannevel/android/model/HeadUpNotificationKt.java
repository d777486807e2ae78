/*
 * Converts a stored chat message into heads-up notification data. Only the message ID comes from
 * the message; the topic DID, title and notification id come from the caller.
 */
package com.lannevel.android.model;

import com.lannevel.android.data.entity.Message;

import kotlin.jvm.internal.Intrinsics;

public final class HeadUpNotificationKt {
    public static final HeadUpNotification toHeadUpNotification(
            Message message,
            String topicDid,
            String topicTitle,
            int notificationId
    ) {
        // Each reference argument is checked first, so a null one throws before any notification
        // is built.
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");

        return new HeadUpNotification(
                topicDid,
                topicTitle,
                message.getMessageId(),
                notificationId
        );
    }
}
