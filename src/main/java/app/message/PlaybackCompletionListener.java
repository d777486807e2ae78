/*
 * Completion callback for one media view holder. When playback finishes, it rewinds the captured
 * player to position 0 and marks the holder's play button as selected.
 */
package app.message;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final MediaPagerAdapter.MediaViewHolder viewHolder;

    @Override
    public final void onCompletion(MediaPlayer completedPlayer) {
        MediaPlayer mediaPlayer = player;
        MediaPagerAdapter.MediaViewHolder mediaViewHolder = viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaViewHolder, "$viewHolder");
        // Rewinds the player captured at construction, not the one passed to onCompletion.
        mediaPlayer.seekTo(0);
        mediaViewHolder.playButton.setSelected(true);
    }

    public PlaybackCompletionListener(MediaPlayer player, MediaPagerAdapter.MediaViewHolder viewHolder) {
        this.player = player;
        this.viewHolder = viewHolder;
    }
}
