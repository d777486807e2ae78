/*
 * A Player.Listener that reacts to only one callback: when the held player reports that it is no
 * longer playing, it calls stop on that player. Every other callback is an empty override, so
 * registering it on a player adds no other behaviour. The listener acts on the player passed to
 * its constructor, not the one passed to onEvents, so it should be registered on that same player.
 */
package app.invitation;

import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlaybackStopListener implements Player.Listener {

    /**
     * The player that gets stopped; it is the constructor argument, independent of which player
     * delivers the events.
     */
    public final ExoPlayer player;

    public PlaybackStopListener(ExoPlayer player) {

        this.player = player;
    }

    /**
     * Empty overrides like this one leave events unhandled; only onIsPlayingChanged does anything.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {}

    @Override
    public final void onPlaybackStateChanged(int playbackState) {}

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public final void onRepeatModeChanged(int repeatMode) {}

    @Override
    public final void onTracksChanged(Tracks tracks) {}

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {}

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {}

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public final void onEvents(Player player, Player.Events events) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public final void onMetadata(Metadata metadata) {}

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public final void onCues(CueGroup cueGroup) {}

    // Stops the player as soon as playback is no longer running.
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // isPlaying also turns false on pause, buffering stalls, the end of playback and
        // suppressed playback, so each of these stops the player too.
        if (!isPlaying) {
            ExoPlayer player0 = (ExoPlayer) player;
            // stop() moves the player to the idle state; it must be prepared again before playback
            // can resume.
            player0.stop();
        }
    }

    public final void onSeekProcessed() {}

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    /**
     * This older list-based cue callback is empty as well, alongside the CueGroup overload.
     */
    @Override
    public final void onCues(List cues) {}

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}
}
