package data.dao;

import android.database.Cursor;

import com.lannevel.android.data.entity.Cek;

import app.callbacks.c0_2;
import app.callbacks.x_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CekDaoImpl extends CekQueries {
    public final x_2 database;
    public final CekInsertAdapter insertAdapter;
    public final CekUpdateAdapter updateAdapter;

    public CekDaoImpl(x_2 db) {
        this.database = db;
        new AtomicBoolean(false);
        this.insertAdapter = new CekInsertAdapter(db);
        new AtomicBoolean(false);
        this.updateAdapter = new CekUpdateAdapter(db);
    }

    @Override
    public final List<Long> E(List<? extends Cek> ceks) {
        // l() sits in finally, so it runs even if the adapter throws. q() is reached only when the
        // adapter returns normally.
        this.database.b();
        this.database.c();
        try {
            List<Long> list = this.insertAdapter.h(ceks);
            this.database.q();
            return list;
        } finally {
            this.database.l();
        }
    }

    @Override
    public final int T(List<? extends Cek> ceks) {
        this.database.b();
        this.database.c();
        try {
            int result = 0 + this.updateAdapter.e(ceks);
            this.database.q();
            return result;
        } finally {
            this.database.l();
        }
    }

    @Override
    public final List F(Object[] vars) {
        // vars must be a Cek[] array. Any other array type throws ClassCastException here.
        Cek[] ceks = (Cek[]) vars;
        this.database.b();
        this.database.c();
        try {
            List list = this.insertAdapter.i(ceks);
            this.database.q();
            return list;
        } finally {
            this.database.l();
        }
    }

    @Override
    public final String findLatestCekId(String topicDid) {
        c0_2 roomsqlitequery = c0_2.j("SELECT cek_id FROM cek WHERE topic_did_of_cek = ? ORDER BY cek_created_time DESC", 1);
        // A null topicDid binds SQL NULL. "= NULL" never matches in SQL, so the result is then
        // null.
        if (topicDid == null) {
            roomsqlitequery.bindNull(1);
        } else {
            roomsqlitequery.bindString(1, topicDid);
        }
        this.database.b();
        Cursor roomcursor = m2.c_2.b(this.database, roomsqlitequery, false);
        try {
            String result = null;
            // Only the first row, the newest by cek_created_time, is read. No rows or a null
            // column gives null.
            if (roomcursor.moveToFirst()) {
                if (!roomcursor.isNull(0)) {
                    result = roomcursor.getString(0);
                }
            }
            return result;
        } finally {
            // Both cleanup calls run even when reading the cursor throws.
            roomcursor.close();
            roomsqlitequery.q();
        }
    }

    @Override
    public final String findCekIdBefore(String topicDid, long beforeCreatedTime) {
        c0_2 roomsqlitequery = c0_2.j("SELECT cek_id FROM cek WHERE topic_did_of_cek = ? AND cek_created_time < ? ORDER BY cek_created_time DESC", 2);
        if (topicDid == null) {
            roomsqlitequery.bindNull(1);
        } else {
            roomsqlitequery.bindString(1, topicDid);
        }
        // The comparison is strict, so a key created exactly at beforeCreatedTime is excluded.
        roomsqlitequery.bindLong(2, beforeCreatedTime);
        this.database.b();
        Cursor roomcursor = m2.c_2.b(this.database, roomsqlitequery, false);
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
            roomsqlitequery.q();
        }
    }
}
