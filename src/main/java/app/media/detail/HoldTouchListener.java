/*
 * Forwards press state from a touched view to an adapter's listener: true on ACTION_DOWN, false on
 * ACTION_UP or ACTION_CANCEL. The mode decides whether the target is treated as a
 * MediaDetailAdapter (0) or as a MediaPagerAdapter (any other value).
 */
package app.media.detail;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.message.MediaPagerAdapter;

public final class HoldTouchListener implements View.OnTouchListener {
    /**
     * Must match the runtime type of target. A mismatch is not caught at construction and fails
     * with ClassCastException at the first touch.
     */
    public final int mode;
    public final RecyclerView.Adapter target;

    // Reports press (down) and release (up) to the owning adapter's listener
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                MediaDetailAdapter adapter = (MediaDetailAdapter) this.target;
                // Move events report nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adapter.listener.onPressChanged(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    adapter.listener.onPressChanged(false);
                }
                // Returning true for every event, moves included, consumes the gesture so the view
                // keeps receiving its later events.
                return true;
            default:
                MediaPagerAdapter pagerAdapter = (MediaPagerAdapter) this.target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pagerAdapter.callback.onPressChanged(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pagerAdapter.callback.onPressChanged(false);
                }
                return true;
        }
    }

    public HoldTouchListener(RecyclerView.Adapter target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
