/*
 * Holds the shared SQL that marks the invitation with a given invitation_id as deleted by setting
 * is_deleted to 1.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkDeletedByIdStatement extends SharedSQLiteStatement {
    public MarkDeletedByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE invitation SET is_deleted = 1 WHERE invitation_id = ?";
    }
}
