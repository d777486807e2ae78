/*
 * Fills a BottomSheetDialog with the delete-all layout when invoked on it. The removal button gets
 * an ActionDispatchClickListener bound to the fragment and the dialog, the connection_code text
 * shows the message given at construction, and the close button gets a BottomSheetDismissListener
 * built on the dialog. It returns Unit, so it fits a Kotlin function that takes the dialog as its
 * argument.
 */
package app.message;

import android.view.View;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.main.ActionDispatchClickListener;
import app.main.BottomSheetDismissListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllBottomSheetSetup extends Lambda<Unit> implements Function1<BottomSheetDialog, Unit> {
    public final String message;
    public final MessageFragment fragment;

    public DeleteAllBottomSheetSetup(String str, MessageFragment messageFragment) {
        super(1);
        this.message = str;
        this.fragment = messageFragment;
    }

    @Override
    public Unit invoke(BottomSheetDialog dialog) {
        BottomSheetDialog show = dialog;
        Intrinsics.checkNotNullParameter(show, "$this$show");
        // The layout must be set first because the lookups below search the dialog's content. Any
        // view that is not found is skipped instead of failing.
        show.setContentView(R.layout.dialog_delete_all_messages_bottom_sheet);
        View findViewById = show.findViewById(R.id.removal_button);
        if (findViewById != null) {
            findViewById.setOnClickListener(new ActionDispatchClickListener(this.fragment, show, 5));
        }
        TextView textView = (TextView) show.findViewById(R.id.connection_code);
        if (textView != null) {
            textView.setText(this.message);
        }
        View findViewById2 = show.findViewById(R.id.close_button);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new BottomSheetDismissListener(show, 3));
        }
        return Unit.INSTANCE;
    }
}
