package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import org.reactivestreams.Subscription;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The index selects the behaviour. Indexes 0 and 2 and above set uploading to true on subscribe.
 * Index 1 clears loading when it receives false.
 */
public final class MessageViewModelObserver implements Consumer {
    public final int index;

    public final MessageViewModel viewModel;

    public MessageViewModelObserver(MessageViewModel messageViewModel, int i) {
        this.index = i;
        this.viewModel = messageViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                MessageViewModel messageViewModel = this.viewModel;
                // Only the signal matters; the disposable itself is not used.
                Disposable disposable = (Disposable) obj;
                messageViewModel.uploadingSubject.onNext(Boolean.TRUE);
                return;
            case 1:
                MessageViewModel messageViewModel2 = this.viewModel;
                Boolean bool = (Boolean) obj;
                // A true value leaves the loading (edit) state untouched, and so does the input
                // disabled by edit mode itself, which the value is computed from: ending edit mode
                // then would end every edit as it starts.
                if (!bool.booleanValue() && !Boolean.TRUE.equals(messageViewModel2.loadingSubject.getValue())) {
                    messageViewModel2.loadingSubject.onNext(Boolean.FALSE);
                    return;
                }
                return;
            default:
                MessageViewModel messageViewModel3 = this.viewModel;
                Subscription subscription = (Subscription) obj;
                messageViewModel3.uploadingSubject.onNext(Boolean.TRUE);
                return;
        }
    }
}
