/*
 * A RecyclerView scroll listener that acts whenever the last visible row reaches the adapter's
 * final item. It then takes the first emission of the view model's message list and hands it to
 * LastMessageHandler on the applied schedulers.
 */
package app.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.ui.message.MessageFragment;

import androidx.paging.PagingDataAdapter;
import rx.RxSubscriber;

public final class MessageScrollListener extends RecyclerView.OnScrollListener {
    public final MessageFragment fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a LinearLayoutManager the position is 0, so a list of at most one item counts as
        // at the end. For example, position 9 with 10 items passes because 9 + 1 >= 10.
        int visiblePosition = (layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null) != null ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : 0;
        PagingDataAdapter messageAdapter = this.fragment.messageAdapter;
        // At the end of the list the new-message indicator is cleared
        if (visiblePosition + 1 >= messageAdapter.getItemCount()) {
            MessageFragment messageFragment = this.fragment;
            // Every scroll callback at the end starts a new subscription, which is handed to
            // subscribeMessages.
            messageFragment.subscribeMessages(
                    RxSubscriber.subscribeSingle(
                            RxSubscriber.applySchedulers(
                                    messageFragment
                                    .getMessageViewModel()
                                    .messageList
                                    .firstOrError()),
                            new LastMessageHandler(fragment)));
        }
    }

    public MessageScrollListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
