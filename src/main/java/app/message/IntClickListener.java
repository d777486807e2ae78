/*
 * A click listener that passes its fixed code to the adapter callback's onSeek on every click,
 * whichever view was clicked.
 */
package app.message;

import android.view.View;

public final class IntClickListener implements View.OnClickListener {
    public final MediaPagerAdapter owner;

    public final int code;

    @java.lang.Override
    public final void onClick(android.view.View view) {
        MediaPagerAdapter adapter = this.owner;
        int i2 = this.code;
        adapter.callback.onSeek(i2);
    }

    public IntClickListener(MediaPagerAdapter adapter, int code) {
        this.owner = adapter;
        this.code = code;
    }
}
