/*
 * Handles taps on the action buttons of a file message row. The message identifier comes from the
 * row container's tag as a string, and the matching listener callback gets it. Action 0 downloads
 * or retries, action 1 cancels an upload, and any other code resends. A null tag or a null
 * listener turns a click into a no-op.
 */
package app.message;

import android.view.View;

public final class MessageItemActionClickListener implements View.OnClickListener {

    public final ChatMessageAdapter.FileMessageViewHolder holder;
    public final ChatMessageAdapter.ChatMessageListener listener;
    public final int action;

    /**
     * Action 0 and 1 are specific; every other value, negative ones included, leads to resend.
     */
    public MessageItemActionClickListener(ChatMessageAdapter.FileMessageViewHolder fileMessageViewHolder, ChatMessageAdapter.ChatMessageListener chatMessageListener, int i2) {
        this.action = i2;
        this.holder = fileMessageViewHolder;
        this.listener = chatMessageListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The tag is read at click time, not at construction, so a rebound holder reports
                // the identifier it currently shows.
                Object tag = this.holder.binding.messageContainer.getTag();
                if (tag != null) {
                    String s = tag.toString();
                    if (s != null) {
                        View downloadButton = this.holder.binding.downloadButton;
                        // Only VISIBLE counts as download; INVISIBLE and GONE both lead to
                        // onRetryMessage.
                        if (downloadButton.getVisibility() == View.VISIBLE) {
                            if (this.listener != null) {
                                this.listener.onDownloadFile(s);
                            }
                        } else if (this.listener != null) {
                            this.listener.onRetryMessage(s);
                        }
                    }
                }
                return;
            }
            // Same tag and null checks as case 0, with no visibility test.
            case 1: {
                Object tag = this.holder.binding.messageContainer.getTag();
                if (tag != null) {
                    String s = tag.toString();
                    if (s != null && this.listener != null) {
                        this.listener.onCancelUpload(s);
                    }
                }
                return;
            }
            // Resend uses the same identifier lookup as the other two cases.
            default: {
                Object tag = this.holder.binding.messageContainer.getTag();
                if (tag != null) {
                    String s = tag.toString();
                    if (s != null && this.listener != null) {
                        this.listener.onResendMessage(s);
                    }
                }
                return;
            }
        }
    }
}
