/*
 * Soft-deletes only the local user's participant row in a topic by flagging rows where is_me is
 * set; its one slot takes the topic DID.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMeByTopicStatement extends SharedSQLiteStatement {
  public DeleteMeByTopicStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE participant SET is_delete_participant = 1 WHERE topic_did_of_participant = ? AND is_me = 1";
    return query;
  }
}
