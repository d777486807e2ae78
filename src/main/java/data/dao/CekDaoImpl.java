/*
 * Room data-access code for Cek rows, keyed by cek_id and grouped by topic_did_of_cek. Writes hand
 * entities to the insert or update adapter inside one database transaction, so a batch either
 * commits whole or rolls back. Reads bind the topic (and a time bound) into a pooled query, order
 * rows newest first and return the first row's cek_id, or null.
 */
package data.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.lannevel.android.data.entity.Cek;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CekDaoImpl extends CekQueries {
    public final RoomDatabase database;
    public final CekInsertAdapter insertAdapter;
    public final CekUpdateAdapter updateAdapter;

    public CekDaoImpl(RoomDatabase db) {
        this.database = db;
        new AtomicBoolean(false);
        this.insertAdapter = new CekInsertAdapter(db);
        new AtomicBoolean(false);
        this.updateAdapter = new CekUpdateAdapter(db);
    }

    @Override
    public final List<Long> insert(List<? extends Cek> ceks) {
        // Room's check that this blocking call is not run inside a coroutine-suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One row id per entity, in list order; because the insert is INSERT OR IGNORE, a row
            // skipped on conflict gets -1.
            List<Long> list = this.insertAdapter.insertAndReturnIdsList(ceks);
            // Marks the batch for commit; if the adapter throws, endTransaction in finally runs
            // without this and everything rolls back.
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int update(List<? extends Cek> ceks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple sums rows changed per entity: three entities of which two match
            // stored cek_ids give 2.
            int result = 0 + this.updateAdapter.handleMultiple(ceks);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List insert(Cek... vars) {
        Cek[] ceks = (Cek[]) vars;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The varargs array goes to the adapter unchanged, with the same transaction rules as
            // the list overload.
            List list = this.insertAdapter.insertAndReturnIdsList(ceks);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final String findLatestCekId(String topicDid) {
        // All matching rows are selected, but only the first (newest cek_created_time) is read
        // below.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("SELECT cek_id FROM cek WHERE topic_did_of_cek = ? ORDER BY cek_created_time DESC", 1);
        // A null topic binds NULL, and "= NULL" never matches in SQL, so the result is then null.
        if (topicDid == null) {
            roomsqlitequery.bindNull(1);
        } else {
            roomsqlitequery.bindString(1, topicDid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor roomcursor = DBUtil.query(this.database, roomsqlitequery, false);
        try {
            String result = null;
            if (roomcursor.moveToFirst()) {
                // A NULL cek_id in the newest row gives null, the same as no row at all.
                if (!roomcursor.isNull(0)) {
                    result = roomcursor.getString(0);
                }
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query returns it to Room's pool; both run even
            // if reading throws.
            roomcursor.close();
            roomsqlitequery.release();
        }
    }

    @Override
    public final String findCekIdBefore(String topicDid, long beforeCreatedTime) {
        // Strictly earlier times only: with rows at 100, 200 and 300 and a bound of 300, the row
        // at 200 wins.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("SELECT cek_id FROM cek WHERE topic_did_of_cek = ? AND cek_created_time < ? ORDER BY cek_created_time DESC", 2);
        if (topicDid == null) {
            roomsqlitequery.bindNull(1);
        } else {
            roomsqlitequery.bindString(1, topicDid);
        }
        roomsqlitequery.bindLong(2, beforeCreatedTime);
        this.database.assertNotSuspendingTransaction();
        Cursor roomcursor = DBUtil.query(this.database, roomsqlitequery, false);
        try {
            String result = null;
            if (roomcursor.moveToFirst()) {
                if (!roomcursor.isNull(0)) {
                    result = roomcursor.getString(0);
                }
            }
            return result;
        } finally {
            roomcursor.close();
            roomsqlitequery.release();
        }
    }
}
