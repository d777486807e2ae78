/*
 * Zero-argument callback bound to one MessageFragment. Each invoke calls scrollToLatest on that
 * fragment and returns Unit, so it fits wherever Kotlin expects a () -> Unit.
 */
package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class FragmentRefreshAction extends Lambda implements Function0 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke() {
        MessageFragment fragment = this.fragment;
        KProperty<Object>[] properties = MessageFragment.delegatedProperties;
        fragment.scrollToLatest();
        return Unit.INSTANCE;
    }

    public FragmentRefreshAction(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
