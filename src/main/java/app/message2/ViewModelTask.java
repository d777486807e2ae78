package app.message2;

import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;

import java.util.concurrent.Callable;

/**
 * Retry on the create-topic failure screen: progress back to 0 and status READY (UiUpdateTask
 * kind 2 has this body for the same view model).
 */
public final class ViewModelTask implements Callable<Object> {
    public final CreateTopicViewModel viewModel;
    public final int kind;

    public ViewModelTask(CreateTopicViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        return new UiUpdateTask(viewModel, kind).call();
    }
}
