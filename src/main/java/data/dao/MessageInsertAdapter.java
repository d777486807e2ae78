/*
 * Maps one Message onto the 22 parameters of an INSERT OR IGNORE into the Message table, in the
 * order the column list names them. The inserting code calls bind once per entity before each
 * execution of the shared statement, so the parameter numbers here and the column list must change
 * together. Nested FileInfo and Encryption are flattened into the file_ and file_encryption_
 * columns, with NULLs when either object is absent.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class MessageInsertAdapter extends EntityInsertionAdapter {
   public MessageInsertAdapter(RoomDatabase db) {
      super(db);
   }

   /**
    * With OR IGNORE, a row that breaks a key or uniqueness constraint is skipped without error,
    * and the stored row is left unchanged.
    */
   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `Message` (`message_id`,`topic_did`,`from`,`to`,`message_type`,`created_time`,`message_body`,`is_pending_message`,`is_delete_message`,`up_download_status`,`upload_file_path`,`file_message_type`,`is_save_file`,`internal_file_path`,`file_id`,`file_name`,`file_extension`,`file_media_type`,`file_size_in_bytes`,`file_encryption_type`,`file_encryption_iv`,`file_encryption_tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * Binds every slot on each call, NULL included. The statement is reused across entities without
    * clearing, so a skipped slot would keep the previous entity's value.
    */
   @Override
   public final void bind(SupportSQLiteStatement stmt, Object object) {
      Message entity = (Message)object;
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

      // created_time is a primitive long and is always bound, so this path never writes NULL to
      // it.
      stmt.bindLong(6, entity.getCreatedTime());
      value = entity.getMessageBody();
      if (value == null) {
         stmt.bindNull(7);
      } else {
         stmt.bindString(7, value);
      }

      // Booleans are stored as 1 or 0.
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

      // is_save_file keeps three states: null stays NULL, true becomes 1 and false becomes 0.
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

      // A null file sets all eight file and encryption columns to NULL, which the readers turn
      // back into a null file.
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

         // The size is bound even when it is zero, so a present FileInfo never leaves this slot
         // NULL.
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
            // A file with no encryption gets NULL in the three encryption columns, which the
            // readers read back as a null Encryption.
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

   }
}
