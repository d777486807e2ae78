/*
 * Handles a (first flag, isGranted) permission result for MessageFragment. A false first flag
 * relaunches the request through the storage permission launcher. A grant sets the view model's
 * visible state, and a denial shows the permission guide.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RecordPermissionHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        boolean booleanValue = (Boolean) pair.getFirst();
        Boolean isGranted = (Boolean) pair.getSecond();
        // isGranted is read only when the first flag is true, so it may be null on this path.
        if (!booleanValue) {
            MessageFragment fragment = this.fragment;
            fragment.storagePermissionLauncher.launch(fragment.getRequiredPermissions());
        } else {
            Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
            if (isGranted) {
                MessageFragment fragment = this.fragment;
                KProperty<Object>[] properties = MessageFragment.delegatedProperties;
                fragment.getMessageViewModel().setVisibleState(true);
            } else {
                MessageFragment.setPermissionGuideVisible(this.fragment, true);
            }
        }
        return Unit.INSTANCE;
    }

    public RecordPermissionHandler(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
