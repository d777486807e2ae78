package player;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

/**
 * Media items of the background animation players.
 */
public final class MediaEntry {

    private MediaEntry() {
    }

    public static MediaItem fromUri(Uri uri) {
        return MediaItem.fromUri(uri);
    }
}
