/*
 * Kotlin one-argument callback that receives a topic DID and calls
 * CreateConnectionConnectedFragment.navigateToMessage with it and the fragment captured at
 * construction.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectedTopicHandler extends Lambda implements Function1 {

    // region Param
    public final CreateConnectionConnectedFragment fragment;
    // endregion Param

    public ConnectedTopicHandler(final CreateConnectionConnectedFragment fragment) {
        // Arity 1 matches the single argument Function1.invoke receives.
        super(1);
        this.fragment = fragment;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        final String topicDid = (String) o;
        // A null DID throws here, so navigation never sees one.
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        CreateConnectionConnectedFragment.navigateToMessage(fragment, topicDid);
        return Unit.INSTANCE;
    }
    // endregion Super
}
