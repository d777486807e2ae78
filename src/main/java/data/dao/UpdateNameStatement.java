/*
 * Holds the shared SQL that sets invitation_name, the first bound value, on rows whose
 * invitation_did matches the second.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNameStatement extends SharedSQLiteStatement {
    public UpdateNameStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE invitation SET invitation_name = ? WHERE invitation_did = ?";
    }
}
