/*
 * Stores and reads a topic's next keys through Room. Each insert and update runs in one
 * transaction that goes through the adapter built in the constructor, and a failure before
 * setTransactionSuccessful makes endTransaction roll back, so a batch is written whole or not at
 * all. findLatestNextKey runs a raw query, takes the newest row for a topic and maps its columns
 * onto a NextKey by hand.
 */
package data.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.lannevel.android.data.entity.NextKey;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NextKeyDaoImpl extends NextKeyDao {
    public final RoomDatabase db;

    public final NextKeyInsertAdapter insertAdapter;

    public final NextKeyUpdateAdapter updateAdapter;

    /**
     * Both adapters are bound to the given database and reused by every insert and update call.
     */
    public NextKeyDaoImpl(RoomDatabase database) {
        this.db = database;
        // discarded allocation, has no effect
        new AtomicBoolean(false);
        this.insertAdapter = new NextKeyInsertAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new NextKeyUpdateAdapter(database);
    }

    @Override
    public final List<Long> insert(List<? extends NextKey> nextKeys) {
        // Throws if called from inside a suspending Room transaction, where this blocking call is
        // not allowed.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Ids come back in the order of the input list; a row skipped by INSERT OR IGNORE
            // yields -1 in its slot.
            List<Long> ids = insertAdapter.insertAndReturnIdsList(nextKeys);
            db.setTransactionSuccessful();
            return ids;
        } finally {
            // Runs on success and failure alike; if setTransactionSuccessful was not reached, the
            // whole batch is rolled back.
            db.endTransaction();
        }
    }

    @Override
    public final List insert(NextKey... objects) {
        NextKey[] nextKeys = (NextKey[]) objects;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            List<Long> ids = insertAdapter.insertAndReturnIdsList(nextKeys);
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int update(List<? extends NextKey> nextKeys) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple returns the total rows changed, matched by next_key_id; an item whose
            // id is null matches no row and adds 0, and an OR ABORT conflict throws and rolls the
            // batch back.
            int count = updateAdapter.handleMultiple(nextKeys) + 0;
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final NextKey findLatestNextKey(String topicDID) {
        // Newest first, so the first row is the most recently created key for the topic.
        final String sql = "SELECT * FROM nextkey WHERE topic_did_of_next_key = ? ORDER BY next_key_created_time DESC";
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
        // A null topic binds SQL NULL, and since = NULL is never true the query finds no row and
        // the method returns null.
        if (topicDID == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, topicDID);
        }
        db.assertNotSuspendingTransaction();
        NextKey nextKey = null;
        final Cursor query = DBUtil.query(db, roomSQLiteQuery, false);
        try {
           // Indices are looked up by name, so column order in the table does not matter; a
           // missing column throws IllegalArgumentException.
           final int topicDIDOfNextKey = CursorUtil.getColumnIndexOrThrow(query, "topic_did_of_next_key");
            final int crv = CursorUtil.getColumnIndexOrThrow(query, "crv");
            final int d = CursorUtil.getColumnIndexOrThrow(query, "d");
            final int kid = CursorUtil.getColumnIndexOrThrow(query, "kid");
            final int kty = CursorUtil.getColumnIndexOrThrow(query, "kty");
            final int x = CursorUtil.getColumnIndexOrThrow(query, "x");
            final int y = CursorUtil.getColumnIndexOrThrow(query, "y");
            final int nextKeyCreatedTime = CursorUtil.getColumnIndexOrThrow(query, "next_key_created_time");
            final int nextKeyId = CursorUtil.getColumnIndexOrThrow(query, "next_key_id");
            // Only the first row is read; with no rows nextKey stays null.
            if (query.moveToFirst()) {
                final String tmpTopicDIDOfNextKey;
                if (query.isNull(topicDIDOfNextKey)) {
                    tmpTopicDIDOfNextKey = null;
                } else {
                    tmpTopicDIDOfNextKey = query.getString(topicDIDOfNextKey);
                }
                final String tmpCrv;
                if (query.isNull(crv)) {
                    tmpCrv = null;
                } else {
                    tmpCrv = query.getString(crv);
                }
                final String tmpD;
                if (query.isNull(d)) {
                    tmpD = null;
                } else {
                    tmpD = query.getString(d);
                }
                final String tmpKid;
                if (query.isNull(kid)) {
                    tmpKid = null;
                } else {
                    tmpKid = query.getString(kid);
                }
                final String tmpKty;
                if (query.isNull(kty)) {
                    tmpKty = null;
                } else {
                    tmpKty = query.getString(kty);
                }
                final String tmpX;
                if (query.isNull(x)) {
                    tmpX = null;
                } else {
                    tmpX = query.getString(x);
                }
                final String tmpY;
                if (query.isNull(y)) {
                    tmpY = null;
                } else {
                    tmpY = query.getString(y);
                }
                final long tmpNextKeyCreatedTime = query.getLong(nextKeyCreatedTime);
                nextKey = new NextKey(tmpTopicDIDOfNextKey, tmpCrv, tmpD, tmpKid, tmpKty, tmpX, tmpY, tmpNextKeyCreatedTime);
                // The constructor takes no id, so next_key_id is read separately and set
                // afterwards.
                final Long tmpNextKeyId;
                if (query.isNull(nextKeyId)) {
                    tmpNextKeyId = null;
                } else {
                    tmpNextKeyId = query.getLong(nextKeyId);
                }
                nextKey.setNextKeyId(tmpNextKeyId);

            }
        } finally {
            // The cursor is closed and the query returned to Room's pool on every path, including
            // when a column lookup throws.
            query.close();
            roomSQLiteQuery.release();
        }
        return nextKey;
    }
}
