/*
 * Renames participants through an invitation: slot 1 takes the new name and slot 2 the invitation
 * DID.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNameByInvitationStatement extends SharedSQLiteStatement {
  public UpdateNameByInvitationStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // In this scalar subquery, SQLite uses the first row when several participants link to the
    // invitation; when none do, it yields NULL and nothing is renamed.
    final String query = "UPDATE participant SET name = ? WHERE subscription_did_of_participant = (SELECT subscription_did_of_participant FROM participant LEFT JOIN invitation ON participant.invitation_id_of_participant = invitation.invitation_id WHERE invitation_did = ?)";
    return query;
  }
}
