package ui.createconnection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;

import app.util3.SnackbarUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Copy-code click of the 1:1 invitation screen: gets the invitation code, shows a confirmation
 * snackbar on the clicked button's root view and puts the code on the clipboard as plain text
 * labelled "code".
 */
public final class CompleteConnectionCallback extends Lambda implements Function1 {
    public final CreateConnectionCompleteFragment fragment;
    public final View copyingCodeButton;

    public CompleteConnectionCallback(final CreateConnectionCompleteFragment fragment, final View copyingCodeButton) {
        super(1);
        this.fragment = fragment;
        this.copyingCodeButton = copyingCodeButton;
    }

    @Override
    public final Object invoke(final Object o) {
        final String code = (String) o;
        Intrinsics.checkNotNullParameter(code, "code");
        final View snackbarContainer = copyingCodeButton.getRootView();
        final String message = fragment.getResources().getString(R.string.connection_code_creation_snackbar_copying_code_completed);
        SnackbarUtils.show(fragment, snackbarContainer, message);
        final ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        return Unit.INSTANCE;
    }
}
