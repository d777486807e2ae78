/*
 * Maps values from RxJava chains into Completables for three topic and message operations, chosen
 * by mode and by the constructor used. The four-argument constructor fixes mode 0, which reacts to
 * a success flag by deleting a stored invitation and, for topic type "O", running a topic action
 * as well. The five-argument constructor carries a MessageCache: its mode 1 uploads a message's
 * local file, and any other mode saves a downloaded response body. The generic fields change type
 * with the mode, so each branch casts them differently, and a constructor paired with the wrong
 * mode fails with ClassCastException.
 */
package app.message2;

import app.chat.rx.RequestDispatcher;
import app.message.FileDownloadTask;
import app.message.FileUploadCallable;
import app.message.MessageCache;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.io.File;

public final class TopicOperationMapper implements Function {
    public final int mode;
    public final String label;
    /**
     * Holds an Invitation in mode 0 and a MessageCache in the other modes; payload and context
     * likewise change type with the mode.
     */
    public final Object source;
    public final Object payload;
    public final Object context;

    /**
     * Meant for modes 1 and above; with mode 0, apply would cast the MessageCache to Invitation.
     */
    public TopicOperationMapper(MessageCache cache, String label, Object payload, String context, int mode) {
        this.mode  = mode;

        this.source = cache;

        this.label   = label;

        this.payload = payload;

        this.context = context;
    }

    @Override
    public final Object apply(Object value) {
        final int mode = this.mode;

        switch (mode) {
            case 0: {
                final Invitation invitation = (Invitation) source;
                final Topic topic = (Topic) payload;
                final TopicRepository owner = (TopicRepository) context;
                final String topicDid = label;
                final Boolean isSuccess = (Boolean) value;

                Intrinsics.checkNotNullParameter(invitation, "$invitation");
                Intrinsics.checkNotNullParameter(topic, "$topic");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(isSuccess, "isSuccess");

                if (isSuccess) {

                    final Long invitationId = invitation.getInvitationId();

                    // A null invitation ID makes no DAO call. The null is replaced below with an
                    // error Completable, so the chain fails instead of completing.
                    Completable deleteInvitation = invitationId != null
                            ? owner.invitationDao.deleteById(invitationId)
                            : null;

                    if (deleteInvitation == null) {

                        deleteInvitation = Completable.error(new java.lang.IllegalStateException("cannot delete invitation"));

                    }

                    // Only topic type "O" adds the topic action. andThen subscribes to that action
                    // only after the invitation delete completes, so a failed delete skips it.
                    if(Intrinsics.areEqual(topic.getTopicType(), "O")) {

                        Completable deleteTopic = Completable.fromCallable(new TopicActionCallable(owner, topicDid, 0));

                        return deleteInvitation.andThen(deleteTopic);

                    } else {

                        return deleteInvitation;

                    }

                }  else {

                    // A false flag fails with the same message as a missing invitation ID, so the
                    // two cases cannot be told apart by message.
                    return Completable.error(new java.lang.IllegalStateException("cannot delete invitation"));

                }
            }

            case 1: {
                final MessageCache cache = (MessageCache) source;
                final String messageId = label;
                final Function0 doOnNotFoundFile = (Function0) payload;
                final String topicDid = (String) context;
                final Message message = (Message) value;

                Intrinsics.checkNotNullParameter(cache, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                Intrinsics.checkNotNullParameter(doOnNotFoundFile, "$doOnNotFoundFile");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(message, "message");

                final File file = new File(message.getInternalFilePath());

                // A missing local file first marks the message UPLOADING_FAIL and then runs the
                // not-found callback. If the status update fails, the callback is skipped.
                if (!file.exists())  {

                    Completable updateStatus = cache.messageStore.messageDao.updateStatus(messageId, "UPLOADING_FAIL");

                    Completable failureAction = Completable.fromCallable(new SingleCallRunner(doOnNotFoundFile, 1));

                    return updateStatus.andThen(failureAction);

                } else {

                    final String internalFilePath = message.getInternalFilePath();

                    // A null or whitespace-only path, for example "  ", counts as blank and yields
                    // an error naming the messageId instead of an upload.
                    final boolean isInternalFilePathBlank = internalFilePath == null || kotlin.text.StringsKt.isBlank(internalFilePath);

                    if (!isInternalFilePathBlank) {

                        // fromCallable keeps the upload lazy until subscription. The
                        // RequestDispatcher hook runs at subscribe time, before the upload
                        // callable starts.
                        Completable uploadFile = Completable.fromCallable(new FileUploadCallable(cache, topicDid, messageId, file));

                        // The upload is chained with a RequestDispatcher bound to messageId. The
                        // other three arguments are the shared Functions constants.
                        Completable trackedUpload = uploadFile.doOnSubscribe(
                                new RequestDispatcher(cache, messageId, 5)
                        );

                        return trackedUpload;

                    } else {

                        String errorMessage = Intrinsics.stringPlus("cannot upload file messageId: ", messageId);

                        return Completable.error(new java.lang.IllegalStateException(errorMessage));

                    }
                }
            }

            default: {
                final MessageCache cache = (MessageCache) source;
                final String topicDid = label;
                final FileInfo fileInfo = (FileInfo) payload;
                final String messageId = (String) context;
                final okhttp3.ResponseBody response = (okhttp3.ResponseBody) value;

                Intrinsics.checkNotNullParameter(cache, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(fileInfo, "$fileInfo");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                Intrinsics.checkNotNullParameter(response, "response");

                // The download task receives the file info, IDs and response body. Wrapping it in
                // fromCallable defers the work until the Completable passed to cache.subscribeOnIo
                // is subscribed.
                final FileDownloadTask downloadTask = new FileDownloadTask(fileInfo, messageId, cache, topicDid, response);

                return cache.subscribeOnIo(Completable.fromCallable(downloadTask));
            }
        }
    }

    /**
     * Fixes mode 0 and puts invitation, topic, repository and topic ID in the slots that branch
     * reads.
     */
    public TopicOperationMapper(Invitation invitation, Topic topic, TopicRepository owner, String topicDid) {
        this.mode = 0;

        this.source = invitation;

        this.payload = topic;

        this.context = owner;

        this.label = topicDid;
    }
}
