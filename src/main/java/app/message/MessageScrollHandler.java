/*
 * Reacts to each paging load-state change of the message list. It finds the last completely
 * visible row and asks the fragment for the next page when that row is within three of the
 * adapter's end. Once both paging ends are reached, it runs a pending scroll action one time. It
 * then takes the first read marker value from the view model on the main thread and passes it,
 * with the threshold and load states, to ReadMarkerHandler.
 */
package app.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.ui.message.MessageFragment;

import rx.RxSubscriber;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingDataAdapter;

public final class MessageScrollHandler extends Lambda<Unit> implements Function1<CombinedLoadStates, Unit> {
    public final MessageFragment fragment;

    public MessageScrollHandler(MessageFragment messageFragment) {
        super(1);
        this.fragment = messageFragment;
    }

    @Override
    public Unit invoke(CombinedLoadStates value) {
        CombinedLoadStates listener = value;
        Intrinsics.checkNotNullParameter(listener, "listener");
        RecyclerView.LayoutManager layoutManager = this.fragment.getBinding().recyclerView.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        // Stays 0 when the layout manager is not a LinearLayoutManager. It becomes -1 when no row
        // is completely visible.
        int lastMessageVisible = 0;
        if (manager != null) {
            // searches the children backwards from the last one for a completely visible item
            View view = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
            if (view == null) {
                lastMessageVisible = -1;
            } else {
                lastMessageVisible = manager.getPosition(view);
            }
        }
        // Example: a last fully visible row of 17 gives a threshold of 20, and with 20 items, 20
        // >= 20 triggers loadNextPage. When no row is visible, the threshold is 2.
        int threshold = lastMessageVisible + 3;
        PagingDataAdapter messageAdapter = this.fragment.messageAdapter;
        if (messageAdapter == null) {
            // The adapter is a late-initialized property, so reading it before it is set throws
            // here.
            Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
            throw null;
        }
        if (threshold >= messageAdapter.getItemCount()) {
            this.fragment.loadNextPage();
        }
        // Both pagination ends must be reached and a row past position 0 must be visible. The
        // action is cleared after it runs, so later load-state changes do not repeat it.
        if (listener.getPrepend().getEndOfPaginationReached() && listener.getAppend().getEndOfPaginationReached() && lastMessageVisible > 0) {
            Function0<Unit> function0 = this.fragment.pendingScrollAction;
            if (function0 != null) {
                function0.invoke();
                this.fragment.pendingScrollAction = null;
            }
        }
        // firstOrError takes one read marker value for each load-state change, and the
        // subscription's disposable is added to the fragment.
        this.fragment.addDisposable(RxSubscriber.subscribeSingle(
                RxSubscriber.observeOnMain(this.fragment.getMessageViewModel().readMarkerSubject.firstOrError()),
                new ReadMarkerHandler(this.fragment, threshold, listener)));
        return Unit.INSTANCE;
    }
}
