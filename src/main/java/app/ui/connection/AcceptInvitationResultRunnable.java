/*
 * Turns the reply to an accept-invitation request into view-model state when run as an RxJava
 * Action. ConnectAuthFunction wraps it in a CompletableFromAction, so nothing happens until that
 * Completable is subscribed. It first records the inviter's id in pendingCodeSubject. It then
 * pushes either a success, meaning the topic DID plus SUCCEED, or a ConnectionResult that
 * describes the failure.
 */
package app.ui.connection;

import com.lannevel.android.data.dto.ErrorData;
import com.lannevel.android.data.dto.ErrorDto;
import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.processors.BehaviorProcessor;

public final class AcceptInvitationResultRunnable implements Action {
    public final ConnectConnectionViewModel model;
    public final String inviterSubDid;
    public final TopicResponseDto acceptResponse;

    public AcceptInvitationResultRunnable(ConnectConnectionViewModel model, String inviterSubDid, TopicResponseDto topicResponseDto) {
        this.model = model;
        this.inviterSubDid = inviterSubDid;
        this.acceptResponse = topicResponseDto;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.model, "this$0");
        Intrinsics.checkNotNullParameter(this.inviterSubDid, "$inviterSubDid");
        Intrinsics.checkNotNullParameter(this.acceptResponse, "$acceptResponse");
        // This runs before the outcome is checked, so the inviter id is stored even on failure.
        // ConnectVerifyFunction flag 0 later reads it with firstOrError.
        this.model.pendingCodeSubject.onNext(this.inviterSubDid);
        ErrorDto error = this.acceptResponse.getError();
        ErrorData data;
        String errorCode;
        // A missing error and an error without data both leave errorCode null.
        if (error != null && (data = error.getData()) != null) {
            errorCode = data.getErrorCode();
        } else {
            errorCode = null;
        }
        BehaviorProcessor subject;
        Enum state;
        // Success needs no error code and a result of the accepting type. For example, no error
        // but some other result type falls to the else branch and yields NETWORK.
        if (errorCode == null && this.acceptResponse.getResult() instanceof AcceptingInvitationCodeResult) {
            // The topic DID goes to errorMessageSubject, where ClickHandler flag 0 reads it as the
            // topic to rename and open.
            this.model.errorMessageSubject.onNext(((AcceptingInvitationCodeResult) this.acceptResponse.getResult()).getTopicDID());
            subject = this.model.connectionStateSubject;
            state = ConnectConnectionViewModel.ConnectionState.SUCCEED;
        } else {
            // E1007 marks an expired invitation, E1002 the user's own one
            state = Intrinsics.areEqual(errorCode, "E1007") ? ConnectConnectionViewModel.ConnectionResult.EXPIRED
                    : Intrinsics.areEqual(errorCode, "E1002") ? ConnectConnectionViewModel.ConnectionResult.MINE
                    : ConnectConnectionViewModel.ConnectionResult.NETWORK;
            subject = this.model.resultStateSubject;
        }
        subject.onNext(state);
    }
}
