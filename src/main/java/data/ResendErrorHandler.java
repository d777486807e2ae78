package data;

import com.google.android.material.snackbar.Snackbar;
import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.functions.Consumer;

/**
 * The file of a message to open or resend could not be found: the chat shows that the file is
 * unavailable.
 */
public final class ResendErrorHandler implements Consumer<Throwable> {
    public final MessageFragment fragment;

    public ResendErrorHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
        if (fragment.getView() != null) {
            Snackbar.make(fragment.getView(), R.string.message_snackbar_file_unavailable, Snackbar.LENGTH_SHORT).show();
        }
    }
}
