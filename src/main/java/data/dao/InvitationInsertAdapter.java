/*
 * Binds an Invitation into an INSERT OR REPLACE statement for Room, so an insert whose key clashes
 * with an existing row replaces that row. Absent nullable fields bind NULL, booleans bind as 1 or
 * 0, and the eight positions follow the column order in createQuery.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Invitation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class InvitationInsertAdapter extends EntityInsertionAdapter {
    public InvitationInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Invitation` (`topic_did_of_invitation`,`invitation_did`,`invitation_code`,`invitation_code_expiration_date`,`invitation_name`,`is_mine`,`is_deleted`,`invitation_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Invitation invitation = (Invitation) entity;
        if (invitation.getTopicDid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, invitation.getTopicDid());
        }
        if (invitation.getInvitationDid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, invitation.getInvitationDid());
        }
        if (invitation.getInvitationCode() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, invitation.getInvitationCode());
        }
        if (invitation.getInvitationCodeExpirationDate() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, invitation.getInvitationCodeExpirationDate());
        }
        if (invitation.getInvitationName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, invitation.getInvitationName());
        }
        // Stores true as 1 and false as 0, which matches the readers' rule that any non-zero value
        // is true.
        statement.bindLong(6, invitation.isMine() ? 1 : 0);
        statement.bindLong(7, invitation.isDeleted() ? 1 : 0);
        // The id goes last, at position 8. A null id binds NULL, not 0.
        if (invitation.getInvitationId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, invitation.getInvitationId().longValue());
        }
    }
}
