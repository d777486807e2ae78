/*
 * Supplies the shared SQL that writes room_title on the topic row matching topic_did, binding the
 * title first and the DID second.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TitleUpdateStatement extends SharedSQLiteStatement {
    public TitleUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE topic SET room_title = ? WHERE topic_did = ?";
    }
}
