/*
 * Binds a Participant into an UPDATE OR ABORT that rewrites all seven columns of the row keyed by
 * its subscription DID. The Room update adapter calls bind once per entity and sums the rows each
 * statement changes.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Participant;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class ParticipantUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public ParticipantUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation stop the statement and throw, rather than skipping the
    // row.
    return "UPDATE OR ABORT `Participant` SET `subscription_did_of_participant` = ?,`topic_did_of_participant` = ?,`invitation_id_of_participant` = ?,`name` = ?,`is_me` = ?,`message_text_color` = ?,`is_delete_participant` = ? WHERE `subscription_did_of_participant` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    Participant value = (Participant) item;
    if (value.getSubDid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getSubDid());
    }
    if (value.getTopicDid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTopicDid());
    }
    if (value.getInvitationId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getInvitationId());
    }
    if (value.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getName());
    }
    final int _tmp;
    _tmp = value.isMe() ? 1 : 0;
    stmt.bindLong(5, _tmp);
    if (value.getMessageTextColor() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMessageTextColor());
    }
    final int _tmp_1;
    _tmp_1 = value.isDeleted() ? 1 : 0;
    stmt.bindLong(7, _tmp_1);
    // The subscription DID is bound twice, once as the new value in slot 1 and once as the key in
    // slot 8, so an update rewrites it to itself and cannot move a row to another DID. A null DID
    // matches no row and counts 0.
    if (value.getSubDid() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getSubDid());
    }
  }
}
