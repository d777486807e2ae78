package app.mappers;

import com.lannevel.android.ui.message.MessageViewModel;

import java.util.List;

import app.chat.rx.CallbackHandler;
import io.reactivex.functions.Consumer;

/**
 * The connection did not come up in time for the picked media: the uploading flag is cleared and
 * the files are kept as pending for the topic (CallbackHandler's MessageViewModel branch has this
 * body for the same view model and file list).
 */
public final class FileListMapper implements Consumer<Object> {
    public final MessageViewModel viewModel;
    public final List files;
    public final int kind;

    public FileListMapper(MessageViewModel viewModel, List files, int kind) {
        this.viewModel = viewModel;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final void accept(Object error) {
        new CallbackHandler(viewModel, files, kind).accept(error);
    }
}
