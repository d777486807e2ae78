/*
 * Implements the invitation data-access methods on a Room database, using statement helpers built
 * once in the constructor and reused on each call. Writes acquire a helper's statement and bind
 * values. They execute inside a transaction that commits only if setTransactionSuccessful is
 * reached, then release the statement in a finally block. Reads bind a pooled RoomSQLiteQuery,
 * copy each cursor row into an Invitation, then close the cursor and release the query. Flowable
 * reads keep their bound query for the life of the stream and re-run it whenever Room reports a
 * change to the tables they name. Deleting here only sets is_deleted to 1; rows are never removed.
 */
package data.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Invitation;

import io.reactivex.internal.operators.completable.CompletableFromCallable;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InvitationDao2 extends InvitationDao {

    /**
     * Every helper below shares this database. Each helper keeps one compiled statement that it
     * hands out on acquire and takes back on release, so every acquire must be paired with a
     * release.
     */
    public final RoomDatabase database;
    public final InvitationInsertAdapter insertAdapter;
    /**
     * Used by both batch inserts. The single-row insert uses insertAdapter, which replaces rows on
     * conflict instead of skipping them.
     */
    public final InvitationInsertIgnoreAdapter insertIgnoreAdapter;
    public final InvitationUpdateAdapter updateAdapter;
    public final UpdateNameStatement updateNameStatement;
    public final MarkDeletedByIdStatement markDeletedByIdStatement;
    public final MarkDeletedByDidStatement markDeletedByDidStatement;

    public InvitationDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InvitationInsertAdapter(roomDatabase);
        this.insertIgnoreAdapter = new InvitationInsertIgnoreAdapter(roomDatabase);
        new AtomicBoolean(false);
        this.updateAdapter = new InvitationUpdateAdapter(roomDatabase);
        this.updateNameStatement = new UpdateNameStatement(roomDatabase);
        this.markDeletedByIdStatement = new MarkDeletedByIdStatement(roomDatabase);
        this.markDeletedByDidStatement = new MarkDeletedByDidStatement(roomDatabase);
    }

    /**
     * Inserts one invitation with INSERT OR REPLACE and returns its row id. The statement goes
     * back to the adapter in the inner finally, even if binding or executing throws. A throw also
     * skips setTransactionSuccessful, so endTransaction rolls the insert back.
     */
    @Override
    public final long insert(Invitation entity) {
        Invitation invitation = (Invitation) entity;
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // the other direct reads and writes begin with the same check.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            InvitationInsertAdapter invitationInsertAdapter = this.insertAdapter;
            SupportSQLiteStatement statement = invitationInsertAdapter.acquire();
            long executeInsert;
            try {
                invitationInsertAdapter.bind(statement, invitation);
                executeInsert = statement.executeInsert();
            } finally {
                invitationInsertAdapter.release(statement);
            }
            // Reached only after the insert returned. Without this line, endTransaction would roll
            // back even a successful insert.
            this.database.setTransactionSuccessful();
            return executeInsert;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts a batch with INSERT OR IGNORE in one transaction, so all rows commit together or
     * none do. The ids come back in list order, with -1 for a row skipped because of a conflict.
     * An empty list commits an empty transaction and returns an empty list.
     */
    @Override
    public final List<Long> insert(List<? extends Invitation> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Varargs form of the batch insert, with the same INSERT OR IGNORE rules and one id per
     * argument, in order.
     */
    @Override
    public final List insert(Invitation... entities) {
        Invitation[] invitations = (Invitation[]) entities;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertIgnoreAdapter.insertAndReturnIdsList(invitations);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each invitation by its invitation_id and returns the total number of rows changed.
     * With UPDATE OR ABORT, a constraint failure throws out of handleMultiple before
     * setTransactionSuccessful, so endTransaction also undoes the rows already updated in this
     * call. An entity with a null id changes nothing and adds 0 to the count.
     */
    @Override
    public final int update(List<? extends Invitation> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int count = this.updateAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks every row with this invitation_did as deleted. findByTopicSince and the Flowable
     * readers then skip those rows, but findByTopic, findById and existsByTopic still see them.
     * The statement is bound before the transaction begins and released only after endTransaction,
     * so it is never handed back while in use.
     */
    @Override
    public final void deleteByTopic(String invitationDid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.markDeletedByDidStatement.acquire();
        statement.bindString(1, invitationDid);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markDeletedByDidStatement.release(statement);
        }
    }

    /**
     * Marks the row with this invitation_id as deleted, using the same acquire, bind, transaction
     * and release order as deleteByTopic. If no row matches, nothing changes and no error is
     * raised.
     */
    @Override
    public final void deleteExpired(final long invitationId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.markDeletedByIdStatement.acquire();
        statement.bindLong(1, invitationId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markDeletedByIdStatement.release(statement);
        }
    }

    /**
     * Deferred form of deleteExpired. Nothing runs until subscription, and each subscription runs
     * the update again in its own transaction on the subscribing thread.
     */
    @Override
    public final Completable observeInvitation(final long invitationId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SupportSQLiteStatement statement = InvitationDao2.this.markDeletedByIdStatement.acquire();
                statement.bindLong(1, invitationId);
                InvitationDao2.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    InvitationDao2.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    InvitationDao2.this.database.endTransaction();
                    InvitationDao2.this.markDeletedByIdStatement.release(statement);
                }
            }
        });
    }

    /**
     * Lists invitations for a topic that are not deleted, not flagged as mine, and whose code
     * expires at or after expirationDate. With expirationDate 1000, rows expiring at 1000 or 1500
     * are returned and one at 999 is not. A NULL expiration is never returned, because a
     * comparison with NULL is not true.
     */
    @Override
    public final List<Invitation> findByTopicSince(String topicDid, long expirationDate) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM invitation WHERE invitation_code_expiration_date >= ? AND is_deleted = '0' AND is_mine = '0' AND topic_did_of_invitation = ?", 2);
        query.bindLong(1, expirationDate);
        // A null topic binds NULL. Since topic_did_of_invitation = NULL is never true in SQL, the
        // result is then an empty list, not the rows that have no topic.
        if (topicDid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, topicDid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws instead of reading the wrong field.
            int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
            int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
            int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
            int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
            // Capacity is set to the row count up front, so the list never has to grow during the
            // loop.
            ArrayList invitations = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // Starts as true and is cleared only when the stored value is 0, so any non-zero
                // is_deleted value reads as deleted.
                boolean deleted = true;
                boolean mine = cursor.getInt(isMineIndex) != 0;
                if (cursor.getInt(isDeletedIndex) == 0) {
                    deleted = false;
                }
                Invitation invitation = new Invitation(topic, did, code, expiration, name, mine, deleted);
                // The id is not a constructor argument, so it is set after construction. A NULL
                // column gives a null id.
                invitation.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                invitations.add(invitation);
            }
            return invitations;
        } finally {
            // Runs on every path, including a throw from a missing column, so the cursor is always
            // closed and the pooled query always returned.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the invitation with this invitation_did, deleted or not, or null when none matches.
     * If several rows share the value, only the first row from the cursor is returned. The
     * argument is bound with no null branch, so callers are expected to pass a non-null value.
     */
    @Override
    public final Invitation findByTopic(String invitationDid) {
        Invitation invitation;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM invitation WHERE invitation_did = ?", 1);
        query.bindString(1, invitationDid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
            int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
            int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
            int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
            if (cursor.moveToFirst()) {
                String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                boolean mine = cursor.getInt(isMineIndex) != 0;
                // Same decoding as the other readers, written as a direct comparison: only 0 means
                // not deleted.
                boolean deleted = cursor.getInt(isDeletedIndex) != 0;
                invitation = new Invitation(topic, did, code, expiration, name, mine, deleted);
                invitation.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
            } else {
                invitation = null;
            }
            return invitation;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the invitation with this invitation_id regardless of its is_deleted flag, or null
     * when the id is absent.
     */
    @Override
    public final Invitation findById(long invitationId) {
        Invitation invitation;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM invitation WHERE invitation_id = ?", 1);
        query.bindLong(1, invitationId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
            int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
            int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
            int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
            if (cursor.moveToFirst()) {
                String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                boolean deleted = true;
                boolean mine = cursor.getInt(isMineIndex) != 0;
                if (cursor.getInt(isDeletedIndex) == 0) {
                    deleted = false;
                }
                Invitation found = new Invitation(topic, did, code, expiration, name, mine, deleted);
                found.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                invitation = found;
            } else {
                invitation = null;
            }
            return invitation;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Emits invitations for a topic that are flagged as mine, not deleted, and whose code
     * expiration is strictly before expirationDate. With expirationDate 1000, a row at 999 is
     * included and a row at 1000 is not. Both values are bound once here, so every re-run uses
     * them, and a different expirationDate needs a new Flowable.
     */
    @Override
    public final Flowable<List<Invitation>> observeActiveByTopic(final String topicDid, final long expirationDate) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM invitation WHERE is_mine = 1 AND is_deleted = 0 AND invitation_code_expiration_date < ? AND topic_did_of_invitation = ?", 2);
        query.bindLong(1, expirationDate);
        query.bindString(2, topicDid);
        // The false argument says the callable is not run inside a transaction. The table array
        // lists the tables whose changes make Room re-run the callable and emit a fresh list.
        return RxRoom.createFlowable(this.database, false, new String[]{"invitation"}, new Callable<List<Invitation>>() {
            @Override
            public List<Invitation> call() {
                // The cursor is closed after each run, but the query stays bound and is reused on
                // the next run.
                Cursor cursor = DBUtil.query(InvitationDao2.this.database, query, false);
                try {
                    int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
                    int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
                    int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
                    ArrayList invitations = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                        String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                        String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        boolean deleted = true;
                        boolean mine = cursor.getInt(isMineIndex) != 0;
                        if (cursor.getInt(isDeletedIndex) == 0) {
                            deleted = false;
                        }
                        Invitation invitation = new Invitation(topic, did, code, expiration, name, mine, deleted);
                        invitation.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        invitations.add(invitation);
                    }
                    return invitations;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused on every emission, so it is released only when this callable is collected.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits invitations for a topic that are flagged as mine, not deleted, and expire after
     * expirationDate. It keeps only those whose invitation_id no participant row of the same topic
     * refers to. Because both tables are observed, adding or removing such a participant reference
     * changes the list.
     */
    @Override
    public final Flowable<List<Invitation>> observeExpiredByTopic(final String topicDid, final long expirationDate) {
        // The IS NOT NULL filter is needed. If the subquery returned a NULL, NOT IN would be NULL
        // for every row and nothing would ever be emitted. topicDid fills both the outer topic
        // match and the subquery's topic match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT i.* FROM invitation AS i WHERE i.is_mine = 1 AND i.invitation_code_expiration_date > ? AND i.is_deleted = 0 AND i.topic_did_of_invitation = ? AND i.invitation_id NOT IN (SELECT DISTINCT p.invitation_id_of_participant FROM participant AS p WHERE topic_did_of_participant = ? AND p.invitation_id_of_participant IS NOT NULL)", 3);
        query.bindLong(1, expirationDate);
        query.bindString(2, topicDid);
        query.bindString(3, topicDid);
        return RxRoom.createFlowable(this.database, false, new String[]{"invitation", "participant"}, new Callable<List<Invitation>>() {
            @Override
            public List<Invitation> call() {
                Cursor cursor = DBUtil.query(InvitationDao2.this.database, query, false);
                try {
                    int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
                    int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
                    int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
                    ArrayList invitations = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                        String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                        String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        boolean deleted = true;
                        boolean mine = cursor.getInt(isMineIndex) != 0;
                        if (cursor.getInt(isDeletedIndex) == 0) {
                            deleted = false;
                        }
                        Invitation invitation = new Invitation(topic, did, code, expiration, name, mine, deleted);
                        invitation.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        invitations.add(invitation);
                    }
                    return invitations;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Same as observeExpiredByTopic, except it keeps invitations not flagged as mine. With
     * expirationDate 1000, an unreferenced row expiring at 1001 is emitted and one expiring at
     * 1000 is not.
     */
    @Override
    public final Flowable<List<Invitation>> observePendingByTopic(final String topicDid, final long expirationDate) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT i.* FROM invitation AS i WHERE i.is_mine = 0 AND i.invitation_code_expiration_date > ? AND i.is_deleted = 0 AND i.topic_did_of_invitation = ? AND i.invitation_id NOT IN (SELECT DISTINCT p.invitation_id_of_participant FROM participant AS p WHERE topic_did_of_participant = ? AND p.invitation_id_of_participant IS NOT NULL)", 3);
        query.bindLong(1, expirationDate);
        query.bindString(2, topicDid);
        query.bindString(3, topicDid);
        return RxRoom.createFlowable(this.database, false, new String[]{"invitation", "participant"}, new Callable<List<Invitation>>() {
            @Override
            public List<Invitation> call() {
                Cursor cursor = DBUtil.query(InvitationDao2.this.database, query, false);
                try {
                    int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_invitation");
                    int invitationDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_did");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_code_expiration_date");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_name");
                    int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mine");
                    int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id");
                    ArrayList invitations = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String topic = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                        String did = cursor.isNull(invitationDidIndex) ? null : cursor.getString(invitationDidIndex);
                        String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        Long expiration = cursor.isNull(expirationIndex) ? null : Long.valueOf(cursor.getLong(expirationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        boolean deleted = true;
                        boolean mine = cursor.getInt(isMineIndex) != 0;
                        if (cursor.getInt(isDeletedIndex) == 0) {
                            deleted = false;
                        }
                        Invitation invitation = new Invitation(topic, did, code, expiration, name, mine, deleted);
                        invitation.setInvitationId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        invitations.add(invitation);
                    }
                    return invitations;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Returns whether any row, deleted or not, has this invitation_did. COUNT(*) always yields one
     * row holding 0 or 1, so the moveToFirst check is only a guard. A null argument binds NULL,
     * which matches no row, so the result is false.
     */
    @Override
    public final boolean existsByTopic(String invitationDid) {
        boolean exists = true;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM invitation WHERE invitation_did = ?", 1);
        if (invitationDid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, invitationDid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            if (cursor.getInt(0) == 0) {
                exists = false;
            }
            return exists;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a Completable that, on each subscription, sets invitation_name on every row with a
     * matching invitation_did, in its own transaction. A null name stores NULL, and a null did
     * binds NULL, which updates no row.
     */
    @Override
    public final Completable findByTopicAndStatus(final String invitationDid, final String invitationName) {
        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() {
                SupportSQLiteStatement statement = InvitationDao2.this.updateNameStatement.acquire();
                String name = invitationName;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                String did = invitationDid;
                if (did == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, did);
                }
                // Values are bound before the transaction begins, in the same order as the other
                // shared-statement writers. The statement is released only after endTransaction.
                InvitationDao2.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    InvitationDao2.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    InvitationDao2.this.database.endTransaction();
                    InvitationDao2.this.updateNameStatement.release(statement);
                }
            }
        };
        // Built directly instead of through Completable.fromCallable, so RxJava's assembly hooks
        // are not applied to it; the callable still runs once for each subscriber.
        return new CompletableFromCallable(callable);
    }
}
