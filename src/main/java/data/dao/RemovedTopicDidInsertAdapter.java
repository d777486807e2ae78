/*
 * Binds a RemovedTopicDid's DID as the single value of Room's insert statement, where a row that
 * breaks a table constraint is skipped instead of failing the batch.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.RemovedTopicDid;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class RemovedTopicDidInsertAdapter extends EntityInsertionAdapter {
    public RemovedTopicDidInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final RemovedTopicDid entity = (RemovedTopicDid) o;
        // A null DID is bound as SQL NULL, because bindString rejects null.
        if (entity.getTopicDid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTopicDid());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `RemovedTopicDid` (`removed_topic_did`) VALUES (?)";
    }
}
