/*
 * A Callable that performs one of three side-effecting tasks on the object in target, chosen by
 * kind: getting or creating the user, marking a connection attempt as connecting, or recording
 * that a DID was created. Any kind other than 0 or 1 runs the last task.
 */
package app.message2;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.mydid.CreateDidViewModel;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (kind) {
            case 0:
                UserRepository infoHandler = (UserRepository) target;
                Intrinsics.checkNotNullParameter(infoHandler, "this$0");
                return infoHandler.getOrCreateUser();
            case 1:
                CreateConnectionViewModel viewModel = (CreateConnectionViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The timer is reset to zero before CONNECTING is published on the status subject
                // and then offered to the updates channel, whose boolean offer result is returned.
                viewModel.timerSubject.onNext(0L);
                viewModel.creationStatus.onNext(CreateConnectionViewModel.CreationStatus.CONNECTING);
                return viewModel.creationStatusUpdates.offer(CreateConnectionViewModel.CreationStatus.CONNECTING);
            default:
            case 2:
                CreateDidViewModel viewModel2 = (CreateDidViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.userRepository.sharedPreferences.setDidCreated(Boolean.TRUE);
                // Returning Unit gives the Callable a non-null value to emit.
                return kotlin.Unit.INSTANCE;
        }
    }
}
