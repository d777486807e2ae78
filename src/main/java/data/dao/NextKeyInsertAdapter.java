/*
 * Turns a NextKey into one row of the NextKey table for Room's insertion adapter. createQuery
 * gives INSERT OR IGNORE, so a row whose key clashes with an existing one is skipped without an
 * error, and bind fills the nine placeholders in the column order of that statement.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.NextKey;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class NextKeyInsertAdapter extends EntityInsertionAdapter {

    public NextKeyInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `NextKey` (`topic_did_of_next_key`,`crv`,`d`,`kid`,`kty`,`x`,`y`,`next_key_created_time`,`next_key_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        // Each nullable text field binds SQL NULL when absent rather than an empty string.
        NextKey value = (NextKey) obj;
        if (value.getTopicDid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getTopicDid());
        }
        if (value.getCrv() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getCrv());
        }
        if (value.getD() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getD());
        }
        if (value.getKid() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getKid());
        }
        if (value.getKty() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getKty());
        }
        if (value.getX() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getX());
        }
        if (value.getY() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getY());
        }
        stmt.bindLong(8, value.getNextKeyCreatedTime());
        // Placeholder 9 carries the id; the positions must match the column list in createQuery
        // one for one.
        if (value.getNextKeyId() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, value.getNextKeyId());
        }
    }
}
