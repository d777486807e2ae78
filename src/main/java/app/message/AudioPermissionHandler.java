/*
 * Handles a permission-request result for MessageFragment, passed in as a (first flag, isGranted)
 * pair. A false first flag relaunches the permission request. Otherwise a grant opens the
 * add-media screen, and a denial shows the fragment's permission guide.
 */
package app.message;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPermissionHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        boolean booleanValue = (Boolean) pair.getFirst();
        Boolean isGranted = (Boolean) pair.getSecond();
        // isGranted is read only when the first flag is true, so it may be null on this path
        // without failing the not-null check.
        if (!booleanValue) {
            MessageFragment fragment = this.fragment;
            fragment.permissionLauncher.launch(fragment.getRequiredPermissions());
        } else {
            Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
            if (isGranted) {
                MessageFragment fragment = this.fragment;
                KProperty<Object>[] properties = MessageFragment.delegatedProperties;
                NavHostFragment.findNavController(fragment).navigate(R.id.addMediaFragment, null, null);
                // The navigate call runs first, and then a ResetFragmentAction bound to the same
                // fragment is stored as its pending scroll action.
                fragment.pendingScrollAction = new ResetFragmentAction(fragment);
            } else {
                MessageFragment.setPermissionGuideVisible(this.fragment, true);
            }
        }
        return Unit.INSTANCE;
    }

    public AudioPermissionHandler(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
