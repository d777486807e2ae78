/*
 * Fills a BottomSheetDialog with the pending-connection removal layout: a guide message, the
 * connection code, a removal button and a close button, each wired only if its view is found. The
 * removal button gets a PendingConnectionClickListener of kind 0, which calls the view model's
 * disconnectTopic for topicDid and dismisses the sheet. The close button gets a
 * DismissSheetClickListener on the same dialog.
 */
package app.connections;

import android.view.View;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PendingRemovalSheetBuilder extends Lambda implements Function1 {
    public PendingRemovalSheetBuilder(DmConnectionListFragment fragment, String connectionCode, String topicDid) {
        super(1);
        this.fragment = fragment;
        this.connectionCode = connectionCode;
        this.topicDid = topicDid;
    }

    @Override
    public final Object invoke(Object o) {
        BottomSheetDialog dialog = (BottomSheetDialog) o;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        // Comes before the lookups, which search the content set here.
        dialog.setContentView(R.layout.dialog_pending_connection_removal_bottom_sheet);
        TextView guideMessageView = dialog.findViewById(R.id.guide_message_text_view);
        if (guideMessageView != null) {
            guideMessageView.setText(this.fragment.getString(R.string.main_popup_pending_connection_removal_des));
        }
        View removalButton = dialog.findViewById(R.id.removal_button);
        if (removalButton != null) {
            DmConnectionListFragment fragment = this.fragment;
            String topicDid = this.topicDid;
            // The listener needs only topicDid; connectionCode is just displayed below.
            removalButton.setOnClickListener(new PendingConnectionClickListener(fragment, topicDid, dialog, 0));
        }
        TextView connectionCodeView = dialog.findViewById(R.id.connection_code);
        if (connectionCodeView != null) {
            connectionCodeView.setText(this.connectionCode);
        }
        View closeButton = dialog.findViewById(R.id.close_button);
        if (closeButton != null) {
            // Only closes the sheet; no view-model call is made.
            closeButton.setOnClickListener(new DismissSheetClickListener(dialog, 0));
        }
        // Returns Unit because Function1 requires a result.
        return Unit.INSTANCE;
    }

    public final DmConnectionListFragment fragment;
    public final String connectionCode;
    public final String topicDid;
}
