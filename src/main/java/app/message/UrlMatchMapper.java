package app.message;

import java.net.URI;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class UrlMatchMapper extends Lambda implements Function1<MatchResult, l0_2.h_2.a_2> {
    public final String query;

    public UrlMatchMapper(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public l0_2.h_2.a_2 invoke(MatchResult value) {
        l0_2.h_2.a_2 range;
        MatchResult matcher = value;
        Intrinsics.checkNotNullParameter(matcher, "matcher");
        String url = matcher.getValue();
        String schemePrefix = StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false) ? "" : "http://";
        URI uri = URI.create(schemePrefix + url);
        if (uri.getHost() != null && uri.getScheme() != null) {
            // Uses the first occurrence of url in query, so a repeated url always maps to its
            // first position; the end is start plus length.
            int start = StringsKt.indexOf(this.query, url, 0, false);
            range = new l0_2.h_2.a_2(url, start, url.length() + start);
        } else {
            range = null;
        }
        return range;
    }
}
