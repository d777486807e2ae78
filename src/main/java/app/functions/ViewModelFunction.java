package app.functions;

import com.lannevel.android.ui.message.MessageViewModel;

import java.util.List;

import app.message2.MessageFunction;
import io.reactivex.functions.Function;

/**
 * After the connection is up, hands the picked media files to the chat (MessageFunction selector 1
 * has this body for the same view model and file list: DeferredTask kind 2).
 */
public final class ViewModelFunction implements Function {
    public final MessageViewModel viewModel;
    public final List files;
    public final int kind;

    public ViewModelFunction(MessageViewModel viewModel, List files, int kind) {
        this.viewModel = viewModel;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object connected) {
        return new MessageFunction(viewModel, files, kind).apply(connected);
    }
}
