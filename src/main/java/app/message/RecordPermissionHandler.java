package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import ej.Function1;
import fj.Lambda;
import lj.KProperty;
import ui.Pair;
import ui.Unit;

public final class RecordPermissionHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        sg.Intrinsics.q(pair, "<name for destructuring parameter 0>");
        boolean booleanValue = (Boolean) pair.a;
        Boolean isGranted = (Boolean) pair.b;
        // A false first flag relaunches storagePermissionLauncher. The grant result is read only
        // when that flag is true.
        if (!booleanValue) {
            MessageFragment fragment = this.fragment;
            fragment.storagePermissionLauncher.a(fragment.getRequiredPermissions());
        } else {
            sg.Intrinsics.p(isGranted, "isGranted");
            // A grant sets the view model's visible state. A denial shows the permission guide
            // instead of requesting again.
            if (isGranted) {
                MessageFragment fragment = this.fragment;
                KProperty<Object>[] properties = MessageFragment.delegatedProperties;
                fragment.getMessageViewModel().setVisibleState(true);
            } else {
                MessageFragment.setPermissionGuideVisible(this.fragment, true);
            }
        }
        return Unit.a;
    }

    public RecordPermissionHandler(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
