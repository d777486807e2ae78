/*
 * Binds a Cek to an update that rewrites all three columns of the row whose cek_id equals the
 * entity's own cek_id.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Cek;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class CekUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CekUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops the statement on a constraint violation, and the exception fails the
        // caller's whole transaction.
        return "UPDATE OR ABORT `Cek` SET `cek_id` = ?,`topic_did_of_cek` = ?,`cek_created_time` = ? WHERE `cek_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        Cek cek = (Cek) o;
        if (cek.getCekId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cek.getCekId());
        }
        if (cek.getTopicDid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cek.getTopicDid());
        }
        statement.bindLong(3, cek.getCekCreatedTime());
        // Placeholder 4 repeats the cek id for the WHERE clause, so the key itself cannot be
        // changed through this update.
        if (cek.getCekId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, cek.getCekId());
        }
    }
}
