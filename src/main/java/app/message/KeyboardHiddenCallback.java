package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the keyboard is hidden for the attach menu: the bottom panel opens in its place.
 */
public final class KeyboardHiddenCallback extends Lambda<Unit> implements Function0<Unit>, Runnable {
    public final MessageFragment fragment;

    public KeyboardHiddenCallback(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        fragment.getMessageViewModel().setPanelOpened(true);
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        invoke();
    }
}
