/*
 * Binds an Invitation into an INSERT OR IGNORE statement, used for batch inserts, so a row that
 * clashes on a unique key keeps its old values and the new ones are dropped. Null fields bind
 * NULL, and each position matches the column list in createQuery.
 */
package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Invitation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class InvitationInsertIgnoreAdapter extends EntityInsertionAdapter {
    public InvitationInsertIgnoreAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // Same columns and binding order as the replace adapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `Invitation` (`topic_did_of_invitation`,`invitation_did`,`invitation_code`,`invitation_code_expiration_date`,`invitation_name`,`is_mine`,`is_deleted`,`invitation_id`) VALUES (?,?,?,?,?,?,?,?)";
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
        // Stores true as 1 and false as 0, matching the readers' decoding.
        statement.bindLong(6, invitation.isMine() ? 1 : 0);
        statement.bindLong(7, invitation.isDeleted() ? 1 : 0);
        if (invitation.getInvitationId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, invitation.getInvitationId().longValue());
        }
    }
}
