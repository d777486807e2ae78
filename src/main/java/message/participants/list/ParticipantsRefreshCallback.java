package message.participants.list;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import kotlin.collections.EmptyList;

/**
 * Each call resets the view model's list data, and the event argument is never read.
 */
public final class ParticipantsRefreshCallback implements CompletableSource {
    public final ParticipantsViewModel viewModel;

    public ParticipantsRefreshCallback(ParticipantsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Publishes an empty participants list.
    @Override
    public final void subscribe(CompletableObserver event) {
        viewModel.selectedNames.onNext(EmptyList.INSTANCE);
    }
}
