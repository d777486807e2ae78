/*
 * A no-argument Kotlin function object that, each time it is invoked, calls handleBackPress on the
 * held connected-invitation fragment and returns Unit, so it fits any place that expects a () ->
 * Unit callback.
 */
package app.invitation;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationConnectedFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ConnectedFragmentCallback extends Lambda implements Function0 {

    public final CreateInvitationConnectedFragment fragment;

    public ConnectedFragmentCallback(CreateInvitationConnectedFragment fragment) {
        // Arity 0 is passed to the Lambda base so it matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.handleBackPress();
        return Unit.INSTANCE;
    }
}
