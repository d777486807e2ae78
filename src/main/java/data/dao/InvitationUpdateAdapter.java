/*
 * Binds an Invitation into an UPDATE OR ABORT statement that rewrites every column of the row with
 * the same invitation_id. Positions 1 to 8 set the new values in column order and position 9 fills
 * the WHERE clause, so the id is bound twice.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Invitation;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class InvitationUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public InvitationUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this one statement's change. Earlier
        // statements in the caller's transaction stay until that transaction ends.
        return "UPDATE OR ABORT `Invitation` SET `topic_did_of_invitation` = ?,`invitation_did` = ?,`invitation_code` = ?,`invitation_code_expiration_date` = ?,`invitation_name` = ?,`is_mine` = ?,`is_deleted` = ?,`invitation_id` = ? WHERE `invitation_id` = ?";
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
        statement.bindLong(6, invitation.isMine() ? 1 : 0);
        statement.bindLong(7, invitation.isDeleted() ? 1 : 0);
        if (invitation.getInvitationId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, invitation.getInvitationId().longValue());
        }
        // Binds the WHERE id. A null id binds NULL, which equals nothing in SQL, so no row is
        // updated and the count is 0.
        if (invitation.getInvitationId() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, invitation.getInvitationId().longValue());
        }
    }
}
