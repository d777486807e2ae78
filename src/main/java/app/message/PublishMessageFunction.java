/*
 * Builds the Single that publishes typed text to a topic once the authorization flag arrives.
 * apply looks up, in order, the current user, the topic, its current cek id and the caller's own
 * participant, and returns Single.error at the first one missing. Otherwise it saves the message
 * locally and then follows one of two paths. If authorized, it publishes through the message API
 * and handles status, errors and disposal. If not, it runs a local update and emits false.
 */
package app.message;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.ui.message.MessageViewModel;

import java.util.Objects;
import java.util.UUID;

import app.chat.rx.ChatRxFunctions;
import app.message2.ActionRunnable;
import app.message2.CampaignEventHandler;
import app.message2.DispatchRunnable;
import app.message2.MessageReadMarker;
import app.message2.MessageRepository;
import app.message2.PublishStatusHandler;
import app.message2.UiUpdateTask;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class PublishMessageFunction implements Function {
    public final String inputText;
    public final MessageViewModel viewModel;
    public final Topic topic;

    @Override
    public final Object apply(Object o1) throws Exception {
        MessageViewModel viewModel = this.viewModel;
        Topic selectedTopic = this.topic;
        String inputText = this.inputText;
        Boolean isAuthorized = (Boolean) o1;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(selectedTopic, "$topic");
        Intrinsics.checkNotNullParameter(inputText, "$inputText");
        Intrinsics.checkNotNullParameter(isAuthorized, "isAuthorized");
        MessageRepository repository = viewModel.messageRepository;
        String topicDID = selectedTopic.getTopicDID();
        boolean authorized = isAuthorized;
        Objects.requireNonNull(repository);
        Intrinsics.checkNotNullParameter(topicDID, "topicDid");
        // These lookups run synchronously inside apply, on whichever thread the authorization
        // Single emits on.
        String userId = repository.userDao.getCurrentUserId();
        IllegalStateException error;
        if (userId == null) {
            error = new IllegalStateException("cannot find user");
        } else {
            Topic topic = repository.topicDao.findTopic(topicDID);
            if (topic == null) {
                error = new IllegalStateException("cannot find topic");
            } else {
                String cekId = repository.cekDao.getCurrentCekId(topicDID);
                if (cekId == null) {
                    error = new IllegalStateException("current cekId must not be null in PublishMessageSingle");
                } else {
                    Participant participant = repository.participantDao.findMe(topicDID);
                    if (participant != null) {
                        // Drawn once all lookups have succeeded but before the save runs, so a
                        // save or publish that later fails still consumes a sequence number.
                        long sequence = repository.sequenceStore.next("publish_messages");
                        // The same id is stored locally and sent to publishMessage, which links
                        // the local row to the server call.
                        String messageId = "urn:uuid:" + UUID.randomUUID();
                        // New messages start with NONE_STATUS, no file, and the current wall-clock
                        // time as their creation time.
                        Message message = new Message(messageId, topicDID, participant.getSubDid(), topicDID, Message.Type.MESSAGE.getMethod(),
                                System.currentTimeMillis(), inputText, false, false, "NONE_STATUS", "", Message.FileType.NO_FILE.name(), false, "",
                                null);
                        // fromAction defers the save until subscription, and both paths put it
                        // before any other step.
                        Completable saveMessage = Completable.fromAction(new ActionRunnable(repository, message, 0));
                        MessageReadMarker readMarker = new MessageReadMarker(repository, message);
                        // Without authorization the message is only stored locally
                        return !authorized ? saveMessage
                                .andThen(Completable.fromCallable(new UiUpdateTask(readMarker, 0)))
                                .andThen(Single.just(Boolean.FALSE))
                            : saveMessage.andThen(repository.messageApi.publishMessage(String.valueOf(sequence), userId,
                                        topic.getTopicDID(), participant.getSubDid(), cekId, messageId, inputText))
                                .doOnSuccess(new PublishStatusHandler(repository, message, 0))
                                .map(ChatRxFunctions.MessageNotErrorCheck)
                                .doOnError(new CampaignEventHandler(readMarker, 0))
                                .doOnDispose(new DispatchRunnable(readMarker, 0));
                    }
                    // Reached only when findMe returns null. The message includes the topicDid.
                    error = new IllegalStateException("cannot find me by topicDid in publishMessageSingle topicDid: " + topicDID);
                }
            }
        }
        // Every lookup failure is returned as an error Single rather than thrown, so it arrives on
        // the subscriber's error path.
        return Single.error(error);
    }

    public PublishMessageFunction(MessageViewModel viewModel, Topic topic, String inputText) {
        this.viewModel = viewModel;
        this.topic = topic;
        this.inputText = inputText;
    }
}
