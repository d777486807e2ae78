package ui.createconnection;

import androidx.core.os.BundleKt;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.connection.ShareInvitationCodeFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Complete click of the share screen: receives the DID of the topic whose room title was just
 * saved and opens its message screen, popping up to mainContainerFragment (not inclusive), as the
 * connected screen does.
 */
public final class ShareInvitationCallback extends Lambda implements Function1 {
    public final ShareInvitationCodeFragment fragment;

    public ShareInvitationCallback(final ShareInvitationCodeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final String topicDid = (String) o;
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        NavHostFragment.findNavController(fragment).navigate(
                R.id.navigationMessage,
                BundleKt.bundleOf(new Pair<>("topic_did", topicDid)),
                new NavOptions(false, false, R.id.mainContainerFragment, false, false, -1, -1, -1, -1));
        return Unit.INSTANCE;
    }
}
