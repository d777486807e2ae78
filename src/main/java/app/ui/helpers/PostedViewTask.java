package app.ui.helpers;

import android.view.View;

import app.message.MediaPagerAdapter;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.message.MessageImageFragment;

/**
 * Short tasks posted to a view, run later on the UI thread; kind selects the task and the type of
 * target.
 */
public final class PostedViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // A code that came in from a link or a scan is submitted as if the enter button
                // was pressed; a disabled button (code not valid) ignores it.
                InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) target;
                if (fragment.getBinding().enterButton.isEnabled()) {
                    fragment.getBinding().enterButton.performClick();
                }
                return;
            }
            case 9: {
                // Playback has started: the still image over the video is taken away.
                MediaPagerAdapter.MediaViewHolder viewHolder = (MediaPagerAdapter.MediaViewHolder) target;
                viewHolder.imageView.setVisibility(View.GONE);
                return;
            }
            case 10: {
                // The top snackbar shown by the message image screen is hidden again.
                MessageImageFragment fragment = (MessageImageFragment) target;
                fragment.getBinding().upSnackbar.setVisibility(View.GONE);
                return;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}
