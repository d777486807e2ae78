package app.message;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.ui.message.MessageFragment;

/**
 * Once the message list is scrolled to its end, the "new message" pivot is hidden: the newest
 * message is then in view.
 */
public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MessageFragment fragment;
    public final RecyclerView recyclerView;

    public ScrollSyncListener(MessageFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollChanged() {
        if (fragment.getBindingCleared()) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            fragment.getBinding().newMessageContainer.setVisibility(View.GONE);
        }
    }
}
