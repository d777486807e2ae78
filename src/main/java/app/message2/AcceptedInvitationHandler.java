package app.message2;

import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

import io.reactivex.functions.Consumer;

/**
 * accept_invitation reply: an error-free AcceptingInvitationCodeResult is stored in one
 * transaction by InvitationAcceptedHandler; any other reply is left to the caller's chain.
 */
public final class AcceptedInvitationHandler implements Consumer<Object> {
    public final TopicRepository repository;
    public final String invitationCode;
    public final String invitationDid;
    public final String inviterSubDid;

    public AcceptedInvitationHandler(TopicRepository repository, String invitationCode, String invitationDid, String inviterSubDid) {
        this.repository = repository;
        this.invitationCode = invitationCode;
        this.invitationDid = invitationDid;
        this.inviterSubDid = inviterSubDid;
    }

    @Override
    public final void accept(Object reply) {
        TopicResponseDto response = (TopicResponseDto) reply;
        Object result = response.getResult();
        if (response.getError() == null && result instanceof AcceptingInvitationCodeResult) {
            repository.database.runInTransaction(new InvitationAcceptedHandler(repository, result, invitationCode, invitationDid, inviterSubDid));
        }
    }
}
