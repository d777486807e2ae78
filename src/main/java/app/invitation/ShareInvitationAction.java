/*
 * Handles an emitted Pair of invitation code (first) and link (second). It first switches the host
 * navigation to the share destination. It then fills a string resource with both values, wraps the
 * text in a plain-text send intent, and hands that intent to the system chooser. It returns Unit.
 */
package app.invitation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationCompleteFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Pair;
import kotlin.Unit;

public final class ShareInvitationAction extends Lambda implements Function1 {

    public final CreateInvitationCompleteFragment fragment;

    public ShareInvitationAction(CreateInvitationCompleteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Navigates to the share screen and opens a chooser with the invitation link and code.
    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        // A null pair throws here, before any navigation happens.
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        String code = (String) pair.getFirst();
        String link = (String) pair.getSecond();
        NavHostFragment.findNavController(fragment).navigate(R.id.shareInvitationFragment, null, null);
        Fragment fragment = this.fragment;
        // The format arguments are passed link first, then code, so the resource's placeholders
        // must follow that order.
        String text = fragment.getString(R.string.group_connection_code_sharing_text, link, code);
        Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.group\u2026sharing_text, link, code)");
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // A null title leaves the chooser title to the system; startActivity throws if the
        // fragment is no longer attached.
        fragment.startActivity(Intent.createChooser(intent, null));

        return Unit.INSTANCE;
    }
}
