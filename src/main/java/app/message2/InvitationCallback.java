package app.message2;

import com.lannevel.android.data.entity.Invitation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * getOrInsertInvitation callback of decryptAcceptInvitationMessage: the invitation carried by the
 * accept message is stored unless a row with its DID exists, and the stored row is returned.
 */
public final class InvitationCallback extends Lambda<Invitation> implements Function1<Invitation, Invitation> {
    public final TopicRepository repository;

    public InvitationCallback(TopicRepository repository) {
        super(1);
        this.repository = repository;
    }

    @Override
    public final Invitation invoke(Invitation invitation) {
        return TopicRepository.getOrInsertInvitation(repository, invitation);
    }
}
