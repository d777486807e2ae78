/*
 * A Consumer whose behaviour is chosen by the index given at construction. Every branch updates
 * upload-related streams on the view model.
 */
package app.message;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageViewModel;

import org.reactivestreams.Subscription;

import io.reactivex.functions.Consumer;

public final class MessageErrorObserver implements Consumer {
    public final int index;

    public final MessageViewModel viewModel;

    public MessageErrorObserver(MessageViewModel messageViewModel, int i) {
        this.index = i;
        this.viewModel = messageViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Index 0 takes a Throwable, clears the uploading flag and emits the file-unavailable
        // snackbar string resource on unreadCountSubject. Any other index takes a Subscription and
        // only raises the uploading flag. Neither branch reads the received value beyond its cast.
        switch (this.index) {
            case 0:
                MessageViewModel messageViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                messageViewModel.uploadingSubject.onNext(Boolean.FALSE);
                messageViewModel.unreadCountSubject.onNext(R.string.message_snackbar_file_unavailable);
                return;
            default:
                MessageViewModel messageViewModel2 = this.viewModel;
                Subscription subscription = (Subscription) obj;
                messageViewModel2.uploadingSubject.onNext(Boolean.TRUE);
                return;
        }
    }
}
