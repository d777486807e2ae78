/*
 * Reads and writes the participant table of a Room database. Writes go through the entity
 * adapters, or through statements built once in the constructor, and each runs between
 * beginTransaction and endTransaction so that a failure rolls back; shared statements are
 * acquired, bound and released in finally. Reads acquire a pooled RoomSQLiteQuery, bind one
 * argument, walk the cursor and map columns by name into Participant objects. Two delete methods
 * only flag is_delete_participant and keep the rows, while deleteByTopicDid removes rows. Reactive
 * variants bind once, re-run the query in a Callable whenever RxRoom sees the named tables
 * invalidated, and release the query in finalize.
 */
package data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Participant;

import io.reactivex.internal.operators.completable.CompletableFromCallable;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Flowable;

@SuppressWarnings("unchecked")
public final class ParticipantDaoImpl extends ParticipantDao {
  /**
   * Database that runs every query and transaction in this class; the same instance is passed to
   * each adapter and shared statement, so they all compile against it.
   */
  public final RoomDatabase __db;

  /**
   * Inserts with INSERT OR IGNORE, so a participant that collides with an existing key is skipped
   * instead of failing, and it shows up as -1 in the returned ID list.
   */
  public final ParticipantInsertAdapter __insertionAdapterOfParticipant;

  /**
   * Rewrites every column of the row whose subscription DID matches the entity's, and reports how
   * many rows changed.
   */
  public final ParticipantUpdateAdapter __updateAdapterOfParticipant;

  /**
   * Each shared statement caches one compiled statement. acquire hands it out and release returns
   * it, and a caller that acquires while it is in use gets a freshly compiled one, so every
   * acquire must be paired with a release.
   */
  public final DeleteBySubscriptionStatement __preparedStmtOfDeleteBySubscription;

  /**
   * Flags only the is_me row of a topic as deleted; deleteParticipants uses it.
   */
  public final DeleteMeByTopicStatement __preparedStmtOfDeleteMeByTopic;

  /**
   * Sets name by subscription DID for updateParticipantAlias: name goes in slot 1 and the DID in
   * slot 2.
   */
  public final UpdateNameBySubscriptionStatement __preparedStmtOfUpdateNameBySubscription;

  /**
   * Sets name on the participant reached through an invitation DID; updateParticipantStatus uses
   * it.
   */
  public final UpdateNameByInvitationStatement __preparedStmtOfUpdateNameByInvitation;

  /**
   * Only updateParticipantRole uses it.
   */
  public final UpdateNameBySubscriptionAltStatement __preparedStmtOfUpdateNameBySubscriptionAlt;

  /**
   * Creates every adapter and statement up front; none compiles its SQL until first acquired, so
   * construction does no database work.
   */
  public ParticipantDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // These flag objects are created and discarded; they have no effect
    new AtomicBoolean(false);
    this.__insertionAdapterOfParticipant = new ParticipantInsertAdapter(__db);
    new AtomicBoolean(false);
    this.__updateAdapterOfParticipant = new ParticipantUpdateAdapter(__db);
    this.__preparedStmtOfDeleteBySubscription = new DeleteBySubscriptionStatement(__db);
    this.__preparedStmtOfDeleteMeByTopic = new DeleteMeByTopicStatement(__db);
    this.__preparedStmtOfUpdateNameBySubscription = new UpdateNameBySubscriptionStatement(__db);
    this.__preparedStmtOfUpdateNameByInvitation = new UpdateNameByInvitationStatement(__db);
    this.__preparedStmtOfUpdateNameBySubscriptionAlt = new UpdateNameBySubscriptionAltStatement(__db);
  }

  /**
   * Inserts the whole list in one transaction and returns the row IDs in input order; an empty
   * list commits nothing and returns an empty list. If any bind or insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
   */
  @Override
  public List<Long> insert(List<? extends Participant> participant) {
    // Rejects calls made from within a suspending Room transaction, where blocking access from
    // this thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfParticipant.insertAndReturnIdsList(participant);
      // Must come after the insert and before endTransaction; without it the finally block rolls
      // the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Array form of the list insert, with the same transaction and ID rules. For example, inserting
   * one new participant and one whose key already exists returns a two-element list whose second
   * entry is -1.
   */
  @Override
  public List insert(Participant... items) {
    Participant[] participant = (Participant[]) items;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List _result = __insertionAdapterOfParticipant.insertAndReturnIdsList(participant);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited upsert inside one transaction so that every write it makes commits or rolls
   * back together. Unlike the other write methods, it does not call assertNotSuspendingTransaction
   * before opening the transaction.
   */
  @Override
  public void upsert(Participant... items) {
    Participant[] participants = (Participant[]) items;
    __db.beginTransaction();
    try {
      // Statements the superclass runs here join this outer transaction rather than committing on
      // their own.
      super.upsert(participants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each participant by its subscription DID and returns the total rows changed across the
   * list; for three participants of which two exist, the result is 2. A constraint failure under
   * UPDATE OR ABORT throws out of handleMultiple, and the whole batch rolls back.
   */
  @Override
  public int update(List<? extends Participant> participant) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfParticipant.handleMultiple(participant);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update as the list form, except that the changed-row count is discarded.
   */
  @Override
  public void update(Participant... items) {
    Participant[] participant = (Participant[]) items;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfParticipant.handleMultiple(participant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Flags the caller's own participant row (is_me = 1) in the topic as deleted. The row stays in
   * the table, and other participants in the topic are untouched.
   */
  @Override
  public void deleteParticipants(String topicDid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMeByTopic.acquire();
    _stmt.bindString(1, topicDid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction inside finally, so the cached statement goes back even when
      // the update throws.
      __preparedStmtOfDeleteMeByTopic.release(_stmt);
    }
  }

  /**
   * Despite its name and parameter, this matches subscription_did_of_participant. It flags every
   * row carrying that subscription DID as deleted, in any topic.
   */
  @Override
  public void deleteParticipantsByTopic(String subDid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubscription.acquire();
    // A null DID binds SQL NULL, and since = NULL is never true, nothing is flagged.
    if (subDid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, subDid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySubscription.release(_stmt);
    }
  }

  /**
   * Returns the message_text_color value of every non-deleted participant in the topic, one entry
   * per row in cursor order, with null entries where the column is NULL. It returns an empty list
   * when no row matches or topicDid is null.
   */
  @Override
  public List<String> getParticipantIds(String topicDid) {
    final String _sql = "SELECT message_text_color FROM participant WHERE topic_did_of_participant = ? AND is_delete_participant = 0";
    // The pooled query is sized for one argument and must be released, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor as returned rather than copying it into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Sizing the list to the row count up front avoids growing it while reading.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the caller's own row for the topic, or null when there is none. Soft-deleted rows are
   * not filtered out, and if several is_me rows exist, only the first in cursor order is returned.
   */
  @Override
  public Participant getParticipant(String topicDid) {
    final String _sql = "SELECT * FROM participant WHERE topic_did_of_participant = ? AND is_me = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any reading; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
      final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
      final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
      final Participant _result;
      // moveToFirst returns false on an empty cursor, and that case yields the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpSubDid;
        if (_cursor.isNull(_cursorIndexOfSubDid)) {
          _tmpSubDid = null;
        } else {
          _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
        }
        final String _tmpTopicDid;
        if (_cursor.isNull(_cursorIndexOfTopicDid)) {
          _tmpTopicDid = null;
        } else {
          _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
        }
        // A boxed Long keeps a NULL invitation apart from an ID of 0.
        final Long _tmpInvitationId;
        if (_cursor.isNull(_cursorIndexOfInvitationId)) {
          _tmpInvitationId = null;
        } else {
          _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsMe;
        final int _tmp;
        // is_me is read as an integer, and any nonzero value, such as 1, becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfIsMe);
        _tmpIsMe = _tmp != 0;
        final String _tmpMessageColor;
        if (_cursor.isNull(_cursorIndexOfMessageColor)) {
          _tmpMessageColor = null;
        } else {
          _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _result = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the caller's own row for the topic and re-runs the query whenever the participant table
   * changes. When no row matches, the Callable returns null, and RxRoom emits nothing for that run
   * rather than an error.
   */
  @Override
  public Flowable<Participant> observeParticipant(String topicDid) {
    final String _sql = "SELECT * FROM participant WHERE topic_did_of_participant = ? AND is_me = 1";
    // The argument is bound once here, and every re-run of the Callable reuses the same bound
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    // Passing false runs each query outside a transaction; the table array names the tables whose
    // invalidation triggers a re-run.
    return RxRoom.createFlowable(__db, false, new String[]{"participant"}, new Callable<Participant>() {
      @Override
      public Participant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
          final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
          final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
          final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
          final Participant _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSubDid;
            if (_cursor.isNull(_cursorIndexOfSubDid)) {
              _tmpSubDid = null;
            } else {
              _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
            }
            final String _tmpTopicDid;
            if (_cursor.isNull(_cursorIndexOfTopicDid)) {
              _tmpTopicDid = null;
            } else {
              _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
            }
            final Long _tmpInvitationId;
            if (_cursor.isNull(_cursorIndexOfInvitationId)) {
              _tmpInvitationId = null;
            } else {
              _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMe);
            _tmpIsMe = _tmp != 0;
            final String _tmpMessageColor;
            if (_cursor.isNull(_cursorIndexOfMessageColor)) {
              _tmpMessageColor = null;
            } else {
              _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
            }
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _result = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query cannot be released after a single run because the Flowable may run it again, so
      // it goes back to the pool only when this Callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Performs the same lookup as getParticipant, wrapped in a Single that runs the query on each
   * subscription. A Single cannot emit null, so an empty result is signalled as an
   * EmptyResultSetException error instead.
   */
  @Override
  public Single<Participant> getParticipantsPagedSource(String topicDid) {
    final String _sql = "SELECT * FROM participant WHERE topic_did_of_participant = ? AND is_me = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    return RxRoom.createSingle(new Callable<Participant>() {
      @Override
      public Participant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
          final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
          final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
          final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
          final Participant _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSubDid;
            if (_cursor.isNull(_cursorIndexOfSubDid)) {
              _tmpSubDid = null;
            } else {
              _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
            }
            final String _tmpTopicDid;
            if (_cursor.isNull(_cursorIndexOfTopicDid)) {
              _tmpTopicDid = null;
            } else {
              _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
            }
            final Long _tmpInvitationId;
            if (_cursor.isNull(_cursorIndexOfInvitationId)) {
              _tmpInvitationId = null;
            } else {
              _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMe);
            _tmpIsMe = _tmp != 0;
            final String _tmpMessageColor;
            if (_cursor.isNull(_cursorIndexOfMessageColor)) {
              _tmpMessageColor = null;
            } else {
              _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
            }
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _result = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
          } else {
            _result = null;
          }
          // Turns the null case into an error whose message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on collection, because each new subscription re-runs the same bound query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * On each change to the participant table, emits the first row with the given subscription DID,
   * whatever its is_me and deletion flags; a run that finds no row emits nothing.
   */
  @Override
  public Flowable<Participant> observeParticipantById(String subDid) {
    final String _sql = "SELECT * FROM participant WHERE subscription_did_of_participant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, subDid);
    return RxRoom.createFlowable(__db, false, new String[]{"participant"}, new Callable<Participant>() {
      @Override
      public Participant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
          final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
          final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
          final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
          final Participant _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSubDid;
            if (_cursor.isNull(_cursorIndexOfSubDid)) {
              _tmpSubDid = null;
            } else {
              _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
            }
            final String _tmpTopicDid;
            if (_cursor.isNull(_cursorIndexOfTopicDid)) {
              _tmpTopicDid = null;
            } else {
              _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
            }
            final Long _tmpInvitationId;
            if (_cursor.isNull(_cursorIndexOfInvitationId)) {
              _tmpInvitationId = null;
            } else {
              _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMe);
            _tmpIsMe = _tmp != 0;
            final String _tmpMessageColor;
            if (_cursor.isNull(_cursorIndexOfMessageColor)) {
              _tmpMessageColor = null;
            } else {
              _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
            }
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _result = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row of the topic in cursor order, including soft-deleted rows and those of other
   * participants. It returns an empty list when none match or topicDid is null.
   */
  @Override
  public List<Participant> getParticipantsByTopic(String topicDid) {
    final String _sql = "SELECT * FROM participant WHERE topic_did_of_participant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
      final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
      final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
      final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once, and no row on an
      // empty cursor.
      while(_cursor.moveToNext()) {
        final Participant _item;
        final String _tmpSubDid;
        if (_cursor.isNull(_cursorIndexOfSubDid)) {
          _tmpSubDid = null;
        } else {
          _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
        }
        final String _tmpTopicDid;
        if (_cursor.isNull(_cursorIndexOfTopicDid)) {
          _tmpTopicDid = null;
        } else {
          _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
        }
        final Long _tmpInvitationId;
        if (_cursor.isNull(_cursorIndexOfInvitationId)) {
          _tmpInvitationId = null;
        } else {
          _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsMe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMe);
        _tmpIsMe = _tmp != 0;
        final String _tmpMessageColor;
        if (_cursor.isNull(_cursorIndexOfMessageColor)) {
          _tmpMessageColor = null;
        } else {
          _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
        }
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _item = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * List form of the topic observer: it re-queries on each change to the participant table and
   * emits the full list. An empty list is a non-null result, so it is emitted, unlike the empty
   * case of the single-row observers.
   */
  @Override
  public Flowable<List<Participant>> observeParticipantsByTopic(String topicDid) {
    final String _sql = "SELECT * FROM participant WHERE topic_did_of_participant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicDid);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"participant"}, new Callable<List<Participant>>() {
      @Override
      public List<Participant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSubDid = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_did_of_participant");
          final int _cursorIndexOfTopicDid = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did_of_participant");
          final int _cursorIndexOfInvitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_id_of_participant");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
          final int _cursorIndexOfMessageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text_color");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_participant");
          final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Participant _item;
            final String _tmpSubDid;
            if (_cursor.isNull(_cursorIndexOfSubDid)) {
              _tmpSubDid = null;
            } else {
              _tmpSubDid = _cursor.getString(_cursorIndexOfSubDid);
            }
            final String _tmpTopicDid;
            if (_cursor.isNull(_cursorIndexOfTopicDid)) {
              _tmpTopicDid = null;
            } else {
              _tmpTopicDid = _cursor.getString(_cursorIndexOfTopicDid);
            }
            final Long _tmpInvitationId;
            if (_cursor.isNull(_cursorIndexOfInvitationId)) {
              _tmpInvitationId = null;
            } else {
              _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsMe;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMe);
            _tmpIsMe = _tmp != 0;
            final String _tmpMessageColor;
            if (_cursor.isNull(_cursorIndexOfMessageColor)) {
              _tmpMessageColor = null;
            } else {
              _tmpMessageColor = _cursor.getString(_cursorIndexOfMessageColor);
            }
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item = new Participant(_tmpSubDid,_tmpTopicDid,_tmpInvitationId,_tmpName,_tmpIsMe,_tmpMessageColor,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits whether any participant links to an invitation with the given invitation DID, and
   * re-runs when either the participant table or the invitation table changes.
   */
  @Override
  public Flowable<Boolean> observeHasParticipant(String invitationDid) {
    // The WHERE on i.invitation_did drops participants with no matching invitation, because their
    // joined column is NULL, so this LEFT JOIN counts like an inner join. COUNT(*) > 0 yields
    // exactly one row holding 0 or 1.
    final String _sql = "SELECT COUNT(*) > 0 FROM participant AS p LEFT JOIN invitation AS i ON p.invitation_id_of_participant = i.invitation_id WHERE i.invitation_did = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invitationDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invitationDid);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"participant","invitation"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 0 maps to false and 1 to true; a NULL column would pass through as null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronously checks for any row with the subscription DID, counting soft-deleted rows too; a
   * null DID matches nothing and returns false.
   */
  @Override
  public boolean hasParticipant(String subDid) {
    final String _sql = "SELECT COUNT(*) > 0 FROM participant WHERE subscription_did_of_participant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subDid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subDid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      // The aggregate returns one row, so false is only the fallback for a cursor that has none.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deferred: nothing touches the database until the Completable is subscribed, and each
   * subscription runs the update again. It sets name on every row with the subscription DID.
   */
  @Override
  public Completable updateParticipantAlias(String subscriptionId, String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameBySubscription.acquire();
        // Slots follow the SQL order, not the method's parameter order: name goes to slot 1 for
        // SET, and subscriptionId goes to slot 2 for WHERE.
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (subscriptionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subscriptionId);
        }
        // Each rename runs in its own transaction; setTransactionSuccessful before returning
        // commits it, and otherwise endTransaction rolls it back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The callable is typed Void, so null is the only value it can return.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateNameBySubscription.release(_stmt);
        }
      }
    });
  }

  /**
   * Renames the participant whose subscription DID is found by joining invitation, with
   * invitationId compared against invitation_did. When no invitation matches, the subquery yields
   * NULL and no row changes.
   */
  @Override
  public Completable updateParticipantStatus(String invitationId, String name) {
    // Constructed directly instead of through Completable.fromCallable, so RxJavaPlugins assembly
    // hooks are not applied to it.
    return new CompletableFromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameByInvitation.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (invitationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, invitationId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateNameByInvitation.release(_stmt);
        }
      }
    });
  }

  /**
   * Despite the name, this sets name by subscription DID. Its SQL equals updateParticipantAlias's,
   * but it uses its own shared statement and is wrapped in CompletableFromCallable rather than
   * Completable.fromCallable.
   */
  @Override
  public Completable updateParticipantRole(String subscriptionId, String name) {
    return new CompletableFromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameBySubscriptionAlt.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // A null subscriptionId binds NULL in the WHERE slot, and then no row is updated.
        if (subscriptionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subscriptionId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateNameBySubscriptionAlt.release(_stmt);
        }
      }
    });
  }

  /**
   * Physically deletes every row of the topic, soft-deleted or not. It compiles a new statement on
   * each call instead of using a shared one, so it must close that statement itself.
   */
  @Override
  public void deleteByTopicDid(String topicDid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM participant WHERE topic_did_of_participant = ?");
    if (topicDid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, topicDid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction, and an IOException from close is ignored, so it never replaces
      // the delete's outcome or an exception already thrown.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
