package datasource;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/**
 * Uris of raw resources, for the players.
 */
public final class EmptyResultCallable {

    private EmptyResultCallable() {
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return RawResourceDataSource.buildRawResourceUri(rawResourceId);
    }
}
