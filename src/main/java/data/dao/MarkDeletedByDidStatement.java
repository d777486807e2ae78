/*
 * Holds the shared SQL that marks invitations with a given invitation_did as deleted, setting
 * is_deleted to 1 instead of removing rows.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkDeletedByDidStatement extends SharedSQLiteStatement {
    public MarkDeletedByDidStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE invitation SET is_deleted = 1 WHERE invitation_did = ?";
    }
}
