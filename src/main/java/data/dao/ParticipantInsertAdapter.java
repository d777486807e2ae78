/*
 * Binds a Participant's seven fields, in column order, into an INSERT OR IGNORE on the Participant
 * table; the Room insertion adapter supplies the compiled statement and calls bind once per
 * entity.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Participant;

import androidx.room.EntityInsertionAdapter;

public final class ParticipantInsertAdapter extends EntityInsertionAdapter {
  public ParticipantInsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // With OR IGNORE, a row that breaks a uniqueness or key constraint is skipped without error.
    return "INSERT OR IGNORE INTO `Participant` (`subscription_did_of_participant`,`topic_did_of_participant`,`invitation_id_of_participant`,`name`,`is_me`,`message_text_color`,`is_delete_participant`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    // item must be a Participant, or the cast throws ClassCastException. Nullable fields bind SQL
    // NULL, and the two booleans bind 1 or 0, so an isMe of true puts 1 in slot 5.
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
    // Booleans are stored as integers because SQLite has no boolean type.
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
  }
}
