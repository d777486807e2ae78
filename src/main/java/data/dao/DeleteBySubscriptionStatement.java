/*
 * Soft-deletes participant rows by subscription DID: the shared statement sets
 * is_delete_participant to 1 instead of removing rows, and its one slot takes the DID.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySubscriptionStatement extends SharedSQLiteStatement {
  public DeleteBySubscriptionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE participant SET is_delete_participant = 1 WHERE subscription_did_of_participant = ?";
    return query;
  }
}
