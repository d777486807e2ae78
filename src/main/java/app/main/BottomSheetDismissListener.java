/*
 * Click listener that dismisses the bottom sheet it was built with, whatever kind it was given.
 */
package app.main;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int $kind;
    public final BottomSheetDialog sheet;

    @Override
    public final void onClick(View view) {
        // Every branch, default included, does the same null check and dismiss, so the kind has no
        // effect on the outcome and any int value is accepted.
        switch ($kind) {
            case 0:
                BottomSheetDialog dialog = this.sheet;
                // A null sheet fails here with an exception instead of being ignored.
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
                break;
            case 1:
                dialog = this.sheet;
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
                break;
            case 2:
                dialog = this.sheet;
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
                break;
            default:
                dialog = this.sheet;
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
        }

    }

    public BottomSheetDismissListener(BottomSheetDialog $this_show, int kind) {
        this.$kind = kind;
        this.sheet = $this_show;
    }
}
