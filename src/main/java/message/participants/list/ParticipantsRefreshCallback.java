package message.participants.list;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposables;
import kotlin.collections.EmptyList;

/**
 * Each call resets the view model's list data, then completes the event observer.
 */
public final class ParticipantsRefreshCallback implements CompletableSource {
    public final ParticipantsViewModel viewModel;

    public ParticipantsRefreshCallback(ParticipantsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Publishes an empty participants list.
    @Override
    public final void subscribe(CompletableObserver event) {
        event.onSubscribe(Disposables.disposed());
        viewModel.selectedNames.onNext(EmptyList.INSTANCE);
        event.onComplete();
    }
}
