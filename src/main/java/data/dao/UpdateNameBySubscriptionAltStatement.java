/*
 * Shared statement that sets name on every participant row with a given subscription DID: the name
 * goes in slot 1 and the DID in slot 2.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNameBySubscriptionAltStatement extends SharedSQLiteStatement {
  public UpdateNameBySubscriptionAltStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE participant SET name = ? WHERE subscription_did_of_participant = ?";
    return query;
  }
}
