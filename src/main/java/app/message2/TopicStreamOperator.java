/*
 * Gives RxJava a filter and two mapping functions over a context object whose type depends on the
 * mode. test, whatever the mode, drops message pairs whose message's topic equals the view model's
 * current searchQuery value. apply in mode 0 merges per-topic last-other-message timestamps into
 * fresh topic items and sets each item's new flag. Any other apply mode emits a fixed value only
 * when an authentication flag is true.
 */
package app.message2;

import app.auth.UnauthenticatedException;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;
import com.lannevel.android.ui.main.MainViewModel;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TopicStreamOperator implements Function, Predicate {
    public final int mode;
    /**
     * A MainViewModel for test, a list of topic items for apply mode 0, and the value to emit for
     * other apply modes.
     */
    public final Object owner;

    @Override
    public boolean test(Object messagePair) {
        final int mode = this.mode;
        switch (mode) {
            default:
            case 0: {
                final MainViewModel mainViewModel = (MainViewModel) owner;
                final Pair pair = (Pair) messagePair;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // Returns true, keeping the pair, when its message's topic DID differs from
                // searchQuery's current value; a null value equals only a null DID.
                return !Intrinsics.areEqual(((Message) pair.getFirst()).getTopicDID(), mainViewModel.searchQuery.getValue());
            }
        }
    }

    @Override
    public Object apply(Object input) {
        switch (mode) {
            case 0: {
                final Iterable topicWithParticipantSizeList = (List) owner;
                final Iterable topicWithLastOtherTimestamps = (List) input;
                Intrinsics.checkNotNullParameter(topicWithParticipantSizeList, "$topicWithParticipantSizeList");
                Intrinsics.checkNotNullParameter(topicWithLastOtherTimestamps, "topicWithLastOtherTimestamps");
                // The output keeps the input order and size; collectionSizeOrDefault uses the
                // list's size, or 10 for an Iterable that is not a Collection.
                final ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topicWithParticipantSizeList, 10));
                for (TopicWithHasNewWithParticipantsSize item : (Iterable<TopicWithHasNewWithParticipantsSize>) topicWithParticipantSizeList) {
                    // Each item is copied into a new object, so the input list stays unchanged;
                    // only topic and participant count are carried over before hasNew is set.
                    final TopicWithHasNewWithParticipantsSize updated = new TopicWithHasNewWithParticipantsSize();
                    updated.setTopic(item.getTopic());
                    updated.setParticipantsSize(item.getParticipantsSize());
                    final Topic topic = item.getTopic();
                    long lastOtherTimestamp = 0L;
                    // A null topic counts as last visited at 0.
                    final long lastVisitedTimestamp = topic != null ? topic.getLastVisitedTimestamp() : 0L;
                    final Iterator iterator = topicWithLastOtherTimestamps.iterator();
                    Object match;
                    String topicDid;
                    Topic itemTopic;
                    // Look up the timestamp entry that belongs to this topic
                    do {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        // The scan restarts for every item, so its cost grows with both list
                        // sizes; an item with a null topic matches an entry whose DID is null.
                        match = iterator.next();
                        topicDid = ((TopicWithLastOtherTimestamp) match).getTopicDid();
                        itemTopic = item.getTopic();
                    } while (!Intrinsics.areEqual(topicDid, itemTopic != null ? itemTopic.getTopicDID() : null));
                    final TopicWithLastOtherTimestamp timestamp = (TopicWithLastOtherTimestamp) match;
                    if (timestamp != null) {
                        final Long lastOtherMessageTimestamp = timestamp.getLastOtherMessageTimestamp();
                        if (lastOtherMessageTimestamp != null) {
                            lastOtherTimestamp = lastOtherMessageTimestamp;
                        }
                    }
                    // With no matching entry or a null timestamp, lastOtherTimestamp stays 0, so
                    // hasNew is false for any non-negative visit time. Example: visited 100 and
                    // last other message 150 gives true; both at 150 gives false.
                    updated.setHasNew(lastVisitedTimestamp < lastOtherTimestamp);
                    result.add(updated);
                }
                return result;
            }
            default:
            case 1: {
                // Every mode other than 0 takes this branch.
                final Object value = owner;
                final Boolean isAuthenticated = (Boolean) input;
                Intrinsics.checkNotNullParameter(isAuthenticated, "isAuthenticated");
                // true emits the stored value; false fails with UnauthenticatedException, so
                // downstream work runs only after authentication is confirmed.
                return isAuthenticated.booleanValue() ? Single.just(value) : Single.error(new UnauthenticatedException(null, 1, null));
            }
        }
    }

    public TopicStreamOperator(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
