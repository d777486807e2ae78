/*
 * Side-effect callbacks for RxJava subscriptions, with kind choosing which one accept() runs
 * against the captured owner. The four callbacks cache the latest user response, start
 * authentication when a connection enters CONNECTING, mark invitation creation FAILED on an error,
 * and hide the keyboard when a subscription starts. Each branch casts owner and the incoming value
 * to fixed types, so the constructor arguments must agree with kind.
 */
package app.message2;

import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.message.MessageFragment;

import rx.RxSubscriber;
import app.ui.connection.ConnectAuthFunction;
import app.ui.connection.ConnectErrorConsumer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ResultConsumer implements Consumer {
    public final Object owner;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                UserRepository userRepository = (UserRepository) owner;
                UserResponseDto response = (UserResponseDto) obj;
                Intrinsics.checkNotNullParameter(userRepository, "this$0");
                // This stored response is what UpdateFilterPredicate kind 0 compares later
                // responses against, so unchanged responses are filtered out.
                userRepository.lastUserResponse = response;
                return;
            case 1:
                ConnectConnectionViewModel connectViewModel = (ConnectConnectionViewModel) owner;
                ConnectConnectionViewModel.ConnectionState state = (ConnectConnectionViewModel.ConnectionState) obj;
                Intrinsics.checkNotNullParameter(connectViewModel, "this$0");
                // Only the CONNECTING state starts anything; every other state returns without
                // effect.
                if (state == ConnectConnectionViewModel.ConnectionState.CONNECTING) {
                    // Takes only the first authentication value; firstOrError fails if the source
                    // completes empty.
                    Single authSingle = connectViewModel.userAuthentication.observable
                        .firstOrError();

                    ConnectAuthFunction function = new ConnectAuthFunction(connectViewModel, 0);
                    // The subscription is registered through addDisposable on the view model, and
                    // any error first reaches ConnectErrorConsumer kind 1 through doOnError.
                    connectViewModel.addDisposable(RxSubscriber.subscribeSilently(connectViewModel.applySchedulers(
                        new SingleFlatMapCompletable<>(authSingle, function).doOnError(new ConnectErrorConsumer(connectViewModel, 1)))));
                    return;
                }
                return;
            case 2:
                CreateInvitationViewModel invitationViewModel = (CreateInvitationViewModel) owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(invitationViewModel, "this$0");
                invitationViewModel.connectionResult.onNext(CreateInvitationViewModel.ConnectionStatus.FAILED);
                return;
            case 3:
                MessageFragment messageFragment = (MessageFragment) owner;
                Disposable disposable = (Disposable) obj;
                KProperty<Object>[] delegatedProperties = MessageFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                keyboard.KeyboardUtils.hideKeyboard(messageFragment);
                return;
        }
    }

    /**
     * With a kind outside 0 to 3, accept() matches no case and does nothing.
     */
    public ResultConsumer(Object obj, int i) {
        kind = i;
        owner = obj;
    }
}
