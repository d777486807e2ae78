/*
 * Kotlin function reference bound to a DmConnectionListFragment, taking a topic id, a connection
 * code and a timed-out flag. A timed-out pending connection is disconnected at once through the
 * view model, with no sheet shown. Otherwise a bottom sheet built by PendingRemovalSheetBuilder
 * asks first, and its removal button leads to the same disconnectTopic call.
 */
package app.connections;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util2.ArrayUtils;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class PendingRemovalSheetRef extends FunctionReferenceImpl implements Function3 {
    public PendingRemovalSheetRef(Object receiver) {
        // Arity 3 matches the two strings plus the boolean, the Z in the signature.
        super(3, receiver, DmConnectionListFragment.class, "showPendingConnectionRemovalBottomSheetDialog", "showPendingConnectionRemovalBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;Z)V", 0);
    }

    @Override
    public final Object invoke(Object topicDidArg, Object connectionCodeArg, Object timedOutArg) {
        String topicDid = (String) topicDidArg;
        String connectionCode = (String) connectionCodeArg;
        // Unboxing throws NullPointerException if timedOutArg is null, since only the two strings
        // are checked below.
        boolean timedOut = (Boolean) timedOutArg;
        Intrinsics.checkNotNullParameter(topicDid, "p0");
        Intrinsics.checkNotNullParameter(connectionCode, "p1");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.receiver;
        KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
        Objects.requireNonNull(fragment);
        // For example, (topic, code, true) disconnects the topic right away, while (topic, code,
        // false) shows the confirmation sheet, and disconnectTopic runs only if the user presses
        // removal.
        if (timedOut) {
            fragment.getViewModel().disconnectTopic(topicDid);
        } else {
            BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext());
            // The builder takes connectionCode before topicDid, the reverse of topicDidArg and connectionCodeArg.
            ArrayUtils.showWith(dialog, new PendingRemovalSheetBuilder(fragment, connectionCode, topicDid));
        }
        return Unit.INSTANCE;
    }
}
