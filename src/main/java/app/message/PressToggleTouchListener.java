package app.message;

import android.view.MotionEvent;
import android.view.View;

public final class PressToggleTouchListener implements View.OnTouchListener {
    public final MediaPagerAdapter owner;

    @java.lang.Override
    public final boolean onTouch(View p0, MotionEvent p1) {
        MediaPagerAdapter adapter = this.owner;
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Returning true consumes every
        // event, so the view's own touch handling never runs.
        if (p1.getAction() == 0) {
            adapter.callback.onPressChanged(true);
        } else if (p1.getAction() == 1 || p1.getAction() == 3) {
            adapter.callback.onPressChanged(false);
        }
        return true;
    }

    public PressToggleTouchListener(MediaPagerAdapter adapter) {
        this.owner = adapter;
    }
}
