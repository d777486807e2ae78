/*
 * Shared MediaPlayer error listeners. NO_OP returns false, which leaves the error unhandled so the
 * player moves on to its completion callback. LOGGING logs the codes, tears the player down and
 * returns true.
 */
package app.message;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public static final PlaybackErrorListener NO_OP = new PlaybackErrorListener(0);
    public static final PlaybackErrorListener LOGGING = new PlaybackErrorListener(1);
    public final int kind;

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        switch (kind) {
            case 0:
                return false;
            default:
                Log.w("c", "Failed to beep " + what + ", " + extra);
                // After release the player cannot be reused, and a new MediaPlayer is needed for
                // further playback.
                player.stop();
                player.reset();
                player.release();
                return true;
        }
    }

    public PlaybackErrorListener(int kind) {
        this.kind = kind;
    }
}
