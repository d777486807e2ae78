package filters;

import io.reactivex.functions.Predicate;
import kotlin.Triple;
import kotlin.text.StringsKt;

/**
 * Tests the chat's (topicId, loading, keyword) triple.
 */
public enum SearchPredicate implements Predicate<Object> {
    /** A search runs for a known topic with a non-blank keyword while nothing is loading. */
    SEARCH_ACTIVE;

    @Override
    public boolean test(Object value) {
        Triple triple = (Triple) value;
        String topicId = (String) triple.getFirst();
        Boolean loading = (Boolean) triple.getSecond();
        String keyword = (String) triple.getThird();
        return topicId != null && !StringsKt.isBlank(topicId) && !Boolean.TRUE.equals(loading)
                && keyword != null && !StringsKt.isBlank(keyword);
    }
}
