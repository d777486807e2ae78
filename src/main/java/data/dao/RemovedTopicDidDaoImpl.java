/*
 * Room data access for the removedtopicdid table: one query reports whether a topic DID is stored
 * there, and inserts and updates go through the two adapters built in the constructor. Each write
 * runs inside a transaction on the shared RoomDatabase.
 */
package data.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.lannevel.android.data.entity.RemovedTopicDid;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemovedTopicDidDaoImpl extends ParticipantDaoBase {
    /**
     * Shared database handle; the query and both transactions below run on it.
     */
    public final RoomDatabase __db;

    public final RemovedTopicDidInsertAdapter __insertionAdapterOfRemovedTopicDid;

    public final RemovedTopicDidUpdateAdapter __updateAdapterOfRemovedTopicDid;

    public RemovedTopicDidDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        // Both adapters get the same database, so their statements join the transactions opened in
        // insert and update.
        this.__insertionAdapterOfRemovedTopicDid = new RemovedTopicDidInsertAdapter(__db);
        new AtomicBoolean(false);
        this.__updateAdapterOfRemovedTopicDid = new RemovedTopicDidUpdateAdapter(__db);
    }

    // Whether the given topic DID is stored in the removed list.
    @Override
    public final boolean deleteMeByTopic(final String topicDid) {
        final String _sql = "SELECT COUNT(*) > 0 FROM removedtopicdid WHERE removed_topic_did = ?";
        // Room pools acquired statements, so the finally block releases this one and closes the
        // cursor even when the read throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, topicDid);
        // Room throws here when called inside a suspending transaction, so this blocking read must
        // run outside one.
        __db.assertNotSuspendingTransaction();
        final boolean _result;
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // COUNT(*) > 0 yields a single row holding 1 or 0; the empty-cursor branch also falls
            // back to false.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0) != 0;
            } else {
                _result = false;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public final List insert(final RemovedTopicDid... participants) {
        final RemovedTopicDid[] dids = (RemovedTopicDid[]) participants;
        __db.assertNotSuspendingTransaction();
        // The whole batch shares one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every row back.
        __db.beginTransaction();
        try {
            // Ids come back in argument order; a row skipped by INSERT OR IGNORE gets -1 instead
            // of a row id.
            final List _result = __insertionAdapterOfRemovedTopicDid.insertAndReturnIdsList(dids);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final int update(final List<? extends RemovedTopicDid> participants) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple returns the number of rows changed across all entities; an empty list
            // gives 0.
            _total += __updateAdapterOfRemovedTopicDid.handleMultiple(participants);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }
}
