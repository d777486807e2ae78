/*
 * Supplies the shared SQL that writes last_visited_timestamp on the topic row matching topic_did,
 * binding the timestamp first and the DID second.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VisitedUpdateStatement extends SharedSQLiteStatement {
    public VisitedUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE topic SET last_visited_timestamp = ? WHERE topic_did = ?";
    }
}
