package app.message2;

import io.reactivex.functions.Action;

/**
 * Stores the new last_all_fetched_from_timestamp after a full fetch. kind does not change the body.
 */
public final class SaveTimestampAction implements Action {
    public final MessageRepository repository;
    public final Long timestamp;
    public final int kind;

    public SaveTimestampAction(MessageRepository repository, Long timestamp, int kind) {
        this.repository = repository;
        this.timestamp = timestamp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        repository.getSharedPreferences().setLastAllFetchedTimestamp(timestamp);
    }
}
