/*
 * Fills a BottomSheetDialog for disconnecting a connection: it sets the disconnect layout, shows a
 * guide message and the connection code, and wires a confirm button and a close button.
 * ShowDisconnectSheetReference passes it, together with a new dialog, to ArrayUtils.showWith. Each
 * view is looked up after the content is set and skipped when absent, so a layout lacking one
 * simply omits that part.
 */
package app.connections;

import android.view.View;
import android.widget.TextView;

import com.lannevel.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DisconnectSheetBuilder2 extends Lambda<Unit> implements Function1<BottomSheetDialog, Unit> {
    public final GroupConnectionListFragment fragment;

    public final String connectionCode;

    public final String connectionId;

    public DisconnectSheetBuilder2(GroupConnectionListFragment groupConnectionListFragment, String connectionCode, String connectionId) {
        super(1);
        this.fragment = groupConnectionListFragment;
        this.connectionCode = connectionCode;
        this.connectionId = connectionId;
    }

    @Override
    public final Unit invoke(BottomSheetDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        // Must come first, because the lookups below search the content set here.
        dialog.setContentView(R.layout.dialog_connection_disconnect_bottom_sheet);
        TextView textView = (TextView) dialog.findViewById(R.id.guide_message_text_view);
        if (textView != null) {
            textView.setText(this.fragment.getString(R.string.main_popup_connection_disconnect_des));
        }
        View findViewById = dialog.findViewById(R.id.disconnect_button);
        if (findViewById != null) {
            // The confirm listener receives the connection id and the dialog, while the code is
            // only displayed as text.
            findViewById.setOnClickListener(new PendingConnectionClickListener(this.fragment, this.connectionId, dialog, 1));
        }
        TextView textView2 = (TextView) dialog.findViewById(R.id.connection_code);
        if (textView2 != null) {
            textView2.setText(this.connectionCode);
        }
        View findViewById2 = dialog.findViewById(R.id.close_button);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new CloseSheetClickListener(dialog, 1));
        }
        return Unit.INSTANCE;
    }
}
