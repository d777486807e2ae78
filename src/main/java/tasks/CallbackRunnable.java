package tasks;

import android.view.View;

import app.media.detail.MediaDetailAdapter;

/**
 * Short tasks posted to a view, run later on the UI thread; kind selects the task and the type of
 * target.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Playback has started: the still image over the video is taken away.
                MediaDetailAdapter.MediaDetailViewHolder holder = (MediaDetailAdapter.MediaDetailViewHolder) target;
                holder.binding.mediaDetailZoomageImageView.setVisibility(View.GONE);
                return;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}
