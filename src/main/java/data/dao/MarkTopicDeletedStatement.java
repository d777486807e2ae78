package data.dao;

import app.callbacks.g0_2;
import app.callbacks.x_2;

/**
 * Soft delete: rows stay in the table with is_delete_message set to 1.
 */
public final class MarkTopicDeletedStatement extends g0_2 {
   public MarkTopicDeletedStatement(x_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      return "UPDATE message SET is_delete_message = 1 WHERE topic_did = ?";
   }
}
