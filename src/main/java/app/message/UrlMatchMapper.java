/*
 * Turns one regex match in a message's text into link info when it parses as a URI with both a
 * scheme and a host, and into null otherwise.
 */
package app.message;

import java.net.URI;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class UrlMatchMapper extends Lambda<MessageItem.TextMessageItem.LinkInfo> implements Function1<MatchResult, MessageItem.TextMessageItem.LinkInfo> {
    public final String query;

    public UrlMatchMapper(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public MessageItem.TextMessageItem.LinkInfo invoke(MatchResult value) {
        MessageItem.TextMessageItem.LinkInfo range;
        MatchResult matcher = value;
        Intrinsics.checkNotNullParameter(matcher, "matcher");
        String url = matcher.getValue();
        String schemePrefix = StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false) ? "" : "http://";
        // URI.create throws IllegalArgumentException for text that is not valid URI syntax, and it
        // is not caught here.
        URI uri = URI.create(schemePrefix + url);
        if (uri.getHost() != null && uri.getScheme() != null) {
            // Uses the position of this match in query; the end is start plus length.
            int start = matcher.getRange().getFirst();
            // Example: a 9-character match starting at index 4 gives start 4 and an exclusive end
            // of 13.
            range = new MessageItem.TextMessageItem.LinkInfo(url, start, url.length() + start);
        } else {
            range = null;
        }
        return range;
    }
}
