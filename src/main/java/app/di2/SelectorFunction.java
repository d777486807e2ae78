/*
 * Packs many small RxJava mappings into one class. Each shared constant is an instance with a
 * fixed kind, and apply switches on that kind to cast the input, extract or test one value, and
 * return it boxed. Several constants share an instance or an identical branch, so different names
 * can stand for the same mapping. An instance holds nothing but its kind, so one instance can be
 * reused across streams.
 */
package app.di2;

import kotlin.collections.CollectionsKt;

import app.media.MediaItem;
import message.participants.list.ParticipantsListItem;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import kotlin.collections.EmptyList;

/**
 * Each instance applies one mapping, chosen by its kind in apply. Kinds 0 to 22 and 100 to 102
 * have their own branches; any other kind (23 was In-App Messaging's campaign list) throws.
 */
public final class SelectorFunction implements io.reactivex.functions.Function {

    /**
     * Kind 0 maps a user to its DID.
     */
    public static final SelectorFunction USER_DID_MAPPER = new SelectorFunction(0);

    /**
     * Kind 1 yields true when the response has no error, so a response that carries an error maps
     * to false.
     */
    public static final SelectorFunction NO_RESPONSE_ERROR = new SelectorFunction(1);

    /**
     * Kind 2 gives the same result as kind 0; only the null-check's parameter label differs.
     */
    public static final SelectorFunction USER_ID_MAPPER = new SelectorFunction(2);

    /**
     * Kind 3 yields true only when both booleans of the pair are true. For example, (true, false)
     * gives false.
     */
    public static final SelectorFunction BOTH_FLAGS_FALSE = new SelectorFunction(3);

    /**
     * Kind 4 yields true once the remaining time is zero or negative: 0 gives true and 1 gives
     * false.
     */
    public static final SelectorFunction EXPIRATION_EXPIRED= new SelectorFunction(4);

    /**
     * Kind 5 yields the title's length in UTF-16 chars.
     */
    public static final SelectorFunction TITLE_LENGTH = new SelectorFunction(5);

    /**
     * Kind 6 yields the result's message resource id.
     */
    public static final SelectorFunction ERROR_MESSAGE_CODE = new SelectorFunction(6);

    /**
     * Kinds 7 and 8 run the same check: a title that is not blank and is at most 20 chars.
     */
    public static final SelectorFunction TITLE_TOO_LONG = new SelectorFunction(7);

    public static final SelectorFunction TITLE_TOO_LONG_ALT = new SelectorFunction(8);

    /**
     * Kind 9 yields the list's size.
     */
    public static final SelectorFunction MEDIA_COUNT = new SelectorFunction(9);

    /**
     * Kind 10 tests whether the first item of the pair's first list is in its second list.
     */
    public static final SelectorFunction MEDIA_CONTAINS = new SelectorFunction(10);

    /**
     * Kind 11 maps a topic to its DID, like kind 13.
     */
    public static final SelectorFunction MESSAGE_DECODED = new SelectorFunction(11);

    /**
     * Kind 12 maps a message to a Maybe of its body.
     */
    public static final SelectorFunction TOPIC_DID_MESSAGE = new SelectorFunction(12);

    public static final SelectorFunction TOPIC_DID_TOPIC = new SelectorFunction(13);

    /**
     * Kinds 14 and 15 both return the pair's second element.
     */
    public static final SelectorFunction SECOND_STRING = new SelectorFunction(14);

    public static final SelectorFunction SECOND_STRING_ALT = new SelectorFunction(15);

    /**
     * Kind 16 maps a participant to a (topic DID, sub DID) pair.
     */
    public static final SelectorFunction PARTICIPANT_PAIR = new SelectorFunction(16);

    /**
     * Kind 17 yields the topic's type.
     */
    public static final SelectorFunction TOPIC_TYPE = new SelectorFunction(17);

    /**
     * Kind 18 checks only that the title is not blank; unlike kinds 7 and 8, it sets no length
     * limit.
     */
    public static final SelectorFunction TITLE_NOT_BLANK = new SelectorFunction(18);

    /**
     * Kind 19 keeps the first and third elements of a triple.
     */
    public static final SelectorFunction TUPLE_RESOLVE = new SelectorFunction(19);

    /**
     * Kind 20 wraps the string, unchanged, in a Single.
     */
    public static final SelectorFunction SLUG_ENCODE = new SelectorFunction(20);

    /**
     * Kind 21 builds filler items for the empty slots of a participants list.
     */
    public static final SelectorFunction PAGE_FILL = new SelectorFunction(21);

    /**
     * Kind 22 yields true when the topic's type is "G".
     */
    public static final SelectorFunction CONNECTED_LIST = new SelectorFunction(22);

    public static final SelectorFunction GROUP_TOPIC = new SelectorFunction(23);

    // Mappings of the chat view model's streams (kinds 100 to 102).
    public static final SelectorFunction SEARCH_REQUEST = new SelectorFunction(100);

    /**
     * Same instance as TOPIC_DID_TOPIC, so it maps a topic to its DID.
     */
    public static final SelectorFunction PAGING_KEY = TOPIC_DID_TOPIC;

    public static final SelectorFunction FIRST_LOAD_KEY = new SelectorFunction(101);

    /**
     * Same instance as FIRST_LOAD_KEY: both take the second element of a pair.
     */
    public static final SelectorFunction LAST_LOAD_KEY = FIRST_LOAD_KEY;

    /**
     * Kind 102 returns the input object itself.
     */
    public static final SelectorFunction PAGE_MESSAGES = new SelectorFunction(102);
    // Selects which mapping this instance applies.
    public final int kind;

    /**
     * Accepts any int. A kind without a branch fails only when apply is first called.
     */
    public SelectorFunction(int passedKind) {
        kind = passedKind;
    }

    /**
     * Runs the branch for kind on every call. The boxed result is an Integer, Boolean, String,
     * Pair, list or Rx source, depending on the kind.
     */
    @Override
    public final Object apply(Object input) {
        // Each branch casts input to the type it expects, so passing another type throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                User user = (User) input;
                int i = BlockChatApplication.DEFAULT_VALUE;
                // Throws when the input is null, before getDid is reached. The same null-check
                // opens every branch from 0 to 22.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "user");
                return user.getDid();
            }
            case 1: {
                MessageResponseDto response = (MessageResponseDto) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                return response.getError() == null;
            }
            case 2: {
                User user = (User) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "it");
                return user.getDid();
            }
            case 3: {
                kotlin.Pair pair = (kotlin.Pair) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // Unboxing a null flag throws NullPointerException.
                boolean booleanValue = (Boolean) pair.getFirst();
                boolean booleanValue2 = (Boolean) pair.getSecond();
                return booleanValue && booleanValue2;
            }
            case 4: {
                Long remainedExpirationTime = (Long) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remainedExpirationTime, "remainedExpirationTime");
                return remainedExpirationTime.longValue() <= 0L;
            }
            case 5: {
                String title = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
                return title.length();
            }
            case 6: {
                CreateInvitationViewModel.CreationResult errorMessage = (CreateInvitationViewModel.CreationResult) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Integer messageResId = errorMessage.messageResId;
                // A result with no message resource id makes this check throw instead of passing
                // null on.
                kotlin.jvm.internal.Intrinsics.checkNotNull(messageResId);
                return messageResId;
            }
            case 7: {
                String title = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
                // isBlank treats whitespace-only titles as blank: "   " gives false, and so does
                // any title of 21 or more chars.
                return !kotlin.text.StringsKt.isBlank(title) && title.length() <= 20;
            }
            case 8: {
                String title = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
                return !kotlin.text.StringsKt.isBlank(title) && title.length() <= 20;
            }
            case 9: {
                List medias = (List) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(medias, "medias");
                return medias.size();
            }
            case 10: {
                kotlin.Pair pair = (kotlin.Pair) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                List list3 = (List) pair.getFirst();
                List list2 = (List) pair.getSecond();
                // Throws if the current list is null. An empty current list falls through to
                // false.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list3, "currentMediaList");
                MediaItem mediaItem = (MediaItem) CollectionsKt.firstOrNull(list3);
                if (mediaItem != null) {
                    // contains matches by equals, so an equal media item counts even if it is a
                    // different object.
                    return list2.contains(mediaItem);
                }
                return false;
            }
            case 11: {
                Topic topic = (Topic) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topic, "it");
                return topic.getTopicDID();
            }
            case 12: {
                Message message = (Message) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                String messageBody = message.getMessageBody();
                // A null body never reaches Maybe.just; Maybe.empty() is returned in its place.
                if (messageBody != null) {
                    return Maybe.just(messageBody);
                }
                return Maybe.empty();
            }
            case 13: {
                Topic topic = (Topic) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topic, "topic");
                return topic.getTopicDID();
            }
            case 14: {
                kotlin.Pair pair = (kotlin.Pair) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                return (String) pair.getSecond();
            }
            case 15: {
                kotlin.Pair pair = (kotlin.Pair) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                return (String) pair.getSecond();
            }
            case 16: {
                Participant participant = (Participant) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participant, "it");
                // The pair is built even when either DID is null.
                return new kotlin.Pair<>(participant.getTopicDid(), participant.getSubDid());
            }
            case 17: {
                Topic topic = (Topic) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topic, "topic");
                return topic.getTopicType();
            }
            case 18: {
                String title = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
                return !kotlin.text.StringsKt.isBlank(title);
            }
            case 19: {
                kotlin.Triple triple = (kotlin.Triple) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                String first = (String) triple.getFirst();
                String third = (String) triple.getThird();
                // The middle element is dropped.
                return new kotlin.Pair<>(first, third);
            }
            case 20: {
                String value = (String) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
                return Single.just(value);
            }
            case 21: {
                kotlin.Triple triple = (kotlin.Triple) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                List list4 = (List) triple.getFirst();
                String status = (String) triple.getSecond();
                // Free slots are the capacity in the third element minus the listed participants:
                // a capacity of 5 with 2 listed gives 3.
                int size = ((Number) triple.getThird()).intValue() - list4.size();

                // Remaining slots get one type-5 item followed by type-6 items.
                List firstItems;
                // With 3 free slots, this yields one item built with 5 and then two built with 6,
                // three items in all. Zero or fewer free slots yields none.
                if (size > 0) {
                    firstItems = CollectionsKt.listOf(new ParticipantsListItem.ParticipantItem(5, null, null, null, null, null, false, 0L, false, false, 1022));
                } else {
                    firstItems = EmptyList.INSTANCE;
                }

                Iterable restItems;
                if (size > 0) {
                    // The first item already takes one slot, so 3 free slots leave 2 here.
                    int restCount = size - firstItems.size();
                    ArrayList elements = new ArrayList<>(restCount);
                    restItems = elements;
                    for (int i = 0; i < restCount; i++) {
                        elements.add(new ParticipantsListItem.ParticipantItem(6, null, null, null, null, null, false, 0L, false, false, 1022));
                    }
                } else {
                    restItems = EmptyList.INSTANCE;
                }

                // Both lists are built first but returned only for the status "connected". Any
                // other status, including null, gives an empty list whatever the count.
                if (kotlin.jvm.internal.Intrinsics.areEqual(status, "connected")) {
                    return CollectionsKt.plus(firstItems, restItems);
                }
                return EmptyList.INSTANCE;
            }
            case 22: {
                Topic topic = (Topic) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topic, "it");
                // areEqual accepts a null type and returns false for it.
                return kotlin.jvm.internal.Intrinsics.areEqual(topic.getTopicType(), "G");
            }
            case 100: {
                // (topic DID, edit mode, room title) to the (topic DID, room title) to store.
                kotlin.Triple request = (kotlin.Triple) input;
                // The middle edit-mode flag is dropped.
                return new kotlin.Pair<>(request.getFirst(), request.getThird());
            }
            case 101: {
                // (refresh, topic DID) to the topic DID.
                return ((kotlin.Pair) input).getSecond();
            }
            case 102: {
                // The (paging data, topic DID, own sub DID) triple is handed on unchanged.
                return input;
            }
            default:
                // Reached by any kind without a branch, such as 99, with the kind as the error's
                // detail.
                throw new AssertionError(kind);
        }
    }

    /** The user-to-DID mapping (kind 0) under the name the application uses. */
    public static final SelectorFunction INSTANCE = USER_DID_MAPPER;
}
