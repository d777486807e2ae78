/*
 * Supplies the shared SQL that writes room_text_alignment on the topic row matching topic_did,
 * binding alignment first and the DID second.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlignmentUpdateStatement extends SharedSQLiteStatement {
    public AlignmentUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE topic SET room_text_alignment = ? WHERE topic_did = ?";
    }
}
