/*
 * Supplies the small RxJava Function steps that a chat screen's streams map through. These steps
 * validate titles and invitation codes, judge server responses, read topic and message fields,
 * order topic lists and build participant items. Each shared constant is created once in the
 * static block with a fixed kind number, and apply() switches on that number to pick one mapping.
 * The constants hold kinds 0 to 29, and kind 29 is handled by the default branch, as is any other
 * number without a case. Instances keep no state beyond that number, so one constant can serve
 * many streams. A few branches return Rx sources instead of plain values, for flattening operators
 * to subscribe to.
 */
package app.chat.rx;

import app.connections.ConnectionListItem;
import app.locale.LocaleHolder;
import app.util.CommonUtils;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.ErrorData;
import com.lannevel.android.data.dto.ErrorDto;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.SuccessResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.model.HeadUpNotificationKt;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Triple;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

// Stateless Rx mapping functions; the kind passed to the constructor selects the mapping done in apply().
public final class ChatRxFunctions implements Function {
    /**
     * Each constant below is a shared instance whose behaviour is fixed by the kind number it gets
     * in the static block, not by the order of these declarations.
     */
    public static final ChatRxFunctions AlwaysTrueCheck;
    public static final ChatRxFunctions ActiveParticipantCounter;
    public static final ChatRxFunctions ConnectStatusDelayMapper;
    public static final ChatRxFunctions DestinationIsConnectFragment;
    public static final ChatRxFunctions DidPrefixSplitter;
    public static final ChatRxFunctions ConnectionTimeoutDelay;
    public static final ChatRxFunctions EnglishLocaleCheck;
    public static final ChatRxFunctions ExpirationClamp;
    public static final ChatRxFunctions ExpirationExpiredCheck;
    public static final ChatRxFunctions FirstMessageSummary;
    public static final ChatRxFunctions GroupTopicCheck;
    public static final ChatRxFunctions HeadUpNotificationMapper;
    public static final ChatRxFunctions ConnectedTopicCheck;
    public static final ChatRxFunctions InvitationCodeValidator;
    public static final ChatRxFunctions MessageFileGetter;
    public static final ChatRxFunctions MessageNotErrorCheck;
    public static final ChatRxFunctions NetworkAvailableCheck;
    public static final ChatRxFunctions NonEmptyListCheck;
    public static final ChatRxFunctions ParticipantMerger;
    public static final ChatRxFunctions ParticipantSetGetter;
    public static final ChatRxFunctions PlayableFilePathMapper;
    public static final ChatRxFunctions RoomTextSizeGetter;
    public static final ChatRxFunctions RoomTitleGetter;
    public static final ChatRxFunctions TitleLengthMapper;
    public static final ChatRxFunctions TitleNotBlankCheck;
    public static final ChatRxFunctions TitleSizeMapper;
    public static final ChatRxFunctions TitleValidationCheck;
    public static final ChatRxFunctions TopicDidPairMapper;
    public static final ChatRxFunctions TopicFilterPartition;
    public static final ChatRxFunctions TopicResponseSuccessCheck;

    static {
        // Kind numbers are assigned out of order, and each field runs the case with its number.
        // For example, DidPrefixSplitter gets 7 and so takes the substringAfterLast branch.
        DidPrefixSplitter = new ChatRxFunctions(7);
        ConnectStatusDelayMapper = new ChatRxFunctions(8);
        DestinationIsConnectFragment = new ChatRxFunctions(9);
        InvitationCodeValidator = new ChatRxFunctions(10);
        TitleNotBlankCheck = new ChatRxFunctions(11);
        ExpirationClamp = new ChatRxFunctions(12);
        TitleValidationCheck = new ChatRxFunctions(13);
        ConnectedTopicCheck = new ChatRxFunctions(14);
        ExpirationExpiredCheck = new ChatRxFunctions(15);
        TitleLengthMapper = new ChatRxFunctions(16);
        TitleSizeMapper = new ChatRxFunctions(17);
        TopicFilterPartition = new ChatRxFunctions(18);
        HeadUpNotificationMapper = new ChatRxFunctions(19);
        NonEmptyListCheck = new ChatRxFunctions(20);
        ActiveParticipantCounter = new ChatRxFunctions(21);
        RoomTextSizeGetter = new ChatRxFunctions(22);
        FirstMessageSummary = new ChatRxFunctions(23);
        EnglishLocaleCheck = new ChatRxFunctions(24);
        ParticipantSetGetter = new ChatRxFunctions(25);
        GroupTopicCheck = new ChatRxFunctions(26);
        RoomTitleGetter = new ChatRxFunctions(27);
        AlwaysTrueCheck = new ChatRxFunctions(28);
        ParticipantMerger = new ChatRxFunctions(29);
        // Kinds 0 to 6 come last, but the order within this block has no effect because no
        // instance reads another during construction.
        TopicResponseSuccessCheck = new ChatRxFunctions(0);
        MessageNotErrorCheck = new ChatRxFunctions(1);
        PlayableFilePathMapper = new ChatRxFunctions(2);
        MessageFileGetter = new ChatRxFunctions(3);
        TopicDidPairMapper = new ChatRxFunctions(4);
        ConnectionTimeoutDelay = new ChatRxFunctions(5);
        NetworkAvailableCheck = new ChatRxFunctions(6);
    }

    // Names the chat view model uses for some of the functions above.
    public static final ChatRxFunctions GROUP_TOPIC = GroupTopicCheck;
    /**
     * These aliases must stay below the static block, because they copy references that the block
     * assigns. If they were moved above it, they would read blank finals before assignment, and
     * the compiler rejects that.
     */
    public static final ChatRxFunctions KEYWORD = RoomTitleGetter;
    public static final ChatRxFunctions STREAM_TEXT = ActiveParticipantCounter;
    public static final ChatRxFunctions DELETE_ENABLED = RoomTextSizeGetter;
    public static final ChatRxFunctions TITLE = FirstMessageSummary;
    public static final ChatRxFunctions LOCALE = EnglishLocaleCheck;
    public static final ChatRxFunctions SELECTED = ParticipantSetGetter;

    /**
     * Chooses the branch in apply(). It is set once by the constructor and never changes.
     */
    public final int kind;

    /**
     * Accepts any int. A value without its own case falls to the default branch, which casts the
     * input to a Triple.
     */
    public ChatRxFunctions(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object input) {
        // Scratch flag shared by the boolean branches. It starts false, so a branch that never
        // sets it yields false.
        boolean flag = false;
        Object result;
        switch (this.kind) {
            case 0:
                TopicResponseDto topicResponseDto = (TopicResponseDto) input;
                Intrinsics.checkNotNullParameter(topicResponseDto, "response");
                ErrorDto error = topicResponseDto.getError();
                ErrorData errorData;
                // Reads the error code only when both the error and its data exist; otherwise the
                // code is null.
                String errorCode = (error == null || (errorData = error.getData()) == null) ? null : errorData.getErrorCode();
                Object responseResult = topicResponseDto.getResult();
                SuccessResult successResult;
                // A success result takes precedence: its own success flag is returned whatever the
                // error object holds.
                if (responseResult instanceof SuccessResult) {
                    successResult = (SuccessResult) responseResult;
                } else {
                    successResult = null;
                }
                if (successResult != null) {
                    return Boolean.valueOf(successResult.getSuccess());
                }
                // Without a success result, only the two listed error codes count as true. A null
                // code or any other code gives false, so a response with neither a result nor an
                // error maps to false.
                result = Boolean.valueOf(errorCode != null && (Intrinsics.areEqual(errorCode, "E1005") || Intrinsics.areEqual(errorCode, "E1011")));
                break;
            case 1:
                MessageResponseDto messageResponseDto = (MessageResponseDto) input;
                Intrinsics.checkNotNullParameter(messageResponseDto, "response");
                // True only when the response carries no error object, whatever its result holds.
                if (messageResponseDto.getError() == null) {
                    flag = true;
                }
                result = Boolean.valueOf(flag);
                break;
            case 2:
                Message message = (Message) input;
                Intrinsics.checkNotNullParameter(message, "message");
                // A message is playable only when its transfer status is exactly NONE_STATUS. Any
                // other status, null included, becomes an error Single, so the stream fails
                // instead of emitting a path.
                if (Intrinsics.areEqual(message.getUpDownLoadStatus(), "NONE_STATUS")) {
                    return Single.just(message.getInternalFilePath());
                }
                return Single.error(new IllegalStateException("cannot play file because upDownloadStatus is not NONE_STATUS"));
            case 3:
                Message fileMessage = (Message) input;
                Intrinsics.checkNotNullParameter(fileMessage, "it");
                result = fileMessage.getFile();
                break;
            case 4:
                Triple topicTriple = (Triple) input;
                Intrinsics.checkNotNullParameter(topicTriple, "<name for destructuring parameter 0>");
                // Only the first and third elements of the triple are read. The pair joins the
                // topic DID from the creation request with the server's response.
                CreatingTopicJWTWithDids creatingTopic = (CreatingTopicJWTWithDids) topicTriple.getFirst();
                TopicResponseDto createdTopicResponse = (TopicResponseDto) topicTriple.getThird();
                result = new Pair(creatingTopic.getTopicDid(), createdTopicResponse);
                break;
            case 5:
                Flowable exceptions = (Flowable) input;
                Intrinsics.checkNotNullParameter(exceptions, "exception");
                // Re-emits each incoming exception 3 seconds later on the computation scheduler,
                // so anything driven by the returned Flowable waits that long per emission.
                result = exceptions.delay(3L, TimeUnit.SECONDS, Schedulers.computation());
                break;
            case 6:
                Pair networkStates = (Pair) input;
                Intrinsics.checkNotNullParameter(networkStates, "<name for destructuring parameter 0>");
                Boolean isWifiConnected = (Boolean) networkStates.getFirst();
                Boolean isCellularConnected = (Boolean) networkStates.getSecond();
                // Connected when either Wi-Fi or cellular is true, and cellular is checked only
                // when Wi-Fi is false. So (true, null) gives true without touching the null, while
                // (false, null) fails the null check.
                flag = true;
                Intrinsics.checkNotNullExpressionValue(isWifiConnected, "isWifiConnected");
                if (!isWifiConnected.booleanValue()) {
                    Intrinsics.checkNotNullExpressionValue(isCellularConnected, "isCellularConnected");
                    if (!isCellularConnected.booleanValue()) {
                        flag = false;
                    }
                }
                result = Boolean.valueOf(flag);
                break;
            case 7:
                String did = (String) input;
                Intrinsics.checkNotNullParameter(did, "did");
                // Keeps the text after the last underscore, and returns a DID with no underscore
                // whole. For example, "a_b_c" gives "c" and "abc" gives "abc".
                return kotlin.text.StringsKt.substringAfterLast(did, "_", did);
            case 8:
                ConnectConnectionViewModel.ConnectionState connectionState = (ConnectConnectionViewModel.ConnectionState) input;
                Intrinsics.checkNotNullParameter(connectionState, "status");
                // The delay depends on the status ordinal; any other status fails.
                int ordinal = connectionState.ordinal();
                // Interval emits increasing Long tick counts starting at 0, not the status itself;
                // the status only sets the spacing.
                if (ordinal == 0) {
                    result = Flowable.interval(150L, TimeUnit.MILLISECONDS);
                } else if (ordinal == 2) {
                    result = Flowable.interval(15L, TimeUnit.MILLISECONDS);
                } else {
                    return Flowable.error(new IllegalStateException("Failed to connect connection code"));
                }
                break;
            case 9:
                Integer destination = (Integer) input;
                Intrinsics.checkNotNullParameter(destination, "destination");
                // Compares the id against the connect connection destination's resource id; any
                // other destination gives false.
                if (destination.intValue() == R.id.connectConnectionFragment) {
                    flag = true;
                }
                result = Boolean.valueOf(flag);
                break;
            case 10:
                String invitationCode = (String) input;
                Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
                // The whole code must be uppercase ASCII letters and digits. The star also lets an
                // empty code match, so "" yields true while "ab1" yields false. The pattern is
                // compiled again on every call.
                Pattern pattern = Pattern.compile("^[A-Z0-9]*$");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                result = Boolean.valueOf(pattern.matcher(invitationCode).matches());
                break;
            case 11:
                String titleToCheck = (String) input;
                Intrinsics.checkNotNullParameter(titleToCheck, "title");
                // Valid when the title has a non-whitespace character and at most 20 UTF-16 chars.
                // For example, "   " fails as blank and a 21-char title fails on length.
                if (!kotlin.text.StringsKt.isBlank(titleToCheck) && titleToCheck.length() <= 20) {
                    flag = true;
                }
                result = Boolean.valueOf(flag);
                break;
            case 12:
                Long remainedExpirationTime = (Long) input;
                Intrinsics.checkNotNullParameter(remainedExpirationTime, "remainedExpirationTime");
                long expirationValue = remainedExpirationTime.longValue();
                // A negative remaining time is clamped to 0, so downstream never sees a negative
                // countdown; zero and positive values pass unchanged.
                if (expirationValue < 0) {
                    result = Long.valueOf(0);
                } else {
                    result = Long.valueOf(expirationValue);
                }
                break;
            case 13:
                String titleToValidate = (String) input;
                Intrinsics.checkNotNullParameter(titleToValidate, "title");
                // Same rule as kind 11: the title must be non-blank and at most 20 chars.
                if (!kotlin.text.StringsKt.isBlank(titleToValidate) && titleToValidate.length() <= 20) {
                    flag = true;
                }
                result = Boolean.valueOf(flag);
                break;
            case 14:
                Topic topic = (Topic) input;
                Intrinsics.checkNotNullParameter(topic, "topic");
                // Exact, case-sensitive match on the room status, so a null or differently cased
                // status yields false.
                result = Boolean.valueOf(Intrinsics.areEqual(topic.getRoomStatus(), "connected"));
                break;
            case 15:
                Long expirationTime = (Long) input;
                Intrinsics.checkNotNullParameter(expirationTime, "remainedExpirationTime");
                // Zero counts as expired: 0 and -5 give true, while 1 gives false.
                if (expirationTime.longValue() <= 0) {
                    flag = true;
                }
                result = Boolean.valueOf(flag);
                break;
            case 16:
                String titleForLength = (String) input;
                Intrinsics.checkNotNullParameter(titleForLength, "title");
                // Length in UTF-16 code units, so a character outside the Basic Multilingual Plane
                // counts as 2.
                result = Integer.valueOf(titleForLength.length());
                break;
            case 17:
                String titleForSize = (String) input;
                Intrinsics.checkNotNullParameter(titleForSize, "title");
                // Same count as kind 16: UTF-16 code units of the title.
                result = Integer.valueOf(titleForSize.length());
                break;
            case 18:
                // Each element is a Pair of topic info and an isEmpty flag. The list is split into
                // two passes whose results are joined, then mapped to list items.
                List topicsWithFlags = (List) input;
                Intrinsics.checkNotNullParameter(topicsWithFlags, "topicsWithHasNewsWithParticipantsSizeWithIsEmpty");
                Collection activeTopics = new ArrayList();
                // First pass keeps connected topics, plus disconnected topics that have news, both
                // in input order.
                for (Object next : topicsWithFlags) {
                    TopicWithHasNewWithParticipantsSize activeCandidate = (TopicWithHasNewWithParticipantsSize) ((Pair) next).getFirst();
                    Topic candidateTopic = activeCandidate.getTopic();
                    String roomStatus = null;
                    if (Intrinsics.areEqual(candidateTopic != null ? candidateTopic.getRoomStatus() : null, "connected")) {
                        activeTopics.add(next);
                    } else {
                        if (candidateTopic != null) {
                            roomStatus = candidateTopic.getRoomStatus();
                        }
                        // A topic with news whose status is neither connected nor disconnected
                        // matches neither pass and is dropped.
                        if (Intrinsics.areEqual(roomStatus, "disconnected") && activeCandidate.getHasNew()) {
                            activeTopics.add(next);
                        }
                    }
                }
                Collection idleTopics = new ArrayList();
                // Second pass keeps non-connected topics without news, whatever their status. For
                // example, [C disconnected without news, B connected, A disconnected with news]
                // becomes [B, A, C].
                for (Object next : topicsWithFlags) {
                    TopicWithHasNewWithParticipantsSize idleCandidate = (TopicWithHasNewWithParticipantsSize) ((Pair) next).getFirst();
                    Topic candidateTopic = idleCandidate.getTopic();
                    if (!Intrinsics.areEqual(candidateTopic != null ? candidateTopic.getRoomStatus() : null, "connected")) {
                        if (!idleCandidate.getHasNew()) {
                            idleTopics.add(next);
                        }
                    }
                }
                // Active entries come before idle ones, and each group keeps its input order.
                List combinedTopics = kotlin.collections.CollectionsKt.plus(activeTopics, idleTopics);
                Collection topicItems = new ArrayList();
                for (Object element : combinedTopics) {
                    Pair topicPair = (Pair) element;
                    TopicWithHasNewWithParticipantsSize topicWithHasNewWithParticipantsSize = (TopicWithHasNewWithParticipantsSize) topicPair.getFirst();
                    boolean isEmpty = (Boolean) topicPair.getSecond();
                    Topic itemTopic = topicWithHasNewWithParticipantsSize.getTopic();
                    ConnectionListItem.Topic topicItem;
                    // Entries with a null topic produce no item and are skipped rather than
                    // mapped.
                    if (itemTopic != null) {
                        topicItem = ConnectionListItem.Topic.from(itemTopic, topicWithHasNewWithParticipantsSize.getHasNew(), topicWithHasNewWithParticipantsSize.getParticipantsSize(), isEmpty);
                    } else {
                        topicItem = null;
                    }
                    if (topicItem != null) {
                        topicItems.add(topicItem);
                    }
                }
                result = (List) topicItems;
                break;
            case 19:
                Pair notificationPair = (Pair) input;
                Intrinsics.checkNotNullParameter(notificationPair, "<name for destructuring parameter 0>");
                Message notificationMessage = (Message) notificationPair.getFirst();
                Topic notificationTopic = (Topic) notificationPair.getSecond();
                // Builds the notification from the message, the topic's DID and its room title,
                // using the push_terminate_connection string resource.
                result = HeadUpNotificationKt.toHeadUpNotification(notificationMessage, notificationTopic.getTopicDID(), notificationTopic.getRoomTitle(), R.string.push_terminate_connection);
                break;
            case 20:
                List items = (List) input;
                Intrinsics.checkNotNullParameter(items, "it");
                // True for any non-empty list and false for an empty one.
                result = Boolean.valueOf(!items.isEmpty());
                break;
            case 21:
                List participants = (List) input;
                Intrinsics.checkNotNullParameter(participants, "participants");
                Collection activeParticipants = new ArrayList();
                for (Object next : participants) {
                    // Counts only participants not marked deleted, so an empty list or an
                    // all-deleted list gives 0.
                    if (!((Participant) next).isDeleted()) {
                        activeParticipants.add(next);
                    }
                }
                result = Integer.valueOf(activeParticipants.size());
                break;
            case 22:
                Topic roomTopic = (Topic) input;
                Intrinsics.checkNotNullParameter(roomTopic, "topic");
                result = roomTopic.getRoomTextSize();
                break;
            case 23:
                List messages = (List) input;
                Intrinsics.checkNotNullParameter(messages, "message");
                // Only the first message is used. An empty list yields a Pair of two nulls instead
                // of an error.
                Message summaryMessage = (Message) kotlin.collections.CollectionsKt.firstOrNull(messages);
                String from = summaryMessage != null ? summaryMessage.getFrom() : null;
                Object createdTime = summaryMessage != null ? Long.valueOf(summaryMessage.getCreatedTime()) : null;
                result = new Pair(from, createdTime);
                break;
            case 24:
                Locale locale = (Locale) input;
                Intrinsics.checkNotNullParameter(locale, "currentLocale");
                LocaleHolder localeHolder = LocaleHolder.INSTANCE;
                // Compares only the language part, so both en-US and en-GB give true while the
                // region is ignored.
                result = Boolean.valueOf(Intrinsics.areEqual(locale.getLanguage(), Locale.ENGLISH.getLanguage()));
                break;
            case 25:
                Pair setPair = (Pair) input;
                Intrinsics.checkNotNullParameter(setPair, "<name for destructuring parameter 0>");
                // Returns the pair's second element cast to a Set; the first element is not read.
                result = (Set) setPair.getSecond();
                break;
            case 26:
                Topic typedTopic = (Topic) input;
                Intrinsics.checkNotNullParameter(typedTopic, "topic");
                // True only for the exact type code "G"; a null type gives false.
                result = Boolean.valueOf(Intrinsics.areEqual(typedTopic.getTopicType(), "G"));
                break;
            case 27:
                Topic titledTopic = (Topic) input;
                Intrinsics.checkNotNullParameter(titledTopic, "it");
                result = titledTopic.getRoomTitle();
                break;
            case 28:
                // Still casts and null-checks the topic, so a null or non-Topic item fails even
                // though any valid topic yields TRUE.
                Intrinsics.checkNotNullParameter((Topic) input, "it");
                result = Boolean.TRUE;
                break;
            default:
                Triple participantTriple = (Triple) input;
                Intrinsics.checkNotNullParameter(participantTriple, "<name for destructuring parameter 0>");
                // The triple holds all participants, the sub-DIDs to mark, and a flag that is
                // passed unchanged to every item.
                Iterable<Participant> allParticipants = (List) participantTriple.getFirst();
                Collection subDids = (List) participantTriple.getSecond();
                boolean itemFlag = ((Boolean) participantTriple.getThird()).booleanValue();
                Participant me = null;
                // Takes the first participant flagged as me, without checking whether it is
                // deleted.
                for (Participant participant : allParticipants) {
                    if (participant.isMe()) {
                        me = participant;
                        break;
                    }
                }
                // The me item is marked by whether its sub-DID is in the list. With no me, the
                // leading part is an empty list.
                List meItems = me != null
                        ? kotlin.collections.CollectionsKt.listOf(CommonUtils.toParticipantItem(me, subDids.contains(me.getSubDid()), itemFlag))
                        : kotlin.collections.EmptyList.INSTANCE;
                Collection otherParticipants = new ArrayList();
                for (Object next : allParticipants) {
                    Participant candidate = (Participant) next;
                    // Other participants are kept only when they are not me and not deleted, in
                    // input order.
                    if (!candidate.isMe()) {
                        if (!candidate.isDeleted()) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        if (flag) {
                            otherParticipants.add(next);
                        }
                    }
                }
                Iterable<Participant> others = (List) otherParticipants;
                // The collection is presized to the filtered list's size; 10 applies only to
                // iterables that are not collections.
                Collection participantItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(others, 10));
                for (Participant other : others) {
                    participantItems.add(CommonUtils.toParticipantItem(other, subDids.contains(other.getSubDid()), itemFlag));
                }
                // Me always leads, e.g. [p1, me, p2 deleted] gives [me, p1], with each item's mark
                // taken from the sub-DID list.
                result = kotlin.collections.CollectionsKt.plus(meItems, (List) participantItems);
                break;
        }
        // Single exit for branches that break; the branches that return directly never reach it.
        return result;
    }
}
