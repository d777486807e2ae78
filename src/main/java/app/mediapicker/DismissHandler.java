/*
 * Runs on dismissal: it clears the view model's selection first and then calls the optional
 * dismiss callback. When that callback is null it is skipped.
 */
package app.mediapicker;

import com.lannevel.android.ui.media.AddMediaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissHandler extends Lambda implements Function0 {
    public final Function0 onDismiss;
    public final AddMediaViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.clearSelection();
        Function0 function0 = this.onDismiss;
        if (function0 != null) {
            function0.invoke();
        }
        // Returns Unit so the handler fits the Function0 shape.
        return Unit.INSTANCE;
    }

    public DismissHandler(AddMediaViewModel addMediaViewModel, Function0 function0) {
        super(0);
        this.viewModel = addMediaViewModel;
        this.onDismiss = function0;
    }
}
