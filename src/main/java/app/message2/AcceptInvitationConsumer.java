/*
 * Handles the server's reply to accepting an invitation code. If the reply has no error and its
 * result is an AcceptingInvitationCodeResult, the result goes to an InvitationAcceptedHandler,
 * together with the code, invitation DID and inviter sub-DID captured at construction, and that
 * handler is passed to the repository's database. A reply with an error or any other result type
 * is ignored.
 */
package app.message2;

import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import kotlin.jvm.internal.Intrinsics;

public final class AcceptInvitationConsumer implements io.reactivex.functions.Consumer {
    public final TopicRepository viewModel;
    public final String invitationCode;
    public final String invitationDid;
    public final String inviterSubDid;

    /**
     * Arguments map in order to the invitation code, the invitation DID and the inviter sub-DID;
     * nulls are not rejected here but fail the checks at the start of accept.
     */
    public AcceptInvitationConsumer(TopicRepository topicRepository, String str, String str2, String str3) {
        this.viewModel = topicRepository;
        this.invitationCode = str;
        this.invitationDid = str2;
        this.inviterSubDid = str3;
    }

    @Override
    public final void accept(Object obj) {
        TopicRepository topicRepository = this.viewModel;
        String str = this.invitationCode;
        String str2 = this.invitationDid;
        String str3 = this.inviterSubDid;
        // The cast throws ClassCastException if the stream emits anything other than a
        // TopicResponseDto.
        TopicResponseDto topicResponseDto = (TopicResponseDto) obj;
        Intrinsics.checkNotNullParameter(topicRepository, "this$0");
        Intrinsics.checkNotNullParameter(str, "$invitationCode");
        Intrinsics.checkNotNullParameter(str2, "$invitationDid");
        Intrinsics.checkNotNullParameter(str3, "$inviterSubDid");
        Object result = topicResponseDto.getResult();
        // Both conditions must hold; otherwise the method returns without calling the database.
        if (topicResponseDto.getError() == null && (result instanceof AcceptingInvitationCodeResult)) {
            topicRepository.database.p(new InvitationAcceptedHandler(topicRepository, result, str, str2, str3));
        }
    }
}
