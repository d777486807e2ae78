/*
 * Kotlin callback taking a (code, link) pair: it navigates to the share-code destination, then
 * opens the system share chooser with a plain-text message built from the link and the code.
 */
package ui.createconnection;

import android.content.Intent;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;

public final class ShareInviteCodeHandler extends Lambda implements Function1 {

    // region Param
    public final CreateConnectionCompleteFragment fragment;
    // endregion Param

    public ShareInviteCodeHandler(final CreateConnectionCompleteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        final Pair pair = (Pair) o;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        final String code = (String) pair.getFirst();
        final String link = (String) pair.getSecond();
        // Navigation happens first, so the share-code destination is already current when the
        // chooser opens.
        NavHostFragment.findNavController(fragment).navigate(R.id.ShareInvitationCodeFragment, null, null);
        // The string resource receives link as its first format argument and code as its second,
        // the reverse of the pair's order.
        final String text = fragment.getString(R.string.direct_connection_code_sharing_text, link, code);
        Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.direc…sharing_text, link, code)");
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser makes the system ask each time instead of using a saved
        // default app; the null title leaves the system's default title.
        fragment.startActivity(Intent.createChooser(intent, null));
        return Unit.INSTANCE;
    }
    // endregion Super
}
