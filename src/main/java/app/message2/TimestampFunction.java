package app.message2;

import io.reactivex.functions.Function;

/**
 * New last_all_fetched_from_timestamp after a full fetch: the stored value, moved forward to the
 * creation time of the last fetched message when that is later. kind does not change the body.
 */
public final class TimestampFunction implements Function<Long, Long> {
    public final Long lastCreatedTime;
    public final int kind;

    public TimestampFunction(Long lastCreatedTime, int kind) {
        this.lastCreatedTime = lastCreatedTime;
        this.kind = kind;
    }

    @Override
    public final Long apply(Long storedTimestamp) {
        long stored = storedTimestamp == null ? 0L : storedTimestamp;
        long last = lastCreatedTime == null ? 0L : lastCreatedTime;
        return Math.max(stored, last);
    }
}
