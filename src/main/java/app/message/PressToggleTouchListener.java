/*
 * A touch listener that reports press state to the adapter callback: true on down and false on up
 * or cancel. Other actions, such as moves, report nothing.
 */
package app.message;

import android.view.MotionEvent;
import android.view.View;

public final class PressToggleTouchListener implements View.OnTouchListener {
    public final MediaPagerAdapter owner;

    @java.lang.Override
    public final boolean onTouch(View view, MotionEvent event) {
        MediaPagerAdapter adapter = this.owner;
        // Returning true consumes every event, so the view's own touch handling never runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.callback.onPressChanged(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            adapter.callback.onPressChanged(false);
        }
        return true;
    }

    public PressToggleTouchListener(MediaPagerAdapter adapter) {
        this.owner = adapter;
    }
}
