/*
 * Reads and writes message rows, plus one participant query, on a RoomDatabase. Every write runs
 * inside a begin, setTransactionSuccessful, end transaction. Plain writes run on the calling
 * thread, and the Completable ones run when subscribed. Cached statements are acquired per call
 * and released in finally. Reads run either synchronously, once per subscription as a Maybe, or
 * again as a Flowable whenever Room reports a change to the watched tables. Each read maps a
 * cursor row into a Message, and builds the nested FileInfo and Encryption only when their columns
 * hold data. The status writes move rows between string states such as DOWNLOADING,
 * DOWNLOADING_FAIL and UPLOADING_FAIL.
 */
package data.dao;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageWithParticipant;

import androidx.paging.PagingSource;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements MessageDao over the RoomDatabase database. Status values such as 'UPLOADING_FAIL' and
 * 'DOWNLOADING' are written as SQL literals here, so they must match the strings the adapters
 * store exactly. Every read maps the same 22 message columns into Message, FileInfo and
 * Encryption.
 */
public final class MessageDaoImpl extends MessageDao {
   /**
    * The database that every method uses. It opens the transactions and compiles the per-call
    * statements whose placeholder count depends on the size of a set.
    */
   public final RoomDatabase db;
   /**
    * Binds a Message into an INSERT OR IGNORE statement, so a row that breaks a key or uniqueness
    * constraint is skipped and the stored row stays as it was.
    */
   public final MessageInsertAdapter insertAdapter;
   /**
    * Rewrites all columns of the row whose message_id matches. Both update overloads use it.
    */
   public final MessageUpdateAdapter updateAdapter;
   /**
    * Cached body-replacement statement. Every acquire must be paired with a release on every path;
    * while it stays unreleased, each later acquire compiles a new statement.
    */
   public final UpdateMessageBodyStatement updateBodyStatement;
   /**
    * Cached conditional status update shared by updateMessageContent and upsertMessage. Its third
    * parameter repeats the new status, so rows that already have it are skipped.
    */
   public final UpdateDownloadStatusStatement updateStatusStatement;
   /**
    * Cached soft delete by topic. In this class only deleteByTopic uses it.
    */
   public final MarkTopicDeletedStatement markDeletedStatement;

   /**
    * All adapters and statements are bound to the same database, so their writes share its
    * transactions.
    */
   public MessageDaoImpl(RoomDatabase db) {
      this.db = db;
      new AtomicBoolean(false);
      this.insertAdapter = new MessageInsertAdapter(db);
      new AtomicBoolean(false);
      this.updateAdapter = new MessageUpdateAdapter(db);
      this.updateBodyStatement = new UpdateMessageBodyStatement(db);
      this.updateStatusStatement = new UpdateDownloadStatusStatement(db);
      this.markDeletedStatement = new MarkTopicDeletedStatement(db);
   }

   /**
    * Inserts all messages in one transaction and returns their row ids in input order. A message
    * skipped by the IGNORE rule gets -1 in its slot. Example: inserting m1 and m2, where m1
    * already exists, returns [-1, newRowId]. If any bind or insert throws,
    * setTransactionSuccessful is never reached and endTransaction rolls back the whole batch.
    */
   @Override
   public final List<Long> insert(List<? extends Message> messages) {
      List<Long> ids;
      // Room check that this blocking write is not issued from inside a suspending transaction.
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         ids = insertAdapter.insertAndReturnIdsList(messages);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      return ids;
   }

   /**
    * Array form of the list insert, with the same transaction, ordering and -1 rules. The cast
    * only restates the varargs type.
    */
   @Override
   public final List insert(Message... messages) {
      List<Long> ids;
      Message[] messagesArray = (Message[]) messages;
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         ids = insertAdapter.insertAndReturnIdsList(messagesArray);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      return ids;
   }

   /**
    * Wraps the base class's upsert in one transaction, so all its steps commit together, or roll
    * back together if it throws. Unlike the other writes, it does not call the
    * suspending-transaction check first.
    */
   @Override
   public final void upsert(Message... messages) {
      Message[] messagesArray = (Message[]) messages;
      this.db.beginTransaction();

      try {
         super.upsert(messagesArray);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Applies the update adapter to every message in one transaction and returns the total number
    * of rows changed. A message whose id matches no row adds 0. Example: three messages, one of
    * them unknown to the table, returns 2.
    */
   @Override
   public final int update(List<? extends Message> messages) {
      int total = 0;
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      int updated;
      try {
         updated = total + this.updateAdapter.handleMultiple(messages);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      return updated;
   }

   /**
    * Array form of update. The changed-row count is discarded.
    */
   @Override
   public final void update(Message... messages) {
      Message[] messagesArray = (Message[]) messages;
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         updateAdapter.handleMultiple(messagesArray);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Marks as DOWNLOADING_FAIL every message of the topic that is still DOWNLOADING and whose id
    * is not in messageIds, so the set lists the downloads to leave alone. Example: topic T has
    * DOWNLOADING rows a, b and c, and messageIds is {a}. The SQL gets NOT IN (?), T is bound to 1
    * and a to 2, and rows b and c flip to DOWNLOADING_FAIL.
    */
   @Override
   public final void updateMessagesForTopic(String topicDID, Set<String> messageIds) {
      this.db.assertNotSuspendingTransaction();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'DOWNLOADING_FAIL' WHERE topic_did = ");
      builder.append("?");
      builder.append(" AND message_id NOT IN (");
      // Adds one comma-separated placeholder per set element. The statement is compiled fresh on
      // each call because this count changes with the set.
      StringUtil.appendPlaceholders(builder, messageIds.size());
      builder.append(") AND up_download_status = 'DOWNLOADING'");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.compileStatement(sql);
      // There is no bindNull branch here, so topicDID must be non-null.
      statement.bindString(1, topicDID);

      // Parameter 1 holds the topic, so set elements start at index 2. The index advances once per
      // element in the set's iteration order, and that order has no effect on NOT IN.
      int index = 2;

      for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
         String messageId = iterator.next();
         // A null id binds NULL. Under SQL rules, a NULL inside a NOT IN list makes the test
         // unknown for every row outside the rest of the list, so no row is updated.
         if (messageId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, messageId);
         }
      }

      // The statement is fully bound before the transaction opens, so only its execution runs
      // inside it.
      this.db.beginTransaction();

      try {
         // Returns the number of changed rows, which is not used here.
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Sets UPLOADING_FAIL on every listed message whatever its current status, including rows that
    * already finished. Ids that are not in the table are ignored. Parameters start at index 1
    * because there is no topic parameter.
    */
   @Override
   public final void markUploadingFailed(Set<String> messageIds) {
      this.db.assertNotSuspendingTransaction();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'UPLOADING_FAIL' WHERE message_id in (");
      StringUtil.appendPlaceholders(builder, messageIds.size());
      builder.append(")");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.compileStatement(sql);
      int index = 1;

      for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
         String messageId = iterator.next();
         if (messageId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, messageId);
         }
      }

      this.db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Marks as UPLOADING_FAIL the topic's messages that are not in messageIds and are still in one
    * of four in-progress upload states. Example: messageIds is {z}, row x is UPLOADING and row y
    * is NONE_STATUS. Only x changes. Row y is outside the four states, and z keeps its status
    * because it is listed.
    */
   @Override
   public final void updateMessageStatus(String topicDID, Set<String> messageIds) {
      this.db.assertNotSuspendingTransaction();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'UPLOADING_FAIL' WHERE topic_did = ");
      builder.append("?");
      builder.append(" AND message_id NOT IN (");
      StringUtil.appendPlaceholders(builder, messageIds.size());
      // The OR group is in brackets so that it applies only to the status test. Without them, AND
      // binds tighter than OR, and the topic and NOT IN filters would not constrain the later OR
      // branches.
      builder.append(") AND (up_download_status = 'UPLOADING_WAITING' OR up_download_status = 'UPLOADING' OR up_download_status = 'COMPRESSOR' OR up_download_status = 'ENCRYPTION')");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.compileStatement(sql);
      // Same rule as the other topic filters: there is no null branch, so the topic must be
      // non-null.
      statement.bindString(1, topicDID);

      int index = 2;

      for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
         String messageId = iterator.next();
         if (messageId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, messageId);
         }
      }

      this.db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Replaces one message's body through the cached statement; a null body clears it. Parameter 1
    * is the new body and parameter 2 the id, matching the SET-then-WHERE order of the SQL.
    */
   @Override
   public final void updateMessageLabel(String messageId, String body) {
      this.db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.updateBodyStatement.acquire();
      if (body == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, body);
      }

      if (messageId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, messageId);
      }

      this.db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         // Released in finally, after endTransaction, so the cached statement is returned even
         // when the update throws. Releasing it while it is still executing would let another
         // caller rebind it.
         this.updateBodyStatement.release(statement);
      }

   }

   /**
    * Sets a message's status unless it already has that status. status fills both parameter 1 and
    * parameter 3, the != guard. Example: setting UPLOADING on a row that is already UPLOADING
    * matches no row, so nothing is written. status has no null branch and must be non-null.
    */
   @Override
   public final void updateMessageContent(String messageId, String status) {
      this.db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.updateStatusStatement.acquire();
      statement.bindString(1, status);
      if (messageId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, messageId);
      }

      statement.bindString(3, status);
      this.db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         this.updateStatusStatement.release(statement);
      }

   }

   /**
    * Returns a Completable that soft-deletes every message of the topic when subscribed, not when
    * this method is called. Each subscription runs the update again. A null topic binds NULL, and
    * topic_did = NULL matches no row.
    */
   @Override
   public final Completable deleteByTopic(final String topicDID) {
      return Completable.fromCallable(new Callable<Object>() {
         @Override
         public final Object call() {
            // Acquired inside call, so the cached statement is held only while a subscription is
            // running.
            SupportSQLiteStatement statement = markDeletedStatement.acquire();
            if (topicDID == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, topicDID);
            }

            db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
               markDeletedStatement.release(statement);
            }

            return null;
         }
      });
   }

   /**
    * Deferred soft delete of the listed ids, run on subscription. The SQL is built inside call, so
    * its placeholder count comes from the set's size when the Completable runs, not when it was
    * created.
    */
   @Override
   public final Completable deleteByIds(final Set<String> messageIds) {
      // Builds the operator directly, so RxJava assembly hooks are not applied; otherwise it
      // behaves like Completable.fromCallable.
      return new CompletableFromCallable(new Callable<Object>() {
         @Override
         public final Object call() {
            StringBuilder builder = new StringBuilder().append("UPDATE message SET is_delete_message = 1 WHERE message_id in (");
            StringUtil.appendPlaceholders(builder, messageIds.size());
            builder.append(")");
            String sql = builder.toString();
            SupportSQLiteStatement statement = db.compileStatement(sql);
            int index = 1;

            for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
               String messageId = iterator.next();
               // A null id binds NULL, which IN never matches. It deletes nothing, while the other
               // ids still apply.
               if (messageId == null) {
                  statement.bindNull(index);
               } else {
                  statement.bindString(index, messageId);
               }
            }

            db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }

            return null;
         }
      });
   }

   /**
    * Emits once per subscription the topic's messages whose delete flag equals isDelete, whose
    * status is NONE_STATUS and whose file_message_type equals one of the three types, oldest
    * first. A null type binds NULL, which = never matches, so that slot selects nothing. Example:
    * (T, "IMAGE", null, null, false) returns only T's undeleted IMAGE rows. The list is never
    * null, so the Maybe always succeeds, possibly with an empty list.
    */
   @Override
   public final Maybe<List<Message>> findMessages(String topicDID, String firstType, String secondType, String thirdType, boolean isDelete) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message where topic_did = ? and is_delete_message = ? and up_download_status = 'NONE_STATUS' and (file_message_type = ? or file_message_type = ? or file_message_type = ?) ORDER BY created_time", 5);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      // SQLite has no boolean type, so the flag is stored and compared as 0 or 1.
      query.bindLong(2, (long)(isDelete ? 1 : 0));
      if (firstType == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, firstType);
      }

      if (secondType == null) {
         query.bindNull(4);
      } else {
         query.bindString(4, secondType);
      }

      if (thirdType == null) {
         query.bindNull(5);
      } else {
         query.bindString(5, thirdType);
      }

      return Maybe.fromCallable(new Callable<List<Message>>() {
         // The bound query lives as long as this Callable, so repeated subscriptions can run it
         // again. It goes back to Room's query pool only when the Callable is garbage collected.
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final List<Message> call() {
            // Runs on the subscribing thread with no cancellation signal. The cursor is closed in
            // finally even if the mapping throws.
            Cursor cursor = DBUtil.query(db, query, false);
            List<Message> messages;

            try {
               // Indexes are looked up by name once per run. A missing column throws
               // IllegalArgumentException before any row is read.
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did");
               int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
               int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
               int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
               int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pending_message");
               int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_message");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "up_download_status");
               int uploadFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_file_path");
               int fileMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_message_type");
               int isSaveFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_save_file");
               int internalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_file_path");
               int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
               int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
               int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
               int fileMediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_media_type");
               int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_type");
               int encryptionIvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_iv");
               int encryptionTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_tag");
               messages = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                  String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                  String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                  String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                  // created_time has no NULL check, and a NULL value reads as 0.
                  long createdTime = cursor.getLong(createdTimeIndex);
                  String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
                  // Non-zero means true, and NULL reads as 0, so false.
                  boolean isPending = cursor.getInt(isPendingIndex) != 0;
                  boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
                  String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                  String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
                  String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
                  // is_save_file has three states: NULL gives a null Boolean, 0 gives false, and
                  // any other value gives true.
                  Integer saveFileValue;
                  if (cursor.isNull(isSaveFileIndex)) {
                     saveFileValue = null;
                  } else {
                     saveFileValue = cursor.getInt(isSaveFileIndex);
                  }

                  Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
                  String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
                  FileInfo file;
                  // FileInfo is built only if at least one of the eight file and encryption
                  // columns is non-NULL, so a row without file data gets a null file rather than
                  // an empty one.
                  if (cursor.isNull(fileIdIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(fileExtensionIndex) && cursor.isNull(fileMediaTypeIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                     file = null;
                  } else {
                     String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                     String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                     String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                     String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                     // A NULL size reads as 0.
                     long fileSize = cursor.getLong(fileSizeIndex);
                     Encryption encryption;
                     // Encryption is nested the same way. Example: a row with only
                     // file_encryption_iv set yields a FileInfo with null id, name, extension and
                     // media type, size 0, and Encryption(null, iv, null).
                     if (cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                        encryption = null;
                     } else {
                        String encryptionType = cursor.isNull(encryptionTypeIndex) ? null : cursor.getString(encryptionTypeIndex);
                        String iv = cursor.isNull(encryptionIvIndex) ? null : cursor.getString(encryptionIvIndex);
                        String tag = cursor.isNull(encryptionTagIndex) ? null : cursor.getString(encryptionTagIndex);
                        encryption = new Encryption(encryptionType, iv, tag);
                     }

                     file = new FileInfo(fileId, fileName, fileExtension, fileMediaType, fileSize, encryption);
                  }

                  messages.add(new Message(messageId, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file));
               }
            } finally {
               cursor.close();
            }

            return messages;
         }
      });
   }

   /**
    * On subscription, counts the topic's messages of one file type, deleted ones included.
    * COUNT(*) without GROUP BY always yields one row, so the Maybe emits a number, 0 when nothing
    * matches. A null fileMessageType binds NULL, which = never matches, giving 0.
    */
   @Override
   public final Maybe<Integer> countMessages(String topicDID, String fileMessageType) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message where topic_did = ? and file_message_type = ?", 2);
      // There is no null branch, so topicDID must be non-null.
      query.bindString(1, topicDID);
      if (fileMessageType == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, fileMessageType);
      }

      // Built directly rather than through Maybe.fromCallable, so RxJava assembly hooks are
      // skipped.
      return new MaybeFromCallable<Integer>(new Callable<Integer>() {
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final Integer call() {
            Cursor cursor = DBUtil.query(db, query, false);

            try {
               // The null branch would make the Maybe complete empty. It is reached only if the
               // row is missing or NULL.
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
            } finally {
               cursor.close();
            }
         }
      });
   }

   /**
    * Streams the topic's newest visible message as a list of at most one element. The query runs
    * again each time Room reports a change to the message table. Visible means all of these: the
    * type ends in 'message' or is accept-invitation or remove-connection, the message is not
    * deleted and not pending, and the status is NONE_STATUS or DOWNLOADING. An empty list is
    * emitted when no message qualifies.
    */
   @Override
   public final Flowable<List<Message>> observeMessages(String topicDID) {
      // '%message' matches any type ending in message, such as text-message, but not messages.
      // SQLite LIKE ignores ASCII case by default. DESC with LIMIT 1 keeps only the row with the
      // latest created_time.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') AND is_delete_message = 0 AND is_pending_message = 0 AND (up_download_status = 'NONE_STATUS' OR up_download_status = 'DOWNLOADING') ORDER BY created_time DESC LIMIT 1", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      // false means no transaction wraps the read. The table array lists the tables whose changes
      // make Room run the query again.
      return RxRoom.createFlowable(db, false, new String[]{"message"}, new Callable<List<Message>>() {
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final List<Message> call() {
            Cursor cursor = DBUtil.query(db, query, false);
            List<Message> messages;

            try {
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did");
               int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
               int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
               int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
               int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pending_message");
               int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_message");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "up_download_status");
               int uploadFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_file_path");
               int fileMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_message_type");
               int isSaveFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_save_file");
               int internalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_file_path");
               int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
               int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
               int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
               int fileMediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_media_type");
               int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_type");
               int encryptionIvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_iv");
               int encryptionTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_tag");
               // Same row mapping as findMessages. With LIMIT 1 the list holds zero or one
               // element.
               messages = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                  String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                  String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                  String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                  long createdTime = cursor.getLong(createdTimeIndex);
                  String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
                  boolean isPending = cursor.getInt(isPendingIndex) != 0;
                  boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
                  String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                  String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
                  String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
                  Integer saveFileValue;
                  if (cursor.isNull(isSaveFileIndex)) {
                     saveFileValue = null;
                  } else {
                     saveFileValue = cursor.getInt(isSaveFileIndex);
                  }

                  Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
                  String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
                  FileInfo file;
                  if (cursor.isNull(fileIdIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(fileExtensionIndex) && cursor.isNull(fileMediaTypeIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                     file = null;
                  } else {
                     String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                     String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                     String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                     String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                     long fileSize = cursor.getLong(fileSizeIndex);
                     Encryption encryption;
                     if (cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                        encryption = null;
                     } else {
                        String encryptionType = cursor.isNull(encryptionTypeIndex) ? null : cursor.getString(encryptionTypeIndex);
                        String iv = cursor.isNull(encryptionIvIndex) ? null : cursor.getString(encryptionIvIndex);
                        String tag = cursor.isNull(encryptionTagIndex) ? null : cursor.getString(encryptionTagIndex);
                        encryption = new Encryption(encryptionType, iv, tag);
                     }

                     file = new FileInfo(fileId, fileName, fileExtension, fileMediaType, fileSize, encryption);
                  }

                  messages.add(new Message(messageId, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file));
               }
            } finally {
               cursor.close();
            }

            return messages;
         }
      });
   }

   /**
    * Blocking lookup by id on the calling thread; returns null when no row matches. Unlike the Rx
    * reads, the query is used once and released in finally together with the cursor. messageId has
    * no null branch and must be non-null.
    */
   @Override
   public final Message getMessage(String messageId) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message where message_id = ?", 1);
      query.bindString(1, messageId);
      this.db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.db, query, false);

      Message message;
      try {
         int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
         int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did");
         int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
         int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
         int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
         int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
         int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
         int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pending_message");
         int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_message");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "up_download_status");
         int uploadFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_file_path");
         int fileMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_message_type");
         int isSaveFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_save_file");
         int internalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_file_path");
         int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
         int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
         int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
         int fileMediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_media_type");
         int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
         int encryptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_type");
         int encryptionIvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_iv");
         int encryptionTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_tag");
         message = null;
         // Only the first row is mapped; any further rows with the same id are ignored.
         if (cursor.moveToFirst()) {
            String id = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
            String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
            String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
            String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
            String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
            long createdTime = cursor.getLong(createdTimeIndex);
            String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
            boolean isPending = cursor.getInt(isPendingIndex) != 0;
            boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
            String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
            String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
            String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
            Integer saveFileValue;
            if (cursor.isNull(isSaveFileIndex)) {
               saveFileValue = null;
            } else {
               saveFileValue = cursor.getInt(isSaveFileIndex);
            }

            Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
            String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
            FileInfo file = null;
            // The same test the list readers use, written as an OR of non-NULL checks.
            if (!cursor.isNull(fileIdIndex) || !cursor.isNull(fileNameIndex) || !cursor.isNull(fileExtensionIndex) || !cursor.isNull(fileMediaTypeIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(encryptionTypeIndex) || !cursor.isNull(encryptionIvIndex) || !cursor.isNull(encryptionTagIndex)) {
               String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
               String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
               String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
               String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
               long fileSize = cursor.getLong(fileSizeIndex);
               Encryption encryption;
               if (cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                  encryption = null;
               } else {
                  String encryptionType = cursor.isNull(encryptionTypeIndex) ? null : cursor.getString(encryptionTypeIndex);
                  String iv = cursor.isNull(encryptionIvIndex) ? null : cursor.getString(encryptionIvIndex);
                  String tag = cursor.isNull(encryptionTagIndex) ? null : cursor.getString(encryptionTagIndex);
                  encryption = new Encryption(encryptionType, iv, tag);
               }

               file = new FileInfo(fileId, fileName, fileExtension, fileMediaType, fileSize, encryption);
            }

            message = new Message(id, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return message;
   }

   /**
    * Reads one message again on every change to the message table. When the row is absent the
    * callable returns null, and RxRoom does not emit null, so an unknown id produces no item
    * rather than an error. A soft-deleted row is still emitted, with its delete flag true.
    */
   @Override
   public final Flowable<Message> observeMessage(String messageId) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message where message_id = ?", 1);
      query.bindString(1, messageId);
      return RxRoom.createFlowable(this.db, false, new String[]{"message"}, new Callable<Message>() {
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final Message call() {
            Cursor cursor = DBUtil.query(db, query, false);

            Message message;
            try {
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did");
               int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
               int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
               int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
               int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pending_message");
               int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_message");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "up_download_status");
               int uploadFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_file_path");
               int fileMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_message_type");
               int isSaveFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_save_file");
               int internalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_file_path");
               int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
               int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
               int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
               int fileMediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_media_type");
               int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_type");
               int encryptionIvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_iv");
               int encryptionTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_tag");
               message = null;
               if (cursor.moveToFirst()) {
                  String id = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                  String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                  String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                  String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                  long createdTime = cursor.getLong(createdTimeIndex);
                  String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
                  boolean isPending = cursor.getInt(isPendingIndex) != 0;
                  boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
                  String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                  String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
                  String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
                  Integer saveFileValue;
                  if (cursor.isNull(isSaveFileIndex)) {
                     saveFileValue = null;
                  } else {
                     saveFileValue = cursor.getInt(isSaveFileIndex);
                  }

                  Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
                  String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
                  FileInfo file = null;
                  if (!cursor.isNull(fileIdIndex) || !cursor.isNull(fileNameIndex) || !cursor.isNull(fileExtensionIndex) || !cursor.isNull(fileMediaTypeIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(encryptionTypeIndex) || !cursor.isNull(encryptionIvIndex) || !cursor.isNull(encryptionTagIndex)) {
                     String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                     String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                     String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                     String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                     long fileSize = cursor.getLong(fileSizeIndex);
                     Encryption encryption;
                     if (cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                        encryption = null;
                     } else {
                        String encryptionType = cursor.isNull(encryptionTypeIndex) ? null : cursor.getString(encryptionTypeIndex);
                        String iv = cursor.isNull(encryptionIvIndex) ? null : cursor.getString(encryptionIvIndex);
                        String tag = cursor.isNull(encryptionTagIndex) ? null : cursor.getString(encryptionTagIndex);
                        encryption = new Encryption(encryptionType, iv, tag);
                     }

                     file = new FileInfo(fileId, fileName, fileExtension, fileMediaType, fileSize, encryption);
                  }

                  message = new Message(id, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file);
               }
            } finally {
               cursor.close();
            }

            return message;
         }
      });
   }

   /**
    * One-shot read. The Maybe succeeds with the message, or completes empty when no row matches,
    * because Maybe.fromCallable treats null as empty. Unlike getMessage, a null id is accepted; it
    * binds NULL and matches nothing.
    */
   @Override
   public final Maybe<Message> findMessageById(String messageId) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message where message_id = ?", 1);
      if (messageId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, messageId);
      }

      return Maybe.fromCallable(new Callable<Message>() {
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final Message call() {
            Cursor cursor = DBUtil.query(db, query, false);

            Message message;
            try {
               int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
               int topicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did");
               int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
               int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
               int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
               int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
               int messageBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_body");
               int isPendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pending_message");
               int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_message");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "up_download_status");
               int uploadFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_file_path");
               int fileMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_message_type");
               int isSaveFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_save_file");
               int internalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_file_path");
               int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
               int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
               int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
               int fileMediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_media_type");
               int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_type");
               int encryptionIvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_iv");
               int encryptionTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_encryption_tag");
               message = null;
               if (cursor.moveToFirst()) {
                  String id = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                  String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
                  String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                  String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                  String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                  long createdTime = cursor.getLong(createdTimeIndex);
                  String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
                  boolean isPending = cursor.getInt(isPendingIndex) != 0;
                  boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
                  String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                  String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
                  String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
                  Integer saveFileValue;
                  if (cursor.isNull(isSaveFileIndex)) {
                     saveFileValue = null;
                  } else {
                     saveFileValue = cursor.getInt(isSaveFileIndex);
                  }

                  Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
                  String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
                  FileInfo file = null;
                  if (!cursor.isNull(fileIdIndex) || !cursor.isNull(fileNameIndex) || !cursor.isNull(fileExtensionIndex) || !cursor.isNull(fileMediaTypeIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(encryptionTypeIndex) || !cursor.isNull(encryptionIvIndex) || !cursor.isNull(encryptionTagIndex)) {
                     String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                     String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                     String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                     String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                     long fileSize = cursor.getLong(fileSizeIndex);
                     Encryption encryption;
                     if (cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                        encryption = null;
                     } else {
                        String encryptionType = cursor.isNull(encryptionTypeIndex) ? null : cursor.getString(encryptionTypeIndex);
                        String iv = cursor.isNull(encryptionIvIndex) ? null : cursor.getString(encryptionIvIndex);
                        String tag = cursor.isNull(encryptionTagIndex) ? null : cursor.getString(encryptionTagIndex);
                        encryption = new Encryption(encryptionType, iv, tag);
                     }

                     file = new FileInfo(fileId, fileName, fileExtension, fileMediaType, fileSize, encryption);
                  }

                  message = new Message(id, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file);
               }
            } finally {
               cursor.close();
            }

            return message;
         }
      });
   }

   /**
    * Pages the topic's undeleted conversation messages, each paired with the participant whose
    * subscription id equals the message's from value. The query object is handed to the paging
    * source, which owns it, so it is not released here. Both tables are watched, so a change to
    * either one invalidates the loaded pages.
    */
   @Override
   public final PagingSource<Integer, MessageWithParticipant> getMessagesWithParticipantPaged(String topicDID) {
      // The outer ORDER BY replaces the subquery's. Bucket 0 comes first: NONE_STATUS,
      // DOWNLOADING, NULL and any other status. Then comes 1 for COMPRESSOR, ENCRYPTION and
      // UPLOADING, then 2 for UPLOADING_WAITING, then 3 for UPLOADING_STOP and UPLOADING_FAIL.
      // Ties put non-pending rows first, then the oldest first. Example: a failed upload created
      // before a delivered message still sorts after it. Pending and in-progress rows are kept
      // here, unlike in observeMessages.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT m.*, p.* FROM (SELECT * FROM message WHERE topic_did = ? AND is_delete_message = 0 AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') ORDER BY created_time DESC) AS m LEFT JOIN participant AS p ON m.`from` = p.subscription_did_of_participant ORDER BY CASE up_download_status WHEN 'COMPRESSOR' THEN 1 WHEN 'ENCRYPTION' THEN 1 WHEN 'UPLOADING' THEN 1 WHEN 'UPLOADING_WAITING' THEN 2 WHEN 'UPLOADING_STOP' THEN 3 WHEN 'UPLOADING_FAIL' THEN 3 ELSE 0 END ASC, is_pending_message ASC, created_time ASC", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      // The LEFT JOIN keeps messages whose sender has no participant row. Those rows carry NULL
      // participant columns, which the source turns into a null participant.
      return new MessageWithParticipantQuery(query, db, new String[]{"message", "participant"});
   }

   /**
    * Blocking check whether the topic has any conversation-type message, deleted and pending ones
    * included. result starts true and drops to false when the count test reads 0. hasMessages
    * stays false if the cursor has no row. topicDID has no null branch and must be non-null.
    */
   @Override
   public final boolean hasMessage(String topicDID) {
      boolean result = true;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection')", 1);
      query.bindString(1, topicDID);
      this.db.assertNotSuspendingTransaction();
      boolean hasMessages = false;
      Cursor cursor = DBUtil.query(this.db, query, false);

      try {
         if (cursor.moveToFirst()) {
            if (cursor.getInt(0) == 0) {
               result = false;
            }

            hasMessages = result;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return hasMessages;
   }

   /**
    * Same test as hasMessage, run again on each change to the message table, emitting true or
    * false. A null topic binds NULL, matches nothing and reads as false. A NULL count would return
    * null, which RxRoom does not emit.
    */
   @Override
   public final Flowable<Boolean> observeHasMessage(String topicDID) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection')", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      return RxRoom.createFlowable(this.db, false, new String[]{"message"}, new Callable<Boolean>() {
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         public final Boolean call() {
            // COUNT(*) > 0 yields a single row holding 0 or 1.
            Cursor cursor = DBUtil.query(db, query, false);

            Boolean result;
            try {
               result = null;
               if (cursor.moveToFirst()) {
                  Integer count;
                  if (cursor.isNull(0)) {
                     count = null;
                  } else {
                     count = cursor.getInt(0);
                  }

                  if (count != null) {
                     result = count.intValue() != 0;
                  }
               }
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }

   /**
    * Despite its name, this only runs the conditional status update, on subscription. No row is
    * inserted, so an unknown id changes nothing. A null status binds NULL to both slots, and !=
    * NULL is never true, so nothing is updated either.
    */
   @Override
   public final Completable upsertMessage(final String messageId, final String status) {
      return new CompletableFromCallable(new Callable<Object>() {
         @Override
         public final Object call() {
            SupportSQLiteStatement statement = updateStatusStatement.acquire();
            if (status == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, status);
            }

            if (messageId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, messageId);
            }

            if (status == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, status);
            }

            db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
               updateStatusStatement.release(statement);
            }

            return null;
         }
      });
   }

   /**
    * Blocking read of the text colors of the topic's non-deleted participants, in cursor order.
    * Duplicates and NULL colors are kept as they are. Returns an empty list when the topic has no
    * such participants.
    */
   @Override
   public final List<String> getUsedColors(String topicDid) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT message_text_color FROM participant WHERE topic_did_of_participant = ? AND is_delete_participant = 0", 1);
      if (topicDid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, topicDid);
      }
      this.db.assertNotSuspendingTransaction();
      final Cursor cursor = DBUtil.query(this.db, statement, false);
      try {
         // Sized from getCount so the list does not need to grow while filling.
         final List<String> result = new ArrayList<String>(cursor.getCount());
         while (cursor.moveToNext()) {
            result.add(cursor.isNull(0) ? null : cursor.getString(0));
         }
         return result;
      } finally {
         cursor.close();
         statement.release();
      }
   }
}
