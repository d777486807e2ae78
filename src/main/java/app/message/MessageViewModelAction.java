package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Action;

/**
 * doFinally of copying a picked file into the app: the loading state ends, with the copy done or
 * failed. kind does not change the body.
 */
public final class MessageViewModelAction implements Action {
    public final MessageViewModel viewModel;
    public final int kind;

    public MessageViewModelAction(MessageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        viewModel.hideLoading();
    }
}
