package player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * The player of a screen's background animation: an ExoPlayer that every call is forwarded to.
 */
public final class ResponseMapper extends ForwardingPlayer implements MessageRepository {

    public ResponseMapper(ExoPlayer player) {
        super(player);
    }

    /**
     * Builds the player with the given renderers and media source factories.
     */
    public static final class Builder {
        private final ExoPlayer.Builder builder;

        public Builder(Context context, RenderersFactory renderersFactory, MediaSource.Factory mediaSourceFactory) {
            this.builder = new ExoPlayer.Builder(context, renderersFactory, mediaSourceFactory);
        }

        public MessageRepository build() {
            return new ResponseMapper(builder.build());
        }
    }
}
