package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import ej.Function0;
import fj.Lambda;
import lj.KProperty;
import ui.Unit;

/**
 * Zero-argument callback that scrolls the message fragment to the latest message. It holds a
 * strong reference to the fragment.
 */
public final class FragmentRefreshAction extends Lambda implements Function0 {
    public final MessageFragment fragment;

    @Override
    public final Object c() {
        MessageFragment fragment = this.fragment;
        KProperty<Object>[] properties = MessageFragment.delegatedProperties;
        fragment.scrollToLatest();
        return Unit.a;
    }

    public FragmentRefreshAction(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
