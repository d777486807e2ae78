/*
 * Builds and binds Room's update statement for RemovedTopicDid, finding the row to change by its
 * DID.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.RemovedTopicDid;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class RemovedTopicDidUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public RemovedTopicDidUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The same DID fills both SET and WHERE, so an update rewrites a row with the value it
        // already holds; OR ABORT makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `RemovedTopicDid` SET `removed_topic_did` = ? WHERE `removed_topic_did` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final RemovedTopicDid entity = (RemovedTopicDid) o;
        if (entity.getTopicDid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTopicDid());
        }
        // Parameter 2 is the WHERE key; a null DID binds NULL, and = NULL matches no row, so that
        // update counts 0.
        if (entity.getTopicDid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getTopicDid());
        }
    }
}
