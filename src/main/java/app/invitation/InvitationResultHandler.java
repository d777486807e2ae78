/*
 * Takes the pair of invitation DID and topic response that the create-invitation request yields,
 * and pushes the outcome into the view model's subjects. A response that carries an error, or that
 * lacks an InvitationCreationResult, becomes a single creation-result emission. A successful
 * response emits the countdown start, the DID, the invitation code and a SUCCEED connection
 * status, in that order.
 */
package app.invitation;

import com.lannevel.android.data.dto.ErrorData;
import com.lannevel.android.data.dto.ErrorDto;
import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InvitationResultHandler extends Lambda implements Function1 {

    public final CreateInvitationViewModel viewModel;

    public InvitationResultHandler(CreateInvitationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Pair pair = (Pair) o;
        String invitationDid = (String) pair.getFirst();
        TopicResponseDto topicResponseDto = (TopicResponseDto) pair.getSecond();
        ErrorDto error = topicResponseDto.getError();
        String errorCode = null;
        // errorCode stays null unless both the error and its data are present.
        ErrorData dataAsString = error != null ?
                error.getData() : null;
        if (dataAsString != null) {
            errorCode = dataAsString.getErrorCode();
        }
        Object result0 = topicResponseDto.getResult();
        // A result of any other type is treated the same as a missing result.
        InvitationCreationResult result = result0 instanceof InvitationCreationResult ?
                (InvitationCreationResult) result0 : null;
        // An error wins even when a usable result is also present.
        if (topicResponseDto.getError() != null || result == null) {
            // E1017 is reported when the user limit has been reached.
            viewModel.creationResult.onNext(
                    Intrinsics.areEqual(errorCode, "E1017") ?
                            CreateInvitationViewModel.CreationResult.USER_LIMIT :
                            CreateInvitationViewModel.CreationResult.FAILED
            );
        } else {
            // The expiration time arrives as text: "300" gives 300, while text that is not a whole
            // number, such as "abc", gives null and the countdown starts at 0.
            Long startTime = StringsKt.toLongOrNull(result.getExpirationTime());
            viewModel.countdownTicks.onNext(startTime == null ? 0 : startTime);
            viewModel.code.onNext(invitationDid);
            viewModel.invitationCodeText.onNext(result.getInvitationCode());
            // SUCCEED is emitted last, so observers reacting to it already see the DID and code
            // values pushed above.
            viewModel.connectionStatus.onNext(CreateInvitationViewModel.ConnectionStatus.SUCCEED);
        }
        return Unit.INSTANCE;
    }
}
