package data.dao;

import app.callbacks.g0_2;
import app.callbacks.x_2;

/**
 * Parameter 3 repeats the new status, so a row already in that status is left untouched.
 */
public final class UpdateDownloadStatusStatement extends g0_2 {
   public UpdateDownloadStatusStatement(x_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      return "UPDATE message SET up_download_status = ? WHERE message_id = ? AND up_download_status != ?";
   }
}
