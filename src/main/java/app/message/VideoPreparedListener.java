/*
 * A prepared listener for a pager video. Once the player is ready, it mutes the player, turns off
 * looping and starts a main-thread progress handler. It then wires the seek, play, mute,
 * completion and touch listeners on the view holder and sizes the video view to the screen. The
 * progress handler and the seek listener share one BooleanRef, so each sees the tracking state set
 * by the other.
 */
package app.message;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.lannevel.android.designkit.CustomVideoView;

import app.connections.VideoOrRemoveClickListener;
import app.main.ActionDispatchClickListener;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPagerAdapter.MediaViewHolder viewHolder;
    public final CustomVideoView videoView;
    public final MediaPagerAdapter owner;

    @java.lang.Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPagerAdapter.MediaViewHolder mediaViewHolder = this.viewHolder;
        View view = this.videoView;
        MediaPagerAdapter mediaPagerAdapter = this.owner;
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setLooping(false);
        // This one BooleanRef is shared by PlaybackProgressHandler and PlaybackSeekListener.
        kotlin.jvm.internal.Ref.BooleanRef trackingState = new kotlin.jvm.internal.Ref.BooleanRef();
        Handler playBackHandler = new PlaybackProgressHandler(mediaPlayer, trackingState, mediaPagerAdapter, mediaViewHolder, Looper.getMainLooper());
        playBackHandler.removeMessages(0);
        // The first progress tick runs 150 ms after the player is prepared.
        playBackHandler.sendEmptyMessageDelayed(0, 150L);
        mediaViewHolder.progressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(mediaPlayer, mediaPagerAdapter, mediaViewHolder, trackingState));
        mediaViewHolder.playButton.setSelected(true);
        mediaViewHolder.imageView.setVisibility(View.VISIBLE);
        mediaViewHolder.playButton.setOnClickListener(new VideoOrRemoveClickListener(view, mediaPlayer, mediaViewHolder, 1));
        mediaViewHolder.muteButton.setOnClickListener(
                new ActionDispatchClickListener(mediaViewHolder, mediaPlayer, 4));
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // A landscape video fills the screen width, and its height is scaled by the aspect ratio.
        // For example, 1920x1080 on a screen 1080 pixels wide gives 1080 * 1080 / 1920 = 607 after
        // integer division.
        if (mediaPlayer.getVideoWidth() > mediaPlayer.getVideoHeight()) {
            int i = displayMetrics.widthPixels;
            int videoHeight = (mediaPlayer.getVideoHeight() * i) / mediaPlayer.getVideoWidth();
            mediaPagerAdapter.setVideoSize(mediaViewHolder.videoView, i, videoHeight);
        } else {
            // A square or portrait video gets the full screen width and height, with no aspect
            // scaling.
            mediaPagerAdapter.setVideoSize(mediaViewHolder.videoView, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        // Both the position and the duration come from MediaPlayer in milliseconds and are shown
        // through formatTime.
        mediaViewHolder.progressTime.setText(mediaPagerAdapter.formatTime(mediaPlayer.getCurrentPosition()));
        mediaViewHolder.totalTime.setText(mediaPagerAdapter.formatTime(mediaPlayer.getDuration()));
        mediaPlayer.setOnCompletionListener(
                new PlaybackCompletionListener(mediaPlayer, mediaViewHolder));
        mediaViewHolder.videoView.setOnTouchListener(new PagerTouchListener(mediaPagerAdapter, mediaViewHolder));
    }

    public VideoPreparedListener(MediaPagerAdapter.MediaViewHolder viewHolder, CustomVideoView videoView, MediaPagerAdapter owner) {
        this.viewHolder = viewHolder;
        this.videoView = videoView;
        this.owner = owner;
    }
}
