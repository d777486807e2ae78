/*
 * Bound function reference that forwards each non-null head-up notification to
 * MainActivity.showNotification on its stored receiver and returns Unit.
 */
package app.main;

import com.lannevel.android.model.HeadUpNotification;
import com.lannevel.android.ui.main.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NotificationShowReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        HeadUpNotification notification = (HeadUpNotification) obj;
        Intrinsics.checkNotNullParameter(notification, "p0");
        MainActivity.showNotification((MainActivity) this.receiver, notification);

        return Unit.INSTANCE;
    }

    public NotificationShowReference(Object receiver) {
        // The receiver is kept untyped and cast on every call; the name and signature strings
        // identify the referenced method for equality checks.
        super(1, receiver, MainActivity.class, "showNotification", "showNotification(Lcom/lannevel/android/model/HeadUpNotification;)V", 0);
    }
}
