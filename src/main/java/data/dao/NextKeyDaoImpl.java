package data.dao;

import android.database.Cursor;

import com.lannevel.android.data.entity.NextKey;

import app.callbacks.c0_2;
import app.callbacks.x_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NextKeyDaoImpl extends NextKeyDao {
    public final x_2 db;

    public final NextKeyInsertAdapter insertAdapter;

    public final NextKeyUpdateAdapter updateAdapter;

    public NextKeyDaoImpl(x_2 database) {
        this.db = database;
        // discarded allocation, has no effect
        new AtomicBoolean(false);
        this.insertAdapter = new NextKeyInsertAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new NextKeyUpdateAdapter(database);
    }

    /**
     * Sequence: db.b(), then db.c(), then the adapter call and db.q() inside try. db.l() is in
     * finally, so it runs on return and on throw. db.q() is reached only when the adapter call did
     * not throw.
     */
    @Override
    public final List<Long> E(List<? extends NextKey> nextKeys) {
        db.b();
        db.c();
        try {
            List<Long> ids = insertAdapter.h(nextKeys);
            db.q();
            return ids;
        } finally {
            db.l();
        }
    }

    @Override
    public final List F(Object[] objects) {
        // This cast checks the array's runtime type, not its elements. An Object[] that holds only
        // NextKey values still throws ClassCastException.
        NextKey[] nextKeys = (NextKey[]) objects;
        db.b();
        db.c();
        try {
            List<Long> ids = insertAdapter.i(nextKeys);
            db.q();
            return ids;
        } finally {
            db.l();
        }
    }

    @Override
    public final int T(List<? extends NextKey> nextKeys) {
        db.b();
        db.c();
        try {
            int count = updateAdapter.e(nextKeys) + 0;
            db.q();
            return count;
        } finally {
            db.l();
        }
    }

    @Override
    public final NextKey findLatestNextKey(String topicDID) {
        // Sorting by created time descending and reading only the first row gives the newest key
        // for the topic. With an empty result the method returns null.
        final String sql = "SELECT * FROM nextkey WHERE topic_did_of_next_key = ? ORDER BY next_key_created_time DESC";
        final c0_2 roomSQLiteQuery = c0_2.j(sql, 1);
        // A null topic binds NULL. In SQL "= NULL" never matches, so a null argument always yields
        // a null result.
        if (topicDID == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, topicDID);
        }
        db.b();
        NextKey nextKey = null;
        final Cursor query = m2.c_2.b(db, roomSQLiteQuery, false);
        try {
           final int topicDIDOfNextKey = m2.b_2.b(query, "topic_did_of_next_key");
            final int crv = m2.b_2.b(query, "crv");
            final int d = m2.b_2.b(query, "d");
            final int kid = m2.b_2.b(query, "kid");
            final int kty = m2.b_2.b(query, "kty");
            final int x = m2.b_2.b(query, "x");
            final int y = m2.b_2.b(query, "y");
            final int nextKeyCreatedTime = m2.b_2.b(query, "next_key_created_time");
            final int nextKeyId = m2.b_2.b(query, "next_key_id");
            // Later rows are never read. When two keys share the newest created time, which one
            // comes back is not fixed.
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
                final Long tmpNextKeyId;
                if (query.isNull(nextKeyId)) {
                    tmpNextKeyId = null;
                } else {
                    tmpNextKeyId = query.getLong(nextKeyId);
                }
                // The id is set after construction because the constructor does not take it. A
                // NULL column leaves it null.
                nextKey.setNextKeyId(tmpNextKeyId);

            }
        } finally {
            // The cursor is closed in finally, so it is released even if a column read throws.
            query.close();
            roomSQLiteQuery.q();
        }
        return nextKey;
    }
}
