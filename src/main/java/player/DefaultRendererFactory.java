package player;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/**
 * The default renderers of the background animation players.
 */
public final class DefaultRendererFactory extends DefaultRenderersFactory {

    public DefaultRendererFactory(Context context) {
        super(context);
    }
}
