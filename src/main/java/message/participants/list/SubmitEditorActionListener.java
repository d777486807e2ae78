/*
 * Handles the keyboard action of a participant name field. On the Done action it reports the
 * field's current text and the participant id to the adapter's listener, if one is set.
 */
package message.participants.list;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final ParticipantsAdapter owner;
    public final ParticipantsListItem.ParticipantItem entry;

    public SubmitEditorActionListener(ParticipantsAdapter participantsAdapter, ParticipantsListItem.ParticipantItem participantItem) {
        this.owner = participantsAdapter;
        this.entry = participantItem;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ParticipantsAdapter participantsAdapter = this.owner;
        ParticipantsListItem.ParticipantItem participantItem = this.entry;
        Intrinsics.checkNotNullParameter(participantsAdapter, "this$0");
        // 6 is EditorInfo.IME_ACTION_DONE; other actions are ignored.
        if (actionId == 6) {
            ParticipantsAdapter.ParticipantActionListener participantActionListener = participantsAdapter.listener;
            if (participantActionListener != null) {
                Intrinsics.checkNotNullExpressionValue(textView, "textView");
                participantActionListener.onNameFocusChanged(textView, true, participantItem.participantId, textView.getText().toString());
            }
        }
        // Returns true for every action, Done or not, so every editor action counts as handled
        // here.
        return true;
    }
}
