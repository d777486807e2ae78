/*
 * Implements one RxJava Function whose behaviour is picked by an integer kind, so each public
 * constant is a ready-made, stateless mapper for a different stream in the connection, topic,
 * media and worker flows. apply switches on kind and casts the untyped argument to the type that
 * branch expects. Most branches then reject null through Kotlin's parameter check before mapping.
 * Some branches return plain values, others return new Single or Flowable sources meant for
 * flatMap-style operators, and kind 1 hands off to a private helper that unpacks a topic creation
 * response. Instances hold nothing but kind, so one constant can serve any number of subscriptions
 * at once.
 */
package app.chat.rx;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.topic.ConnectionCreationResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.model.HeadUpNotificationKt;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;

import app.message.DownloadingFileMetadata;

import io.reactivex.functions.Function;

import app.mediapicker.MediaGridItem;

import app.media.MediaItem;

import io.reactivex.internal.operators.flowable.FlowableMap;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.Single;
import io.reactivex.Flowable;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import ui.createconnection.RemainingTimeMapper;

import kotlin.Pair;
import kotlin.Triple;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A raw Function: input and output types are erased, so pairing a constant with a stream of the
 * wrong element type only shows up as a ClassCastException inside apply.
 */
public final class ConnectionMapper2 implements Function {

    /**
     * Each constant is built once at class load, and the number passed in is the case label apply
     * dispatches on, so changing it rewires the constant to another branch.
     */
    public static final ConnectionMapper2 ERROR_TO_FALSE = new ConnectionMapper2(0);

    public static final ConnectionMapper2 CREATION_RESULT_TO_INVITATION = new ConnectionMapper2(1);
    public static final ConnectionMapper2 CREATION_ERROR_TO_TIMEOUT = new ConnectionMapper2(2);
    public static final ConnectionMapper2 DID_SPLIT = new ConnectionMapper2(3);
    public static final ConnectionMapper2 INVITATION_CODE_CHECK = new ConnectionMapper2(4);
    public static final ConnectionMapper2 CONNECTION_ERROR_CODE = new ConnectionMapper2(5);
    public static final ConnectionMapper2 TITLE_LENGTH = new ConnectionMapper2(6);

    public static final ConnectionMapper2 CONNECTION_STATUS_DELAY = new ConnectionMapper2(7);
    public static final ConnectionMapper2 EXPIRATION_DELAY_FIRST = new ConnectionMapper2(8);
    public static final ConnectionMapper2 EXPIRATION_TIMER_FIRST = new ConnectionMapper2(9);
    public static final ConnectionMapper2 CREATE_INVITATION_DELAY = new ConnectionMapper2(10);

    public static final ConnectionMapper2 EXPIRATION_TIMER_SECOND = new ConnectionMapper2(11);
    public static final ConnectionMapper2 REMAINING_EXPIRATION = new ConnectionMapper2(12);
    public static final ConnectionMapper2 TITLE_VALID = new ConnectionMapper2(13);
    public static final ConnectionMapper2 CREATE_TOPIC_DELAY = new ConnectionMapper2(14);

    public static final ConnectionMapper2 TOPIC_LIST_EXTRACT = new ConnectionMapper2(15);
    public static final ConnectionMapper2 HEAD_UP_NOTIFICATION = new ConnectionMapper2(16);
    public static final ConnectionMapper2 MEDIA_SELECTION_MERGE = new ConnectionMapper2(17);
    public static final ConnectionMapper2 UPLOADING_FILES_EMPTY = new ConnectionMapper2(18);
    public static final ConnectionMapper2 FOLDER_FILE = new ConnectionMapper2(19);
    public static final ConnectionMapper2 ERROR_TO_FALSE_TOPIC = new ConnectionMapper2(20);
    public static final ConnectionMapper2 TOPIC_DID_SELECTOR = new ConnectionMapper2(21);
    public static final ConnectionMapper2 PARTICIPANT_ENABLED = new ConnectionMapper2(22);
    public static final ConnectionMapper2 ROOM_TEXT_ALIGNMENT_SELECTOR = new ConnectionMapper2(23);
    public static final ConnectionMapper2 GROUP_TITLE_MATCH = new ConnectionMapper2(24);
    public static final ConnectionMapper2 DATE_FORMAT_SELECTOR = new ConnectionMapper2(25);
    public static final ConnectionMapper2 ROOM_TITLE_SELECTOR = new ConnectionMapper2(26);
    public static final ConnectionMapper2 METADATA_TO_PAIRS = new ConnectionMapper2(27);
    public static final ConnectionMapper2 ROOM_CONNECTED_CHECK = new ConnectionMapper2(28);
    /**
     * Kind 29 has no case of its own: it falls to the default branch together with any unlisted
     * kind, and that branch treats the argument as a Topic.
     */
    public static final ConnectionMapper2 TOPIC_DID_DEFAULT = new ConnectionMapper2(29);

    /** The chat's download states to (message id, progress) pairs. */
    public static final ConnectionMapper2 LAST_LOAD_RESULT = METADATA_TO_PAIRS;
    /**
     * Deletes a message's media folder, named by its path (MappingFunction case 13); true when
     * everything was deleted.
     */
    public static final ConnectionMapper2 IMAGE_RESULT = new ConnectionMapper2(101);

    /**
     * A finished notification work (the Notification it posted) to the worker's success result.
     */
    public static final ConnectionMapper2 INSTANCE = new ConnectionMapper2(200);

    /**
     * Selects the branch of apply; final, so a constant's behaviour never changes after
     * construction.
     */
    public final int kind;

    public ConnectionMapper2(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object _argument) {
        // Each case casts first and checks null second: a wrong element type fails the cast, while
        // a null passes the cast and then fails the Kotlin null check.
        switch(kind) {
            case 0:
                Throwable it = (Throwable) _argument;
                Intrinsics.checkNotNullParameter(it, "it");
                // Turns any upstream error into a Single emitting false, for use as an
                // error-resuming function; the throwable itself is discarded.
                return Single.just(Boolean.FALSE);
            case 1:
                return ConnectionMapper2.createInvitationFromCreationTopicResult((Pair) _argument);
            case 2:
                Throwable error = (Throwable) _argument;
                Intrinsics.checkNotNullParameter(error, "it");
                // A method reference, so failure() runs only when the returned Single is
                // subscribed, once per subscriber, rather than when apply runs.
                Callable failureResult = androidx.work.ListenableWorker.Result::failure;
                return new SingleFromCallable<>(failureResult);
            case 3:
                String did = (String) _argument;
                Intrinsics.checkNotNullParameter(did, "did");
                // Drops the last underscore and everything after it, so "a_b_3" gives "a_b"; with
                // no underscore the whole string comes back unchanged.
                return StringsKt.substringBeforeLast(did, "_", did);
            case 4:
                String invitationCode = (String) _argument;
                Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
                // Only the length is tested: exactly eight characters passes, seven or nine do
                // not, and the characters themselves are not checked.
                return invitationCode.length() == 8;
            case 5:
                ConnectConnectionViewModel.ConnectionResult errorMessage = (ConnectConnectionViewModel.ConnectionResult) _argument;
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Integer messageResId = errorMessage.messageResId;
                // Throws when the result carries no message resource, so only results holding an
                // id may reach this mapper.
                Intrinsics.checkNotNull(messageResId);
                return messageResId;
            case 6:
                String title = (String) _argument;
                Intrinsics.checkNotNullParameter(title, "title");
                // Counts UTF-16 chars, so a character outside the basic plane adds two.
                return title.length();
            case 7:
                CreateConnectionViewModel.CreationStatus connectionStatus = (CreateConnectionViewModel.CreationStatus) _argument;
                Intrinsics.checkNotNullParameter(connectionStatus, "status");
                // the first status waits 150 ms, the third 15 ms, any other one fails
                int connectionOrdinal = connectionStatus.ordinal();
                long connectionDelay;
                if (connectionOrdinal != 0) {
                    if (connectionOrdinal != 2) {
                        // The error Flowable fails the caller's chain at once instead of starting
                        // to poll.
                        return Flowable.error(new IllegalStateException("failed to create connection code"));
                    }
                    connectionDelay = 15L;
                } else {
                    connectionDelay = 150L;
                }
                // interval waits one period before its first tick and then ticks without end on
                // the computation scheduler; stopping it is left to the subscriber.
                return Flowable.interval(connectionDelay, TimeUnit.MILLISECONDS);
            case 8:
                String title2 = (String) _argument;
                Intrinsics.checkNotNullParameter(title2, "title");
                // Same measure as TITLE_LENGTH, kept under its own kind.
                return title2.length();
            case 9:
                Long expirationTime = (Long) _argument;
                Intrinsics.checkNotNullParameter(expirationTime, "expirationTime");
                // Emits expirationTime / 1000 ticks, the first at once and then one per second:
                // 90500 gives 90 ticks numbered 0 to 89. Values from -999 to 999 give a count of
                // zero and the flow completes without ticks; -1000 or less gives a negative count,
                // which intervalRange rejects.
                Flowable ticks = Flowable.intervalRange(0L, expirationTime / 1000L, 0L, 1L, TimeUnit.SECONDS);
                RemainingTimeMapper remainingExpiration = new RemainingTimeMapper(expirationTime, 0);
                // Every tick goes through a RemainingTimeMapper built from the same expirationTime
                // with 0 as its second argument; that one instance is shared by all subscribers of
                // this flow.
                return new FlowableMap<>(ticks, remainingExpiration);
            case 10:
                CreateInvitationViewModel.ConnectionStatus invitationStatus = (CreateInvitationViewModel.ConnectionStatus) _argument;
                Intrinsics.checkNotNullParameter(invitationStatus, "status");
                // Same ordinal rule and delays as CONNECTION_STATUS_DELAY, applied to the
                // invitation status enum; reordering that enum's constants changes which status
                // polls and which fails.
                int invitationOrdinal = invitationStatus.ordinal();
                long invitationDelay;
                if (invitationOrdinal != 0) {
                    if (invitationOrdinal != 2) {
                        return Flowable.error(new IllegalStateException("failed to create connection code"));
                    }
                    invitationDelay = 15L;
                } else {
                    invitationDelay = 150L;
                }
                return Flowable.interval(invitationDelay, TimeUnit.MILLISECONDS);
            case 11:
                Long expirationTime2 = (Long) _argument;
                Intrinsics.checkNotNullParameter(expirationTime2, "expirationTime");
                Flowable ticks2 = Flowable.intervalRange(0L, expirationTime2 / 1000L, 0L, 1L, TimeUnit.SECONDS);
                // Differs from case 9 only in the second RemainingTimeMapper argument, 1 instead
                // of 0.
                RemainingTimeMapper remainingExpiration2 = new RemainingTimeMapper(expirationTime2, 1);
                return new FlowableMap<>(ticks2, remainingExpiration2);
            case 12:
                Long remainedExpirationTime = (Long) _argument;
                Intrinsics.checkNotNullParameter(remainedExpirationTime, "remainedExpirationTime");
                // Clamps below at zero: -300 becomes 0, while 1200 stays 1200.
                return Long.valueOf(remainedExpirationTime < 0 ? 0 : remainedExpirationTime);
            case 13:
                String title3 = (String) _argument;
                Intrinsics.checkNotNullParameter(title3, "title");
                // Valid only when the title has a non-whitespace character and at most 20 chars: "
                // " fails, 20 letters pass and 21 fail.
                return StringsKt.isBlank(title3) || title3.length() > 20 ? false : true;
            case 14:
                CreateTopicViewModel.CreationStatus topicStatus = (CreateTopicViewModel.CreationStatus) _argument;
                Intrinsics.checkNotNullParameter(topicStatus, "status");
                // Same ordinal rule as the other two status cases, here for the topic creation
                // status enum.
                int topicOrdinal = topicStatus.ordinal();
                long topicDelay;
                if (topicOrdinal != 0) {
                    if (topicOrdinal != 2) {
                        return Flowable.error(new IllegalStateException("failed to create connection code"));
                    }
                    topicDelay = 15L;
                } else {
                    topicDelay = 150L;
                }
                return Flowable.interval(topicDelay, TimeUnit.MILLISECONDS);
            case 15:
                Pair listPair = (Pair) _argument;
                Intrinsics.checkNotNullParameter(listPair, "it");
                // Keeps the list in the pair's second slot and drops the first; the cast is
                // unchecked, so element types are not verified here.
                return (List) listPair.getSecond();
            case 16:
                Pair notificationPair = (Pair) _argument;
                Intrinsics.checkNotNullParameter(notificationPair, "<name for destructuring parameter 0>");
                Message message = (Message) notificationPair.getFirst();
                Topic topic = (Topic) notificationPair.getSecond();
                // Destructures (message, topic) and builds the notification from the topic's DID
                // and room title, passing the new-connection string resource.
                return HeadUpNotificationKt.toHeadUpNotification(message, topic.getTopicDID(), topic.getRoomTitle(), R.string.push_new_connection);
            case 17:
                Pair mediaPair = (Pair) _argument;
                Intrinsics.checkNotNullParameter(mediaPair, "<name for destructuring parameter 0>");
                List mediaList = (List) mediaPair.getFirst();
                List selectedItems = (List) mediaPair.getSecond();
                // The take-photo tile always comes first, ahead of every media item.
                List takePhotoItems = CollectionsKt.listOf(MediaGridItem.TakePhotoItem.instance);
                Intrinsics.checkNotNullExpressionValue(mediaList, "mediaList");
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mediaList, 10));
                Iterator iterator = mediaList.iterator();
                while (iterator.hasNext()) {
                    MediaItem mediaItem = (MediaItem) iterator.next();
                    // Selection is decided by equals through List.contains, so the work grows with
                    // the media count times the selection size.
                    arrayList.add(new MediaGridItem.MediaItem(mediaItem, selectedItems.contains(mediaItem)));
                }
                // Returns a new list in media order: media [a, b] with selection [b] gives [take
                // photo, a not selected, b selected].
                return CollectionsKt.plus(takePhotoItems, arrayList);
            case 18:
                List uploadingFiles = (List) _argument;
                Intrinsics.checkNotNullParameter(uploadingFiles, "uploadingFiles");
                // True when nothing is uploading; an empty list is the only true case.
                return uploadingFiles.isEmpty();
            case 19:
                String folderName = (String) _argument;
                Intrinsics.checkNotNullParameter(folderName, "folderName");
                // Builds the File from the path alone; nothing on disk is checked or created.
                return new File(folderName);
            case 20:
                Throwable failure = (Throwable) _argument;
                Intrinsics.checkNotNullParameter(failure, "it");
                // Unlike ERROR_TO_FALSE this returns a plain false rather than a Single, so it
                // fits onErrorReturn-style operators.
                return false;
            case 21:
                Topic topic2 = (Topic) _argument;
                Intrinsics.checkNotNullParameter(topic2, "topic");
                return topic2.getTopicDID();
            case 22:
                Triple triple = (Triple) _argument;
                Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                boolean isValidTopic = ((Boolean) triple.getFirst()).booleanValue();
                boolean hasReadCheck = ((Boolean) triple.getSecond()).booleanValue();
                int readCount = ((Number) triple.getThird()).intValue();
                // True only for a valid topic with no read check and a read count above one:
                // (true, false, 2) gives true, while (true, false, 1) and (true, true, 5) give
                // false.
                return isValidTopic && !hasReadCheck && readCount > 1;
            case 23:
                Topic alignedTopic = (Topic) _argument;
                Intrinsics.checkNotNullParameter(alignedTopic, "topic");
                return alignedTopic.getRoomTextAlignment();
            case 24:
                Pair titlePair = (Pair) _argument;
                Intrinsics.checkNotNullParameter(titlePair, "<name for destructuring parameter 0>");
                String groupType = (String) titlePair.getFirst();
                // areEqual is null-safe, so a null first slot gives false; the type must be
                // exactly "G" and the flag true.
                return (Intrinsics.areEqual(groupType, "G")) && ((Boolean) titlePair.getSecond()).booleanValue();
            case 25:
                Boolean isEnglish = (Boolean) _argument;
                Intrinsics.checkNotNullParameter(isEnglish, "isEnglish");
                // A new formatter on every call, so no SimpleDateFormat instance is shared between
                // emissions. True picks the English month-name pattern and false the Korean
                // two-digit-year pattern.
                return isEnglish ? new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH) : new SimpleDateFormat("yy-MM-dd", Locale.KOREAN);
            case 26:
                Topic topic3 = (Topic) _argument;
                Intrinsics.checkNotNullParameter(topic3, "topic");
                return topic3.getRoomTitle();
            case 27:
                Set metadataSet = (Set) _argument;
                Intrinsics.checkNotNullParameter(metadataSet, "metadataSet");
                ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(metadataSet, 10));
                Iterator metadataIterator = metadataSet.iterator();
                while (metadataIterator.hasNext()) {
                    DownloadingFileMetadata metadata = (DownloadingFileMetadata) metadataIterator.next();
                    // One pair per metadata entry, in the set's own iteration order; entries
                    // sharing a message id stay separate pairs.
                    pairs.add(new Pair(metadata.getMessageId(), metadata.getProgress()));
                }
                return pairs;
            case 28:
                Topic statusTopic = (Topic) _argument;
                Intrinsics.checkNotNullParameter(statusTopic, "topic");
                // Exact, case-sensitive match; a null status gives false.
                return Intrinsics.areEqual(statusTopic.getRoomStatus(), "connected");
            case 101:
                return kotlin.io.FilesKt.deleteRecursively(new File((String) _argument));
            case 200:
                // The argument is ignored, and every call returns the worker's success result.
                return androidx.work.ListenableWorker.Result.success();
            case 29:
            default:
                // Reached by kind 29 and by any kind without its own case; a non-Topic argument
                // fails the cast.
                Topic topic4 = (Topic) _argument;
                Intrinsics.checkNotNullParameter(topic4, "it");
                return topic4.getTopicDID();
        }
    }

    /**
     * Kind 1 helper: unpacks (origin message id, topic response) and yields a Single of (message
     * id, invitation code, expiration time).
     */
    private static Single createInvitationFromCreationTopicResult(Pair resultPair) {
        ConnectionCreationResult creationResult = null;
        Intrinsics.checkNotNullParameter(resultPair, "<name for destructuring parameter 0>");
        String originMessageId = (String) resultPair.getFirst();
        Object originResult = ((TopicResponseDto) resultPair.getSecond()).getResult();
        // Any other result type, including null, leaves creationResult null, so the Single fails
        // instead of emitting.
        if (originResult instanceof ConnectionCreationResult) {
            creationResult = (ConnectionCreationResult) originResult;
        }
        if (creationResult == null) {
            return Single.error(new IllegalStateException("Invalid response type of CreationTopic"));
        }
        // Text that is not a whole number parses to null and the expiration falls back to 0:
        // "300000" gives 300000 and "12ab" gives 0.
        Long expirationTime = StringsKt.toLongOrNull(creationResult.getExpirationTime());
        return Single.just(new Triple<>(originMessageId, creationResult.getInvitationCode(), Long.valueOf(expirationTime != null ? expirationTime.longValue() : 0L)));
    }
}
