/*
 * Kotlin function reference bound to a DmConnectionListFragment. It implements Function2, so it
 * can be passed wherever a two-argument function is expected. Called with a topic id and a
 * connection code, it builds a BottomSheetDialog on the fragment's context and shows it through
 * ArrayUtils.showWith, with a DisconnectSheetBuilder filling in the content.
 */
package app.connections;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util2.ArrayUtils;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ConnectionDisconnectSheetRef extends FunctionReferenceImpl implements Function2 {
    public ConnectionDisconnectSheetRef(Object receiver) {
        // Arity 2 and the bound receiver are stored by FunctionReferenceImpl; the name and JVM
        // signature identify the fragment method this reference stands for.
        super(2, receiver, DmConnectionListFragment.class, "showConnectionDisconnectBottomSheetDialog", "showConnectionDisconnectBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object topicDidArg, Object connectionCodeArg) {
        String topicDid = (String) topicDidArg;
        String connectionCode = (String) connectionCodeArg;
        // Both strings must be non-null; the check throws before any dialog is created.
        Intrinsics.checkNotNullParameter(topicDid, "p0");
        Intrinsics.checkNotNullParameter(connectionCode, "p1");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.receiver;
        KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
        Objects.requireNonNull(fragment);
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context, so this must run while the fragment is attached.
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext());
        // The builder takes connectionCode before topicDid, the reverse of topicDidArg and connectionCodeArg. Its
        // disconnect button calls observeMessages.
        ArrayUtils.showWith(dialog, new DisconnectSheetBuilder(fragment, connectionCode, topicDid));
        // Returns Unit because the referenced method returns void, the V in the signature.
        return Unit.INSTANCE;
    }
}
