package app.message;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;

import ej.Function1;
import fj.Lambda;
import lj.KProperty;
import ui.Pair;
import ui.Unit;

public final class AudioPermissionHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        sg.Intrinsics.q(pair, "<name for destructuring parameter 0>");
        boolean booleanValue = (Boolean) pair.a;
        Boolean isGranted = (Boolean) pair.b;
        // A false first flag requests the permissions again through permissionLauncher. The grant
        // result is read only when that flag is true.
        if (!booleanValue) {
            MessageFragment fragment = this.fragment;
            fragment.permissionLauncher.a(fragment.getRequiredPermissions());
        } else {
            sg.Intrinsics.p(isGranted, "isGranted");
            if (isGranted) {
                MessageFragment fragment = this.fragment;
                KProperty<Object>[] properties = MessageFragment.delegatedProperties;
                cg.f_2.c(fragment).k(R.id.addMediaFragment, null, null);
                // The reset action is stored here, after the navigation call, instead of being
                // run.
                fragment.scrollToBottomAction = new ResetFragmentAction(fragment);
            } else {
                // A denial shows the permission guide instead of requesting again.
                MessageFragment.setPermissionGuideVisible(this.fragment, true);
            }
        }
        return Unit.a;
    }

    public AudioPermissionHandler(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
