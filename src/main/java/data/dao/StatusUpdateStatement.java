/*
 * Supplies the shared SQL that writes one value into room_status of the topic row matching
 * topic_did, binding that value first and the DID second.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StatusUpdateStatement extends SharedSQLiteStatement {
    public StatusUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE topic SET room_status = (?) WHERE topic_did == ?";
    }
}
