/*
 * Kotlin function reference bound to a DmConnectionListFragment and standing for its
 * connection-removal sheet method. Given a topic id and a connection code, it creates a
 * BottomSheetDialog on the fragment's context. It then has ArrayUtils.showWith show it, with
 * ConnectionRemovalSheetBuilder setting up the layout and buttons.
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

public final class ConnectionRemovalSheetRef extends FunctionReferenceImpl implements Function2 {
    public ConnectionRemovalSheetRef(Object receiver) {
        // FunctionReferenceImpl records arity 2, the receiver and the method's name and JVM
        // signature; invoke below does the real work.
        super(2, receiver, DmConnectionListFragment.class, "showConnectionRemovalBottomSheetDialog", "showConnectionRemovalBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object topicDidArg, Object connectionCodeArg) {
        String topicDid = (String) topicDidArg;
        String connectionCode = (String) connectionCodeArg;
        // Null strings are rejected here, before the fragment is touched.
        Intrinsics.checkNotNullParameter(topicDid, "p0");
        Intrinsics.checkNotNullParameter(connectionCode, "p1");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.receiver;
        KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
        Objects.requireNonNull(fragment);
        // requireContext throws IllegalStateException if the fragment is detached, so the sheet
        // can only be built while it is attached.
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext());
        // The builder takes connectionCode before topicDid, the reverse of topicDidArg and connectionCodeArg. Its removal
        // button calls observeTopic.
        ArrayUtils.showWith(dialog, new ConnectionRemovalSheetBuilder(fragment, connectionCode, topicDid));
        // Unit stands for the void result given in the signature.
        return Unit.INSTANCE;
    }
}
