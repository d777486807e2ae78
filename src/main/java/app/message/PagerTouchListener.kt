package app.message

import android.view.MotionEvent
import android.view.View
import app.message.MediaPagerAdapter.MediaViewHolder

/**
 * Handles touches inside the viewpager. A single tap toggles the player controls (including
 * the exit button etc.). Touches with more than one pointer don't count as a tap.
 */
class PagerTouchListener private constructor(
    val mode: Int,
    val adapter: MediaPagerAdapter,
    val viewHolder: MediaViewHolder
) : View.OnTouchListener {

    // Touches on the image view
    constructor(viewHolder: MediaViewHolder, adapter: MediaPagerAdapter) : this(0, adapter, viewHolder)

    // Touches on the video view, also reporting multi-touch zooming to the callback
    constructor(adapter: MediaPagerAdapter, viewHolder: MediaViewHolder) : this(1, adapter, viewHolder)

    /**
     * The view's tag marks whether the current gesture can still count as a tap. DOWN sets it, and
     * a second pointer clears it.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                if (event.pointerCount > 1) {
                    viewHolder.imageView.tag = false
                    return false
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    viewHolder.imageView.tag = true
                } else if (event.action == MotionEvent.ACTION_UP) {
                    if (viewHolder.imageView.tag as Boolean) adapter.toggleControls(viewHolder)
                    viewHolder.imageView.tag = false
                    // When the gesture ends at or below the original scale, the image snaps back
                    // to its reset state.
                    if (viewHolder.imageView.currentScaleFactor <= 1) viewHolder.imageView.reset()
                }
                return true
            }
            else -> {
                // Every lift reports zoom off first. Multi-pointer events below then report zoom
                // on again.
                if (event.action == MotionEvent.ACTION_UP) {
                    adapter.callback.onZoomChanged(false)
                }
                if (event.pointerCount > 1) {
                    viewHolder.videoView.tag = false
                    adapter.callback.onZoomChanged(true)
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    viewHolder.videoView.tag = true
                } else if (event.action == MotionEvent.ACTION_UP) {
                    if (viewHolder.videoView.tag as Boolean) adapter.toggleControls(viewHolder)
                    viewHolder.videoView.tag = false
                }
                return true
            }
        }
    }
}
