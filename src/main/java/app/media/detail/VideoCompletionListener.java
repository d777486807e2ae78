/*
 * Completion callback for a video's MediaPlayer that returns its view holder to the start. It
 * seeks the player to 0, clears the play button's selected state, sets the time text from the
 * adapter's formatTime(0) and moves the seek bar to 0. The holder and adapter are null-checked
 * first, so a null one throws before anything is reset.
 */
package app.media.detail;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final MediaDetailAdapter.MediaDetailViewHolder binding;
    public final MediaDetailAdapter adapter;

    public VideoCompletionListener(MediaPlayer player, MediaDetailAdapter.MediaDetailViewHolder binding, MediaDetailAdapter adapter) {
        this.player = player;
        this.binding = binding;
        this.adapter = adapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MediaPlayer mediaPlayer = this.player;
        MediaDetailAdapter.MediaDetailViewHolder holder = this.binding;
        MediaDetailAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(holder, "$this_bindVideo");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        mediaPlayer.seekTo(0);
        holder.binding.playButton.setSelected(false);
        holder.binding.timeText.setText(adapter.formatTime(0));
        holder.binding.seekBar.setProgress(0);
    }
}
