package app.message2;

import app.auth.UnauthenticatedException;
import app.campaign.CampaignFunctions;
import app.content.ListMapper;
import app.filter.CampaignPredicates;
import app.message.ItemMapper;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;
import com.lannevel.android.ui.main.MainViewModel;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import sg.Intrinsics;
import sh.Maybe;
import sh.Single;
import vd.Clock;
import xh.Function;
import xh.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Mode selects the behaviour and the type of owner. test has modes 0 and default, and apply has
 * modes 0, 1 and default.
 */
public final class TopicStreamOperator implements Function, Predicate {
    public final int mode;
    public final Object owner;

    @Override
    public boolean test(Object p0) {
        final int mode = this.mode;
        // Starts true, so when the flag is set every campaign passes without a time check.
        boolean result = true;
        switch (mode) {
            case 0: {
                final MainViewModel mainViewModel = (MainViewModel) owner;
                final ui.f_2 pair = (ui.f_2) p0;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // Drops messages of the currently selected topic and keeps those of other topics.
                // selectedTopic must not be null here.
                return !Intrinsics.areEqual(((Message) pair.a).getTopicDID(), mainViewModel.selectedTopic.getTopicDid());
            }
            default: {
                final sd.z_2 campaignController = (sd.z_2) owner;
                final CampaignProto$ThickContent thickContent = (CampaignProto$ThickContent) p0;
                // Unless the flag is set, only campaigns running at the current time pass
                if (!campaignController.k.b) {
                    final Clock clock = campaignController.d;
                    int active;
                    check: {
                        long campaignStartTimeMillis;
                        long campaignEndTimeMillis;
                        if (thickContent.getPayloadCase().equals(CampaignProto$ThickContent.c_2.VANILLA_PAYLOAD)) {
                            campaignStartTimeMillis = thickContent.getVanillaPayload().getCampaignStartTimeMillis();
                            campaignEndTimeMillis = thickContent.getVanillaPayload().getCampaignEndTimeMillis();
                        } else {
                            // A payload that is neither vanilla nor experimental counts as not
                            // running and is filtered out.
                            if (!thickContent.getPayloadCase()
                                    .equals(CampaignProto$ThickContent.c_2.EXPERIMENTAL_PAYLOAD)) {
                                active = 0;
                                break check;
                            }
                            campaignStartTimeMillis = thickContent.getExperimentalPayload().getCampaignStartTimeMillis();
                            campaignEndTimeMillis = thickContent.getExperimentalPayload().getCampaignEndTimeMillis();
                        }
                        final long now = clock.now();
                        // Both bounds are exclusive. With start 1000 and end 2000, now = 1500
                        // passes, while 1000 and 2000 both fail.
                        if (now > campaignStartTimeMillis && now < campaignEndTimeMillis) {
                            active = 1;
                        } else {
                            active = 0;
                        }
                    }
                    if (active == 0) {
                        result = false;
                    }
                }
                return result;
            }
        }
    }

    @Override
    public Object apply(Object p0) {
        switch (mode) {
            case 0: {
                final Iterable topicWithParticipantSizeList = (List) owner;
                final Iterable topicWithLastOtherTimestamps = (List) p0;
                Intrinsics.checkNotNullParameter(topicWithParticipantSizeList, "$topicWithParticipantSizeList");
                Intrinsics.checkNotNullParameter(topicWithLastOtherTimestamps, "topicWithLastOtherTimestamps");
                final ArrayList result = new ArrayList<>(vi.h_2.r0(topicWithParticipantSizeList, 10));
                for (TopicWithHasNewWithParticipantsSize item : (Iterable<TopicWithHasNewWithParticipantsSize>) topicWithParticipantSizeList) {
                    // A new item is built instead of changing the input items, which stay as they
                    // were.
                    final TopicWithHasNewWithParticipantsSize updated = new TopicWithHasNewWithParticipantsSize();
                    updated.setTopic(item.getTopic());
                    updated.setParticipantsSize(item.getParticipantsSize());
                    final Topic topic = item.getTopic();
                    // A missing entry or a null timestamp leaves this at 0, so such a topic is
                    // only marked new if lastVisited is negative.
                    long lastOtherTimestamp = 0L;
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
                    // The comparison is strict. With visit 500 and other 600 the topic has
                    // something new; with both at 600 it does not.
                    updated.setHasNew(lastVisitedTimestamp < lastOtherTimestamp);
                    result.add(updated);
                }
                return result;
            }
            case 1: {
                final Object value = owner;
                final Boolean isAuthenticated = (Boolean) p0;
                Intrinsics.checkNotNullParameter(isAuthenticated, "isAuthenticated");
                // Mode 1 passes owner on only when authenticated. Otherwise it fails with
                // UnauthenticatedException.
                return isAuthenticated.booleanValue() ? Single.just(value) : Single.error(new UnauthenticatedException(null, 1, null));
            }
            default: {
                final sd.z_2 campaignController = (sd.z_2) owner;
                final CampaignProto$ThickContent content = (CampaignProto$ThickContent) p0;
                Objects.requireNonNull(campaignController);
                Maybe result;
                // Test campaigns skip the impression check entirely and always pass.
                if (content.getIsTestCampaign()) {
                    result = Maybe.just(content);
                } else {
                    final sd.v_2 impressionStore = campaignController.g;
                    Objects.requireNonNull(impressionStore);
                    String campaignId;
                    if (content.getPayloadCase().equals(CampaignProto$ThickContent.c_2.VANILLA_PAYLOAD)) {
                        campaignId = content.getVanillaPayload().getCampaignId();
                    } else {
                        campaignId = content.getExperimentalPayload().getCampaignId();
                    }
                    // Check whether this campaign id is already among the stored impressions
                    final Maybe impressions = impressionStore.a();
                    final CampaignFunctions seenCampaigns = CampaignFunctions.ALREADY_SEEN_CAMPAIGNS;
                    final ei.p_2 seenCampaignList = new ei.p_2<>(impressions, seenCampaigns);
                    final fi.d_2 seenCampaignStream = new fi.d_2<>(seenCampaignList);
                    final ItemMapper toCampaignId = ItemMapper.CAMPAIGN_ID;
                    final gi.j_2 seenCampaignIds = new gi.j_2<>(seenCampaignStream, toCampaignId);
                    // A null campaign id throws NullPointerException with "element is null" before
                    // any stored impressions are read.
                    Objects.requireNonNull(campaignId, "element is null");
                    final zh.a_2.h_2 isSameId = new zh.a_2.h_2<>(campaignId);
                    final gi.b_2 containsId = new gi.b_2<>(seenCampaignIds, isSameId);
                    final sd.x_2 logger = sd.x_2.f;
                    final hi.d_2 loggedCheck = new hi.d_2<>(containsId, logger);
                    // FALSE goes to fallback as the "not found among impressions" value.
                    final Single notImpressed = Single.just(Boolean.FALSE);
                    final zh.a_2.j_2 fallback = new zh.a_2.j_2<>(notImpressed);
                    final hi.o_2 safeCheck = new hi.o_2<>(loggedCheck, fallback);
                    final ContentCallback callback = new ContentCallback(content, 11);
                    final hi.f_2 reportedCheck = new hi.f_2<>(safeCheck, callback);
                    final CampaignPredicates notImpressedFilter = CampaignPredicates.NOT_IMPRESSED;
                    // ContentCallback receives the boolean before NOT_IMPRESSED filters it. A
                    // campaign rejected by the filter emits nothing from this Maybe.
                    final ei.f_2 filtered = new ei.f_2<>(reportedCheck, notImpressedFilter);
                    final ListMapper toContent = new ListMapper(content, 5);
                    result = new ei.p_2<>(filtered, toContent);
                }
                return result;
            }
        }
    }

    public TopicStreamOperator(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
