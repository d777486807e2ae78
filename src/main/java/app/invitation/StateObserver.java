/*
 * An RxJava consumer that drives invitation creation from connection-status changes. For a
 * CONNECTING status, the kind-0 instance takes the first topic DID, passes it through
 * AuthenticationGate with the view model's userAuthentication, and flat-maps it through
 * CreatingInvitationFunction to the create request. It subscribes with InvitationResultHandler and
 * stores the subscription in the view model. Errors along the chain go to a kind-1 instance of
 * this class.
 */
package app.invitation;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import app.auth.AuthenticationGate;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import rx.RxSubscriber;

public final class StateObserver implements Consumer {

    public final int kind;
    public final CreateInvitationViewModel viewModel;

    public StateObserver(CreateInvitationViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    // kind 0 starts the invitation request once connecting; any other kind marks the creation as failed.
    @Override
    public final void accept(Object var) {
        switch (kind) {
            case 0:
                CreateInvitationViewModel viewModel0 = viewModel;
                CreateInvitationViewModel.ConnectionStatus it = (CreateInvitationViewModel.ConnectionStatus) var;
                Intrinsics.checkNotNullParameter(viewModel0, "this$0");
                // Other statuses are ignored, so each CONNECTING emission, including a repeated
                // one, starts a new request.
                if (it == CreateInvitationViewModel.ConnectionStatus.CONNECTING) {
                    // firstOrError takes only the first topic DID and signals
                    // NoSuchElementException if topicDids completes empty.
                    Single topicDid = AuthenticationGate.waitForAuthentication(viewModel0.topicDids.firstOrError(),
                            viewModel0.userAuthentication);
                    CreatingInvitationFunction createInvitation = new CreatingInvitationFunction(viewModel0, 0);

                    SingleFlatMap invitationRequest = new SingleFlatMap<>(topicDid, createInvitation);
                    StateObserver failureObserver = new StateObserver(viewModel0, 1);
                    // The error observer sits inside the progress wrapper, so FAILED is emitted as
                    // the error passes through, before subscribeBy sees it. The disposable is
                    // handed to addDisposable so the view model holds it.
                    viewModel0.addDisposable(RxSubscriber.subscribeBy(viewModel0.withProgress(
                                    new SingleDoOnError<>(invitationRequest, failureObserver)
                            ),
                            new InvitationResultHandler(viewModel0)
                    ));
                }
                break;
            default:
                CreateInvitationViewModel viewModel1 = viewModel;
                Throwable t = (Throwable) var;
                Intrinsics.checkNotNullParameter(viewModel1, "this$0");
                // The throwable is not inspected: every error becomes FAILED, unlike the response
                // path, which can report USER_LIMIT.
                viewModel1.creationResult.onNext(CreateInvitationViewModel.CreationResult.FAILED);
                break;
        }
    }
}
