/*
 * Links a seek bar to a MediaPlayer on a media page. While the user drags, it sets the shared
 * tracking flag so PlaybackProgressHandler stops updating, and each change the user makes updates
 * the progress display and hides the holder's image. On release, it clears the flag, updates the
 * display and seeks the player to the chosen point.
 */
package app.message;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import kotlin.jvm.internal.Ref;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaPlayer player;
    public final MediaPagerAdapter host;
    public final MediaPagerAdapter.MediaViewHolder holder;
    public final Ref.BooleanRef trackingState;

    public PlaybackSeekListener(MediaPlayer player, MediaPagerAdapter host, MediaPagerAdapter.MediaViewHolder holder,
            Ref.BooleanRef trackingState) {
        this.player = player;
        this.host = host;
        this.holder = holder;
        this.trackingState = trackingState;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user are handled; progress set from code is ignored.
        if (z && seekBar != null) {
            int duration = this.player.getDuration();
            // Progress is a percent of the duration, so 40 on a 90000 ms track is 36000 ms.
            int position = (int) (seekBar.getProgress() * duration * 0.01d);
            MediaPagerAdapter.updateProgress(this.host, this.holder, i, position);
            this.holder.imageView.setVisibility(8);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.trackingState.element = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.trackingState.element = false;
        // A null seek bar counts as progress 0, which seeks to the start.
        int position = (int) (this.player.getDuration() * (seekBar != null ? seekBar.getProgress() : 0) * 0.01d);
        MediaPagerAdapter.updateProgress(this.host, this.holder, seekBar != null ? seekBar.getProgress() : 0, position);
        this.player.seekTo(position);
    }
}
