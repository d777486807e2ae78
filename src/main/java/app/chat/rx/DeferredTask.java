/*
 * Defers one side effect until call() runs, with kind choosing the effect, owner the object acted
 * on and argument the captured value. Case 0 sends a user DID authentication request through the
 * holder's broker, and case 1 feeds a topic DID into the search subject. Cases 2 and 3 hand files
 * to the message screen and then emit a navigation signal. Each branch returns Unit, and an
 * unknown kind throws AssertionError.
 */
package app.chat.rx;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserDidDto;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.message.MessageViewModel;

import app.message.UpdateFilesAction;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;


public final class DeferredTask implements Callable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public Object call() throws IOException {
        switch(kind) {
            case 0:
                UserJwtHolder holder = (UserJwtHolder) owner;
                UserDidData userDidData = (UserDidData) argument;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(userDidData, "$userDidData");
                // The request type string is fixed to authenticate_user_did, and the DID data is
                // sent as given.
                holder.messageBroker.sendRequest(new UserDidDto("authenticate_user_did", userDidData));
                return Unit.INSTANCE;
            case 1:
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) owner;
                String topicDid = (String) argument;
                Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                connectionViewModel.searchSubject.onNext(topicDid);
                return Unit.INSTANCE;
            case 2:
                MessageViewModel messageViewModel = (MessageViewModel) owner;
                List list = (List) argument;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                Boolean uploading = messageViewModel.fileHandler.uploadingByTopic.get(messageViewModel.getTopicId());
                // A topic with no entry in the upload map counts as not uploading.
                if (uploading != null ? uploading : false) {
                    // While an upload is running for this topic, the list is parked as pending
                    // files instead of starting a new upload action.
                    messageViewModel.fileHandler.setPendingFiles(messageViewModel.getTopicId(), list);
                } else {
                    messageViewModel.uploadStatusSubject.onNext(new UpdateFilesAction(messageViewModel, list));
                }
                // Navigation is signalled in both branches, after the files have been handed off.
                messageViewModel.navigationSubject.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                MessageViewModel fileViewModel = (MessageViewModel) owner;
                File file = (File) argument;
                Intrinsics.checkNotNullParameter(fileViewModel, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                // Unlike case 2, this adds the file to the pending files whatever the upload
                // state.
                fileViewModel.fileHandler.addPendingFile(fileViewModel.getTopicId(), file);
                fileViewModel.navigationSubject.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                throw new AssertionError(kind);
        }
    }

    /**
     * The argument order is owner, argument, kind, unlike the field order; nothing runs until
     * call().
     */
    public DeferredTask(Object owner, Object argument, int switching) {
        this.kind = switching;
        this.owner = owner;
        this.argument = argument;
    }
}
