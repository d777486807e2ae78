/*
 * Turns each page of rows from the message-participant join into MessageWithParticipant items for
 * Android paging. LimitOffsetPagingSource runs the supplied query with a limit and offset for each
 * page and passes the cursor to convertRows. convertRows maps the 22 message columns and the 7
 * participant columns of every row. Nested objects are built only when their columns hold data, so
 * a message without a matching participant gets a null participant. The table names given to the
 * constructor decide which writes invalidate the source and force a reload.
 */
package data.dao;

import androidx.room.paging.LimitOffsetPagingSource;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageWithParticipant;
import com.lannevel.android.data.entity.Participant;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MessageWithParticipantQuery extends LimitOffsetPagingSource<MessageWithParticipant> {
   /**
    * The query must already be bound. The source wraps it with its own LIMIT and OFFSET for each
    * page, and tableNames are the tables it watches for invalidation.
    */
   public MessageWithParticipantQuery(RoomSQLiteQuery sqLiteQuery, RoomDatabase database, String... tableNames) {
      super(sqLiteQuery, database, tableNames);
   }

   /**
    * Called once per loaded page. It reads rows with moveToNext and returns the items in cursor
    * order, so the query's ORDER BY decides the page layout. Example: a page of 20 rows yields 20
    * items, one per row, even when the message or participant of some is null.
    */
   @Override
   public final List<MessageWithParticipant> convertRows(Cursor cursor) {
      // All indexes are resolved before the loop. A missing column throws IllegalArgumentException
      // and fails the page load.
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
      // These seven columns come from the participant side of the join, and for unmatched messages
      // all of them are NULL.
      int subscriptionDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_did_of_participant");
      int participantTopicDidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_did_of_participant");
      int invitationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitation_id_of_participant");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int isMeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_me");
      int textColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_text_color");
      int isDeleteParticipantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_delete_participant");
      // Sized from the row count so the list does not need to grow.
      ArrayList<MessageWithParticipant> result = new ArrayList<>(cursor.getCount());

      while (cursor.moveToNext()) {
          Message message;
          // message is null only when all 22 message columns are NULL. Any non-NULL column, even
          // created_time alone, produces a Message.
          if (cursor.isNull(messageIdIndex) && cursor.isNull(topicDidIndex) && cursor.isNull(fromIndex) && cursor.isNull(toIndex) && cursor.isNull(messageTypeIndex) && cursor.isNull(createdTimeIndex) && cursor.isNull(messageBodyIndex) && cursor.isNull(isPendingIndex) && cursor.isNull(isDeleteIndex) && cursor.isNull(statusIndex) && cursor.isNull(uploadFilePathIndex) && cursor.isNull(fileMessageTypeIndex) && cursor.isNull(isSaveFileIndex) && cursor.isNull(internalFilePathIndex) && cursor.isNull(fileIdIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(fileExtensionIndex) && cursor.isNull(fileMediaTypeIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
              message = null;
          } else {
              String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
              String topicDid = cursor.isNull(topicDidIndex) ? null : cursor.getString(topicDidIndex);
              String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
              String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
              String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
              // created_time has no NULL branch, and neither do the two flags below. A NULL reads
              // as 0, or as false.
              long createdTime = cursor.getLong(createdTimeIndex);
              String messageBody = cursor.isNull(messageBodyIndex) ? null : cursor.getString(messageBodyIndex);
              boolean isPending = cursor.getInt(isPendingIndex) != 0;
              boolean isDeleted = cursor.getInt(isDeleteIndex) != 0;
              String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
              String uploadFilePath = cursor.isNull(uploadFilePathIndex) ? null : cursor.getString(uploadFilePathIndex);
              String fileMessageType = cursor.isNull(fileMessageTypeIndex) ? null : cursor.getString(fileMessageTypeIndex);
              // is_save_file has three states: NULL gives a null Boolean, 0 gives false, and any
              // other value gives true.
              Integer saveFileValue;
              if (cursor.isNull(isSaveFileIndex)) {
                  saveFileValue = null;
              } else {
                  saveFileValue = cursor.getInt(isSaveFileIndex);
              }

              Boolean isSaveFile = saveFileValue == null ? null : Boolean.valueOf(saveFileValue.intValue() != 0);
              String internalFilePath = cursor.isNull(internalFilePathIndex) ? null : cursor.getString(internalFilePathIndex);
              FileInfo file;
              // FileInfo exists only if one of the eight file and encryption columns is non-NULL,
              // and a NULL size inside it reads as 0.
              if (cursor.isNull(fileIdIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(fileExtensionIndex) && cursor.isNull(fileMediaTypeIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(encryptionTypeIndex) && cursor.isNull(encryptionIvIndex) && cursor.isNull(encryptionTagIndex)) {
                  file = null;
              } else {
                  String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                  String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                  String fileExtension = cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex);
                  String fileMediaType = cursor.isNull(fileMediaTypeIndex) ? null : cursor.getString(fileMediaTypeIndex);
                  long fileSize = cursor.getLong(fileSizeIndex);
                  Encryption encryption;
                  // Encryption exists only if one of its three columns is non-NULL. Example: a row
                  // with only file_encryption_tag set gives Encryption(null, null, tag) inside a
                  // FileInfo whose other fields are null or 0.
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

              message = new Message(messageId, topicDid, from, to, messageType, createdTime, messageBody, isPending, isDeleted, status, uploadFilePath, fileMessageType, isSaveFile, internalFilePath, file);
          }

          // The participant stays null when all seven participant columns are NULL, which is what
          // a LEFT JOIN row without a matching sender looks like. Example: a message whose from
          // value has no participant row yields an item holding that message and a null
          // participant.
          Participant participant = null;
          if (!cursor.isNull(subscriptionDidIndex) || !cursor.isNull(participantTopicDidIndex) || !cursor.isNull(invitationIdIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(isMeIndex) || !cursor.isNull(textColorIndex) || !cursor.isNull(isDeleteParticipantIndex)) {
              String subscriptionDid = cursor.isNull(subscriptionDidIndex) ? null : cursor.getString(subscriptionDidIndex);
              String participantTopicDid = cursor.isNull(participantTopicDidIndex) ? null : cursor.getString(participantTopicDidIndex);
              // The invitation id is kept as a nullable Long, so a NULL stays null instead of
              // becoming 0.
              Long invitationId = cursor.isNull(invitationIdIndex) ? null : Long.valueOf(cursor.getLong(invitationIdIndex));
              String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
              // is_me has no NULL branch, so a NULL reads as false; is_delete_participant below is
              // read the same way.
              boolean isMe = cursor.getInt(isMeIndex) != 0;
              String textColor = cursor.isNull(textColorIndex) ? null : cursor.getString(textColorIndex);
              boolean isDeletedParticipant = cursor.getInt(isDeleteParticipantIndex) != 0;
              participant = new Participant(subscriptionDid, participantTopicDid, invitationId, name, isMe, textColor, isDeletedParticipant);
          }

          // A new holder for each row, filled through setters. Either field may be null, and the
          // list keeps the rows' order.
          MessageWithParticipant item = new MessageWithParticipant();
          item.setMessage(message);
          item.setParticipant(participant);
          result.add(item);
      }

      return result;
   }
}
