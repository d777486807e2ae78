package app.media.detail;

import android.media.MediaPlayer;

import androidx.compose.ui.platform.c0_2;

import fj.q_2;

// Updates the elapsed time and the seek bar while the video is playing
public final class ProgressUpdater extends fj.j_2 implements ej.l_2 {
    public final MediaDetailAdapter.MediaDetailViewHolder holder;
    public final MediaPlayer player;
    public final q_2 seekState;
    public final MediaDetailAdapter adapter;

    @Override
    public final Object invoke(Object obj) {
        // Any exception from the player or the views is caught so one failed update does not
        // escape this call.
        try {
            if (this.holder.binding.mediaDetailVideoView.isPlaying()) {
                long duration = this.player.getDuration();
                int currentPosition = this.player.getCurrentPosition();
                // Computed in float. For example 30000 of 120000 ms gives 25.
                int percentage = (int) ((float) currentPosition / duration * 100);
                // The flag is true only while the user drags the seek bar. Skipping the writes
                // keeps the thumb and the time under the finger.
                if (!this.seekState.a) {
                    this.holder.binding.mediaDetailProgressTime.setText(this.adapter.formatTime(currentPosition));
                    this.holder.binding.mediaDetailSeekBar.setProgress(percentage);
                }
            }
        } catch (Throwable th) {
            c0_2.E(th);
        }
        return ui.l_2.a;
    }

    public ProgressUpdater(MediaDetailAdapter.MediaDetailViewHolder mediaDetailViewHolder, MediaPlayer mediaPlayer, q_2 seekState, MediaDetailAdapter mediaDetailAdapter) {
        super(1);
        this.holder = mediaDetailViewHolder;
        this.player = mediaPlayer;
        this.seekState = seekState;
        this.adapter = mediaDetailAdapter;
    }
}
