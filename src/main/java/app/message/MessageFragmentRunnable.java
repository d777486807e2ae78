/*
 * A Runnable that scrolls the fragment's message list to the position fixed at construction.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.ResultKt;

public final class MessageFragmentRunnable implements Runnable {
    public final MessageFragment fragment;
    public final int position;

    public MessageFragmentRunnable(MessageFragment messageFragment, int i) {
        this.fragment = messageFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        MessageFragment messageFragment = this.fragment;
        int i = this.position;

        // Any throwable from reaching the binding or from scrolling is caught and wrapped in a
        // failure value that is then dropped, so run never throws to its caller.
        try {
            messageFragment.getBinding21().messageRecyclerView.scrollToPosition(i);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }

    }
}
