package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Pending action of the chat (run when the topic's streams are ready): the picked files are
 * queued with the topic's file cache, which stores them as messages and uploads them.
 */
public final class UpdateFilesAction extends Lambda<Unit> implements Function0<Unit> {
    public final MessageViewModel viewModel;
    public final List files;

    public UpdateFilesAction(MessageViewModel viewModel, List files) {
        super(0);
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public final Unit invoke() {
        viewModel.fileHandler.storeFiles(viewModel.getTopicId(), files);
        return Unit.INSTANCE;
    }
}
