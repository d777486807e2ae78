/*
 * Holds the reusable SQL that soft-deletes all messages of one topic by setting their delete flag
 * to 1.
 */
package data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class MarkTopicDeletedStatement extends SharedSQLiteStatement {
   public MarkTopicDeletedStatement(RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE message SET is_delete_message = 1 WHERE topic_did = ?";
   }
}
