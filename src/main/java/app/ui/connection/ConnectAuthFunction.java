/*
 * Maps values in the connect flow to Completables for RxJava flatMap steps, with flags choosing
 * between two mappings. Flag 0 turns the authentication check into either invitation-code
 * verification or an UNAUTHORIZED result. Any other flag wraps an accept reply and an inviter id
 * into AcceptInvitationResultRunnable.
 */
package app.ui.connection;

import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

public final class ConnectAuthFunction implements Function {
    public final int flags;
    public final ConnectConnectionViewModel model;

    public ConnectAuthFunction(ConnectConnectionViewModel connectConnectionViewModel, int i) {
        this.flags = i;
        this.model = connectConnectionViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.flags) {
            case 0: {
                Boolean isAuthenticated = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                Intrinsics.checkNotNullParameter(isAuthenticated, "isAuthenticated");
                Completable completable;
                // When authenticated, the stored invitation code goes to ConnectVerifyFunction
                // flag 1, which verifies it and returns the Completable that runs the next connect
                // step.
                if (isAuthenticated) {
                    Single invitationCode = this.model.invitationCodeSubject.firstOrError();
                    ConnectVerifyFunction verify = new ConnectVerifyFunction(this.model, 1);
                    completable = new SingleFlatMapCompletable<>(invitationCode, verify);
                } else {
                    ConnectStateRunnable unauthorized = new ConnectStateRunnable(this.model, 1);
                    // Nothing is pushed until the returned Completable is subscribed. At that
                    // point ConnectStateRunnable flag 1 sets resultStateSubject to UNAUTHORIZED.
                    completable = new CompletableFromAction(unauthorized);
                }
                return completable;
            }
            default: {
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // The pair holds the accept reply first and the inviter sub DID second.
                TopicResponseDto acceptResponse = (TopicResponseDto) pair.getFirst();
                String inviterSubDid = (String) pair.getSecond();
                return new CompletableFromAction(new AcceptInvitationResultRunnable(this.model, inviterSubDid, acceptResponse));
            }
        }
    }
}
