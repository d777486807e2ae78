/*
 * Runs with a Long argument that it ignores and copies the playing video's position into the
 * elapsed-time label and the seek bar. It shares seekState with SeekBarListener and skips the
 * update while the user drags, so the drag is not overwritten.
 */
package app.media.detail;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Ref;

// Updates the elapsed time and the seek bar while the video is playing
public final class ProgressUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Long, kotlin.Unit> {
    public final MediaDetailAdapter.MediaDetailViewHolder holder;
    public final MediaPlayer player;
    public final Ref.BooleanRef seekState;
    public final MediaDetailAdapter adapter;

    @Override
    public final kotlin.Unit invoke(Long obj) {
        try {
            if (this.holder.binding.mediaDetailVideoView.isPlaying()) {
                long duration = this.player.getDuration();
                int currentPosition = this.player.getCurrentPosition();
                // Float division yields a 0 to 100 percentage, so 30000 ms of a 120000 ms video
                // gives 25.
                int percentage = (int) ((float) currentPosition / duration * 100);
                if (!this.seekState.element) {
                    this.holder.binding.mediaDetailProgressTime.setText(this.adapter.formatTime(currentPosition));
                    this.holder.binding.mediaDetailSeekBar.setProgress(percentage);
                }
            }
        } catch (Throwable th) {
            // Any throwable from the player or the views is wrapped and discarded, so that call
            // just leaves the UI unchanged.
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ProgressUpdater(MediaDetailAdapter.MediaDetailViewHolder mediaDetailViewHolder, MediaPlayer mediaPlayer, Ref.BooleanRef seekState, MediaDetailAdapter mediaDetailAdapter) {
        super(1);
        this.holder = mediaDetailViewHolder;
        this.player = mediaPlayer;
        this.seekState = seekState;
        this.adapter = mediaDetailAdapter;
    }
}
