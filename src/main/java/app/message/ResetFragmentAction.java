/*
 * A no-argument Kotlin function that calls scrollToLatest on the held fragment at each invoke and
 * returns Unit. It keeps no other state.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetFragmentAction extends Lambda implements Function0 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke() {
        MessageFragment messageFragment = this.fragment;
        messageFragment.scrollToLatest();
        return Unit.INSTANCE;
    }

    public ResetFragmentAction(MessageFragment messageFragment) {
        super(0);
        this.fragment = messageFragment;
    }
}
