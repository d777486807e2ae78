package app.message;

import android.view.View;

/**
 * Click on a media page that toggles its full-screen mode; the page's owner decides what that
 * means.
 */
public final class FullScreenClickListener implements View.OnClickListener {
    public interface Callback {
        void onFullScreenClicked();
    }

    public final Callback callback;

    public FullScreenClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onFullScreenClicked();
    }
}
