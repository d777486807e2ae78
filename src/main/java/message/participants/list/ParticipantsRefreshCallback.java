package message.participants.list;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

/**
 * Each call resets the view model's list data, and the event argument is never read.
 */
public final class ParticipantsRefreshCallback implements sh.d_2 {
    public final ParticipantsViewModel viewModel;

    public ParticipantsRefreshCallback(ParticipantsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Publishes an empty participants list.
    @Override
    public final void a(sh.c_2 event) {
        viewModel._participantsListData.J(vi.o_2.a);
    }
}
