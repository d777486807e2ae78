/*
 * Handles dragging the seek bar of a video page. While the thumb is tracked, it raises the shared
 * seekState flag, previews the target time in the elapsed-time label and hides the image overlay.
 * The player seeks only once, when tracking stops.
 */
package app.media.detail;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Ref;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaPlayer player;
    public final MediaDetailAdapter.MediaDetailViewHolder holder;
    public final MediaDetailAdapter adapter;
    public final Ref.BooleanRef seekState;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int duration = this.player.getDuration();
            // Progress is read as a percentage of the duration, so 25 of a 120000 ms video gives
            // 30000 ms, shown as "00:30".
            int newPosition = (int) (seekBar.getProgress() * duration * 0.01);
            this.holder.binding.mediaDetailProgressTime.setText(this.adapter.formatTime(newPosition));
            this.holder.binding.mediaDetailSeekBar.setProgress(progress);
            View view = this.holder.binding.mediaDetailZoomageImageView;
            // Hiding the image lets the video frame show. The next bind of this page makes the
            // image visible again.
            view.setVisibility(8);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.seekState.element = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Clearing the flag lets ProgressUpdater resume writing the bar and the label.
        this.seekState.element = false;
        MediaPlayer player = this.player;
        int duration = player.getDuration();
        player.seekTo((int) (seekBar.getProgress() * duration * 0.01));
    }

    public SeekBarListener(MediaPlayer mediaPlayer, MediaDetailAdapter.MediaDetailViewHolder mediaDetailViewHolder, MediaDetailAdapter mediaDetailAdapter, Ref.BooleanRef seekState) {
        this.player = mediaPlayer;
        this.holder = mediaDetailViewHolder;
        this.adapter = mediaDetailAdapter;
        this.seekState = seekState;
    }
}
