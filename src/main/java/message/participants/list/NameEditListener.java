/*
 * Handles the editable name on rows with status ordinal 2. An edit-button click reports the view,
 * the focus flag, the item's participantId and the name to the adapter's listener, when one is
 * set.
 */
package message.participants.list;

import android.view.View;

import com.lannevel.android.designkit.ParticipantView;

import java.util.Optional;

public final class NameEditListener extends ParticipantView.ListenerAdapter {

    public final ParticipantsAdapter adapter;
    public final ParticipantsListItem.ParticipantItem item;
    public final ParticipantsAdapter.ParticipantViewHolder holder;

    public NameEditListener(ParticipantsAdapter adapter, ParticipantsListItem.ParticipantItem item, ParticipantsAdapter.ParticipantViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onEditButtonClick(final View view, final boolean withFocus, final String name) {
        Optional.ofNullable(adapter.listener).ifPresent(listener -> listener.onNameFocusChanged(view, withFocus, item.participantId, name));
    }

    /**
     * Keeps the edit button enabled only while the name has at least one character; null text
     * counts as length 0, so it disables the button.
     */
    @Override
    public void onNameChanged(final CharSequence text) {
        ((ParticipantView) holder.binding.root).setEditButtonEnabled(Optional.ofNullable(text).map(CharSequence::length).orElse(0) > 0);
    }
}
