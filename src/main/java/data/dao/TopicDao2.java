/*
 * Implements TopicDao for the topic table on one RoomDatabase. Writes go through an insertion
 * adapter, an update adapter and five shared single-statement holders, and each runs between
 * begin, mark-successful and end transaction calls, so a thrown error rolls it back. Reads acquire
 * a RoomSQLiteQuery, walk a Cursor and rebuild Topic objects, turning the stored text size and
 * alignment strings back into enums through one BlockChatConverters instance. Reactive reads
 * re-run their callable when RxRoom sees a change to the tables they list, and they release the
 * query only in finalize. getTopicsWithInvitations relies on loadInvitations to fill the
 * invitation list of each topic before it builds any result item.
 */
package data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import com.lannevel.android.data.BlockChatConverters;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageTextSize;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithInvitations;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;

import androidx.room.RxRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Each override below supplies the SQL and the cursor mapping for one TopicDao method, except
 * upsert, which wraps the parent's own implementation in a transaction owned here.
 */
public final class TopicDao2 extends TopicDao {
    /**
     * The one database that every statement, query and transaction in this class runs against; the
     * constructor builds the adapters and the shared statements from this same instance.
     */
    public final RoomDatabase database;

    /**
     * One converter instance shared by both adapters and every reader. It maps MessageTextSize and
     * MessageAlignment to and from the strings kept in room_text_size and room_text_alignment, and
     * a null string from it is bound as SQL NULL.
     */
    public final BlockChatConverters converters = new BlockChatConverters();

    /**
     * Binds the eight columns of a Topic into an INSERT OR IGNORE, so a row whose key already
     * exists is left unchanged instead of failing the batch.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Rewrites all eight columns of the row whose topic_did equals the entity's own DID; OR ABORT
     * makes a constraint violation fail the statement.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * This and the next four fields are shared statement holders. acquire hands out a compiled
     * statement, and a release must follow in a finally so the next caller can reuse it.
     */
    public final StatusUpdateStatement statusUpdateStatement;

    /**
     * Used only by updateRoomTitle.
     */
    public final TitleUpdateStatement titleUpdateStatement;

    /**
     * Used only by updateLastTimestamp to write last_visited_timestamp.
     */
    public final VisitedUpdateStatement visitedUpdateStatement;

    /**
     * Used only by updateMessageAlignment, which runs it when its Completable is subscribed rather
     * than when the method is called.
     */
    public final AlignmentUpdateStatement alignmentUpdateStatement;

    /**
     * Deletes by topic_did; only deleteTopic uses it.
     */
    public final TopicDeleteStatement deleteStatement;

    /**
     * Builds both anonymous adapters and the five shared statements against the given database. No
     * SQL runs here; the statements only run when a method below uses them.
     */
    public TopicDao2(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // The column order here fixes the bind indexes below, from 1 for topic_did to 8
                // for room_text_alignment. Because of OR IGNORE, inserting a DID that is already
                // stored is dropped silently.
                return "INSERT OR IGNORE INTO `Topic` (`topic_did`,`topic_type`,`room_type`,`room_status`,`room_title`,`last_visited_timestamp`,`room_text_size`,`room_text_alignment`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object entity) {
                // The cast has no check, so this adapter must only be given Topic instances. Each
                // nullable string gets a bindNull branch, so a null field is stored as SQL NULL.
                final Topic value = (Topic) entity;
                if (value.getTopicDID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTopicDID());
                }
                if (value.getTopicType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTopicType());
                }
                if (value.getRoomType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRoomType());
                }
                if (value.getRoomStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRoomStatus());
                }
                if (value.getRoomTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRoomTitle());
                }
                // last_visited_timestamp is a primitive long, so it has no null branch and a Topic
                // always writes a number, zero included.
                stmt.bindLong(6, value.getLastVisitedTimestamp());
                // Enums are stored as whatever string the converter returns, and a null return is
                // bound as NULL in column 7.
                final String _tmp = converters.fromMessageTextSize(value.getRoomTextSize());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                final String _tmp_1 = converters.fromMessageAlignment(value.getRoomTextAlignment());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
            }
        };
        // This deletion-or-update adapter is set up for updates only; handleMultiple binds and
        // runs the statement once per entity and adds up the rows each run affects.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // The statement has nine parameters. The first eight set every column, and the
                // ninth repeats the DID in the WHERE clause. Parameters 1 and 9 come from the same
                // getter, so this update can never move a row to a new topic_did.
                return "UPDATE OR ABORT `Topic` SET `topic_did` = ?,`topic_type` = ?,`room_type` = ?,`room_status` = ?,`room_title` = ?,`last_visited_timestamp` = ?,`room_text_size` = ?,`room_text_alignment` = ? WHERE `topic_did` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object entity) {
                final Topic value = (Topic) entity;
                if (value.getTopicDID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTopicDID());
                }
                if (value.getTopicType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTopicType());
                }
                if (value.getRoomType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRoomType());
                }
                if (value.getRoomStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRoomStatus());
                }
                if (value.getRoomTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRoomTitle());
                }
                stmt.bindLong(6, value.getLastVisitedTimestamp());
                final String _tmp = converters.fromMessageTextSize(value.getRoomTextSize());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                final String _tmp_1 = converters.fromMessageAlignment(value.getRoomTextAlignment());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                // The WHERE key is bound from the same value as column 1. A Topic with a null DID
                // therefore binds NULL, and because topic_did = NULL is never true, it updates no
                // row.
                if (value.getTopicDID() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTopicDID());
                }
            }
        };
        // Each shared statement is built on this same database, so its acquire and release pair up
        // with the transactions this DAO opens.
        this.statusUpdateStatement = new StatusUpdateStatement(__db);
        this.titleUpdateStatement = new TitleUpdateStatement(__db);
        this.visitedUpdateStatement = new VisitedUpdateStatement(__db);
        this.alignmentUpdateStatement = new AlignmentUpdateStatement(__db);
        this.deleteStatement = new TopicDeleteStatement(__db);
    }

    /**
     * Inserts all given topics in one transaction and returns one row id per topic, in argument
     * order; a duplicate that is ignored gets -1 in its slot. For example, inserting a new topic A
     * and an existing topic B returns A's row id followed by -1.
     */
    @Override
    public List<Long> insert(final Topic... topics) {
        // Room's guard against blocking calls inside a suspending transaction; it runs before
        // beginTransaction so a misuse fails before anything is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds and executes once per topic in argument order, reusing one compiled statement
            // for the whole batch.
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(topics);
            // Marking success before endTransaction is what commits. If insertAndReturnIdsList
            // throws, this line is skipped and endTransaction rolls back every row of the batch.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the parent's upsert inside one transaction, so all of its writes commit or roll back
     * together. Transactions begun by the methods it calls in this class nest inside this one, and
     * only this outer end commits.
     */
    @Override
    public void upsert(final Topic... topics) {
        this.database.beginTransaction();
        try {
            super.upsert(topics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each topic by its DID and returns the number of rows changed; a topic with no stored
     * row adds 0. For example, a list of three topics where two exist returns 2, and an empty list
     * returns 0.
     */
    @Override
    public int update(final List<? extends Topic> topics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The total is the sum of the row counts over the list, and it is returned only after
            // the commit mark is set.
            final int _total = this.updateAdapter.handleMultiple(topics);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Performs the same update as the list overload for varargs but discards the count of affected
     * rows.
     */
    @Override
    public void update(final Topic... topics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(topics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes one topic row by DID in its own transaction. topicDID must be non-null, because it
     * is bound directly with bindString.
     */
    @Override
    public void deleteTopic(final String topicDID) {
        this.database.assertNotSuspendingTransaction();
        // The acquire comes before beginTransaction and the release after endTransaction, both in
        // the finally, so the statement goes back to the shared holder even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        _stmt.bindString(1, topicDID);
        this.database.beginTransaction();
        try {
            // The count of deleted rows is ignored, so deleting a DID that has no row is a silent
            // no-op.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    /**
     * Emits, for each requested topic DID, the time of the newest message sent by someone other
     * than the local user. It emits again whenever topic, message or participant changes.
     */
    @Override
    public Flowable<List<TopicWithLastOtherTimestamp>> getTopicsWithLastOtherTimestamp(
            Set<String> topicDIDList) {
        // The inner select pairs each topic with its qualifying messages: types ending in message
        // (SQLite's LIKE ignores ASCII case), accept-invitation or remove-connection, from a
        // sender who is not among the participant subscription DIDs marked is_me = 1. MAX per
        // topic gives last_other_message_timestamp, and the outer LEFT JOIN keeps topics that have
        // no such message, with NULL as the value.
        final StringBuilder _sb = new StringBuilder().append("SELECT topic.topic_did, last_other_message_timestamp FROM topic LEFT JOIN (SELECT topicWithMessage.topic_did, MAX(topicWithMessage.created_time) last_other_message_timestamp FROM (SELECT topic.topic_did, message.created_time FROM topic LEFT JOIN message ON message.topic_did = topic.topic_did AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') AND message.`from` NOT IN (SELECT subscription_did_of_participant FROM participant WHERE is_me = 1)) AS topicWithMessage GROUP BY topic_did) topicDidWithLastCreatedTime ON topicDidWithLastCreatedTime.topic_did = topic.topic_did WHERE topic.topic_did IN (");
        final int _inputSize = topicDIDList.size();
        // Adds one placeholder per DID, comma separated, so three DIDs give IN (?,?,?). An empty
        // set adds none, which leaves an empty list that matches no topic.
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        // The argument count must equal the number of placeholders so that every index from 1 to
        // size is bound. The set is read here, once, so changes made to it after this call do not
        // affect later emissions.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds in the set's own iteration order. Each result row carries its DID, and that DID is
        // what ties a row to an input, not the order of this loop.
        for (String _item : topicDIDList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // false means the callable runs outside a transaction. RxRoom calls it again each time one
        // of the three listed tables is invalidated, and every re-run reuses the same bound
        // statement.
        return RxRoom.createFlowable(database, false, new String[]{"topic", "message", "participant"}, new Callable<List<TopicWithLastOtherTimestamp>>() {
            @Override
            public List<TopicWithLastOtherTimestamp> call() throws Exception {
                // With false, the live cursor is returned uncopied; the finally closes it on every
                // path, including a throw while rows are mapped.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // getCount sizes the list up front, and one TopicWithLastOtherTimestamp is
                    // built per row.
                    final List<TopicWithLastOtherTimestamp> _result = new ArrayList<TopicWithLastOtherTimestamp>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TopicWithLastOtherTimestamp _item;
                        _item = new TopicWithLastOtherTimestamp();
                        final String _tmpTopicDID;
                        // Columns are read by position, 0 for the DID and 1 for the timestamp,
                        // matching the SELECT order; any change to the select list must keep these
                        // indexes in step.
                        if (_cursor.isNull(0)) {
                            _tmpTopicDID = null;
                        } else {
                            _tmpTopicDID = _cursor.getString(0);
                        }
                        _item.setTopicDid(_tmpTopicDID);
                        final Long _tmpLastOtherMessageTimestamp;
                        // A topic with no qualifying message from others has a NULL maximum, which
                        // maps to a null Long rather than 0.
                        if (_cursor.isNull(1)) {
                            _tmpLastOtherMessageTimestamp = null;
                        } else {
                            _tmpLastOtherMessageTimestamp = _cursor.getLong(1);
                        }
                        _item.setLastOtherMessageTimestamp(_tmpLastOtherMessageTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is kept for every re-run of the flowable and is only handed back to Room's
            // pool when this callable is garbage collected.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets last_visited_timestamp for one topic. topicDID must be non-null, because it is bound
     * directly with bindString. A DID with no row changes nothing and raises no error.
     */
    @Override
    public void updateLastTimestamp(String topicDID, long lastTimestamp) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.visitedUpdateStatement.acquire();
        _stmt.bindLong(1, lastTimestamp);
        _stmt.bindString(2, topicDID);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.visitedUpdateStatement.release(_stmt);
        }
    }

    /**
     * Writes messageText into room_status through statusUpdateStatement, whose SQL touches only
     * that column. messageText must be non-null, because it is bound with bindString. A null
     * topicDID binds NULL and so matches no row.
     */
    @Override
    public void updateLastMessageText(String topicDID, String messageText) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.statusUpdateStatement.acquire();
        _stmt.bindString(1, messageText);
        if (topicDID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, topicDID);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.statusUpdateStatement.release(_stmt);
        }
    }

    /**
     * Fills the invitation lists already held as map values. Each key is a topic DID, and every
     * Invitation whose topic_did_of_invitation equals that key is appended to the key's list.
     * Nothing is returned, so callers read the lists they put in. An empty map returns at once
     * without a query.
     */
    public final void loadInvitations(final ArrayMap<String, ArrayList<Invitation>> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999 to stay within SQLite's bind argument limit.
        if (_map.size() > 999) {
            // For example, 2100 keys become recursive calls with 999, 999 and 102 keys. Each chunk
            // map holds the same ArrayList objects as the outer map, so rows added while loading a
            // chunk land in the caller's lists.
            ArrayMap<String, ArrayList<Invitation>> _tmpInnerMap = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // When a chunk reaches 999 entries it is loaded and then replaced with a fresh
                // map, and the counter goes back to zero.
                if (_tmpIndex == 999) {
                    loadInvitations(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // The remainder chunk is loaded only if it is non-empty. The return then skips the
            // single-query path below, which would exceed the limit for a map this large.
            if (_tmpIndex > 0) {
                loadInvitations(_tmpInnerMap);
            }
            return;
        }
        // The column order here is fixed, and the indexes 0 to 7 set below depend on it.
        final StringBuilder _stringBuilder = new StringBuilder().append("SELECT `topic_did_of_invitation`,`invitation_did`,`invitation_code`,`invitation_code_expiration_date`,`invitation_name`,`is_mine`,`is_deleted`,`invitation_id` FROM `Invitation` WHERE `topic_did_of_invitation` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // Keys are bound in key-set iteration order, one per placeholder; a null key binds NULL,
        // which IN never matches.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs synchronously on the caller's thread. getTopicsWithInvitations calls it inside its
        // own open transaction, so both reads see the same data.
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false);
        try {
            // The key column is looked up by name. If it is absent, the lists are left as they are
            // and the method returns after the finally closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "topic_did_of_invitation");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfTopicDIDOfInvitation = 0;
            final int _cursorIndexOfInvitationDID = 1;
            final int _cursorIndexOfInvitationCode = 2;
            final int _cursorIndexOfInvitationCodeExpirationDate = 3;
            final int _cursorIndexOfInvitationName = 4;
            final int _cursorIndexOfIsMine = 5;
            final int _cursorIndexOfIsDeleted = 6;
            final int _cursorIndexOfInvitationId = 7;
            while (_cursor.moveToNext()) {
                final ArrayList<Invitation> _tmpPojo;
                // A row whose key is NULL or not in this map is skipped. A matching key yields the
                // caller's own list, and the new invitation is appended to it.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    _tmpPojo = _map.getOrDefault(_tmpKey, null);
                } else {
                    _tmpPojo = null;
                }
                if (_tmpPojo != null) {
                    final Invitation _item_1;
                    final String _tmpTopicDIDOfInvitation;
                    if (_cursor.isNull(_cursorIndexOfTopicDIDOfInvitation)) {
                        _tmpTopicDIDOfInvitation = null;
                    } else {
                        _tmpTopicDIDOfInvitation = _cursor.getString(_cursorIndexOfTopicDIDOfInvitation);
                    }
                    final String _tmpInvitationDID;
                    if (_cursor.isNull(_cursorIndexOfInvitationDID)) {
                        _tmpInvitationDID = null;
                    } else {
                        _tmpInvitationDID = _cursor.getString(_cursorIndexOfInvitationDID);
                    }
                    final String _tmpInvitationCode;
                    if (_cursor.isNull(_cursorIndexOfInvitationCode)) {
                        _tmpInvitationCode = null;
                    } else {
                        _tmpInvitationCode = _cursor.getString(_cursorIndexOfInvitationCode);
                    }
                    final Long _tmpInvitationCodeExpirationDate;
                    if (_cursor.isNull(_cursorIndexOfInvitationCodeExpirationDate)) {
                        _tmpInvitationCodeExpirationDate = null;
                    } else {
                        _tmpInvitationCodeExpirationDate = _cursor.getLong(_cursorIndexOfInvitationCodeExpirationDate);
                    }
                    final String _tmpInvitationName;
                    if (_cursor.isNull(_cursorIndexOfInvitationName)) {
                        _tmpInvitationName = null;
                    } else {
                        _tmpInvitationName = _cursor.getString(_cursorIndexOfInvitationName);
                    }
                    final boolean _tmpIsMine;
                    // Booleans are stored as integers, and any non-zero value reads as true.
                    _tmpIsMine = _cursor.getInt(_cursorIndexOfIsMine) != 0;
                    final boolean _tmpIsDeleted;
                    _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                    // The constructor takes the first seven columns. invitation_id is set
                    // afterwards through its setter and stays null when the column is NULL.
                    _item_1 = new Invitation(_tmpTopicDIDOfInvitation, _tmpInvitationDID, _tmpInvitationCode, _tmpInvitationCodeExpirationDate, _tmpInvitationName, _tmpIsMine, _tmpIsDeleted);
                    final Long _tmpInvitationId;
                    if (_cursor.isNull(_cursorIndexOfInvitationId)) {
                        _tmpInvitationId = null;
                    } else {
                        _tmpInvitationId = _cursor.getLong(_cursorIndexOfInvitationId);
                    }
                    _item_1.setInvitationId(_tmpInvitationId);
                    _tmpPojo.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Emits the 'O' topics whose status is not pending, with the most recent message first. It
     * emits again when topic or message changes.
     */
    @Override
    public Flowable<List<Topic>> getAllTopics() {
        // The last message time is the MAX created_time over the same message types as the
        // other-sender query, but from any sender. room_status != 'pending' is not true for a NULL
        // status, so those rows are excluded too. DESC puts topics with no qualifying message,
        // whose timestamp is NULL, last, because SQLite orders NULL below every value.
        final String _sql = "SELECT * FROM topic LEFT JOIN (SELECT topicWithMessage.topic_did, MAX(topicWithMessage.created_time) last_message_timestamp FROM (SELECT topic.topic_did, message.created_time FROM topic LEFT JOIN message ON message.topic_did = topic.topic_did AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection')) AS topicWithMessage GROUP BY topic_did) topicDidWithLastCreatedTime ON topicDidWithLastCreatedTime.topic_did = topic.topic_did WHERE topic.topic_type = 'O' AND topic.room_status != 'pending' ORDER BY last_message_timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means no transaction wraps the read. Only topic and message are observed, so a
        // change to any other table triggers no re-query.
        return RxRoom.createFlowable(database, false, new String[]{"topic", "message"}, new Callable<List<Topic>>() {
            @Override
            public List<Topic> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                    final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                    final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                    final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                    final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                    final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                    final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                    final int _cursorIndexOfTopicDID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final List<Topic> _result = new ArrayList<Topic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Topic _item;
                        final String _tmpTopicDID;
                        if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                            _tmpTopicDID = null;
                        } else {
                            _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                        }
                        final String _tmpTopicType;
                        if (_cursor.isNull(_cursorIndexOfTopicType)) {
                            _tmpTopicType = null;
                        } else {
                            _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                        }
                        final String _tmpRoomType;
                        if (_cursor.isNull(_cursorIndexOfRoomType)) {
                            _tmpRoomType = null;
                        } else {
                            _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                        }
                        final String _tmpRoomStatus;
                        if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                            _tmpRoomStatus = null;
                        } else {
                            _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                        }
                        final String _tmpRoomTitle;
                        if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                            _tmpRoomTitle = null;
                        } else {
                            _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                        }
                        final long _tmpLastVisitedTimestamp;
                        // last_visited_timestamp is read with getLong and no null check, so the
                        // Topic always receives a number.
                        _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                        final MessageTextSize _tmpRoomTextSize;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                        }
                        // The stored strings go back through the converters to become enums; a
                        // NULL column passes null into the converter, and the converter decides
                        // the result.
                        _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                        final MessageAlignment _tmpRoomTextAlignment;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                        }
                        _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                        final String _tmpTopicDID_1;
                        if (_cursor.isNull(_cursorIndexOfTopicDID_1)) {
                            _tmpTopicDID_1 = null;
                        } else {
                            _tmpTopicDID_1 = _cursor.getString(_cursorIndexOfTopicDID_1);
                        }
                        // The arguments follow the same order in which the insertion adapter binds
                        // the columns.
                        _item = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits one TopicWithInvitations per joined row for pending 'O' topics, each holding the full
     * invitation list of its topic. It emits again when topic or Invitation changes.
     */
    @Override
    public Flowable<List<TopicWithInvitations>> getTopicsWithInvitations() {
        // The LEFT JOIN repeats a topic once per invitation. So a topic with two invitations
        // yields two result items that share one list holding both invitations, and a topic with
        // none yields one item. Rows are ordered by invitation expiry, latest first.
        final String _sql = "SELECT * FROM topic LEFT JOIN invitation ON topic_did_of_invitation = topic_did WHERE topic_type = 'O' AND room_status = 'pending' ORDER BY invitation_code_expiration_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true asks RxRoom to treat the read as transactional, matching the begin and end inside
        // call, so the main query and loadInvitations read one consistent state.
        return RxRoom.createFlowable(database, true, new String[]{"Invitation", "topic", "invitation"}, new Callable<List<TopicWithInvitations>>() {
            @Override
            public List<TopicWithInvitations> call() throws Exception {
                // The transaction stays open through both cursor passes and the nested
                // loadInvitations queries.
                database.beginTransaction();
                try {
                    // The cursor is read in two passes, so it is queried with the copy flag set,
                    // which keeps the rewind below valid over the whole result.
                    final Cursor _cursor = DBUtil.query(database, _statement, true);
                    try {
                        final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                        final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                        final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                        final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                        final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                        final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                        final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                        final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                        final ArrayMap<String, ArrayList<Invitation>> _collectionInvitations = new ArrayMap<String, ArrayList<Invitation>>();
                        // First pass collects the topic keys so their invitations can be loaded in one batch.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfTopicDID)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfTopicDID);
                                ArrayList<Invitation> _tmpInvitationsCollection = _collectionInvitations.getOrDefault(_tmpKey, null);
                                if (_tmpInvitationsCollection == null) {
                                    _tmpInvitationsCollection = new ArrayList<Invitation>();
                                    _collectionInvitations.put(_tmpKey, _tmpInvitationsCollection);
                                }
                            }
                        }
                        // Moves back to before the first row so the second loop starts at row
                        // zero; the first pass left the cursor past the end.
                        _cursor.moveToPosition(-1);
                        // Called between the passes, when the map holds one empty list per
                        // distinct topic DID; this call fills all of them before any result item
                        // is built.
                        loadInvitations(_collectionInvitations);
                        // Sized by the row count, which can exceed the number of distinct topics
                        // because of the join.
                        final List<TopicWithInvitations> _result = new ArrayList<TopicWithInvitations>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final TopicWithInvitations _item;
                            final Topic _tmpTopic;
                            // A Topic is built unless every topic column is NULL, in which case
                            // the item carries a null topic.
                            if (!(_cursor.isNull(_cursorIndexOfTopicDID) && _cursor.isNull(_cursorIndexOfTopicType) && _cursor.isNull(_cursorIndexOfRoomType) && _cursor.isNull(_cursorIndexOfRoomStatus) && _cursor.isNull(_cursorIndexOfRoomTitle) && _cursor.isNull(_cursorIndexOfLastVisitedTimestamp) && _cursor.isNull(_cursorIndexOfRoomTextSize) && _cursor.isNull(_cursorIndexOfRoomTextAlignment))) {
                                final String _tmpTopicDID;
                                if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                                    _tmpTopicDID = null;
                                } else {
                                    _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                                }
                                final String _tmpTopicType;
                                if (_cursor.isNull(_cursorIndexOfTopicType)) {
                                    _tmpTopicType = null;
                                } else {
                                    _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                                }
                                final String _tmpRoomType;
                                if (_cursor.isNull(_cursorIndexOfRoomType)) {
                                    _tmpRoomType = null;
                                } else {
                                    _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                                }
                                final String _tmpRoomStatus;
                                if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                                    _tmpRoomStatus = null;
                                } else {
                                    _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                                }
                                final String _tmpRoomTitle;
                                if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                                    _tmpRoomTitle = null;
                                } else {
                                    _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                                }
                                final long _tmpLastVisitedTimestamp;
                                _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                                final MessageTextSize _tmpRoomTextSize;
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                                }
                                _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                                final MessageAlignment _tmpRoomTextAlignment;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                                }
                                _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                                _tmpTopic = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                            } else {
                                _tmpTopic = null;
                            }
                            ArrayList<Invitation> _tmpInvitationsCollection_1 = null;
                            // The list is looked up again by the row's DID. A row with a NULL DID
                            // or no map entry gets a fresh empty list, so setInvitations never
                            // receives null.
                            if (!_cursor.isNull(_cursorIndexOfTopicDID)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfTopicDID);
                                _tmpInvitationsCollection_1 = _collectionInvitations.getOrDefault(_tmpKey_1, null);
                            }
                            if (_tmpInvitationsCollection_1 == null) {
                                _tmpInvitationsCollection_1 = new ArrayList<Invitation>();
                            }
                            _item = new TopicWithInvitations();
                            _item.setTopic(_tmpTopic);
                            _item.setInvitations(_tmpInvitationsCollection_1);
                            _result.add(_item);
                        }
                        // Success is marked only after both passes finish. An exception anywhere
                        // skips this line, and endTransaction in the outer finally then rolls back
                        // the read transaction.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every 'G' topic with its count of distinct participants, with the most recent activity
     * first. It emits again when topic, message or participant changes.
     */
    @Override
    public Flowable<List<TopicWithHasNewWithParticipantsSize>> getTopicsWithParticipantsSize() {
        // create-topic messages count toward last_message_timestamp here, so a topic whose only
        // message is create-topic still gets a timestamp. Participants are joined onto the message
        // rows and counted DISTINCT by subscription DID, so one participant matched against five
        // message rows still counts once. Only rows with is_delete_participant = '0' count, and
        // has_new is the constant 1.
        final String _sql = "SELECT *, 1 AS has_new FROM topic LEFT JOIN (SELECT topicWithMessage.topic_did, MAX(topicWithMessage.created_time) last_message_timestamp, COUNT(DISTINCT p.subscription_did_of_participant) AS participants_size FROM (SELECT topic.topic_did, message.created_time FROM topic LEFT JOIN message ON message.topic_did = topic.topic_did AND (message_type = 'create-topic' OR message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') ) AS topicWithMessage LEFT JOIN participant AS p ON p.topic_did_of_participant = topicWithMessage.topic_did AND p.is_delete_participant = '0' GROUP BY topic_did) topicDidWithLastCreatedTime ON topicDidWithLastCreatedTime.topic_did = topic.topic_did WHERE topic.topic_type = 'G' ORDER BY last_message_timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query depends on all three listed tables, and an invalidation of any of them re-runs
        // it.
        return RxRoom.createFlowable(database, false, new String[]{"topic", "message", "participant"}, new Callable<List<TopicWithHasNewWithParticipantsSize>>() {
            @Override
            public List<TopicWithHasNewWithParticipantsSize> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                    final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                    final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                    final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                    final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                    final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                    final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                    final int _cursorIndexOfTopicDID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    // participants_size comes from the grouped subquery, which starts from every
                    // topic; a topic with no matching participant gets 0 from COUNT.
                    final int _cursorIndexOfParticipantsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "participants_size");
                    // Because has_new is selected as the literal 1, hasNew is true on every item.
                    final int _cursorIndexOfHasNew = CursorUtil.getColumnIndexOrThrow(_cursor, "has_new");
                    final List<TopicWithHasNewWithParticipantsSize> _result = new ArrayList<TopicWithHasNewWithParticipantsSize>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TopicWithHasNewWithParticipantsSize _item;
                        final Topic _tmpTopic;
                        // The topic is null only if all nine topic columns are NULL; otherwise a
                        // Topic is built from the first eight.
                        if (!(_cursor.isNull(_cursorIndexOfTopicDID) && _cursor.isNull(_cursorIndexOfTopicType) && _cursor.isNull(_cursorIndexOfRoomType) && _cursor.isNull(_cursorIndexOfRoomStatus) && _cursor.isNull(_cursorIndexOfRoomTitle) && _cursor.isNull(_cursorIndexOfLastVisitedTimestamp) && _cursor.isNull(_cursorIndexOfRoomTextSize) && _cursor.isNull(_cursorIndexOfRoomTextAlignment) && _cursor.isNull(_cursorIndexOfTopicDID_1))) {
                            final String _tmpTopicDID;
                            if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                                _tmpTopicDID = null;
                            } else {
                                _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                            }
                            final String _tmpTopicType;
                            if (_cursor.isNull(_cursorIndexOfTopicType)) {
                                _tmpTopicType = null;
                            } else {
                                _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                            }
                            final String _tmpRoomType;
                            if (_cursor.isNull(_cursorIndexOfRoomType)) {
                                _tmpRoomType = null;
                            } else {
                                _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                            }
                            final String _tmpRoomStatus;
                            if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                                _tmpRoomStatus = null;
                            } else {
                                _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                            }
                            final String _tmpRoomTitle;
                            if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                                _tmpRoomTitle = null;
                            } else {
                                _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                            }
                            final long _tmpLastVisitedTimestamp;
                            _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                            final MessageTextSize _tmpRoomTextSize;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                            }
                            _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                            final MessageAlignment _tmpRoomTextAlignment;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                            }
                            _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                            final String _tmpTopicDID_1;
                            if (_cursor.isNull(_cursorIndexOfTopicDID_1)) {
                                _tmpTopicDID_1 = null;
                            } else {
                                _tmpTopicDID_1 = _cursor.getString(_cursorIndexOfTopicDID_1);
                            }
                            _tmpTopic = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                        } else {
                            _tmpTopic = null;
                        }
                        _item = new TopicWithHasNewWithParticipantsSize();
                        final int _tmpParticipantsSize;
                        // Read with getInt and no null check; COUNT never yields NULL, so the
                        // value is at least 0.
                        _tmpParticipantsSize = _cursor.getInt(_cursorIndexOfParticipantsSize);
                        _item.setParticipantsSize(_tmpParticipantsSize);
                        final boolean _tmpHasNew;
                        _tmpHasNew = _cursor.getInt(_cursorIndexOfHasNew) != 0;
                        _item.setHasNew(_tmpHasNew);
                        _item.setTopic(_tmpTopic);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Synchronous lookup by DID. It returns the first matching row as a Topic, or null when none
     * exists; a null DID binds NULL and so returns null.
     */
    @Override
    public Topic getTopic(String topicDID) {
        final String _sql = "SELECT * FROM topic WHERE topic_did == ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (topicDID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicDID);
        }
        // Checked after binding but before querying, so a misuse fails before any cursor is
        // opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
            final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
            final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
            final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
            final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
            final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
            final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
            final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
            final Topic _result;
            // If moveToFirst fails, there is no row and the result is null; if several rows match,
            // only the first is read.
            if (_cursor.moveToFirst()) {
                final String _tmpTopicDID;
                if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                    _tmpTopicDID = null;
                } else {
                    _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                }
                final String _tmpTopicType;
                if (_cursor.isNull(_cursorIndexOfTopicType)) {
                    _tmpTopicType = null;
                } else {
                    _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                }
                final String _tmpRoomType;
                if (_cursor.isNull(_cursorIndexOfRoomType)) {
                    _tmpRoomType = null;
                } else {
                    _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                }
                final String _tmpRoomStatus;
                if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                    _tmpRoomStatus = null;
                } else {
                    _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                }
                final String _tmpRoomTitle;
                if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                    _tmpRoomTitle = null;
                } else {
                    _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                }
                final long _tmpLastVisitedTimestamp;
                _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                final MessageTextSize _tmpRoomTextSize;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                }
                _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                final MessageAlignment _tmpRoomTextAlignment;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                }
                _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                _result = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This one-shot query is released right after the cursor closes, unlike the reactive
            // readers, which keep theirs until finalize.
            _statement.release();
        }
    }

    /**
     * Emits the topic with this DID and queries again whenever the topic table changes.
     */
    @Override
    public Flowable<Topic> observeTopic(String topicDID) {
        final String _sql = "SELECT * FROM topic WHERE topic_did == ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (topicDID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicDID);
        }
        // Only the topic table is observed, so writes to message or participant never trigger a
        // re-query here.
        return RxRoom.createFlowable(database, false, new String[]{"topic"}, new Callable<Topic>() {
            @Override
            public Topic call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                    final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                    final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                    final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                    final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                    final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                    final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                    final Topic _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpTopicDID;
                        if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                            _tmpTopicDID = null;
                        } else {
                            _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                        }
                        final String _tmpTopicType;
                        if (_cursor.isNull(_cursorIndexOfTopicType)) {
                            _tmpTopicType = null;
                        } else {
                            _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                        }
                        final String _tmpRoomType;
                        if (_cursor.isNull(_cursorIndexOfRoomType)) {
                            _tmpRoomType = null;
                        } else {
                            _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                        }
                        final String _tmpRoomStatus;
                        if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                            _tmpRoomStatus = null;
                        } else {
                            _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                        }
                        final String _tmpRoomTitle;
                        if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                            _tmpRoomTitle = null;
                        } else {
                            _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                        }
                        final long _tmpLastVisitedTimestamp;
                        _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                        final MessageTextSize _tmpRoomTextSize;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                        }
                        _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                        final MessageAlignment _tmpRoomTextAlignment;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                        }
                        _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                        _result = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * A one-shot read wrapped in Maybe.fromCallable. It queries at subscription and either
     * completes with the Topic or completes empty when the callable returns null.
     */
    @Override
    public Maybe<Topic> observeTopicMaybe(String topicDID) {
        final String _sql = "SELECT * FROM topic WHERE topic_did == ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (topicDID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicDID);
        }
        // This read is not tied to table invalidation, so unlike observeTopic it emits at most
        // once per subscription; each new subscription re-runs the same bound statement.
        return Maybe.fromCallable(new Callable<Topic>() {
            @Override
            public Topic call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                    final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                    final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                    final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                    final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                    final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                    final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                    final Topic _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpTopicDID;
                        if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                            _tmpTopicDID = null;
                        } else {
                            _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                        }
                        final String _tmpTopicType;
                        if (_cursor.isNull(_cursorIndexOfTopicType)) {
                            _tmpTopicType = null;
                        } else {
                            _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                        }
                        final String _tmpRoomType;
                        if (_cursor.isNull(_cursorIndexOfRoomType)) {
                            _tmpRoomType = null;
                        } else {
                            _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                        }
                        final String _tmpRoomStatus;
                        if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                            _tmpRoomStatus = null;
                        } else {
                            _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                        }
                        final String _tmpRoomTitle;
                        if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                            _tmpRoomTitle = null;
                        } else {
                            _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                        }
                        final long _tmpLastVisitedTimestamp;
                        _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                        final MessageTextSize _tmpRoomTextSize;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                        }
                        _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                        final MessageAlignment _tmpRoomTextAlignment;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                        }
                        _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                        _result = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Later subscriptions may reuse the statement, so it is released only when the
            // callable is garbage collected.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * A one-shot read that succeeds with the Topic or fails when no row has this DID.
     */
    @Override
    public Single<Topic> observeTopicSingle(String topicDID) {
        final String _sql = "SELECT * FROM topic WHERE topic_did == ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (topicDID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicDID);
        }
        // createSingle runs the callable for each subscriber and reports any thrown exception as
        // the Single's error.
        return RxRoom.createSingle(new Callable<Topic>() {
            @Override
            public Topic call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfTopicDID = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_did");
                    final int _cursorIndexOfTopicType = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_type");
                    final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
                    final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
                    final int _cursorIndexOfRoomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "room_title");
                    final int _cursorIndexOfLastVisitedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visited_timestamp");
                    final int _cursorIndexOfRoomTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_size");
                    final int _cursorIndexOfRoomTextAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "room_text_alignment");
                    final Topic _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpTopicDID;
                        if (_cursor.isNull(_cursorIndexOfTopicDID)) {
                            _tmpTopicDID = null;
                        } else {
                            _tmpTopicDID = _cursor.getString(_cursorIndexOfTopicDID);
                        }
                        final String _tmpTopicType;
                        if (_cursor.isNull(_cursorIndexOfTopicType)) {
                            _tmpTopicType = null;
                        } else {
                            _tmpTopicType = _cursor.getString(_cursorIndexOfTopicType);
                        }
                        final String _tmpRoomType;
                        if (_cursor.isNull(_cursorIndexOfRoomType)) {
                            _tmpRoomType = null;
                        } else {
                            _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
                        }
                        final String _tmpRoomStatus;
                        if (_cursor.isNull(_cursorIndexOfRoomStatus)) {
                            _tmpRoomStatus = null;
                        } else {
                            _tmpRoomStatus = _cursor.getString(_cursorIndexOfRoomStatus);
                        }
                        final String _tmpRoomTitle;
                        if (_cursor.isNull(_cursorIndexOfRoomTitle)) {
                            _tmpRoomTitle = null;
                        } else {
                            _tmpRoomTitle = _cursor.getString(_cursorIndexOfRoomTitle);
                        }
                        final long _tmpLastVisitedTimestamp;
                        _tmpLastVisitedTimestamp = _cursor.getLong(_cursorIndexOfLastVisitedTimestamp);
                        final MessageTextSize _tmpRoomTextSize;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRoomTextSize)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRoomTextSize);
                        }
                        _tmpRoomTextSize = converters.toMessageTextSize(_tmp);
                        final MessageAlignment _tmpRoomTextAlignment;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoomTextAlignment)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoomTextAlignment);
                        }
                        _tmpRoomTextAlignment = converters.toMessageAlignment(_tmp_1);
                        _result = new Topic(_tmpTopicDID, _tmpTopicType, _tmpRoomType, _tmpRoomStatus, _tmpRoomTitle, _tmpLastVisitedTimestamp, _tmpRoomTextSize, _tmpRoomTextAlignment);
                    } else {
                        _result = null;
                    }
                    // A Single cannot carry null, so a missing row becomes EmptyResultSetException
                    // with the query text in its message.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns whether any topic row has this DID; a null DID binds NULL and so yields false.
     */
    @Override
    public boolean hasTopic(String topicDID) {
        // COUNT(*) > 0 gives exactly one row holding 1 or 0; for example, two matching rows still
        // give 1, which reads as true.
        final String _sql = "SELECT COUNT(*) > 0 FROM topic WHERE topic_did = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        if (topicDID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, topicDID);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                // Reached only if the cursor has no row at all, which this aggregate query does
                // not produce; false is the fallback.
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Completable that sets room_text_alignment for one topic. Nothing is written until
     * it is subscribed, and each subscription writes again.
     */
    @Override
    public Completable updateMessageAlignment(String topicDID, MessageAlignment alignment) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is acquired inside call, so each subscription acquires and
                // releases it on the thread where the work runs.
                final SupportSQLiteStatement _stmt = alignmentUpdateStatement.acquire();
                // The alignment is stored as the converter's string, and a null string binds NULL
                // into the column.
                final String _tmp = converters.fromMessageAlignment(alignment);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (topicDID == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, topicDID);
                }
                // The statement is bound before the transaction opens and released after it ends,
                // in the finally, so it is returned even when the update throws.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // A Callable<Void> must return null; the Completable completes once call
                    // returns without throwing.
                    return null;
                } finally {
                    database.endTransaction();
                    alignmentUpdateStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Returns a Completable that sets room_title for one topic when it is subscribed; a null title
     * stores NULL, and a null DID matches no row.
     */
    @Override
    public Completable updateRoomTitle(String topicDID, String title) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = titleUpdateStatement.acquire();
                // Parameter 1 is the title and parameter 2 the DID, matching the order of the
                // shared statement's SQL.
                if (title == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, title);
                }
                if (topicDID == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, topicDID);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    titleUpdateStatement.release(_stmt);
                }
            }
        });
    }
}
