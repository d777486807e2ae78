/*
 * Wraps MessageFragment.loadNextPage as a no-argument Kotlin function, so paging can be triggered
 * from code that accepts a Function0 returning Unit.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final MessageFragment fragment;

    public MessageRefreshAction(MessageFragment messageFragment) {
        super(0);
        this.fragment = messageFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.loadNextPage();
        return Unit.INSTANCE;
    }
}
