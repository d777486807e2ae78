/*
 * Turns a single-finger tap on a page's image or video view into a toggle of the controls flag in
 * MediaDetailAdapter. The view's tag holds the tap state. It is set to TRUE on ACTION_DOWN and
 * cleared to FALSE when a second pointer appears, and only an ACTION_UP that still finds TRUE
 * counts as a tap.
 */
package app.media.detail;

import android.view.MotionEvent;
import android.view.View;

public final class PlayToggleTouchListener implements View.OnTouchListener {
    public final View view;
    public final MediaDetailAdapter adapter;
    public final MediaDetailAdapter.MediaDetailViewHolder holder;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View touchedView, MotionEvent event) {
        View view = this.view;
        MediaDetailAdapter mediaDetailAdapter = this.adapter;
        MediaDetailAdapter.MediaDetailViewHolder _this_bindImage_ = this.holder;
        boolean handled = false;
        // Multi-touch events return false, so the view's own onTouchEvent still handles them.
        if (event.getPointerCount() > 1) {
            // A multi-touch gesture cancels the pending tap
            view.setTag(Boolean.FALSE);
        } else {
            if (event.getAction() == 0) {
                view.setTag(Boolean.TRUE);
            } else if (event.getAction() == 1 && kotlin.jvm.internal.Intrinsics.areEqual(view.getTag(), Boolean.TRUE)) {
                // A completed tap toggles the video controls
                View videoView = _this_bindImage_.binding.mediaDetailVideoView;
                // With the video visible, the container is set from the flag's old value, so it
                // ends up matching the flipped flag. Otherwise the controls are hidden, but the
                // flag still flips.
                if (videoView.getVisibility() == 0) {
                    View controllerContainer = _this_bindImage_.binding.mediaDetailVideoPlayerControllerContainer;
                    controllerContainer.setVisibility(mediaDetailAdapter.controlsVisible ? 8 : 0);
                } else {
                    View controllerContainer = _this_bindImage_.binding.mediaDetailVideoPlayerControllerContainer;
                    controllerContainer.setVisibility(8);
                }
                mediaDetailAdapter.controlsVisible = !mediaDetailAdapter.controlsVisible;
                // The listener receives the new controlsVisible value.
                mediaDetailAdapter.listener.onPlayingChanged(mediaDetailAdapter.controlsVisible);
            }
            // Single-pointer events are consumed even when they are not part of a tap.
            handled = true;
        }
        return handled;
    }

    public PlayToggleTouchListener(View view, MediaDetailAdapter mediaDetailAdapter, MediaDetailAdapter.MediaDetailViewHolder mediaDetailViewHolder) {
        this.view = view;
        this.adapter = mediaDetailAdapter;
        this.holder = mediaDetailViewHolder;
    }
}
