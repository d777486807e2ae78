/*
 * Adapts RxJava's Consumer to a callback chosen by mode: mode 0 runs a stored no-argument function
 * when handed an error, mode 3 completes a stored TaskCompletionSource with the value, and other
 * modes do nothing.
 */
package app.message2;

import com.google.android.gms.tasks.TaskCompletionSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class CampaignEventHandler implements Consumer {
    public final int mode;
    public final Object target;

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                final Function0 onFailure = (Function0) target;
                // The error is cast but never passed on to onFailure.
                final Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
                onFailure.invoke();
                return;
            }
            case 3: {
                ((TaskCompletionSource) target).setResult(value);
                return;
            }
        }
    }
    
    public CampaignEventHandler(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
}
