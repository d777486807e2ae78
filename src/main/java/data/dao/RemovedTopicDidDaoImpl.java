package data.dao;

import android.database.Cursor;

import com.lannevel.android.data.entity.RemovedTopicDid;

import app.callbacks.c0_2;
import app.callbacks.x_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for RemovedTopicDid rows. Both writes run between __db.c() and __db.l(), with
 * __db.q() called only after the adapter call returns.
 */
public final class RemovedTopicDidDaoImpl extends ParticipantDaoBase {
    public final x_2 __db;

    public final RemovedTopicDidInsertAdapter __insertionAdapterOfRemovedTopicDid;

    public final RemovedTopicDidUpdateAdapter __updateAdapterOfRemovedTopicDid;

    public RemovedTopicDidDaoImpl(x_2 __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        this.__insertionAdapterOfRemovedTopicDid = new RemovedTopicDidInsertAdapter(__db);
        new AtomicBoolean(false);
        this.__updateAdapterOfRemovedTopicDid = new RemovedTopicDidUpdateAdapter(__db);
    }

    // Whether the given topic DID is stored in the removed list.
    @Override
    public final boolean deleteMeByTopic(final String topicDid) {
        // COUNT(*) > 0 always yields exactly one row holding 0 or 1. The moveToFirst() false
        // branch only covers an empty cursor.
        final String _sql = "SELECT COUNT(*) > 0 FROM removedtopicdid WHERE removed_topic_did = ?";
        final c0_2 _statement = c0_2.j(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, topicDid);
        __db.b();
        final boolean _result;
        final Cursor _cursor = m2.c_2.b(__db, _statement, false);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0) != 0;
            } else {
                _result = false;
            }
        } finally {
            // The cursor and statement are released even when reading the row throws.
            _cursor.close();
            _statement.q();
        }
        return _result;
    }

    @Override
    public final List insertAndGetIds(final Object[] participants) {
        // The array's runtime type must be RemovedTopicDid[]. A plain Object[], even one holding
        // RemovedTopicDid items, throws ClassCastException here.
        final RemovedTopicDid[] dids = (RemovedTopicDid[]) participants;
        __db.b();
        __db.c();
        try {
            final List _result = __insertionAdapterOfRemovedTopicDid.i(dids);
            // Reached only if the adapter call returned. If it threw, only l() runs.
            __db.q();
            return _result;
        } finally {
            __db.l();
        }
    }

    @Override
    public final int updateDids(final List<? extends RemovedTopicDid> participants) {
        __db.b();
        __db.c();
        try {
            int _total = 0;
            _total += __updateAdapterOfRemovedTopicDid.e(participants);
            __db.q();
            return _total;
        } finally {
            __db.l();
        }
    }
}
