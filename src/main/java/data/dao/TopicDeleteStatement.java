/*
 * Supplies the shared SQL that deletes the topic row whose topic_did equals the single bound
 * parameter, for deleteTopic to acquire and release.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TopicDeleteStatement extends SharedSQLiteStatement {
    public TopicDeleteStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM topic WHERE topic_did == ?";
    }
}
