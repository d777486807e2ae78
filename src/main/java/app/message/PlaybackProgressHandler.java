/*
 * Polls a MediaPlayer on its looper to drive a media page's progress display. Each message
 * computes the percent played and updates the holder's progress only when the shared tracking flag
 * is false. It then sets the total time text and posts the next message 150 ms later.
 */
package app.message;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PlaybackProgressHandler extends Handler {
    public final MediaPlayer player;
    public final Ref.BooleanRef trackingState;
    public final MediaPagerAdapter host;
    public final MediaPagerAdapter.MediaViewHolder holder;

    public PlaybackProgressHandler(MediaPlayer player, Ref.BooleanRef trackingState, MediaPagerAdapter host,
            MediaPagerAdapter.MediaViewHolder holder, Looper looper) {
        super(looper);
        this.player = player;
        this.trackingState = trackingState;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.handleMessage(msg);
        try {
            int duration = this.player.getDuration();
            int currentPosition = this.player.getCurrentPosition();
            // Example: position 30000 of a 120000 ms duration gives 25 percent.
            int progress = (int) ((((float) currentPosition) / ((float) duration)) * 100);
            // PlaybackSeekListener sets this flag while the user drags the seek bar, so polling
            // does not overwrite the drag.
            if (!this.trackingState.element) {
                MediaPagerAdapter.updateProgress(this.host, this.holder, progress, currentPosition);
            }
            this.holder.totalTime.setText(this.host.formatTime(duration));
            // Any exception from the player or the views skips this repost, which stops the loop
            // until another message is sent.
            sendEmptyMessageDelayed(0, 150);
        } catch (Exception unused) {
        }
    }
}
