package app.message;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lannevel.android.ui.message.MessageFragment;

/**
 * Watches the chat's root view for the keyboard (it covers more than 15 % of the view's height):
 * when the keyboard opens, the bottom panel closes, so the two are never shown together.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MessageFragment fragment;
    public boolean keyboardVisible;

    public KeyboardVisibilityListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        View root = fragment.getView();
        if (root == null || fragment.getBindingCleared()) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        boolean visibleNow = height - visible.bottom > height * 0.15;
        if (visibleNow != keyboardVisible) {
            keyboardVisible = visibleNow;
            if (visibleNow) {
                fragment.getMessageViewModel().setPanelOpened(false);
            }
        }
    }
}
