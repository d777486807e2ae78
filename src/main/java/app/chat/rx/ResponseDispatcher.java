/*
 * RxJava consumer that runs one of six callbacks, chosen by kind, over a captured receiver and
 * argument. Kinds 0 to 3 each send one broker request (file download URL, invitation removal,
 * invitation acceptance, user update) and ignore the emitted value. Kind 4 takes a Pair of topic
 * id and topic response and stores a created invitation. Any other kind takes the emitted value as
 * a Throwable from a failed upload and resets the view model's upload state.
 */
package app.chat.rx;

import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.FileRequestDto;
import com.lannevel.android.data.dto.topic.AcceptingInvitationData;
import com.lannevel.android.data.dto.topic.AcceptingInvitationDto;
import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.InvitationDto;
import com.lannevel.android.data.dto.topic.RemovingInvitationData;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserDidDto;
import com.lannevel.android.ui.message.MessageViewModel;

import java.io.File;

import topic.InvitationCreatedHandler;
import app.message2.TopicRepository;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseDispatcher implements io.reactivex.functions.Consumer {
    // Selects which of the captured callbacks this instance runs.
    public final int kind;
    /**
     * Cast by kind: a FileMessageManager for 0, a TopicJwtHolder for 1 and 2, a UserJwtHolder for
     * 3, a TopicRepository for 4 and a MessageViewModel otherwise.
     */
    public final Object receiver;
    /**
     * Cast by kind: request data for kinds 0 to 3, the topic DID String for 4 and the uploaded
     * File otherwise.
     */
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FileMessageManager fileManager = (FileMessageManager) this.receiver;
                FileRequestDataDto fileDownloadUrlData = (FileRequestDataDto) this.argument;
                // As in every branch, a null capture throws before anything is sent.
                Intrinsics.checkNotNullParameter(fileManager, "this$0");
                Intrinsics.checkNotNullParameter(fileDownloadUrlData, "$fileDownloadUrlData");
                fileManager.messageBroker.sendRequest(new FileRequestDto("get_file_download_url", fileDownloadUrlData));
                return;
            }
            case 1: {
                TopicJwtHolder topicHolder = (TopicJwtHolder) this.receiver;
                RemovingInvitationData removingInvitationData = (RemovingInvitationData) this.argument;
                Intrinsics.checkNotNullParameter(topicHolder, "this$0");
                Intrinsics.checkNotNullParameter(removingInvitationData, "$removingInvitationData");
                topicHolder.messageBroker.sendRequest(new InvitationDto("remove_invitation", removingInvitationData));
                return;
            }
            case 2: {
                TopicJwtHolder topicHolder = (TopicJwtHolder) this.receiver;
                AcceptingInvitationData acceptingInvitationData = (AcceptingInvitationData) this.argument;
                Intrinsics.checkNotNullParameter(topicHolder, "this$0");
                Intrinsics.checkNotNullParameter(acceptingInvitationData, "$acceptingInvitationData");
                topicHolder.messageBroker.sendRequest(new AcceptingInvitationDto("accept_invitation", acceptingInvitationData));
                return;
            }
            case 3: {
                UserJwtHolder userHolder = (UserJwtHolder) this.receiver;
                UserDidData userDidData = (UserDidData) this.argument;
                Intrinsics.checkNotNullParameter(userHolder, "this$0");
                Intrinsics.checkNotNullParameter(userDidData, "$userDidData");
                userHolder.messageBroker.sendRequest(new UserDidDto("update_user", userDidData));
                return;
            }
            case 4: {
                TopicRepository topicRepository = (TopicRepository) this.receiver;
                String topicDid = (String) this.argument;
                // Kind 4 expects the emitted value to be a Pair of topic id String and
                // TopicResponseDto, in that order.
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                String topicId = (String) pair.getFirst();
                TopicResponseDto topicResponseDto = (TopicResponseDto) pair.getSecond();
                Object result = topicResponseDto.getResult();
                // An error or a result that is not an InvitationCreationResult ends the call with
                // nothing stored and no error callback.
                if (topicResponseDto.getError() != null || !(result instanceof InvitationCreationResult)) {
                    return;
                }
                // The handler gets the result, the topic DID from the argument, the topic id from
                // the pair, the repository and the constant 0. It runs through the database's
                // runInTransaction so its writes apply together.
                topicRepository.database.runInTransaction(new InvitationCreatedHandler(result, topicDid, topicId, topicRepository, 0));
                return;
            }
            default: {
                MessageViewModel messageViewModel = (MessageViewModel) this.receiver;
                File file = (File) this.argument;
                // In this branch the emitted value is the upload failure; the steps below report
                // it by topic id and file.
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                // false is emitted on uploadingSubject first, and then the topic id and file go to
                // the file handler's onUploadError.
                messageViewModel.uploadingSubject.onNext(Boolean.FALSE);
                messageViewModel.fileHandler.onUploadError(messageViewModel.getTopicId(), file);
                return;
            }
        }
    }

    /**
     * Parameters come in as (receiver, argument, kind), and kind is not range-checked.
     */
    public ResponseDispatcher(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
}
