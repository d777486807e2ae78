package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Function;

/**
 * Alignment button: the (topicDid, alignment) pair to the update that stores the next alignment
 * (MessageMapper index 0 has this body for the same view model). kind does not change the body.
 */
public final class CombinedStateMapper implements Function {
    public final MessageViewModel viewModel;
    public final int kind;

    public CombinedStateMapper(MessageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object pair) {
        return new MessageMapper(viewModel, kind).apply(pair);
    }
}
