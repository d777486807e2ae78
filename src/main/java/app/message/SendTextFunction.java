package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Function;

/**
 * Send button: the topic to the Single that publishes the typed text (PublishMessageMapper kind 2
 * has this body for the same view model and text).
 */
public final class SendTextFunction implements Function {
    public final MessageViewModel viewModel;
    public final String text;
    public final int kind;

    public SendTextFunction(MessageViewModel viewModel, String text, int kind) {
        this.viewModel = viewModel;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object topic) throws Exception {
        return new PublishMessageMapper(viewModel, text, kind).apply(topic);
    }
}
