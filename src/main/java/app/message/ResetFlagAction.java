/*
 * Clears the chat's uploading flag by pushing false to the view model's uploadingSubject; the
 * class serves as both a Kotlin zero-argument function and an RxJava Action, whose run forwards to
 * invoke.
 */
package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * End of sending picked media: the uploading flag of the chat is cleared.
 */
public final class ResetFlagAction extends Lambda<Unit> implements Function0<Unit>, Action {
    public final MessageViewModel viewModel;

    public ResetFlagAction(MessageViewModel viewModel) {
        // super(0) records the Lambda's arity of zero arguments.
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        viewModel.uploadingSubject.onNext(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        invoke();
    }
}
