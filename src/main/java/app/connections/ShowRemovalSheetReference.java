/*
 * Method reference used as the adapter's removal callback: it opens a new BottomSheetDialog in the
 * fragment's context and lets RemovalSheetBuilder fill it.
 */
package app.connections;

import app.util2.ArrayUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowRemovalSheetReference extends FunctionReferenceImpl implements Function2 {
    @Override
    public final Object invoke(Object connectionId, Object connectionCode) {
        return invoke((String) connectionId, (String) connectionCode);
    }

    /**
     * Argument order matters: the first string is the connection id given to the confirm listener,
     * and the second is the code shown in the sheet. The builder takes them in reverse order. Both
     * must be non-null, or the checks throw.
     */
    public final Unit invoke(String connectionId, String connectionCode) {
        Intrinsics.checkNotNullParameter(connectionId, "p0");
        Intrinsics.checkNotNullParameter(connectionCode, "p1");
        GroupConnectionListFragment groupConnectionListFragment = (GroupConnectionListFragment) this.receiver;
        Objects.requireNonNull(groupConnectionListFragment);

        ArrayUtils.showWith(new BottomSheetDialog(groupConnectionListFragment.requireContext()), new RemovalSheetBuilder(groupConnectionListFragment, connectionCode, connectionId));
        return Unit.INSTANCE;
    }

    /**
     * Passes arity 2, the fragment as receiver, and the name and signature of the method this
     * reference stands for.
     */
    public ShowRemovalSheetReference(Object receiver) {
        super(2, receiver, GroupConnectionListFragment.class, "showConnectionRemovalBottomSheetDialog",
                "showConnectionRemovalBottomSheetDialog(Ljava/lang/String;Ljava/lang/String;)V", 0);
    }
}
