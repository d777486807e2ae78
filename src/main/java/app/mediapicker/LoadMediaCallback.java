package app.mediapicker;

import com.lannevel.android.ui.media.AddMediaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Completion callback of AddMediaViewModel's media load: passes the completion on to the screen
 * that asked for it.
 */
public final class LoadMediaCallback extends Lambda<Unit> implements Function0<Unit> {
    public final AddMediaViewModel viewModel;
    public final Function0<Unit> callback;

    public LoadMediaCallback(AddMediaViewModel viewModel, Function0<Unit> callback) {
        super(0);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        return callback.invoke();
    }
}
