/*
 * Turns an error delivered to an RxJava Consumer into a FAILED creation status on a
 * CreateTopicViewModel, choosing per instance whether the error is also reported to Crashlytics.
 */
package app.createtopic;

import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.functions.Consumer;

/**
 * kind selects the branch. 0 only sets creationStatusRelay to FAILED. Any other value first passes
 * the error to FirebaseCrashlytics.getInstance().recordException, then sets creationStatusSubject
 * to FAILED.
 */
public final class CreateTopicErrorHandler implements Consumer {
    /**
     * Set once in the constructor, so every accept call on an instance takes the same branch; for
     * example kind 1 and kind -1 both take the reporting branch.
     */
    public final int kind;

    public final CreateTopicViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) obj;
                viewModel.creationStatusRelay.offer(CreateTopicViewModel.CreationStatus.FAILED);
                return;
            }
            default: {
                // The cast fails with ClassCastException if obj is not a Throwable.
                Throwable error = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(error);
                viewModel.creationStatusSubject.offer(CreateTopicViewModel.CreationStatus.FAILED);
                return;
            }
        }
    }

    public CreateTopicErrorHandler(CreateTopicViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

}
