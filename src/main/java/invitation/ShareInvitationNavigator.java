package invitation;

import com.lannevel.android.ui.connection.create.invitation.ShareInvitationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Completion callback of the share screen once the invitation name is saved: leaves the screen the
 * way its back press does (handleBackPress) and returns Unit.
 */
public final class ShareInvitationNavigator extends Lambda implements Function0 {

    public final ShareInvitationFragment fragment;

    public ShareInvitationNavigator(ShareInvitationFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.handleBackPress();
        return Unit.INSTANCE;
    }
}
