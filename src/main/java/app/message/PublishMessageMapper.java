/*
 * Function bound to a view model and one string, with a kind that picks the step. Kind 0 maps a
 * connection flag to a deferred MessageTask resend. Kind 1 maps the caller's participant to a
 * flatMap of the authorization check into MessageFactory. Any other kind maps a topic to a flatMap
 * of the authorization check into PublishMessageFunction. The messageId field holds a message id
 * for kinds 0 and 1 but the typed input text for the default kind.
 */
package app.message;

import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.ui.message.MessageViewModel;

import app.message2.MessageFactory;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import kotlin.jvm.internal.Intrinsics;

public final class PublishMessageMapper implements Function {
    public final String messageId;
    public final int kind;
    public final MessageViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    MessageViewModel viewModel = this.viewModel;
                    String messageId = this.messageId;
                    Boolean isConnected = (Boolean) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    Intrinsics.checkNotNullParameter(isConnected, "isConnected");
                    // Wrapping defers the MessageTask, including its connection check, until the
                    // Completable is subscribed.
                    MessageTask callable = new MessageTask(isConnected, viewModel, messageId);
                    return new CompletableFromCallable(callable);
                }
            case 1:
                {
                    MessageViewModel viewModel = this.viewModel;
                    String messageId = this.messageId;
                    Participant participant = (Participant) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    Intrinsics.checkNotNullParameter(participant, "me");
                    // The authorization Single is fetched fresh on each apply, and its flag is
                    // handed to MessageFactory through flatMap.
                    Single authorized = viewModel.userAuthentication.authStore.isAuthorized();
                    Function factory = new MessageFactory(viewModel, messageId, participant);
                    return new SingleFlatMap<>(authorized, factory);
                }
            default:
                {
                    MessageViewModel viewModel = this.viewModel;
                    String inputText = this.messageId;
                    Topic topic = (Topic) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(inputText, "$inputText");
                    Intrinsics.checkNotNullParameter(topic, "topic");
                    // As in kind 1, the authorization flag feeds the function through flatMap.
                    // Here the function also receives the topic and the input text.
                    Single authorized = viewModel.userAuthentication.authStore.isAuthorized();
                    PublishMessageFunction publishFunction = new PublishMessageFunction(viewModel, topic, inputText);
                    return new SingleFlatMap<>(authorized, publishFunction);
                }
        }
    }

    public PublishMessageMapper(MessageViewModel model, String s1, int i) {
        kind = i;
        viewModel = model;
        messageId = s1;
    }
}
