/*
 * A Kotlin function reference to MessageRepository.getOrInsertInvitation with the body inlined. It
 * inserts the invitation unless one with the same invitation DID is already stored, then returns
 * the stored row for that DID. An invitation without a DID returns null and is not stored.
 */
package app.message2;

import com.lannevel.android.data.entity.Invitation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InvitationFunction extends FunctionReferenceImpl implements Function1 {
    public InvitationFunction(Object messageRepository) {
        super(1, messageRepository, MessageRepository.class, "getOrInsertInvitation", "getOrInsertInvitation(Lcom/lannevel/android/data/entity/Invitation;)Lcom/lannevel/android/data/entity/Invitation;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        Invitation invitation = (Invitation) obj;
        Invitation invitation2;
        Intrinsics.checkNotNullParameter(invitation, "p0");
        MessageRepository messageRepository = (MessageRepository) this.receiver;
        Objects.requireNonNull(messageRepository);
        String invitationDid = invitation.getInvitationDid();
        if (invitationDid == null) {
            invitation2 = null;
        } else {
            // If a row with this DID exists, the incoming invitation is not written, so the stored
            // fields win over the new ones.
            if (!messageRepository.invitationDao.containsInvitation(invitationDid)) {
                messageRepository.invitationDao.insertAll(new Invitation[]{invitation});
            }
            // The caller gets the row read back from the DAO, whether it was just inserted or
            // already there, rather than the argument itself.
            invitation2 = messageRepository.invitationDao.getInvitation(invitationDid);
        }
        return invitation2;
    }
}
