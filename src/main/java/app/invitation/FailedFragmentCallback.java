/*
 * A no-argument callback that finds the NavController hosting the failed-invitation fragment and
 * navigates to the create-invitation destination with no arguments or navigation options, then
 * returns Unit.
 */
package app.invitation;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationFailedFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;

public final class FailedFragmentCallback extends Lambda implements Function0 {

    public final CreateInvitationFailedFragment fragment;

    public FailedFragmentCallback(CreateInvitationFailedFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // findNavController throws if the fragment is not inside a navigation host, so this must
        // only run while the fragment is attached.
        androidx.navigation.NavController navController = NavHostFragment.findNavController(fragment);
        navController.navigate(R.id.createInvitationFragment, null, null);
        return Unit.INSTANCE;
    }
}
