package app.connections;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.views.ViewExtensions;

import java.util.Objects;

/**
 * Bound reference to the fragment's showPendingConnectionRemovalBottomSheetDialog, taking three
 * arguments.
 */
public final class PendingRemovalSheetRef extends fj.i_2 implements ej.q_2 {
    public PendingRemovalSheetRef(Object receiver) {
        super(3, receiver, DmConnectionListFragment.class, "showPendingConnectionRemovalBottomSheetDialog", "showPendingConnectionRemovalBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;Z)V");
    }

    @Override
    public final Object d(Object p0, Object p1, Object p2) {
        String topicDid = (String) p0;
        String connectionCode = (String) p1;
        boolean timedOut = (Boolean) p2;
        sg.h_2.q(topicDid, "p0");
        sg.h_2.q(connectionCode, "p1");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.b;
        lj.g_2<Object>[] properties = DmConnectionListFragment.bindingProperties;
        Objects.requireNonNull(fragment);
        // A timed-out connection is disconnected at once. A pending one first gets a confirmation
        // sheet whose button calls the same disconnectTopic.
        if (timedOut) {
            fragment.getViewModel().disconnectTopic(topicDid);
        } else {
            BottomSheetDialog dialog = new BottomSheetDialog(fragment.u0());
            // The builder takes connectionCode before topicDid, the reverse of p0 and p1.
            ViewExtensions.show(dialog, new PendingRemovalSheetBuilder(fragment, connectionCode, topicDid));
        }
        return ui.l_2.a;
    }
}
