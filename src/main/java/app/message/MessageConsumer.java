package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Consumer;

/**
 * doOnSubscribe of sending picked media: the chat shows that files are uploading
 * (MessageViewModelObserver's Subscription branch has this body). kind does not change the body.
 */
public final class MessageConsumer implements Consumer<Object> {
    public final MessageViewModel viewModel;
    public final int kind;

    public MessageConsumer(MessageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object subscription) {
        new MessageViewModelObserver(viewModel, 2).accept(subscription);
    }
}
