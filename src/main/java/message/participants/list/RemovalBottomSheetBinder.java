/*
 * Configures a bottom sheet dialog passed in as its single argument. It sets the removal layout,
 * fills in the guide text and the stored connection code, and attaches a removal handler bound to
 * the stored connection id plus a close handler.
 */
package message.participants.list;

import android.view.View;
import android.widget.TextView;

import app.connections.CloseSheetClickListener;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.participants.ParticipantsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemovalBottomSheetBinder extends Lambda implements Function1 {

    public final ParticipantsFragment fragment;

    public final String connectionCode;

    public final long connectionId;

    public RemovalBottomSheetBinder(ParticipantsFragment participantsFragment, String connectionCode, long connectionId) {
        super(1);
        this.fragment = participantsFragment;
        this.connectionCode = connectionCode;
        this.connectionId = connectionId;
    }

    @Override
    public final Object invoke(Object obj) {
        BottomSheetDialog sheet = (BottomSheetDialog) obj;
        Intrinsics.checkNotNullParameter(sheet, "$this$show");
        // The content view must be set first, because the findViewById lookups below search this
        // layout; each result is null-checked, so a missing view is just skipped.
        sheet.setContentView(R.layout.dialog_pending_connection_removal_bottom_sheet);
        TextView textView = (TextView) sheet.findViewById(R.id.guide_message_text_view);
        ParticipantsFragment participantsFragment = this.fragment;
        if (textView != null) {
            textView.setText(participantsFragment.R(R.string.main_popup_pending_connection_removal_des));
        }
        View removalButton = sheet.findViewById(R.id.removal_button);
        if (removalButton != null) {
            // The listener also gets the sheet, so the removal click can dismiss it.
            removalButton.setOnClickListener(new RemoveConnectionClickListener(this.fragment, this.connectionId, sheet));
        }
        TextView codeTextView = (TextView) sheet.findViewById(R.id.connection_code);
        if (codeTextView != null) {
            codeTextView.setText(this.connectionCode);
        }
        View closeButton = sheet.findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseSheetClickListener(sheet, 1));
        }
        // Unit is returned because the Kotlin Function1 contract needs a value; the result carries
        // no data.
        return Unit.INSTANCE;
    }
}
