/*
 * Runs when the force-update dialog is shown and attaches an ActionClickListener carrying the URL
 * to its positive button, replacing that button's default click handling.
 */
package app.main;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lannevel.android.ui.main.MainActivity;

import app.ui.helpers.ActionClickListener;

import java.util.Objects;

public final class ForceUpdateDialogListener implements DialogInterface.OnShowListener {

    public final MainActivity activity;

    public final String url;

    public ForceUpdateDialogListener(MainActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity this$0 = activity;
        String url = this.url;
        MainActivity.Companion companion = MainActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlertDialog forcingUpdateDialog = this$0.forcingUpdateDialog;
        if (forcingUpdateDialog != null) {
            // getButton returns null before the dialog is shown, which is why this runs from
            // onShow; the instanceof check also skips a null button.
            View customView = forcingUpdateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (customView instanceof View) {
                customView.setOnClickListener(new ActionClickListener(this$0, url, 1));
            }
        } else {
            // forcingUpdateDialog is a late-initialised property of the activity; if it is still
            // unset the dialog wiring fails with UninitializedPropertyAccessException.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("forcingUpdateDialog");
            throw null;
        }
    }
}
