/*
 * RxJava Function whose behavior is fixed by the kind chosen at construction. apply switches on
 * that kind and casts its input to the type the branch expects, so a mismatched input throws
 * ClassCastException. The branches cover an error fallback, three-list concatenation, reading a
 * topic's room status, building participant-list items from a status or an item list, and a check
 * on onboarding page types.
 */
package app.message;

import com.lannevel.android.R;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;

import java.util.List;

import message.participants.list.ParticipantsListItem;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

/**
 * Stateless mappers shared as constants, one per kind. Any kind above 5 (6 read In-App Messaging's
 * campaign id) throws.
 */
public final class ItemMapper implements Function {
    public static final ItemMapper FALSE_ON_ERROR = new ItemMapper(0);
    public static final ItemMapper FLATTEN_LISTS = new ItemMapper(1);
    public static final ItemMapper TOPIC_STATUS = new ItemMapper(2);
    public static final ItemMapper ROOM_STATUS_TEXT = new ItemMapper(3);
    public static final ItemMapper ITEM_COUNT = new ItemMapper(4);
    public static final ItemMapper OUTPUT_CHECK = new ItemMapper(5);
    public static final ItemMapper CAMPAIGN_ID = new ItemMapper(6);
    /**
     * Selects the branch in apply. Any value outside 0 to 5 reaches the default branch and throws
     * AssertionError carrying that value.
     */
    public final int kind;

    @Override
    public final Object apply(Object o1) {
        switch (kind) {
            case 0:
                // Every Throwable maps to Boolean.FALSE. A null input fails the not-null check
                // before that.
                Intrinsics.checkNotNullParameter((Throwable) o1, "it");
                return Boolean.FALSE;
            case 1:
                Triple lists = (Triple) o1;
                Intrinsics.checkNotNullParameter(lists, "<name for destructuring parameter 0>");
                List firstList = (List) lists.getFirst();
                List secondList = (List) lists.getSecond();
                List thirdList = (List) lists.getThird();
                // Concatenates the three lists in order, first then second then third. For
                // example, [a], [] and [b, c] give [a, b, c]. CollectionsKt.plus builds new lists
                // and leaves the inputs untouched.
                return CollectionsKt.plus((java.util.Collection) CollectionsKt.plus((java.util.Collection) firstList, (Iterable) secondList), (Iterable) thirdList);
            case 2:
                Topic topic = (Topic) o1;
                Intrinsics.checkNotNullParameter(topic, "topic");
                return topic.getRoomStatus();
            case 3:
                String roomStatus = (String) o1;
                Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");
                // Only a status that passes the hash pre-check and also equals "connected" gets
                // the group connection guide. Every other status, including a differently cased
                // "Connected", gets the ended-connection guide.
                return CollectionsKt.listOf(
                    new ParticipantsListItem.DescriptionItem(
                        roomStatus.hashCode() != -579210487 || !roomStatus.equals("connected")
                            ? R.string.members_ended_connection_guide
                            : R.string.members_group_connection_guide
                    ));
            case 4:
                List list = (List) o1;
                Intrinsics.checkNotNullParameter(list, "items");
                // An empty list yields CollectionsKt.emptyList() instead of a header. A non-empty
                // list gives one header carrying its size, e.g. 3 items gives a header with 3.
                return !list.isEmpty()
                    ? CollectionsKt.listOf(new ParticipantsListItem.ExpiredHeaderItem(list.size()))
                    : CollectionsKt.emptyList();
            case 5:
                OnBoardingViewModel.PageType type = (OnBoardingViewModel.PageType) o1;
                Intrinsics.checkNotNullParameter(type, "type");
                // Returns true for every page type except FOURTH.
                return type == OnBoardingViewModel.PageType.FOURTH ? false : true;
            default:
                // Also reached by the CAMPAIGN_ID constant, whose kind is 6.
                throw new AssertionError(kind);
        }
    }

    public ItemMapper(int kind) {
        this.kind = kind;
    }
}
