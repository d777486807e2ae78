/*
 * Holds the cached SQL that sets a message's status by id, skipping rows whose status already
 * equals the third parameter.
 */
package data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateDownloadStatusStatement extends SharedSQLiteStatement {
   public UpdateDownloadStatusStatement(RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE message SET up_download_status = ? WHERE message_id = ? AND up_download_status != ?";
   }
}
