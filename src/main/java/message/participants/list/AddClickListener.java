/*
 * Handles the add button on participant rows: ParticipantsAdapter binds it to rows whose status
 * ordinal is 4. The click becomes onAddClicked on the adapter's listener, and is dropped when no
 * listener is set.
 */
package message.participants.list;

import com.lannevel.android.designkit.ParticipantView;

import java.util.Optional;

public final class AddClickListener extends ParticipantView.ListenerAdapter {

    public final ParticipantsAdapter adapter;

    public AddClickListener(ParticipantsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAddButtonClick() {
        Optional.ofNullable(adapter.listener).ifPresent(listener -> listener.onAddClicked());
    }
}
