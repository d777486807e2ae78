/*
 * Receives a head-up notification and shows it through MainActivity.showNotification, unless the
 * activity's current fragment is a connection or invitation completion screen, in which case it is
 * dropped.
 */
package app.main;

import com.lannevel.android.model.HeadUpNotification;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment;
import com.lannevel.android.ui.main.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NotificationFilterHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj) {
        HeadUpNotification notification = (HeadUpNotification) obj;
        // A null notification fails here, before the fragment is checked.
        Intrinsics.checkNotNullParameter(notification, "message");
        // Head-up notifications are suppressed while a connection/invitation completion screen is shown
        if (!(this.activity.getCurrentFragment() instanceof CreateConnectionCompleteFragment)
                && !(this.activity.getCurrentFragment() instanceof CreateInvitationCompleteFragment)) {
            MainActivity.showNotification(this.activity, notification);
        }
        return Unit.INSTANCE;
    }

    public NotificationFilterHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
