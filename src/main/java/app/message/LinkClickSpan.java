package app.message;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link found in a text message; a tap passes its URL to the adapter's listener.
 */
public final class LinkClickSpan extends ClickableSpan {
    public final ChatMessageAdapter adapter;
    public final MessageItem.TextMessageItem.LinkInfo link;

    public LinkClickSpan(ChatMessageAdapter adapter, MessageItem.TextMessageItem.LinkInfo link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public final void onClick(View widget) {
        adapter.getListener().onLinkClick(link.url);
    }
}
