package data.dao;

import app.callbacks.g0_2;
import app.callbacks.x_2;

/**
 * Parameter 1 is the new body and parameter 2 is message_id.
 */
public final class UpdateMessageBodyStatement extends g0_2 {
   public UpdateMessageBodyStatement(x_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      return "UPDATE message SET message_body = ? WHERE message_id = ? ";
   }
}
