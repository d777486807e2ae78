/*
 * One RxJava consumer class that runs one of six callbacks, chosen by kind at construction, over a
 * captured receiver and argument. Kinds 0 to 3 each send a single request through the receiver's
 * message broker (file upload URL, invitation creation, invitation code check, user info fetch)
 * and ignore the value given to accept. Kind 4 reads a Triple from the emitted value and stores a
 * created connection. Every other kind marks a message as waiting to upload. The receiver and
 * argument must have the types the kind expects, or the casts throw ClassCastException.
 */
package app.chat.rx;

import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.FileRequestDto;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationData;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationDto;
import com.lannevel.android.data.dto.topic.ConnectionCreationResult;
import com.lannevel.android.data.dto.topic.CreatingInvitationData;
import com.lannevel.android.data.dto.topic.InvitationDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserDidDto;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;

import app.message2.ConnectionCreatedHandler;
import app.message2.TopicRepository;
import app.message.MessageCache;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RequestDispatcher implements io.reactivex.functions.Consumer {
    // Selects which of the captured callbacks this instance runs.
    public final int kind;
    /**
     * Cast by kind: a FileMessageManager for 0, a TopicJwtHolder for 1 and 2, a UserJwtHolder for
     * 3, a TopicRepository for 4 and a MessageCache for any other kind.
     */
    public final Object receiver;
    /**
     * Cast by kind: request data for kinds 0 to 3, a Function1 error callback for kind 4 and a
     * message id String otherwise.
     */
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FileMessageManager fileManager = (FileMessageManager) this.receiver;
                FileRequestDataDto fileUploadUrlData = (FileRequestDataDto) this.argument;
                // Each branch checks its captured values before sending; a null throws and no
                // request goes out.
                Intrinsics.checkNotNullParameter(fileManager, "this$0");
                Intrinsics.checkNotNullParameter(fileUploadUrlData, "$fileUploadUrlData");
                fileManager.messageBroker.sendRequest(new FileRequestDto("get_file_upload_url", fileUploadUrlData));
                return;
            }
            case 1: {
                TopicJwtHolder topicHolder = (TopicJwtHolder) this.receiver;
                CreatingInvitationData createInvitationData = (CreatingInvitationData) this.argument;
                Intrinsics.checkNotNullParameter(topicHolder, "this$0");
                Intrinsics.checkNotNullParameter(createInvitationData, "$createInvitationData");
                topicHolder.messageBroker.sendRequest(new InvitationDto("create_invitation", createInvitationData));
                return;
            }
            case 2: {
                TopicJwtHolder topicHolder = (TopicJwtHolder) this.receiver;
                ConnectionCodeVerificationData connectionCodeVerificationData = (ConnectionCodeVerificationData) this.argument;
                Intrinsics.checkNotNullParameter(topicHolder, "this$0");
                Intrinsics.checkNotNullParameter(connectionCodeVerificationData, "$connectionCodeVerificationData");
                topicHolder.messageBroker.sendRequest(new ConnectionCodeVerificationDto("verify_invitation_code", connectionCodeVerificationData));
                return;
            }
            case 3: {
                UserJwtHolder userHolder = (UserJwtHolder) this.receiver;
                UserDidData userDidData = (UserDidData) this.argument;
                Intrinsics.checkNotNullParameter(userHolder, "this$0");
                Intrinsics.checkNotNullParameter(userDidData, "$userDidData");
                userHolder.messageBroker.sendRequest(new UserDidDto("fetch_user_info", userDidData));
                return;
            }
            case 4: {
                TopicRepository topicRepository = (TopicRepository) this.receiver;
                Function1 doOnError = (Function1) this.argument;
                // Only kind 4 reads the emitted value. It must be a Triple of
                // CreatingTopicJWTWithDids, JWT String and TopicResponseDto, in that order,
                // matching the casts below.
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                Intrinsics.checkNotNullParameter(doOnError, "$doOnError");
                CreatingTopicJWTWithDids creatingTopicJWTWithDids = (CreatingTopicJWTWithDids) triple.getFirst();
                String jwtString = (String) triple.getSecond();
                TopicResponseDto topicResponseDto = (TopicResponseDto) triple.getThird();
                Object result = topicResponseDto.getResult();
                // Storage runs only when the response has no error and its result is a
                // ConnectionCreationResult. A response with an error goes to doOnError. A response
                // with no error whose result is null or of another type is dropped, and no
                // callback runs.
                if (topicResponseDto.getError() != null || !(result instanceof ConnectionCreationResult)) {
                    if (topicResponseDto.getError() != null) {
                        // The IllegalStateException message is the fixed prefix followed by the
                        // server's error message; stringPlus writes "null" if that message is
                        // null.
                        doOnError.invoke(new IllegalStateException(Intrinsics.stringPlus("CreateConnection error errorMessage: ", topicResponseDto.getError().getData().getErrorMessage())));
                        return;
                    }
                    return;
                }
                // The topic DID comes from the JWT data that went with the request, not from the
                // response.
                String topicDid = creatingTopicJWTWithDids.getTopicDid();
                // The handler gets the result, the repository, the JWT data, the JWT string and
                // the topic DID, and runs through the database's runInTransaction, so its writes
                // are applied as one transaction.
                topicRepository.database.runInTransaction(new ConnectionCreatedHandler(result, topicRepository, creatingTopicJWTWithDids, jwtString, topicDid));
                return;
            }
            // Catches every kind other than 0 to 4. A mistyped kind lands here, and then the
            // MessageCache cast fails unless the receiver happens to be one.
            default: {
                MessageCache uploader = (MessageCache) this.receiver;
                String messageId = (String) this.argument;
                Intrinsics.checkNotNullParameter(uploader, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // Sets the stored status of this message id to "UPLOADING_WAITING"; the emitted
                // value plays no part.
                uploader.messageStore.updateStatus(messageId, "UPLOADING_WAITING");
                return;
            }
        }
    }

    /**
     * The parameters come in the order (receiver, argument, kind), and kind is stored without any
     * range check.
     */
    public RequestDispatcher(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
}
