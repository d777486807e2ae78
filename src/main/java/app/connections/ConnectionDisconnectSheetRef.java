package app.connections;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.views.ViewExtensions;

import java.util.Objects;

/**
 * Bound reference to the fragment's showConnectionDisconnectBottomSheetDialog, taking two
 * arguments.
 */
public final class ConnectionDisconnectSheetRef extends fj.i_2 implements ej.p_2 {
    public ConnectionDisconnectSheetRef(Object receiver) {
        super(2, receiver, DmConnectionListFragment.class, "showConnectionDisconnectBottomSheetDialog", "showConnectionDisconnectBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;)V");
    }

    @Override
    public final Object t(Object p0, Object p1) {
        String topicDid = (String) p0;
        String connectionCode = (String) p1;
        sg.h_2.q(topicDid, "p0");
        sg.h_2.q(connectionCode, "p1");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.b;
        lj.g_2<Object>[] properties = DmConnectionListFragment.bindingProperties;
        Objects.requireNonNull(fragment);
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.u0());
        // The builder takes connectionCode before topicDid, the reverse of p0 and p1. Its
        // disconnect button calls observeMessages.
        ViewExtensions.show(dialog, new DisconnectSheetBuilder(fragment, connectionCode, topicDid));
        return ui.l_2.a;
    }
}
