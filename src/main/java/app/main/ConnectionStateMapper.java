/*
 * Rx mapping function whose behaviour is picked by kind. Kind 0 turns a triple of pending items,
 * connected items and a load-at-top flag into the flat list shown on the connections screen, and
 * publishes whether both inputs were empty. Any other kind deletes the pending connection with the
 * given id through the view model's topic repository and returns what handleRequest makes of that
 * call.
 */
package app.main;

import com.lannevel.android.ui.main.ConnectionViewModel;

import java.util.List;

import app.connections.ConnectionListItem;
import io.reactivex.functions.Function;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateMapper implements Function {
    public final int kind;
    public final ConnectionViewModel viewModel;

    public ConnectionStateMapper(ConnectionViewModel connectionViewModel, int kind) {
        this.kind = kind;
        this.viewModel = connectionViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
        ConnectionViewModel this$0 = this.viewModel;
        Triple trdResult = (Triple) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(trdResult, "<name for destructuring parameter 0>");
        List itemsInCreatingTopicOrPending = (List) trdResult.getFirst();
        List connectedNotPendingItems = (List) trdResult.getSecond();
        boolean isLoadAtTopOfTheList = (Boolean) trdResult.getThird();
        Intrinsics.checkNotNullExpressionValue(itemsInCreatingTopicOrPending, "pendingItems");
        // the separator is shown only when both sections have items
        boolean hasBothSections = false;
        if (!itemsInCreatingTopicOrPending.isEmpty()) {
            Intrinsics.checkNotNullExpressionValue(connectedNotPendingItems, "notPendingItems");
            hasBothSections = !connectedNotPendingItems.isEmpty();
        }
        // Pushed to connectionStatusSubject before the list is built, so listeners learn of
        // emptiness for each triple that is mapped.
        boolean isEmpty = itemsInCreatingTopicOrPending.isEmpty()
                && connectedNotPendingItems.isEmpty();
        this$0.connectionStatusSubject.onNext(isEmpty);
        // Layout: one pending toggle item when pending items exist, then a divider only if both
        // sections are non-empty, then the connected items. Example: 2 pending and 3 connected
        // give toggle, divider and 3 connected (5 items); 2 pending and 0 connected give only the
        // toggle; 0 pending and 3 connected give just the 3. The pending items themselves are not
        // copied into the result.
        List pendingItemWithLoadMessagesAtTopOfTheList =
                CollectionsKt.plus(itemsInCreatingTopicOrPending.isEmpty()
                        ?
                        EmptyList.INSTANCE
                        :
                        CollectionsKt.listOf(new ConnectionListItem.PendingToggleItem(isLoadAtTopOfTheList)),
                            hasBothSections ?
                            CollectionsKt.listOf(ConnectionListItem.DividerItem.INSTANCE) : EmptyList.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(connectedNotPendingItems, "notPendingItems");
        return CollectionsKt
                .plus(pendingItemWithLoadMessagesAtTopOfTheList, connectedNotPendingItems);
      default:
        ConnectionViewModel this$02 = this.viewModel;
        String did = (String) obj;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        Intrinsics.checkNotNullParameter(did, "willDeletePendingConnectionDid");
                // The repository call's result is passed to handleRequest and that value is
                // returned unchanged.
                return this$02.handleRequest(this$02.topicRepository.deletePendingConnection(did));
        }
    }
}
