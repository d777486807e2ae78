/*
 * Maps one Message onto an UPDATE that rewrites all 22 columns of the row whose message_id equals
 * the message's own id. Parameters 1 to 22 follow the same order and null rules as the insert
 * adapter. Parameter 23 repeats the id for the WHERE clause. The updating methods bind it once per
 * entity and add up the rows each execution changes.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class MessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public MessageUpdateAdapter(RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation throw from this statement. The caller's transaction
      // is then never marked successful, and the whole batch rolls back. A message whose id
      // matches no row changes 0 rows, which is not an error.
      return "UPDATE OR ABORT `Message` SET `message_id` = ?,`topic_did` = ?,`from` = ?,`to` = ?,`message_type` = ?,`created_time` = ?,`message_body` = ?,`is_pending_message` = ?,`is_delete_message` = ?,`up_download_status` = ?,`upload_file_path` = ?,`file_message_type` = ?,`is_save_file` = ?,`internal_file_path` = ?,`file_id` = ?,`file_name` = ?,`file_extension` = ?,`file_media_type` = ?,`file_size_in_bytes` = ?,`file_encryption_type` = ?,`file_encryption_iv` = ?,`file_encryption_tag` = ? WHERE `message_id` = ?";
   }

   /**
    * Every slot is bound again for each entity because the same statement is reused across the
    * batch.
    */
   @Override
   public final void bind(SupportSQLiteStatement stmt, Object object) {
      Message entity = (Message)object;
      // message_id is also written, with the same value it is matched on, so this path never
      // changes the key. Example: for id m1 it runs SET message_id = 'm1' ... WHERE message_id =
      // 'm1'.
      String value = entity.getMessageId();
      if (value == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, value);
      }

      value = entity.getTopicDID();
      if (value == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, value);
      }

      value = entity.getFrom();
      if (value == null) {
         stmt.bindNull(3);
      } else {
         stmt.bindString(3, value);
      }

      value = entity.getTo();
      if (value == null) {
         stmt.bindNull(4);
      } else {
         stmt.bindString(4, value);
      }

      value = entity.getMessageType();
      if (value == null) {
         stmt.bindNull(5);
      } else {
         stmt.bindString(5, value);
      }

      stmt.bindLong(6, entity.getCreatedTime());
      value = entity.getMessageBody();
      if (value == null) {
         stmt.bindNull(7);
      } else {
         stmt.bindString(7, value);
      }

      stmt.bindLong(8, (long)(entity.isPending() ? 1 : 0));
      stmt.bindLong(9, (long)(entity.isDelete() ? 1 : 0));
      value = entity.getUpDownLoadStatus();
      if (value == null) {
         stmt.bindNull(10);
      } else {
         stmt.bindString(10, value);
      }

      value = entity.getUploadFilePath();
      if (value == null) {
         stmt.bindNull(11);
      } else {
         stmt.bindString(11, value);
      }

      value = entity.getFileMessageType();
      if (value == null) {
         stmt.bindNull(12);
      } else {
         stmt.bindString(12, value);
      }

      // Same three-state mapping as on insert: null becomes NULL, true becomes 1 and false becomes
      // 0.
      Integer saveFile;
      if (entity.isSaveFile() == null) {
         saveFile = null;
      } else {
         saveFile = entity.isSaveFile().booleanValue() ? 1 : 0;
      }

      if (saveFile == null) {
         stmt.bindNull(13);
      } else {
         stmt.bindLong(13, saveFile.intValue());
      }

      value = entity.getInternalFilePath();
      if (value == null) {
         stmt.bindNull(14);
      } else {
         stmt.bindString(14, value);
      }

      // A null file clears all eight file and encryption columns. Updating a message whose file
      // was removed therefore erases the stored file data.
      FileInfo file = entity.getFile();
      if (file != null) {
         if (file.getFileId() == null) {
            stmt.bindNull(15);
         } else {
            stmt.bindString(15, file.getFileId());
         }

         if (file.getFileName() == null) {
            stmt.bindNull(16);
         } else {
            stmt.bindString(16, file.getFileName());
         }

         if (file.getFileExtension() == null) {
            stmt.bindNull(17);
         } else {
            stmt.bindString(17, file.getFileExtension());
         }

         if (file.getFileMediaType() == null) {
            stmt.bindNull(18);
         } else {
            stmt.bindString(18, file.getFileMediaType());
         }

         stmt.bindLong(19, file.getFileSizeInBytes());
         Encryption encryption = file.getEncryption();
         if (encryption != null) {
            if (encryption.getEncryptionType() == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, encryption.getEncryptionType());
            }

            if (encryption.getIv() == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, encryption.getIv());
            }

            if (encryption.getTag() == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindString(22, encryption.getTag());
            }
         } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
         }
      } else {
         stmt.bindNull(15);
         stmt.bindNull(16);
         stmt.bindNull(17);
         stmt.bindNull(18);
         stmt.bindNull(19);
         stmt.bindNull(20);
         stmt.bindNull(21);
         stmt.bindNull(22);
      }

      // Parameter 23 is the WHERE key. A null id binds NULL, and message_id = NULL matches no row,
      // so nothing is updated.
      value = entity.getMessageId();
      if (value == null) {
         stmt.bindNull(23);
      } else {
         stmt.bindString(23, value);
      }

   }
}
