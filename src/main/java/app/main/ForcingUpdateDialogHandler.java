/*
 * Shows a blocking update dialog on the main activity when it receives a pair whose first value is
 * true, taking its message, button label and store link from the pair's AndroidInfo. Blank or
 * missing texts fall back to string resources, while the store link is passed on even when null. A
 * false first value does nothing, and the handler returns Unit either way.
 */
package app.main;

import android.app.Dialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.data.dto.user.ForceText;
import com.lannevel.android.ui.main.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;

public final class ForcingUpdateDialogHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // Unboxing requires the first value to be non-null; the second value may be null, and
        // every read of it below is guarded.
        boolean isForcing = (Boolean) pair.getFirst();
        AndroidInfo info = (AndroidInfo) pair.getSecond();
        if (isForcing) {
            String storeUrl = info != null ? info.getStoreRedirectUrl() : null;
            ForceText updateText;
            String update = info != null && (updateText = info.getForceText()) != null ? updateText.getUpdate() : null;
            ForceText confirmText;
            String confirm = info != null && (confirmText = info.getForceText()) != null ? confirmText.getConfirm() : null;

            boolean isBlank;
            // Null or whitespace-only text counts as blank; for example, an update text of two
            // spaces falls back to the forcing_update_description resource.
            if (update != null && !StringsKt.isBlank(update)) {
                isBlank = false;
            } else {
                isBlank = true;
            }

            if (isBlank) {
                update = this.activity.getString(R.string.forcing_update_description);
                Intrinsics.checkNotNullExpressionValue(update, "getString(R.string.forcing_update_description)");
            }

            // The same flag is reused for the button label, which falls back to
            // forcing_update_button.
            if (confirm != null && !StringsKt.isBlank(confirm)) {
                isBlank = false;
            } else {
                isBlank = true;
            }

            if (isBlank) {
                confirm = this.activity.getString(R.string.forcing_update_button);
                Intrinsics.checkNotNullExpressionValue(confirm, "getString(R.string.forcing_update_button)");
            }

            MaterialAlertDialogBuilder forcingUpdateDialog = new MaterialAlertDialogBuilder(this.activity, 0);
            forcingUpdateDialog.setTitle(R.string.forcing_update_title);
            forcingUpdateDialog.setMessage(update);
            forcingUpdateDialog.setPositiveButton(confirm, null);
            // setCancelable(false) keeps back presses and outside touches from closing the dialog.
            forcingUpdateDialog.setCancelable(false);
            (this.activity.forcingUpdateDialog = forcingUpdateDialog.create())
                    .setOnShowListener(new ForceUpdateDialogListener(this.activity, storeUrl));
            Dialog dialog = this.activity.forcingUpdateDialog;
            dialog.show();
        }

        return Unit.INSTANCE;
    }

    public ForcingUpdateDialogHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
