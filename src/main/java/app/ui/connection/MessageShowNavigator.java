/*
 * Kotlin function reference bound to a ConnectConnectionSucceedFragment. Invoking it with a String
 * calls navigateToMessageShow on that fragment and returns Unit. ClickHandler flag 0 passes it the
 * topic DID emitted by ConnectVerifyFunction.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MessageShowNavigator extends FunctionReferenceImpl implements Function1 {
    public MessageShowNavigator(Object obj) {
        super(1, obj, ConnectConnectionSucceedFragment.class, "navigateToMessageShow", "navigateToMessageShow(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // receiver is the object given to the constructor.
        ConnectConnectionSucceedFragment.navigateToMessageShow((ConnectConnectionSucceedFragment) receiver, p0);
        return Unit.INSTANCE;
    }
}
