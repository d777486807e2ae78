/*
 * Handles taps on a file message row. Action 0 reports a message click; any other code asks to
 * open the file menu. Both pass the container tag's string form to the listener and do nothing if
 * the tag or the listener is null.
 */
package app.message;

import android.view.View;

public final class MessageItemClickListener implements View.OnClickListener {

    public final ChatMessageAdapter.FileMessageViewHolder holder;
    public final ChatMessageAdapter.ChatMessageListener listener;
    public final int action;

    public MessageItemClickListener(ChatMessageAdapter.FileMessageViewHolder fileMessageViewHolder, ChatMessageAdapter.ChatMessageListener chatMessageListener, int i2) {
        this.action = i2;
        this.holder = fileMessageViewHolder;
        this.listener = chatMessageListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The identifier is read from the tag at click time, so it follows whatever
                // message the holder is bound to now.
                Object tag = this.holder.binding.messageContainer.getTag();
                if (tag != null) {
                    String s = tag.toString();
                    if (s != null && this.listener != null) {
                        this.listener.onMessageClick(s);
                    }
                }
                return;
            }
            default: {
                // Any action other than 0 lands here.
                Object tag = this.holder.binding.messageContainer.getTag();
                if (tag != null) {
                    String s = tag.toString();
                    if (s != null && this.listener != null) {
                        this.listener.onOpenFileMenu(s);
                    }
                }
                return;
            }
        }
    }
}
