/*
 * Turns a list of pending topics with their invitations into PendingItem rows and publishes them
 * on the view model's roomsSubject. For each topic only the first invitation counts; its expiry
 * time, measured against one clock reading taken per call, becomes a remaining-time text formatted
 * with the view model's timeFormat. Topics with no invitation, no expiry date or no topic are
 * dropped.
 */
package app.main;

import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithInvitations;
import com.lannevel.android.ui.main.ConnectionViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.model.PendingItem;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InvitationExpiryMapper extends Lambda implements Function1 {
    public final ConnectionViewModel viewModel;

    public InvitationExpiryMapper(ConnectionViewModel connectionViewModel) {
        super(1);
        this.viewModel = connectionViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        List pendingTopics = (List) obj;
        BehaviorProcessor bhRooms = this.viewModel.roomsSubject;
        Intrinsics.checkNotNullExpressionValue(pendingTopics, "pendingTopics");
        DateFormat timeFormat = this.viewModel.timeFormat;
        // Read once so every item in this batch is measured against the same instant.
        long now = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(timeFormat, "timeFormat");
        ArrayList arrayList = new ArrayList();
        Iterator it = pendingTopics.iterator();
        while (it.hasNext()) {
            TopicWithInvitations obj2 = (TopicWithInvitations) it.next();
            Invitation invitation = CollectionsKt.firstOrNull(obj2.getInvitations());
            PendingItem item = null;
            Long expirationTime =
                    invitation == null ? null : invitation.getInvitationCodeExpirationDate();
            if (expirationTime != null) {
                long expirationTime2 = expirationTime.longValue();
                Topic topic = obj2.getTopic();
                if (topic != null) {
                    // Clamped at zero, so an expired invitation shows zero time left rather than a
                    // negative value. Example: expiry 90,000 ms after now gives 90,000; expiry
                    // 5,000 ms before now gives 0.
                    long remainedTimeInMillis = Math.max(0L, expirationTime2 - now);
                    // Under one second left, including already expired, counts as expiring soon:
                    // 999 ms is soon, 1000 ms is not.
                    boolean isExpiringSoon = remainedTimeInMillis < 1000L;
                    String topicDid = topic.getTopicDID();
                    String roomTitle = topic.getRoomTitle();
                    String status = topic.getRoomStatus();
                    // The remaining duration is formatted as a Date counted from the epoch, so the
                    // text depends on the format's pattern and time zone.
                    String timeLeft = timeFormat.format(new Date(remainedTimeInMillis));
                    Intrinsics.checkNotNullExpressionValue(timeLeft, "timeFormat.format(Date(remainedTimeInMillis))");
                    item = new PendingItem(topicDid, roomTitle, status, isExpiringSoon, timeLeft);
                }
            }
            if (item != null) arrayList.add(item);
        }
        // The whole batch goes out in one emission, even when it is empty, and becomes the
        // processor's current value.
        bhRooms.onNext(arrayList);
        return Unit.INSTANCE;
    }
}
