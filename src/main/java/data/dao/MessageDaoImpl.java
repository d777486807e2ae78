package data.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageWithParticipant;

import g2.x1_2;

import app.callbacks.c0_2;
import app.callbacks.e0_2;
import app.callbacks.x_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements MessageDao over the x_2 database. Status values such as 'UPLOADING_FAIL' and
 * 'DOWNLOADING' are written as SQL literals here, so they must match the strings the adapters
 * store exactly. Every read maps the same 22 message columns into Message, FileInfo and
 * Encryption.
 */
public final class MessageDaoImpl extends MessageDao {
   public final x_2 db;
   public final MessageInsertAdapter insertAdapter;
   public final MessageUpdateAdapter updateAdapter;
   public final UpdateMessageBodyStatement updateBodyStatement;
   public final UpdateDownloadStatusStatement updateStatusStatement;
   public final MarkTopicDeletedStatement markDeletedStatement;

   /**
    * The adapters and fixed-statement holders are built once per DAO and shared by every call on
    * it.
    */
   public MessageDaoImpl(x_2 db) {
      this.db = db;
      new AtomicBoolean(false);
      this.insertAdapter = new MessageInsertAdapter(db);
      new AtomicBoolean(false);
      this.updateAdapter = new MessageUpdateAdapter(db);
      this.updateBodyStatement = new UpdateMessageBodyStatement(db);
      this.updateStatusStatement = new UpdateDownloadStatusStatement(db);
      this.markDeletedStatement = new MarkTopicDeletedStatement(db);
   }

   @Override
   public final List<Long> insertMessages(List<? extends Message> messages) {
      List<Long> ids;
      this.db.b();
      this.db.c();

      try {
         ids = insertAdapter.h(messages);
         this.db.q();
      } finally {
         this.db.l();
      }

      return ids;
   }

   @Override
   public final List insertMessagesArray(Object[] messages) {
      List<Long> ids;
      Message[] messagesArray = (Message[]) messages;
      this.db.b();
      this.db.c();

      try {
         ids = insertAdapter.i(messagesArray);
         this.db.q();
      } finally {
         this.db.l();
      }

      return ids;
   }

   @Override
   public final void deleteMessages(Object[] messages) {
      Message[] messagesArray = (Message[]) messages;
      this.db.c();

      try {
         super.deleteMessages(messagesArray);
         this.db.q();
      } finally {
         this.db.l();
      }

   }

   @Override
   public final int updateMessages(List<? extends Message> messages) {
      // total starts at zero and never changes, so the result is exactly the count e returns.
      int total = 0;
      this.db.b();
      this.db.c();

      int updated;
      try {
         updated = total + this.updateAdapter.e(messages);
         this.db.q();
      } finally {
         this.db.l();
      }

      return updated;
   }

   @Override
   public final void updateMessagesArray(Object[] messages) {
      Message[] messagesArray = (Message[]) messages;
      this.db.b();
      this.db.c();

      try {
         updateAdapter.f(messagesArray);
         this.db.q();
      } finally {
         this.db.l();
      }

   }

   @Override
   public final void updateMessagesForTopic(String topicDID, Set<String> messageIds) {
      this.db.b();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'DOWNLOADING_FAIL' WHERE topic_did = ");
      builder.append("?");
      builder.append(" AND message_id NOT IN (");
      // The placeholder count must equal messageIds.size(). Parameter 1 is the topic and the ids
      // fill 2 onward; for example, a topic plus three ids binds indexes 1 to 4.
      b4.d_2.b(builder, messageIds.size());
      builder.append(") AND up_download_status = 'DOWNLOADING'");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.d(sql);
      // topicDID goes straight to bindString with no null branch, so callers must pass a non-null
      // value.
      statement.bindString(1, topicDID);

      int index = 2;

      // index advances in the loop header, so a null id still takes its slot and later ids keep
      // their positions. A bound NULL inside NOT IN makes the test NULL rather than true for every
      // other row, so in that case no row is updated.
      for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
         String messageId = iterator.next();
         if (messageId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, messageId);
         }
      }

      // Only execution sits inside the c()/q()/l() bracket. Building and binding happen before it,
      // so a binding failure means the bracket is never opened.
      this.db.c();

      try {
         statement.executeUpdateDelete();
         this.db.q();
      } finally {
         this.db.l();
      }

   }

   @Override
   public final void markUploadingFailed(Set<String> messageIds) {
      this.db.b();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'UPLOADING_FAIL' WHERE message_id in (");
      b4.d_2.b(builder, messageIds.size());
      builder.append(")");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.d(sql);
      int index = 1;

      for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
         String messageId = iterator.next();
         if (messageId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, messageId);
         }
      }

      this.db.c();

      try {
         statement.executeUpdateDelete();
         this.db.q();
      } finally {
         this.db.l();
      }

   }

   @Override
   public final void updateMessageStatus(String topicDID, Set<String> messageIds) {
      this.db.b();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE message SET up_download_status = 'UPLOADING_FAIL' WHERE topic_did = ");
      builder.append("?");
      builder.append(" AND message_id NOT IN (");
      b4.d_2.b(builder, messageIds.size());
      // The parentheses around the OR list are required. AND binds tighter than OR, so without
      // them the topic and NOT IN filters would apply only to the first status.
      builder.append(") AND (up_download_status = 'UPLOADING_WAITING' OR up_download_status = 'UPLOADING' OR up_download_status = 'COMPRESSOR' OR up_download_status = 'ENCRYPTION')");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.db.d(sql);
      // Same binding rules as updateMessagesForTopic: topicDID must be non-null and the ids bind
      // from index 2.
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

      this.db.c();

      try {
         statement.executeUpdateDelete();
         this.db.q();
      } finally {
         this.db.l();
      }

   }

   @Override
   public final void updateMessageLabel(String messageId, String body) {
      this.db.b();
      SupportSQLiteStatement statement = this.updateBodyStatement.a();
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

      this.db.c();

      try {
         statement.executeUpdateDelete();
         this.db.q();
      } finally {
         this.db.l();
         // The statement taken from a() is passed to c() in finally, after l(), so it is handed
         // back even when execution throws.
         this.updateBodyStatement.c(statement);
      }

   }

   @Override
   public final void updateMessageContent(String messageId, String status) {
      this.db.b();
      SupportSQLiteStatement statement = this.updateStatusStatement.a();
      statement.bindString(1, status);
      if (messageId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, messageId);
      }

      statement.bindString(3, status);
      this.db.c();

      try {
         statement.executeUpdateDelete();
         this.db.q();
      } finally {
         this.db.l();
         this.updateStatusStatement.c(statement);
      }

   }

   @Override
   public final sh.a_2 deleteByTopic(final String topicDID) {
      return sh.a_2.k(new Callable<Object>() {
         @Override
         public final Object call() {
            SupportSQLiteStatement statement = markDeletedStatement.a();
            if (topicDID == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, topicDID);
            }

            db.c();

            try {
               statement.executeUpdateDelete();
               db.q();
            } finally {
               db.l();
               markDeletedStatement.c(statement);
            }

            return null;
         }
      });
   }

   @Override
   public final sh.a_2 deleteByIds(final Set<String> messageIds) {
      return new ci.g_2(new Callable<Object>() {
         @Override
         public final Object call() {
            StringBuilder builder = android.support.v4.media.c_2.b("UPDATE message SET is_delete_message = 1 WHERE message_id in (");
            b4.d_2.b(builder, messageIds.size());
            builder.append(")");
            String sql = builder.toString();
            SupportSQLiteStatement statement = db.d(sql);
            int index = 1;

            for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++index) {
               String messageId = iterator.next();
               if (messageId == null) {
                  statement.bindNull(index);
               } else {
                  statement.bindString(index, messageId);
               }
            }

            db.c();

            try {
               statement.executeUpdateDelete();
               db.q();
            } finally {
               db.l();
            }

            return null;
         }
      });
   }

   @Override
   public final sh.i_2<List<Message>> findMessages(String topicDID, String firstType, String secondType, String thirdType, boolean isDelete) {
      final c0_2 query = c0_2.j("SELECT * FROM message where topic_did = ? and is_delete_message = ? and up_download_status = 'NONE_STATUS' and (file_message_type = ? or file_message_type = ? or file_message_type = ?) ORDER BY created_time", 5);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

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

      return sh.i_2.h(new Callable<List<Message>>() {
         // query.q() runs only from finalize(), that is, when the garbage collector reclaims this
         // Callable. Until then the same bound query serves every call().
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final List<Message> call() {
            Cursor cursor = m2.c_2.b(db, query, false);
            List<Message> messages;

            try {
               int messageIdIndex = m2.b_2.b(cursor, "message_id");
               int topicDidIndex = m2.b_2.b(cursor, "topic_did");
               int fromIndex = m2.b_2.b(cursor, "from");
               int toIndex = m2.b_2.b(cursor, "to");
               int messageTypeIndex = m2.b_2.b(cursor, "message_type");
               int createdTimeIndex = m2.b_2.b(cursor, "created_time");
               int messageBodyIndex = m2.b_2.b(cursor, "message_body");
               int isPendingIndex = m2.b_2.b(cursor, "is_pending_message");
               int isDeleteIndex = m2.b_2.b(cursor, "is_delete_message");
               int statusIndex = m2.b_2.b(cursor, "up_download_status");
               int uploadFilePathIndex = m2.b_2.b(cursor, "upload_file_path");
               int fileMessageTypeIndex = m2.b_2.b(cursor, "file_message_type");
               int isSaveFileIndex = m2.b_2.b(cursor, "is_save_file");
               int internalFilePathIndex = m2.b_2.b(cursor, "internal_file_path");
               int fileIdIndex = m2.b_2.b(cursor, "file_id");
               int fileNameIndex = m2.b_2.b(cursor, "file_name");
               int fileExtensionIndex = m2.b_2.b(cursor, "file_extension");
               int fileMediaTypeIndex = m2.b_2.b(cursor, "file_media_type");
               int fileSizeIndex = m2.b_2.b(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = m2.b_2.b(cursor, "file_encryption_type");
               int encryptionIvIndex = m2.b_2.b(cursor, "file_encryption_iv");
               int encryptionTagIndex = m2.b_2.b(cursor, "file_encryption_tag");
               // The list is sized to the row count up front; rows keep the created_time order
               // from the SQL.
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
                  // is_save_file is tri-state: NULL stays null, 0 is false and any other value is
                  // true.
                  if (cursor.isNull(isSaveFileIndex)) {
                     saveFileValue = null;
                  } else {
                     saveFileValue = cursor.getInt(isSaveFileIndex);
                  }

                  Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
                  String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
                  FileInfo file;
                  // FileInfo is null only when all eight file columns are NULL. A single non-NULL
                  // column, even just the size, yields a FileInfo with the other fields null.
                  if (cursor.isNull(fileIdIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(fileExtensionIndex) && cursor.isNull(fileMediaTypeIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                     file = null;
                  } else {
                     String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                     String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                     String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                     String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                     long fileSize = cursor.getLong(fileSizeIndex);
                     Encryption encryption;
                     // Encryption is likewise null only when all three of its columns are NULL.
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

   @Override
   public final sh.i_2<Integer> countMessages(String topicDID, String fileMessageType) {
      final c0_2 query = c0_2.j("SELECT COUNT(*) FROM message where topic_did = ? and file_message_type = ?", 2);
      query.bindString(1, topicDID);
      if (fileMessageType == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, fileMessageType);
      }

      return new ei.i_2<Integer>(new Callable<Integer>() {
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final Integer call() {
            Cursor cursor = m2.c_2.b(db, query, false);

            try {
               // COUNT(*) always yields exactly one non-NULL row, so this SQL never reaches the
               // null result.
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
            } finally {
               cursor.close();
            }
         }
      });
   }

   @Override
   public final sh.e_2<List<Message>> observeMessages(String topicDID) {
      final c0_2 query = c0_2.j("SELECT * FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') AND is_delete_message = 0 AND is_pending_message = 0 AND (up_download_status = 'NONE_STATUS' OR up_download_status = 'DOWNLOADING') ORDER BY created_time DESC LIMIT 1", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      return e0_2.a(db, false, new String[]{"message"}, new Callable<List<Message>>() {
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final List<Message> call() {
            Cursor cursor = m2.c_2.b(db, query, false);
            List<Message> messages;

            try {
               int messageIdIndex = m2.b_2.b(cursor, "message_id");
               int topicDidIndex = m2.b_2.b(cursor, "topic_did");
               int fromIndex = m2.b_2.b(cursor, "from");
               int toIndex = m2.b_2.b(cursor, "to");
               int messageTypeIndex = m2.b_2.b(cursor, "message_type");
               int createdTimeIndex = m2.b_2.b(cursor, "created_time");
               int messageBodyIndex = m2.b_2.b(cursor, "message_body");
               int isPendingIndex = m2.b_2.b(cursor, "is_pending_message");
               int isDeleteIndex = m2.b_2.b(cursor, "is_delete_message");
               int statusIndex = m2.b_2.b(cursor, "up_download_status");
               int uploadFilePathIndex = m2.b_2.b(cursor, "upload_file_path");
               int fileMessageTypeIndex = m2.b_2.b(cursor, "file_message_type");
               int isSaveFileIndex = m2.b_2.b(cursor, "is_save_file");
               int internalFilePathIndex = m2.b_2.b(cursor, "internal_file_path");
               int fileIdIndex = m2.b_2.b(cursor, "file_id");
               int fileNameIndex = m2.b_2.b(cursor, "file_name");
               int fileExtensionIndex = m2.b_2.b(cursor, "file_extension");
               int fileMediaTypeIndex = m2.b_2.b(cursor, "file_media_type");
               int fileSizeIndex = m2.b_2.b(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = m2.b_2.b(cursor, "file_encryption_type");
               int encryptionIvIndex = m2.b_2.b(cursor, "file_encryption_iv");
               int encryptionTagIndex = m2.b_2.b(cursor, "file_encryption_tag");
               // Row mapping follows findMessages, including the null rules for is_save_file,
               // FileInfo and Encryption.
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

   @Override
   public final Message getMessage(String messageId) {
      c0_2 query = c0_2.j("SELECT * FROM message where message_id = ?", 1);
      query.bindString(1, messageId);
      this.db.b();
      Cursor cursor = m2.c_2.b(this.db, query, false);

      Message message;
      try {
         int messageIdIndex = m2.b_2.b(cursor, "message_id");
         int topicDidIndex = m2.b_2.b(cursor, "topic_did");
         int fromIndex = m2.b_2.b(cursor, "from");
         int toIndex = m2.b_2.b(cursor, "to");
         int messageTypeIndex = m2.b_2.b(cursor, "message_type");
         int createdTimeIndex = m2.b_2.b(cursor, "created_time");
         int messageBodyIndex = m2.b_2.b(cursor, "message_body");
         int isPendingIndex = m2.b_2.b(cursor, "is_pending_message");
         int isDeleteIndex = m2.b_2.b(cursor, "is_delete_message");
         int statusIndex = m2.b_2.b(cursor, "up_download_status");
         int uploadFilePathIndex = m2.b_2.b(cursor, "upload_file_path");
         int fileMessageTypeIndex = m2.b_2.b(cursor, "file_message_type");
         int isSaveFileIndex = m2.b_2.b(cursor, "is_save_file");
         int internalFilePathIndex = m2.b_2.b(cursor, "internal_file_path");
         int fileIdIndex = m2.b_2.b(cursor, "file_id");
         int fileNameIndex = m2.b_2.b(cursor, "file_name");
         int fileExtensionIndex = m2.b_2.b(cursor, "file_extension");
         int fileMediaTypeIndex = m2.b_2.b(cursor, "file_media_type");
         int fileSizeIndex = m2.b_2.b(cursor, "file_size_in_bytes");
         int encryptionTypeIndex = m2.b_2.b(cursor, "file_encryption_type");
         int encryptionIvIndex = m2.b_2.b(cursor, "file_encryption_iv");
         int encryptionTagIndex = m2.b_2.b(cursor, "file_encryption_tag");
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
         // Here q() runs on every path right after the cursor closes, rather than from finalize()
         // as in the Callable-based reads.
         query.q();
      }

      return message;
   }

   @Override
   public final sh.e_2<Message> observeMessage(String messageId) {
      final c0_2 query = c0_2.j("SELECT * FROM message where message_id = ?", 1);
      query.bindString(1, messageId);
      return e0_2.a(this.db, false, new String[]{"message"}, new Callable<Message>() {
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final Message call() {
            Cursor cursor = m2.c_2.b(db, query, false);

            Message message;
            try {
               int messageIdIndex = m2.b_2.b(cursor, "message_id");
               int topicDidIndex = m2.b_2.b(cursor, "topic_did");
               int fromIndex = m2.b_2.b(cursor, "from");
               int toIndex = m2.b_2.b(cursor, "to");
               int messageTypeIndex = m2.b_2.b(cursor, "message_type");
               int createdTimeIndex = m2.b_2.b(cursor, "created_time");
               int messageBodyIndex = m2.b_2.b(cursor, "message_body");
               int isPendingIndex = m2.b_2.b(cursor, "is_pending_message");
               int isDeleteIndex = m2.b_2.b(cursor, "is_delete_message");
               int statusIndex = m2.b_2.b(cursor, "up_download_status");
               int uploadFilePathIndex = m2.b_2.b(cursor, "upload_file_path");
               int fileMessageTypeIndex = m2.b_2.b(cursor, "file_message_type");
               int isSaveFileIndex = m2.b_2.b(cursor, "is_save_file");
               int internalFilePathIndex = m2.b_2.b(cursor, "internal_file_path");
               int fileIdIndex = m2.b_2.b(cursor, "file_id");
               int fileNameIndex = m2.b_2.b(cursor, "file_name");
               int fileExtensionIndex = m2.b_2.b(cursor, "file_extension");
               int fileMediaTypeIndex = m2.b_2.b(cursor, "file_media_type");
               int fileSizeIndex = m2.b_2.b(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = m2.b_2.b(cursor, "file_encryption_type");
               int encryptionIvIndex = m2.b_2.b(cursor, "file_encryption_iv");
               int encryptionTagIndex = m2.b_2.b(cursor, "file_encryption_tag");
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

   @Override
   public final sh.i_2<Message> findMessageById(String messageId) {
      final c0_2 query = c0_2.j("SELECT * FROM message where message_id = ?", 1);
      if (messageId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, messageId);
      }

      return sh.i_2.h(new Callable<Message>() {
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final Message call() {
            Cursor cursor = m2.c_2.b(db, query, false);

            Message message;
            try {
               int messageIdIndex = m2.b_2.b(cursor, "message_id");
               int topicDidIndex = m2.b_2.b(cursor, "topic_did");
               int fromIndex = m2.b_2.b(cursor, "from");
               int toIndex = m2.b_2.b(cursor, "to");
               int messageTypeIndex = m2.b_2.b(cursor, "message_type");
               int createdTimeIndex = m2.b_2.b(cursor, "created_time");
               int messageBodyIndex = m2.b_2.b(cursor, "message_body");
               int isPendingIndex = m2.b_2.b(cursor, "is_pending_message");
               int isDeleteIndex = m2.b_2.b(cursor, "is_delete_message");
               int statusIndex = m2.b_2.b(cursor, "up_download_status");
               int uploadFilePathIndex = m2.b_2.b(cursor, "upload_file_path");
               int fileMessageTypeIndex = m2.b_2.b(cursor, "file_message_type");
               int isSaveFileIndex = m2.b_2.b(cursor, "is_save_file");
               int internalFilePathIndex = m2.b_2.b(cursor, "internal_file_path");
               int fileIdIndex = m2.b_2.b(cursor, "file_id");
               int fileNameIndex = m2.b_2.b(cursor, "file_name");
               int fileExtensionIndex = m2.b_2.b(cursor, "file_extension");
               int fileMediaTypeIndex = m2.b_2.b(cursor, "file_media_type");
               int fileSizeIndex = m2.b_2.b(cursor, "file_size_in_bytes");
               int encryptionTypeIndex = m2.b_2.b(cursor, "file_encryption_type");
               int encryptionIvIndex = m2.b_2.b(cursor, "file_encryption_iv");
               int encryptionTagIndex = m2.b_2.b(cursor, "file_encryption_tag");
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

   @Override
   public final x1_2<Integer, MessageWithParticipant> getMessagesWithParticipantPaged(String topicDID) {
      // The outer ORDER BY decides the final order. Rank 0 (any unlisted status, such as
      // NONE_STATUS) comes first, then 1 for COMPRESSOR, ENCRYPTION and UPLOADING, then 2 for
      // UPLOADING_WAITING, then 3 for UPLOADING_STOP and UPLOADING_FAIL. Within a rank,
      // non-pending rows come before pending ones, then oldest first. For example, a sent message,
      // a failed upload and an uploading one come out as sent, uploading, failed. `from` is
      // backquoted because FROM is an SQL keyword. Participant columns have distinct names such as
      // topic_did_of_participant, so they do not shadow message columns when read by name.
      c0_2 query = c0_2.j("SELECT m.*, p.* FROM (SELECT * FROM message WHERE topic_did = ? AND is_delete_message = 0 AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection') ORDER BY created_time DESC) AS m LEFT JOIN participant AS p ON m.`from` = p.subscription_did_of_participant ORDER BY CASE up_download_status WHEN 'COMPRESSOR' THEN 1 WHEN 'ENCRYPTION' THEN 1 WHEN 'UPLOADING' THEN 1 WHEN 'UPLOADING_WAITING' THEN 2 WHEN 'UPLOADING_STOP' THEN 3 WHEN 'UPLOADING_FAIL' THEN 3 ELSE 0 END ASC, is_pending_message ASC, created_time ASC", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      return new MessageWithParticipantQuery(query, db, new String[]{"message", "participant"});
   }

   @Override
   public final boolean hasMessage(String topicDID) {
      boolean result = true;
      c0_2 query = c0_2.j("SELECT COUNT(*) > 0 FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection')", 1);
      query.bindString(1, topicDID);
      this.db.b();
      boolean hasMessages = false;
      Cursor cursor = m2.c_2.b(this.db, query, false);

      try {
         if (cursor.moveToFirst()) {
            if (cursor.getInt(0) == 0) {
               result = false;
            }

            hasMessages = result;
         }
      } finally {
         cursor.close();
         query.q();
      }

      return hasMessages;
   }

   @Override
   public final sh.e_2<Boolean> observeHasMessage(String topicDID) {
      final c0_2 query = c0_2.j("SELECT COUNT(*) > 0 FROM message WHERE topic_did = ? AND (message_type LIKE '%message' OR message_type = 'accept-invitation' OR message_type = 'remove-connection')", 1);
      if (topicDID == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, topicDID);
      }

      return e0_2.a(this.db, false, new String[]{"message"}, new Callable<Boolean>() {
         @Override
         public final void finalize() {
            query.q();
         }

         @Override
         public final Boolean call() {
            Cursor cursor = m2.c_2.b(db, query, false);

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

   @Override
   public final sh.a_2 upsertMessage(final String messageId, final String status) {
      return new ci.g_2(new Callable<Object>() {
         @Override
         public final Object call() {
            SupportSQLiteStatement statement = updateStatusStatement.a();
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

            // A null status binds NULL at 3 as well. up_download_status != NULL is never true, so
            // a null status updates no row at all.
            if (status == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, status);
            }

            db.c();

            try {
               statement.executeUpdateDelete();
               db.q();
            } finally {
               db.l();
               updateStatusStatement.c(statement);
            }

            return null;
         }
      });
   }
}
