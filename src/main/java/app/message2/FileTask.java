/*
 * Runs one small side effect picked by kind on the object held in owner, whose type must match
 * that kind or the cast throws: kind 0 logs a Throwable, kinds 1 and 2 push values into view-model
 * streams, and every other kind completes a TaskCompletionSource.
 */
package app.message2;

import android.util.Log;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.message.MessageViewModel;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class FileTask implements Callable {
    public final int kind;
    public final Object owner;

    public FileTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) this.owner;
                Intrinsics.checkNotNullParameter(error, "$e");
                // Returns the int that Log.e yields, the number of bytes written.
                return Log.e("MessageRepo", "error occurred when handleFetchedAllTopicsWithMessages", error);
            case 1:
                CreateInvitationViewModel invitationViewModel = (CreateInvitationViewModel) this.owner;
                Intrinsics.checkNotNullParameter(invitationViewModel, "this$0");
                // Resets the elapsed time to 0 before announcing CONNECTING, and the same status
                // object is both emitted and offered.
                invitationViewModel.elapsedTime.onNext(0L);
                CreateInvitationViewModel.ConnectionStatus connecting = CreateInvitationViewModel.ConnectionStatus.CONNECTING;
                invitationViewModel.connectionStatus.onNext(connecting);
                return invitationViewModel.connectionResult.offer(connecting);
            case 2:
                MessageViewModel messageViewModel = (MessageViewModel) this.owner;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                return messageViewModel.unreadCountSubject.offer(R.string.message_snackbar_undeliverable_message);
            default:
            // default and case 5 share one body, so kinds 3, 4 and any unknown value also complete
            // the task with a null result.
            case 5:
                ((TaskCompletionSource) this.owner).setResult(null);
                return null;
        }
    }
}
