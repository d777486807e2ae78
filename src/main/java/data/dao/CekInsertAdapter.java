/*
 * Binds a Cek's id, topic and creation time, in that order, to the three placeholders of the
 * insert statement that Room's base adapter runs for each entity.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Cek;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class CekInsertAdapter extends EntityInsertionAdapter {
    public CekInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE leaves an existing conflicting row unchanged instead of failing.
        return "INSERT OR IGNORE INTO `Cek` (`cek_id`,`topic_did_of_cek`,`cek_created_time`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        Cek cek = (Cek) o;
        // Null strings must go through bindNull, because bindString does not accept null.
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
    }
}
