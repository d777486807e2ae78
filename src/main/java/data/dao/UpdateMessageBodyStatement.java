/*
 * Holds the cached SQL that replaces one message's body. Parameter 1 is the new body and parameter
 * 2 the message id.
 */
package data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateMessageBodyStatement extends SharedSQLiteStatement {
   public UpdateMessageBodyStatement(RoomDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE message SET message_body = ? WHERE message_id = ? ";
   }
}
