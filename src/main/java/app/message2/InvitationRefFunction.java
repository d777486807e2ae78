package app.message2;

import com.lannevel.android.data.entity.Invitation;

/**
 * Exposes TopicRepository.getOrInsertInvitation as a one-argument function. invoke casts this.b to
 * TopicRepository and requires an Invitation argument.
 */
public final class InvitationRefFunction extends fj.i_2 implements ej.l_2 {
    public InvitationRefFunction(Object receiver) {
        super(1, receiver, TopicRepository.class, "getOrInsertInvitation", "getOrInsertInvitation(Lcom/lannevel/android/data/entity/Invitation;)Lcom/lannevel/android/data/entity/Invitation;");
    }

    @Override
    public final Object invoke(Object obj) {
        Invitation invitation = (Invitation) obj;
        sg.h_2.q(invitation, "p0");
        return TopicRepository.accessGetOrInsertInvitation((TopicRepository) this.b, invitation);
    }
}
