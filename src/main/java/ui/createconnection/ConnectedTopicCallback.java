/*
 * Kotlin one-argument callback that takes a topic DID and passes it, together with the fragment
 * captured at construction, to CreateConnectionConnectedFragment.navigateToMessage, returning
 * Unit.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectedTopicCallback extends Lambda implements Function1 {
    public final CreateConnectionConnectedFragment fragment;

    public ConnectedTopicCallback(final CreateConnectionConnectedFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final String topicDid = (String) o;
        // A null DID throws here, before any navigation starts.
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        CreateConnectionConnectedFragment.navigateToMessage(fragment, topicDid);
        return Unit.INSTANCE;
    }
}
