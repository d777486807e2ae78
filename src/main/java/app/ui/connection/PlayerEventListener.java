/*
 * ExoPlayer listener that reacts to one event only: when the player reports that it has stopped
 * loading, it calls prepare() on the player it was built with. Every other callback, with or
 * without @Override, has an empty body and does nothing.
 */
package app.ui.connection;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerEventListener implements Player.Listener {
    /**
     * The constructor's player, which onLoadingChanged acts on; the Player passed to onEvents is
     * never used.
     */
    public final ExoPlayer player;

    public PlayerEventListener(ExoPlayer holder) {
        this.player = holder;
    }

    /**
     * Playback errors are not handled here.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onTracksChanged(Tracks trackGroups) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    /**
     * The combined events callback is also empty, so grouped events are not handled anywhere in
     * this class.
     */
    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    /**
     * Called with true when loading starts and with false when it stops; only false leads to any
     * action.
     */
    @Override
    public final void onLoadingChanged(boolean z) {
        if (!z) {
            // Each switch to not loading triggers another prepare() on the held player.
            this.player.prepare();
        }
    }

    public final void onSeekProcessed() {
    }

    public final void onSeekStarted() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    /**
     * This onCues overload takes a raw List and is empty, like the CueGroup version.
     */
    @Override
    public final void onCues(List list) {
    }

    public final void onSeekCompleted() {
    }
}
