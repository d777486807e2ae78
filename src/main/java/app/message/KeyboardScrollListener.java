package app.message;

import android.view.View;

import com.lannevel.android.ui.message.MessageFragment;

/**
 * When the message list gets shorter (the keyboard opened), the chat scrolls to its newest
 * message so it stays in view.
 */
public final class KeyboardScrollListener implements View.OnLayoutChangeListener {
    public final MessageFragment fragment;

    public KeyboardScrollListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            fragment.scrollToBottom();
        }
    }
}
