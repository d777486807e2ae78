/*
 * One-argument function that fills a BottomSheetDialog with the create-connection layout and wires
 * its options to MainContainerFragment; invoke casts its argument and returns Unit. The
 * direct-message and enter options navigate and then close the sheet through the two dispatch
 * listeners, the group option goes to ActionClickListener, and the close button only dismisses.
 */
package app.main;

import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.helpers.ActionClickListener;
import app.util.CommonUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CreateConnectionSheetSetup extends Lambda implements Function1 {
    public final MainContainerFragment AuthNames;

    public final void setUpSheet(BottomSheetDialog $this$show) {
        Intrinsics.checkNotNullParameter($this$show, "$this$show");
        // Content must be set before the findViewById calls below, or they find nothing and no
        // listener is attached.
        $this$show.setContentView(R.layout.dialog_create_connection_bottom_sheet);


        // The peek height is whatever CommonUtils.getDp returns for 451.
        $this$show.getBehavior().setPeekHeight(CommonUtils.getDp(451));
        // Each lookup is null-checked, so a view absent from the layout is skipped rather than
        // causing a failure.
        View view = $this$show.findViewById(R.id.create_dm_connection_container);
        if (view != null) {
            view.setOnClickListener(new DispatchClickListener(this.AuthNames, $this$show, 0));
        }

        view = $this$show.findViewById(R.id.create_group_connection_container);
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(this.AuthNames, $this$show, 2));
        }

        view = $this$show.findViewById(R.id.enter_connection_container);
        if (view != null) {
            view.setOnClickListener(new ActionDispatchClickListener(this.AuthNames, $this$show, 0));
        }

        view = $this$show.findViewById(R.id.close_button);
        if (view != null) {
            view.setOnClickListener(new BottomSheetDismissListener($this$show, 0));
        }

    }

    @Override
    public final Object invoke(Object obj) {
        this.setUpSheet((BottomSheetDialog) obj);
        return Unit.INSTANCE;
    }

    public CreateConnectionSheetSetup(MainContainerFragment fragment) {
        super(1);
        this.AuthNames = fragment;
    }
}
