/*
 * An Action that runs one of three completion steps, chosen by kind: it invokes a stored callback
 * (0), disposes a timer subscription (1), or hides the message screen's loading indicator (2). Any
 * other kind throws AssertionError when run.
 */
package app.message2;

import com.lannevel.android.ui.message.MessageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int i = kind;
        if (i == 0) {
            Function0 function = (Function0) target;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke();
        } else if (i == 1) {
            io.reactivex.disposables.Disposable updatingTimer = (io.reactivex.disposables.Disposable) target;
            Intrinsics.checkNotNullParameter(updatingTimer, "$updatingTimer");
            updatingTimer.dispose();
        } else if (i == 2) {
            MessageViewModel messageViewModel = (MessageViewModel) target;
            Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
            messageViewModel.hideLoading();
        } else {
            // The constructor accepts any int, so a bad kind is found only here, when the action
            // runs.
            throw new AssertionError(kind);
        }
    }

    /**
     * The target must match the kind: a Function0 for 0, a Disposable for 1, a MessageViewModel
     * for 2.
     */
    public DispatchRunnable(Object obj, int i) {
        kind = i;
        target = obj;
    }
}
