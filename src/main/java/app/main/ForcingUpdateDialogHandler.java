package app.main;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.data.dto.user.ForceText;
import com.lannevel.android.ui.main.MainActivity;

import ej.Function1;
import fj.Lambda;
import nj.StringsKt;
import sg.Intrinsics;
import ui.Pair;
import ui.Unit;

/**
 * Shows the forced-update dialog only when the pair's first value is true. The second value may be
 * null and only supplies optional texts and the store link.
 */
public final class ForcingUpdateDialogHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.q(pair, "<name for destructuring parameter 0>");
        boolean isForcing = (Boolean) pair.a;
        AndroidInfo info = (AndroidInfo) pair.b;
        // When the flag is false nothing is shown, and Unit is still returned.
        if (isForcing) {
            String storeUrl = info != null ? info.getStoreRedirectUrl() : null;
            ForceText updateText;
            String update = info != null && (updateText = info.getForceText()) != null ? updateText.getUpdate() : null;
            ForceText confirmText;
            String confirm = info != null && (confirmText = info.getForceText()) != null ? confirmText.getConfirm() : null;

            boolean isBlank;
            // An update text that is null, or one that StringsKt.w accepts, is replaced by the
            // bundled description, so the dialog always gets a message.
            if (update != null && !StringsKt.w(update)) {
                isBlank = false;
            } else {
                isBlank = true;
            }

            if (isBlank) {
                update = this.activity.getString(R.string.forcing_update_description);
                Intrinsics.p(update, "getString(R.string.forcing_update_description)");
            }

            // isBlank is reassigned on both branches here, so the update check never carries over
            // to the confirm text.
            if (confirm != null && !StringsKt.w(confirm)) {
                isBlank = false;
            } else {
                isBlank = true;
            }

            if (isBlank) {
                confirm = this.activity.getString(R.string.forcing_update_button);
                Intrinsics.p(confirm, "getString(R.string.forcing_update_button)");
            }

            // The store link, which may be null, reaches the dialog only through the show listener
            // attached below.
            qa.b_2 forcingUpdateDialog = new qa.b_2(this.activity, 0);
            AlertController.AlertParams titleParams = forcingUpdateDialog.a;
            titleParams.d = titleParams.a.getText(R.string.forcing_update_title);
            AlertController.AlertParams params = forcingUpdateDialog.a;
            params.f = update;
            params.g = confirm;
            params.h = null;
            params.k = false;
            (this.activity.forcingUpdateDialog = forcingUpdateDialog.create())
                    .setOnShowListener(new ForcingUpdateShowListener(this.activity, storeUrl));
            Dialog dialog = this.activity.forcingUpdateDialog;
            dialog.show();
        }

        return Unit.a;
    }

    public ForcingUpdateDialogHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
