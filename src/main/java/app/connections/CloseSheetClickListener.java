/*
 * Click listener that dismisses the BottomSheetDialog it was built with. The two branches of
 * onClick do the same thing, so kind never changes the result. The null check throws before
 * dismiss if dialog is null.
 */
package app.connections;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CloseSheetClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 takes the default branch.
     */
    public final int kind;
    public final BottomSheetDialog dialog;

    public CloseSheetClickListener(BottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
        case 0:
            {
                BottomSheetDialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
                break;
            }
        default:
            {
                BottomSheetDialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$this_show");
                dialog.dismiss();
                break;
            }
        }
    }
}
