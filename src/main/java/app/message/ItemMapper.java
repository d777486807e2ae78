package app.message;

import com.lannevel.android.R;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;

import java.util.List;

import message.participants.list.ParticipantsListItem;
import ui.Triple;
import xh.Function;

/**
 * Stateless mappers shared as constants, one per kind. Any kind above 5 reads a campaign id.
 */
public final class ItemMapper implements Function {
    public static final ItemMapper FALSE_ON_ERROR = new ItemMapper(0);
    public static final ItemMapper FLATTEN_LISTS = new ItemMapper(1);
    public static final ItemMapper TOPIC_STATUS = new ItemMapper(2);
    public static final ItemMapper ROOM_STATUS_TEXT = new ItemMapper(3);
    public static final ItemMapper ITEM_COUNT = new ItemMapper(4);
    public static final ItemMapper OUTPUT_CHECK = new ItemMapper(5);
    public static final ItemMapper CAMPAIGN_ID = new ItemMapper(6);
    public final int kind;

    @Override
    public final Object apply(Object o1) {
        switch (kind) {
            case 0:
                // Every error maps to false, whatever its type.
                sg.Intrinsics.q((Throwable) o1, "it");
                return Boolean.FALSE;
            case 1:
                Triple lists = (Triple) o1;
                sg.Intrinsics.q(lists, "<name for destructuring parameter 0>");
                List firstList = (List) lists.a;
                List secondList = (List) lists.b;
                List thirdList = (List) lists.c;
                return vi.l_2.J0(vi.l_2.J0(firstList, secondList), thirdList);
            case 2:
                Topic topic = (Topic) o1;
                sg.Intrinsics.q(topic, "topic");
                return topic.getRoomStatus();
            case 3:
                String roomStatus = (String) o1;
                sg.Intrinsics.q(roomStatus, "roomStatus");
                return androidx.compose.ui.platform.x_2.F(
                    new ParticipantsListItem.DescriptionItem(
                        roomStatus.hashCode() != -579210487 || !roomStatus.equals("connected")
                            ? R.string.members_ended_connection_guide
                            : R.string.members_group_connection_guide
                    ));
            case 4:
                List list = (List) o1;
                sg.Intrinsics.q(list, "items");
                // An empty list yields vi.o_2.a instead of a header. A non-empty list gives one
                // header carrying its size, e.g. 3 items gives a header with 3.
                return !list.isEmpty()
                    ? androidx.compose.ui.platform.x_2.F(new ParticipantsListItem.ExpiredHeaderItem(list.size()))
                    : vi.o_2.a;
            case 5:
                OnBoardingViewModel.PageType type = (OnBoardingViewModel.PageType) o1;
                sg.Intrinsics.q(type, "type");
                // True for every page type except FOURTH.
                return type == OnBoardingViewModel.PageType.FOURTH ? false : true;
            default:
                return ((CampaignImpression) o1).getCampaignId();
        }
    }

    public ItemMapper(int kind) {
        this.kind = kind;
    }
}
