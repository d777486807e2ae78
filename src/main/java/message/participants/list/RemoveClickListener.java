/*
 * Handles the delete-pending tap on rows with status ordinal 0. It reports the captured item's
 * invitationId and participantName to the adapter's listener, if one is set, using the item from
 * the last full bind.
 */
package message.participants.list;

import com.lannevel.android.designkit.ParticipantView;

public final class RemoveClickListener extends ParticipantView.ListenerAdapter {

    public final ParticipantsAdapter adapter;
    public final ParticipantsListItem.ParticipantItem item;

    public RemoveClickListener(ParticipantsAdapter adapter, ParticipantsListItem.ParticipantItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onDeletePendingButtonClick() {
        if (adapter.listener != null) {
            adapter.listener.onRemoveClicked(
                    item.invitationId,
                    item.participantName
            );
        }
    }
}
