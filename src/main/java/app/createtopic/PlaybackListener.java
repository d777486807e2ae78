package app.createtopic;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Tracks;

import java.util.List;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;

/**
 * Player listener that ignores every callback except o0; the empty overrides are there only to
 * satisfy e1_2.c_2.
 */
public final class PlaybackListener implements Player.c_2 {
    public final ExoPlayer player;

    /**
     * Any p_2 is accepted here, but o0 casts it to f0_2, so another implementation fails with
     * ClassCastException on the first false flag.
     */
    public PlaybackListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void A(PlaybackException value) {

    }

    @Override
    public final void B(int DeviceInfo) {

    }

    @Override
    public final void H(boolean b) {

    }

    @Override
    public final void I(DeviceInfo DeviceInfo) {

    }

    @Override
    public final void L(int DeviceInfo) {

    }

    @Override
    public final void N(Tracks value) {

    }

    @Override
    public final void S(boolean b) {

    }

    @Override
    public final void T(MediaMetadata value) {

    }

    @Override
    public final void V(Player.d_2 first, Player.d_2 second, int DeviceInfo) {

    }

    @Override
    public final void X(Player.a_2 value) {

    }

    @Override
    public final void Y(int DeviceInfo, boolean b) {

    }

    @Override
    public final void Z(boolean b, int DeviceInfo) {

    }

    @Override
    public final void a0(int DeviceInfo) {

    }

    @Override
    public final void b(VideoSize value) {

    }

    @Override
    public final void b0(PlaybackParameters value) {

    }

    @Override
    public final void c0(int DeviceInfo) {

    }

    @Override
    public final void e0(MediaItem value, int DeviceInfo) {

    }

    @Override
    public final void f0(Player.b_2 value) {

    }

    @Override
    public final void i() {

    }

    @Override
    public final void i0(boolean b, int DeviceInfo) {

    }

    @Override
    public final void j(Metadata value) {

    }

    @Override
    public final void j0(int DeviceInfo, int n2) {

    }

    @Override
    public final void k0(PlaybackException value) {

    }

    @Override
    public final void m(CueGroup value) {

    }

    /**
     * Keeps no state: each false call invokes e() again, even when the flag is already off.
     */
    @Override
    public final void o0(boolean playWhenReady) {
        // Only reacts when the flag turns off.
        if (!playWhenReady) {
            ((ExoPlayer) this.player).prepare();
        }
    }

    @Override
    public final void p() {

    }

    @Override
    public final void r() {

    }

    @Override
    public final void s(boolean b) {

    }

    @Override
    public final void v(List list) {

    }

    @Override
    public final void x() {

    }

}
