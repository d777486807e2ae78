/*
 * Shared statement that renames every participant row carrying a given subscription DID; slot 1 is
 * the name, and slot 2 is the DID.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNameBySubscriptionStatement extends SharedSQLiteStatement {
  public UpdateNameBySubscriptionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE participant SET name = ? WHERE subscription_did_of_participant = ?";
    return query;
  }
}
