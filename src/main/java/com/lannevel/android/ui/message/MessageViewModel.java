/*
 * Builds the chat screen's state for one topic out of RxJava processors and flows. The topic DID
 * read from the saved state feeds topicIdSubject, and from it a replayed topic stream fans out
 * into mapped, shared flows for title, alignment, connection, paging, loading and input state;
 * combinedState joins many of them into the paged rows. Processors hold what the screen writes,
 * such as edit flags, edited texts, panel and permission flags and the last message id, and the
 * setters push into them. The constructor registers its side-effect subscriptions with
 * addDisposable, while the action methods start repository, cache and upload work, and many
 * streams are handed out again under the names the screen's listeners read.
 */
package com.lannevel.android.ui.message;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import androidx.lifecycle.SavedStateHandle;

import messaging.ErrorConsumer;
import app.message.MessageCache;
import messaging.MessageFunctionMapper;
import app.message.MessageMapper;
import app.message.MessageStateMapper;
import app.message.MessageViewModelObserver;

import app.message2.FlagHolder;
import app.message2.MessageRepository;
import app.message2.TopicLookupMapper;
import app.message2.TopicRepository;
import app.message2.MappingFunction;
import app.message2.UserRepository;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;
import app.chat.rx.DispatchingMapper;
import app.chat.rx.ResponseDispatcher;

import app.di2.SelectorFunction;

import filters.SearchPredicate;

import app.ui.connection.ConnectStatePredicate;
import app.ui.connection.ConnectUiPredicate;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;

import kotlin.jvm.internal.Lambda;

import io.reactivex.internal.operators.single.SingleFlatMapPublisher;
import io.reactivex.internal.operators.single.SingleDoOnError;
import androidx.paging.PagingData;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import kotlin.LazyKt;

import io.reactivex.internal.functions.Functions;

import io.reactivex.rxkotlin.Flowables;

import app.locale.LocaleHolder;

import logging.Logs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.media.MediaFile;
import app.message.MessageItem;
import app.message.TopicPrefetchAction;
import app.message.TopicUpdateHandler;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.Topic;
import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Inherits addDisposable, schedulerProvider, the retain wrappers and the scheduler helpers from
 * BaseViewModel; the stream fields are all wired in the constructor, so they are ready before the
 * screen reads them.
 */
public final class MessageViewModel extends BaseViewModel {
    public final FlagHolder userAuthentication;
    public final MessageCache fileHandler;
    public final UserRepository userRepository;
    public final TopicRepository topicRepository;
    public final MessageRepository messageRepository;
    /**
     * Built by DateFormatHolder on the first getDateFormat call, after which every call returns
     * that one SimpleDateFormat instance.
     */
    public final Lazy dateFormatHolder;
    /**
     * Seeded in the constructor when the saved state has a DID; until it holds a value, streams
     * built on it stay silent, firstOrError reads wait, and getTopicId falls back to an empty
     * string.
     */
    public final BehaviorProcessor<String> topicIdSubject;
    public final PublishProcessor errorSubject;
    /**
     * Read through getErrorFlow; unreadCount is the same processor under a second name.
     */
    public final PublishProcessor<Integer> unreadCountSubject;
    public final PublishProcessor unreadCount;
    public final PublishProcessor<String> toastSubject;
    public final PublishProcessor<String> toast;
    public final BehaviorProcessor<Function0<Unit>> uploadStatusSubject;
    public final Flowable topicState;
    public final Flowable<List<Message>> messageList;
    public final SingleMap participantsState;
    public final Flowable topicTypeState;
    public final Flowable groupTopicState;
    public final Flowable roomConnectedState;
    /**
     * Set of (message id, text) pairs; it starts empty so combineLatest on it can emit at once,
     * and toggleSelection builds each new set with at most one pair per id.
     */
    public final BehaviorProcessor<Set<Pair<String, String>>> selectedFilesSubject;
    /**
     * Starts false; loadTopic skips reloading while it is true, hideLoading clears it, getEditMode
     * hands it out writable, and it takes part in the search, input-enabled, paging and edited-set
     * combinations.
     */
    public final BehaviorProcessor<Boolean> loadingSubject;
    public final Flowable loadingState;
    /**
     * Has no start value, so keywordCombined and getKeywordObservable wait until a value arrives,
     * such as the one KeywordSetter copies from each topic.
     */
    public final BehaviorProcessor<String> searchKeywordSubject;
    public final Flowable searchKeyword;
    public final Flowable filteredKeyword;
    public final Flowable pagedMessages;
    public final Flowable messageStream;
    public final Flowable messageStateFlow;
    public final Flowable sendableMessages;
    public final BehaviorProcessor<Boolean> uploadingSubject;
    public final Flowable uploadingState;
    public final PublishProcessor<Unit> navigationSubject;
    public final PublishProcessor navigation;
    public final Flowable deleteEnabledState;
    public final Flowable selectionState;
    public final Flowable<Boolean> sessionState;
    public final BehaviorProcessor<Boolean> sendingSubject;
    public final BehaviorProcessor<Boolean> openSubject;
    public final BehaviorProcessor<Boolean> imageOpenSubject;
    public final Flowable imageOpenState;
    public final BehaviorProcessor<Boolean> busySubject;
    public final Flowable busyState;
    public final BehaviorProcessor<Boolean> visibleSubject;
    public final Flowable visibleState;
    public final Flowable participantsFlow;
    public final BehaviorProcessor<Integer> participantCountSubject;
    public final Flowable topicNameState;
    public final BehaviorProcessor<Unit> refreshSubject;
    public final Flowable firstLoadState;
    public final Flowable lastLoadState;
    public final Flowable combinedState;
    /**
     * No start value; setSelectedMessageId feeds it, and messageIdSource is the same processor.
     */
    public final BehaviorProcessor<String> messageIdSubject;
    public final BehaviorProcessor messageIdSource;
    /**
     * Starts with an empty string; publishMessageId never pushes a blank id into it.
     */
    public final BehaviorProcessor<String> lastMessageIdSubject;

    /**
     * Field initializers such as isPanelOpened, permissionsGranted and groupingFormat run right
     * after super and before this body, so they can be used below. Later streams are built from
     * earlier locals such as topicFlow and refreshSubject, so the order of the steps matters.
     */
    public MessageViewModel(SchedulerProvider schedulerProvider, SavedStateHandle savedStateHandle, FlagHolder userAuthentication, MessageCache fileHandler,
            UserRepository userRepository, TopicRepository topicRepository, MessageRepository messageRepository) {
        super(schedulerProvider);
        // Java runs super first, so BaseViewModel receives schedulerProvider before this check;
        // each check throws NullPointerException naming the parameter.
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(fileHandler, "fileHandler");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
        this.userAuthentication = userAuthentication;
        this.fileHandler = fileHandler;
        this.userRepository = userRepository;
        this.topicRepository = topicRepository;
        this.messageRepository = messageRepository;
        dateFormatHolder = (Lazy) LazyKt.lazy(MessageViewModel$DateFormatHolder.INSTANCE);
        topicIdSubject = BehaviorProcessor.create();
        errorSubject = PublishProcessor.create();
        unreadCountSubject = PublishProcessor.create();
        unreadCount = unreadCountSubject;
        toastSubject = PublishProcessor.create();
        toast = toastSubject;
        uploadStatusSubject = BehaviorProcessor.create();
        // Read once under the key "topic_did"; later changes to the saved state are not seen here.
        String topicDid = (String) savedStateHandle.get("topic_did");
        if (topicDid != null) {
            topicIdSubject.onNext(topicDid);
        } else {
            // Without a DID nothing is pushed to topicIdSubject, so every stream derived from it
            // stays silent; the text goes to errorSubject instead.
            errorSubject.onNext("Do not find topic did");
        }
        // Each DID switches to the topic stream from MessageFunctionMapper kind 1, and
        // distinctUntilChanged drops repeated topics. replay(1).refCount() shares one upstream
        // subscription and hands the latest topic to each new subscriber while any subscriber
        // remains.
        Flowable topicFlow = retainFlowable(topicIdSubject.switchMap(new MessageFunctionMapper(this, 1))).distinctUntilChanged().replay(1).refCount();
        topicState = (Flowable) topicFlow;
        // Emits the first DID, or waits for it; messageList is built from that single DID, so a
        // later DID does not change it.
        Single<String> topicIdSingle = topicIdSubject.firstOrError();
        MessageMapper topicMapper = new MessageMapper(this, 3);
        messageList = (Flowable) retainObservable(new SingleFlatMapPublisher<>(topicIdSingle, topicMapper));
        Single topicSingle = topicFlow.firstOrError();
        ConnectionMapper2 topicMapFunction = ConnectionMapper2.ROOM_TITLE_SELECTOR;
        // A SingleMap: each subscriber gets ROOM_TITLE_SELECTOR applied to the first topic, which
        // is the replayed latest one if there is one.
        participantsState = new SingleMap<>(topicSingle, topicMapFunction);
        SelectorFunction topicTypeFunction = SelectorFunction.TOPIC_TYPE;
        Flowable topicTypeFlow;
        // topicTypeFlow and topicTypeFlow2 name one shared stream. share() maps topicFlow once for
        // all subscribers but replays nothing, so a subscriber that joins while another is active
        // waits for the next topic.
        Flowable topicTypeFlow2 = topicTypeFlow = new FlowableMap<>(topicFlow, topicTypeFunction).share();
        topicTypeState = (Flowable) topicTypeFlow;
        ChatRxFunctions groupTopicFunction = ChatRxFunctions.GROUP_TOPIC;
        Flowable groupTopicFlow;
        // The same aliasing applies here: groupTopicFlow2 is the groupTopicFlow that
        // combinedSource reads.
        Flowable groupTopicFlow2 = groupTopicFlow = new FlowableMap<>(topicFlow, groupTopicFunction).share();
        groupTopicState = (Flowable) groupTopicFlow;
        ConnectionMapper2 roomConnectedFunction = ConnectionMapper2.ROOM_CONNECTED_CHECK;
        // Feeds the input-enabled combination below; retainFlowable wraps the mapping before it is
        // shared.
        Flowable roomConnectedFlow = retainFlowable(new FlowableMap<>(topicFlow, roomConnectedFunction)).share();
        roomConnectedState = (Flowable) roomConnectedFlow;
        selectedFilesSubject = BehaviorProcessor.createDefault(EmptySet.INSTANCE);
        loadingSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        loadingState = (Flowable) loadingSubject.share();
        searchKeywordSubject = BehaviorProcessor.create();
        searchKeyword = (Flowable) searchKeywordSubject.share();
        SelectorFunction searchFunction = SelectorFunction.TITLE_NOT_BLANK;
        filteredKeyword = (Flowable) new FlowableMap<>(searchKeywordSubject, searchFunction).share();
        ChatRxFunctions keywordFunction = ChatRxFunctions.KEYWORD;
        // Copies each topic's KEYWORD value into searchKeywordSubject, so a newly arriving topic
        // overwrites whatever value it held.
        final class KeywordSetter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                String keyword = (String) value;
                searchKeywordSubject.onNext(keyword);
                return Unit.INSTANCE;
            }

            public KeywordSetter() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribe(retainFlowable(new FlowableMap<>(topicFlow, keywordFunction).share()), new KeywordSetter()));
        // Emits the latest (DID, loading flag, keyword) once all three have a value, and again on
        // any change; SEARCH_ACTIVE filters these triples before SEARCH_REQUEST maps them.
        Flowable keywordCombined = Flowables.INSTANCE.combineLatest(topicIdSubject, loadingSubject, searchKeywordSubject).share();
        SearchPredicate searchPredicate = SearchPredicate.SEARCH_ACTIVE;
        FlowableFilter observeOnSource = new FlowableFilter<>(keywordCombined, searchPredicate);
        SelectorFunction pagedFunction = SelectorFunction.SEARCH_REQUEST;
        // MessageStateMapper kind 0 turns each request into a Completable; switchMapCompletable
        // disposes the running one when a newer request arrives, so an older request that is still
        // running is dropped.
        addDisposable(RxSubscriber.subscribeAction(retainSingle(new FlowableMap<>(observeOnSource, pagedFunction).switchMapCompletable(new MessageStateMapper(this, 0))), RxSubscriber.NO_OP_CONSUMER));
        SelectorFunction pagingKey = SelectorFunction.PAGING_KEY;
        Flowable topicSelectorFlow = new FlowableMap<>(topicFlow, pagingKey);
        MessageFunctionMapper pagingMapper = new MessageFunctionMapper(this, 2);
        // Rx's default prefetch, reused by the paged, first-load and last-load switchMap calls.
        int bufferSize = Flowable.bufferSize();
        Flowable pagedFlow;
        // pagedFlow2 and pagedFlow are one shared stream: each topic's PAGING_KEY value switches
        // to MessageFunctionMapper kind 2, dropping the previous page source.
        Flowable pagedFlow2 = pagedFlow = retainFlowable(topicSelectorFlow.switchMap(pagingMapper, bufferSize).share());
        pagedMessages = (Flowable) pagedFlow;
        ConnectionMapper2 messageStreamFunction = ConnectionMapper2.TOPIC_DID_SELECTOR;
        // Each topic's TOPIC_DID_SELECTOR value switches to MessageMapper kind 1.
        // ParticipantCounter casts this stream's items to lists of Participant, and
        // replay(1).refCount() hands the latest list to it and to the text mapping.
        Flowable messageStreamFlow = retainFlowable(new FlowableMap<>(topicFlow, messageStreamFunction).switchMap(new MessageMapper(this, 1)).replay(1).refCount());
        messageStream = (Flowable) messageStreamFlow;
        ChatRxFunctions streamTextFunction = ChatRxFunctions.STREAM_TEXT;
        Flowable streamTextFlow = new FlowableMap<>(messageStreamFlow, streamTextFunction).share();
        messageStateFlow = (Flowable) streamTextFlow;
        // combineLatest of (room connected, loading flag, stream text) emits once all three have
        // emitted; PARTICIPANT_ENABLED reduces each triple to the value that getInputEnabledFlow
        // hands out.
        Flowable mergeFlow = Flowables.INSTANCE.combineLatest(roomConnectedFlow, loadingSubject, streamTextFlow);
        ConnectionMapper2 mergeFunction = ConnectionMapper2.PARTICIPANT_ENABLED;
        FlowableMap mergeObservable = new FlowableMap<>(mergeFlow, mergeFunction);
        MessageViewModelObserver observer = new MessageViewModelObserver(this, 1);
        Consumer comparator = Functions.emptyConsumer();
        Flowable selectedFiles = selectedFilesSubject;
        Action selector = Functions.EMPTY_ACTION;
        // distinctUntilChanged passes only changes, so MessageViewModelObserver kind 1 runs once
        // per new value; errors and completion get the empty consumer and empty actions.
        sendableMessages = (Flowable) new FlowableDoOnEach<>(mergeObservable.distinctUntilChanged(), observer, comparator, selector, selector).share();
        uploadingSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        uploadingState = (Flowable) uploadingSubject.share();
        navigationSubject = PublishProcessor.create();
        navigation = navigationSubject;
        ChatRxFunctions deleteFunction = ChatRxFunctions.DELETE_ENABLED;
        Flowable deleteFlow = new FlowableMap<>(topicFlow, deleteFunction).share();
        deleteEnabledState = (Flowable) deleteFlow;
        ConnectionMapper2 selectionFunction = ConnectionMapper2.ROOM_TEXT_ALIGNMENT_SELECTOR;
        Flowable selectionFlow = new FlowableMap<>(topicFlow, selectionFunction).share();
        selectionState = (Flowable) selectionFlow;
        // Reads the chosen-permission flag from the preferences; setPermissionsGranted stores TRUE
        // there.
        sessionState = userRepository.sharedPreferences.observeChosenPermission();
        sendingSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        openSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        imageOpenSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        imageOpenState = (Flowable) imageOpenSubject.share();
        // Runs for each openSubject value: true forces imageOpenSubject to false, and false
        // changes nothing.
        final class OpenResetter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Boolean isOpen = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isOpen, "isOpen");
                if (isOpen) {
                    imageOpenSubject.onNext(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }

            public OpenResetter() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribe(openSubject, new OpenResetter()));
        busySubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        // Pushes the negation of each Boolean that TopicLookupMapper kind 2 derives from a DID
        // into busySubject; for example, true becomes false.
        final class ImageOpenNegator extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Boolean flag = (Boolean) value;
                busySubject.onNext(!flag);
                return Unit.INSTANCE;
            }

            public ImageOpenNegator() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribe(retainFlowable(topicIdSubject.map(new TopicLookupMapper(messageRepository, 2))), new ImageOpenNegator()));
        // Pairs the shared topic type with busySubject; nothing is emitted until both have a
        // value, and GROUP_TITLE_MATCH maps each pair into busyState.
        Flowable busyFlow = Flowables.INSTANCE.combineLatest(topicTypeFlow2, busySubject);
        ConnectionMapper2 busyFunction = ConnectionMapper2.GROUP_TITLE_MATCH;
        busyState = (Flowable) new FlowableMap<>(busyFlow, busyFunction).share();
        visibleSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        visibleState = (Flowable) visibleSubject.share();
        // Per DID, switches to MessageMapper kind 3; the TITLE of each emission drives the pair
        // subscription further down.
        Flowable participantsSource = retainFlowable(topicIdSubject.switchMap(new MessageMapper(this, 3)).share());
        participantsFlow = (Flowable) participantsSource;
        participantCountSubject = BehaviorProcessor.createDefault(0);
        // Counts the active participants other than the current user, plus one for the current user.
        final class ParticipantCounter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Iterable iterable = (List) value;
                Intrinsics.checkNotNullParameter(iterable, "participants");
                BehaviorProcessor<Integer> countSubject = participantCountSubject;
                ArrayList list = new ArrayList<>();
                Iterator iterator = iterable.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    int keep = 1;
                    if (!hasNext) {
                        break;
                    }
                    Object element;
                    Object item = element = iterator.next();
                    Participant participant = (Participant) element;
                    // keep is reset to 1 on every pass, so each excluded participant drops only
                    // itself; for example, [me, deleted, A, B] keeps A and B.
                    if (participant.isDeleted() || participant.isMe()) {
                        keep = 0;
                    }
                    if (keep != 0) {
                        list.add(item);
                    }
                }
                // The + 1 adds the current user back: the example above emits 3, and an empty list
                // emits 1.
                countSubject.onNext(list.size() + 1);
                return Unit.INSTANCE;
            }

            public ParticipantCounter() {
                super(1);
            }
        }
        addDisposable(RxSubscriber.subscribe(messageStreamFlow, new ParticipantCounter()));
        // A local processor seeded with (null, null); the adapter pushes each pair from
        // MessageStateMapper kind 1 into it.
        BehaviorProcessor pairSubject = BehaviorProcessor.createDefault(new Pair<>(null, null));
        ChatRxFunctions titleFunction = ChatRxFunctions.TITLE;
        // switchMap drops the previous inner stream when a newer TITLE value arrives.
        addDisposable(RxSubscriber.subscribe(retainFlowable(new FlowableMap<>(participantsSource, titleFunction).switchMap(new MessageStateMapper(this, 1))), new MessageViewModel$SubjectOfferAdapter(pairSubject)));
        // Publishes the id of the list's first message; an empty list publishes nothing.
        final class LatestMessageIdSetter extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                List list = (List) value;
                Intrinsics.checkNotNullExpressionValue(list, "message");
                Message message = (Message) CollectionsKt.firstOrNull(list);
                if (message != null) {
                    MessageViewModel.this.publishMessageId(message.getMessageId());
                }
                return Unit.INSTANCE;
            }

            public LatestMessageIdSetter() {
                super(1);
            }
        }
        // firstOrError takes the first list that MessageMapper kind 4 produces for the DID, and
        // then the subscription ends.
        addDisposable(RxSubscriber.subscribeSingle(topicIdSubject.switchMap(new MessageMapper(this, 4)).firstOrError(), new LatestMessageIdSetter()));
        LocaleHolder localeHolder = LocaleHolder.INSTANCE;
        Flowable localeState = LocaleHolder.localeState;
        ChatRxFunctions localeFunction = ChatRxFunctions.LOCALE;
        // The locale stream is mapped by LOCALE and then by DATE_FORMAT_SELECTOR; combinedSource
        // reads the result as localeFlow.
        FlowableMap localeObservable = new FlowableMap<>(localeState, localeFunction);
        ConnectionMapper2 localeMapper = ConnectionMapper2.DATE_FORMAT_SELECTOR;
        Flowable localeFlow = new FlowableMap<>(localeObservable, localeMapper).share();
        topicNameState = (Flowable) localeFlow;
        // Starts with Unit, so firstFlow and lastFlow emit as soon as the DID is known;
        // syncMessages pushes Unit again to rerun both loads.
        refreshSubject = BehaviorProcessor.createDefault(Unit.INSTANCE);
        Flowable firstFlow = Flowables.INSTANCE.combineLatest(refreshSubject, topicIdSubject);
        SelectorFunction firstFunction = SelectorFunction.FIRST_LOAD_KEY;
        // switchMap drops a first load that is still running when a refresh or a DID change
        // arrives.
        Flowable firstLoadFlow = new FlowableMap<>(firstFlow, firstFunction).switchMap(new MessageFunctionMapper(this, 3), bufferSize).share();
        firstLoadState = (Flowable) firstLoadFlow;
        Flowable lastFlow = Flowables.INSTANCE.combineLatest(refreshSubject, topicIdSubject);
        SelectorFunction lastFunction = SelectorFunction.LAST_LOAD_KEY;
        Flowable lastBuffered = new FlowableMap<>(lastFlow, lastFunction).switchMap(new MessageFunctionMapper(this, 4), bufferSize);
        ConnectionMapper2 lastMapper = ConnectionMapper2.LAST_LOAD_RESULT;
        // LAST_LOAD_RESULT reduces each last-load result before it is shared.
        Flowable lastLoadFlow = new FlowableMap<>(lastBuffered, lastMapper).share();
        lastLoadState = (Flowable) lastLoadFlow;
        SelectorFunction pageSelector = SelectorFunction.PAGE_MESSAGES;
        // Joins three groups: paged rows (PAGE_MESSAGES, then MessageFunctionMapper kind 5); the
        // loading flag with the first and last loads; and alignment, delete state, date format and
        // group topic. It emits after every source has emitted. Only the paged branch is moved to
        // the main thread; combineLatest emits on the thread of whichever source changed.
        Flowable combinedSource = Flowables.INSTANCE.combineLatest(
                Flowables.INSTANCE.combineLatest(new FlowableMap<>(pagedFlow2, pageSelector).share().map(new MessageFunctionMapper(this, 5)).share().observeOn(schedulerProvider.mainThread()),
                        Flowables.INSTANCE.combineLatest(loadingSubject, firstLoadFlow, lastLoadFlow)),
                Flowables.INSTANCE.combineLatest(selectionFlow, deleteFlow, Flowables.INSTANCE.combineLatest(localeFlow, groupTopicFlow2))).share();
        MessageStateMapper combinedMapper = new MessageStateMapper(this, 2);
        // MessageStateMapper kind 2 turns each combined value into what getPagingData casts to
        // paged rows.
        combinedState = (Flowable) retainFlowable(new FlowableMap<>(combinedSource, combinedMapper).share());
        messageIdSubject = BehaviorProcessor.create();
        messageIdSource = messageIdSubject;
        lastMessageIdSubject = BehaviorProcessor.createDefault("");
        // Pairs the loading flag with the edited set; authorizedPair filters these pairs, and
        // SELECTED maps them before MessageStateMapper kind 3 runs each one as a Completable.
        Flowable selectedFlow = Flowables.INSTANCE.combineLatest(loadingSubject, selectedFiles.share());
        ConnectUiPredicate authorizedPair = ConnectUiPredicate.authorizedPair;
        FlowableFilter selectedSource = new FlowableFilter<>(selectedFlow, authorizedPair);
        ChatRxFunctions selectedFunction = ChatRxFunctions.SELECTED;
        // Resets the edited set to empty; it is the callback handed to subscribeAction below.
        final class UploadCompleter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                selectedFilesSubject.onNext(EmptySet.INSTANCE);
                return Unit.INSTANCE;
            }

            public UploadCompleter() {
                super(0);
            }
        }
        addDisposable(RxSubscriber.subscribeAction(retainSingle(new FlowableMap<>(selectedSource, selectedFunction).share().switchMapCompletable(new MessageStateMapper(this, 3))), new UploadCompleter()));
        // The same streams under the names the chat screen's listeners use.
        topicSubject = topicIdSubject;
        // Not the shared selectionFlow: a late subscriber of that waits for the topic's next change,
        // while topicFlow hands its latest topic to each new subscriber.
        selectionSubject = (Flowable<MessageAlignment>) new FlowableMap<>(topicFlow, selectionFunction);
        primaryStateSubject = sessionState;
        // secondaryStateSubject replays the last answer pushed by onMediaUploaded or
        // setPermissionsGranted, and false before either.
        secondaryStateSubject = permissionsGranted;
        // The replayed topicFlow itself, so a new subscriber gets the latest topic at once.
        sendTargetSubject = (Flowable<Topic>) topicFlow;
        // Each subscription waits for the DID and takes its current value; currentTopic is this
        // same Single.
        pendingResult = topicIdSubject.firstOrError();
        // The same processor as lastMessageIdSubject, so it starts with the empty default.
        readMarkerSubject = lastMessageIdSubject;
        repository = messageRepository;
        connectionManager = userAuthentication;
        currentTopic = pendingResult;
        messageCache = fileHandler;
    }

    /**
     * Resolves the topic's cache folder for the current DID, then maps it with MappingFunction
     * kind 13 bound to value and with IMAGE_RESULT; failures go to ErrorConsumer.
     */
    public static final void uploadTopicImage(MessageViewModel model, Context context, String value) {
        model.addDisposable(RxSubscriber.subscribeSingle(model.retainObservable(model.getTopicFiles(context).map(new MappingFunction(value, 13)).map(ConnectionMapper2.IMAGE_RESULT)), ErrorConsumer.INSTANCE));
    }

    /**
     * deleteMessagesByIds takes a set, so the one id is wrapped in a single-element set;
     * deleteUpload calls this after cancelUpload.
     */
    public final void deleteMessages(String messageId) {
        MessageRepository repository = messageRepository;
        Set set = SetsKt.setOf(messageId);
        Objects.requireNonNull(repository);
        RxSubscriber.subscribeAction(retainSingle(repository.messageDao.deleteMessagesByIds(set)), RxSubscriber.NO_OP_CONSUMER);
    }

    /**
     * Waits for authState to pass the authorized predicate. MessageViewModelObserver kind 2 runs
     * on subscribe, and DispatchingMapper kind 6 turns the authorized state into the upload
     * Completable. UploadCompleter2 then clears uploadingSubject and sends one navigation event.
     */
    public final void uploadFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Flowable authState = userAuthentication.authState;
        MessageViewModelObserver observer = new MessageViewModelObserver(this, 2);
        Action selector = Functions.EMPTY_ACTION;
        Flowable peekOperator = authState.doOnSubscribe(observer);
        ConnectStatePredicate statePredicate = ConnectStatePredicate.authorized;
        Flowable uploadSource = new FlowableFilter<>(peekOperator, statePredicate);
        TimeUnit unit = TimeUnit.SECONDS;
        // The filter sits before timeout, so unauthorized states do not restart the clock: 10 s
        // after subscribing without an authorized state, the Single fails with a TimeoutException.
        Single uploadSingle = uploadSource.timeout(10L, unit).firstOrError();
        ResponseDispatcher dispatcher = new ResponseDispatcher(this, file, 5);
        // doOnError lets ResponseDispatcher kind 5 see the timeout or other failure, which still
        // fails the Single, so DispatchingMapper kind 6 does not run.
        SingleDoOnError filter = new SingleDoOnError<>(uploadSingle, dispatcher);
        DispatchingMapper dispatchingMapper = new DispatchingMapper(this, file, 6);
        // navigationSubject is a PublishProcessor, so the event reaches the subscribers present at
        // that moment.
        final class UploadCompleter2 extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                uploadingSubject.onNext(Boolean.FALSE);
                PublishProcessor<Unit> completionSubject = navigationSubject;
                Unit unit = Unit.INSTANCE;
                completionSubject.onNext(unit);
                return unit;
            }

            public UploadCompleter2() {
                super(0);
            }
        }
        addDisposable(RxSubscriber.subscribeAction(retainSingle(new SingleFlatMapCompletable<>(filter, dispatchingMapper)), new UploadCompleter2()));
    }

    // True for every status that belongs to the upload side of a message.
    public static final boolean isUploadingStatus(MessageViewModel model, String status) {
        Objects.requireNonNull(model);
        // Compares against six UploadStatus names as strings. For example, "COMPRESSOR" gives
        // true, while "DOWNLOADING", "NONE_STATUS" and null give false.
        return Intrinsics.areEqual(status, "UPLOADING_FAIL") || Intrinsics.areEqual(status, "UPLOADING") || Intrinsics.areEqual(status, "UPLOADING_WAITING")
                || Intrinsics.areEqual(status, "ENCRYPTION") || Intrinsics.areEqual(status, "COMPRESSOR") || Intrinsics.areEqual(status, "UPLOADING_STOP");
    }

    /**
     * Reads the current value without subscribing, so callers use whatever DID is known at the
     * time of the call.
     */
    public final String getTopicId() {
        String topicId = topicIdSubject.getValue();
        return topicId == null ? "" : topicId;
    }

    /**
     * BehaviorProcessor hands its current value at once if it has one; otherwise this waits for
     * the first.
     */
    public final Single<String> getKeywordObservable() {
        return searchKeywordSubject.firstOrError();
    }

    /**
     * The DID is read when this is called; with no DID yet, the cache call gets an empty string.
     */
    public final Single<String> getTopicFiles(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return fileHandler.getCacheDirectory(getTopicId(), context).firstOrError();
    }

    public final SimpleDateFormat getDateFormat() {
        return (SimpleDateFormat) dateFormatHolder.getValue();
    }

    /**
     * onInputFocused calls this; the combinations that include loadingSubject then see false.
     */
    public final void hideLoading() {
        loadingSubject.onNext(Boolean.FALSE);
    }

    public final void setVisibleState(boolean visible) {
        visibleSubject.onNext(visible);
    }

    public final void setSendingState(boolean sending) {
        sendingSubject.onNext(sending);
    }

    public final void setImageOpenState(boolean open) {
        imageOpenSubject.onNext(open);
    }

    /**
     * Blank ids are skipped, and any Throwable thrown while pushing is logged here instead of
     * reaching the caller.
     */
    public final void publishMessageId(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        if (!StringsKt.isBlank(messageId)) {
            Object result;
            try {
                lastMessageIdSubject.onNext(messageId); result = Unit.INSTANCE;
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            // result is Unit on success or a Result.Failure holding the error, the same shape
            // Kotlin's runCatching produces.
            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (throwable != null) {
                Logs.get().error(throwable);
            }
        }
    }

    /**
     * isUploadingStatus counts six of these names as upload-side; NONE_STATUS and the three
     * DOWNLOADING values are not.
     */
    public enum UploadStatus {
        NONE_STATUS,
        UPLOADING_WAITING,
        COMPRESSOR,
        ENCRYPTION,
        UPLOADING,
        UPLOADING_STOP,
        UPLOADING_FAIL,
        DOWNLOADING,
        DOWNLOADING_STOP,
        DOWNLOADING_FAIL
    }

    // ---- State and actions of the chat screen (MessageFragment and its listeners)

    /**
     * The topic DID of the chat.
     */
    public final Flowable<String> topicSubject;

    /**
     * The text alignment of the chat.
     */
    public final Flowable<MessageAlignment> selectionSubject;

    /**
     * Whether the user was asked for the media permissions before (stored in the preferences).
     */
    public final Flowable<Boolean> primaryStateSubject;

    /**
     * Whether the media permissions are granted, as last checked by the screen.
     */
    public final Flowable<Boolean> secondaryStateSubject;

    /**
     * The topic a typed message is sent to.
     */
    public final Flowable<Topic> sendTargetSubject;

    /**
     * The topic whose messages are deleted from the "delete all" sheet.
     */
    public final Single<String> pendingResult;

    /**
     * The id of the newest message seen in the chat.
     */
    public final Flowable<String> readMarkerSubject;

    /**
     * The constructor sets it to messageRepository, so both names reach one repository.
     */
    public final MessageRepository repository;

    /**
     * Whether the user is authenticated (its connectionState), for sending picked media.
     */
    public final FlagHolder connectionManager;

    /**
     * The topic DID of the chat, read once.
     */
    public final Single<String> currentTopic;

    /**
     * The constructor sets it to fileHandler, so both names reach one cache.
     */
    public final MessageCache messageCache;

    /**
     * Whether the bottom panel (media, file and permission guide) is open.
     */
    public final BehaviorProcessor<Boolean> isPanelOpened = BehaviorProcessor.createDefault(Boolean.FALSE);

    /**
     * Whether every permission the media picker needs is granted, as last checked by the screen.
     */
    public final BehaviorProcessor<Boolean> permissionsGranted = BehaviorProcessor.createDefault(Boolean.FALSE);

    /**
     * True once the messages of the topic are all gone, which shows the empty chat.
     */
    public final Flowable<Boolean> getIsShowLoading() {
        // Each call builds a query for the DID known at call time; a stream already returned does
        // not follow a DID that arrives later.
        return messageRepository.getMessageDao().observeHasMessage(getTopicId()).map(hasMessage -> !hasMessage);
    }

    /**
     * The paged rows of the chat, headers and separators included.
     */
    public final Flowable<PagingData<MessageItem>> getPagingData() {
        // An unchecked cast: the stream carries whatever MessageStateMapper kind 2 yields.
        return (Flowable<PagingData<MessageItem>>) combinedState;
    }

    private Flowable topicFlow() {
        return (Flowable) topicState;
    }

    public final Flowable<MessageAlignment> getMessageAlignmentMode() {
        // Read from topicFlow, which hands its latest topic to a new subscriber; the shared
        // selectionState gives a subscriber that comes after another only the next change.
        return (Flowable<MessageAlignment>) new FlowableMap<>(topicFlow(), ConnectionMapper2.ROOM_TEXT_ALIGNMENT_SELECTOR);
    }

    /**
     * Whether the topic's room is still connected, read once.
     */
    public final Single<Boolean> getConnectionErrorState() {
        // firstOrError takes the replayed latest topic, or waits for the first one.
        return ((Flowable<Boolean>) new FlowableMap<>(topicFlow(), ConnectionMapper2.ROOM_CONNECTED_CHECK)).firstOrError();
    }

    /**
     * Texts shown as a toast.
     */
    public final Flowable<String> getToastFlow() {
        // Backed by errorSubject, which the constructor feeds when the DID is missing.
        return (Flowable<String>) errorSubject;
    }

    /**
     * String resources of the errors shown as a snackbar.
     */
    public final Flowable<Integer> getErrorFlow() {
        // Backed by unreadCountSubject.
        return unreadCountSubject;
    }

    /**
     * Whether the chat is in edit mode (room title and messages editable).
     */
    public final BehaviorProcessor<Boolean> getEditMode() {
        // Returns the writable processor itself, so the screen can push into it; loadTopic and the
        // combined streams read it.
        return loadingSubject;
    }

    /**
     * The room title; while editing, the title typed so far.
     */
    public final Flowable<String> getTitle() {
        return searchKeywordSubject;
    }

    /**
     * The stored room title, or the first one to arrive.
     */
    public final Single<String> topicId() {
        // The same Single as getKeywordObservable: the first value of searchKeywordSubject.
        return getKeywordObservable();
    }

    /**
     * Whether a message can be typed and sent.
     */
    public final Flowable<Boolean> getInputEnabledFlow() {
        return (Flowable<Boolean>) sendableMessages;
    }

    public final Flowable<Boolean> getOnLoading() {
        return (Flowable<Boolean>) busyState;
    }

    /**
     * Save is offered while there are edited messages.
     */
    public final Flowable<Boolean> getMessageInputMenuState() {
        // A set with at least one pair gives true; the start value, an empty set, gives false.
        return selectedFilesSubject.map(edited -> !edited.isEmpty());
    }

    public final Flowable<Boolean> getMenuLayoutState() {
        return isPanelOpened;
    }

    /**
     * True asks the screen to open the system file picker.
     */
    public final Flowable<Boolean> getOnGetContent() {
        return visibleSubject;
    }

    /**
     * Ids of messages whose notification can be removed: the newest message of the chat.
     */
    public final Flowable<String> getPendingCancelNotif() {
        return lastMessageIdSubject;
    }







    /**
     * Prepares the topic's media folder, where downloaded files are written.
     */
    public final void initTopicId(Context context) {
        // Subscribes to getTopicFiles so that the folder gets resolved; failures go to
        // ErrorConsumer.
        addDisposable(RxSubscriber.subscribeSingle(getTopicFiles(context), ErrorConsumer.INSTANCE));
    }

    /**
     * Reloads the file states of the chat, and once signed in asks the server for the topic's
     * messages from 5 s before its newest one (MessagePipelineFunction kind 0); the reply is stored
     * by the message pipeline.
     */
    public final void syncMessages() {
        // Pushing Unit makes firstFlow and lastFlow emit again, which reruns both loads.
        refreshSubject.onNext(Unit.INSTANCE);
        // Each time the chat shows: sets up the topic's queues of picked files and uploads (once per
        // topic), off the main thread (it first marks the topic's unfinished transfers failed in one
        // transaction), then runs the action left pending meanwhile, such as the media picker's send.
        addDisposable(RxSubscriber.subscribeSingle(topicIdSubject.firstOrError().observeOn(schedulerProvider.io()),
                new TopicPrefetchAction(this)));
        // The DID is captured now; a DID that arrives later is not used by this request.
        String topicDid = getTopicId();
        Single<Pair<com.lannevel.android.data.entity.User, Pair<Participant, Long>>> request = userAuthentication.observable
                .filter(authenticated -> authenticated).firstOrError()
                .map(authenticated -> {
                    // blockingFirst waits inside map for the DAO's first list; index 0 supplies
                    // the created time, and an empty topic sends 0.
                    List<Message> newest = messageRepository.messageDao.getMessages(topicDid).blockingFirst();
                    long lastCreatedTime = newest.isEmpty() ? 0L : newest.get(0).getCreatedTime();
                    return new Pair<>(messageRepository.userDao.getCurrentUser(),
                            new Pair<>(messageRepository.participantDao.findMe(topicDid), lastCreatedTime));
                });
        // The chain waits for the first true value of userAuthentication.observable, and
        // subscribeSilently runs it under the background schedulers.
        addDisposable(RxSubscriber.subscribeSilently(applyBackgroundSchedulers(
                request.flatMap(new app.message2.MessagePipelineFunction(messageRepository, 0)).ignoreElement())));
    }

    /**
     * Reads the stored room title again, unless it is being edited.
     */
    public final void loadTopic() {
        // Boolean.TRUE.equals also treats a missing value as false.
        if (Boolean.TRUE.equals(loadingSubject.getValue())) {
            return;
        }
        closeEditMode();
    }

    /**
     * The screen reports whether the media permissions are granted.
     */
    public final void onMediaUploaded(boolean granted) {
        permissionsGranted.onNext(granted);
    }

    /**
     * The permission request was answered: the user was asked, and the answer is kept.
     */
    public final void setPermissionsGranted(boolean granted) {
        // TRUE is stored whatever the answer, because it records that the user was asked; the
        // answer itself is then published.
        userRepository.sharedPreferences.setChosenPermission(Boolean.TRUE);
        permissionsGranted.onNext(granted);
    }

    public final void setPanelOpened(boolean opened) {
        isPanelOpened.onNext(opened);
    }

    public final void setBottomPanelVisible(boolean visible) {
        // An alias of setPanelOpened.
        setPanelOpened(visible);
    }

    /**
     * The save button of edit mode (the input takes the focus again): edit mode ends, and the
     * chat's streams store the edited room title and messages.
     */
    public final void onInputFocused() {
        hideLoading();
    }

    /**
     * Back in edit mode: the stored topic is read again, and TopicUpdateHandler puts its title back,
     * drops the edits and ends edit mode.
     */
    public final void closeEditMode() {
        // TopicUpdateHandler receives the topic loaded for the current DID, on the threads chosen
        // by applySchedulers.
        addDisposable(RxSubscriber.subscribeSingle(applySchedulers(topicRepository.loadTopic(getTopicId())), new TopicUpdateHandler(this)));
    }

    /**
     * Starts editing: the edits of an earlier session are dropped.
     */
    public final Single<Unit> loadData() {
        // Nothing runs until a subscriber arrives; each subscription runs TaskRunner kind 3 with
        // an empty set.
        return (Single) Single.fromCallable(new app.chat.rx.TaskRunner(this, EmptySet.INSTANCE, 3));
    }

    public final void setSelectedMessageId(String messageId) {
        messageIdSubject.onNext(messageId);
    }

    /**
     * Keeps the text typed into an edited message; an empty text deletes the message on save.
     */
    public final void toggleSelection(String messageId, String text) {
        // Copies the current pairs without any pair for this id, then appends the new one, so each
        // id appears once and moves to the end. For example, {(a,"x"),(b,"y")} with (a,"z") gives
        // {(b,"y"),(a,"z")}, and a null text becomes an empty string.
        Set<Pair<String, String>> current = selectedFilesSubject.getValue();
        Set<Pair<String, String>> edited = new java.util.LinkedHashSet<>();
        if (current != null) {
            for (Pair<String, String> pair : current) {
                if (!messageId.equals(pair.getFirst())) {
                    edited.add(pair);
                }
            }
        }
        edited.add(new Pair<>(messageId, text == null ? "" : text));
        // Completable.fromCallable runs TaskRunner kind 3 with the new set on the calling thread
        // when subscribed, as loadData does with an empty set.
        addDisposable(Completable.fromCallable(new app.chat.rx.TaskRunner(this, edited, 3)).subscribe());
    }

    /**
     * Downloads and decrypts the file of the message into the topic's media folder.
     */
    public final void downloadFile(String messageId, Context context) {
        // Once the topic's media folder is there, MessageResultCallback kind 0 stores DOWNLOADING
        // and starts the download.
        addDisposable(getTopicFiles(context).subscribeOn(schedulerProvider.io())
                .subscribe(new app.message.MessageResultCallback(fileHandler, messageId, getTopicId(), 0), RxSubscriber.ERROR_CONSUMER));
    }

    /**
     * Stops a running download and stores the given state for the message.
     */
    public final void stopDownload(String messageId, String state) {
        // Removing the entry before disposing it means a second stop finds nothing and skips it;
        // -1 is then passed to updateMessageStatus, and the given state is stored.
        io.reactivex.disposables.Disposable download = fileHandler.metadataCache.remove(messageId);
        if (download != null) {
            download.dispose();
        }
        fileHandler.updateMessageStatus(getTopicId(), messageId, -1);
        updateDownloadState(messageId, state);
    }

    public final void updateDownloadState(String messageId, String state) {
        // fromAction defers the repository call until subscription; applySchedulers wraps it.
        addDisposable(RxSubscriber.subscribeCompletable(applySchedulers(io.reactivex.Completable.fromAction(() -> messageRepository.updateMessageStatus(messageId, state))), RxSubscriber.IGNORE_COMPLETION));
    }

    public final void cancelUpload(String messageId) {
        fileHandler.cancelUpload(getTopicId(), messageId);
    }

    /**
     * Drops a failed or stopped upload together with its message.
     */
    public final void deleteUpload(String messageId) {
        // The upload is cancelled before the message row is deleted.
        cancelUpload(messageId);
        deleteMessages(messageId);
    }

    /**
     * The text of the message; empty when it has none or is not found.
     */
    public final Single<String> getMessageContent(String messageId) {
        // An empty Maybe, meaning no message was found, becomes an empty string through toSingle,
        // and so does a null body.
        return messageRepository.getMessageDao().findMessageById(messageId)
                .map(message -> message.getMessageBody() == null ? "" : message.getMessageBody())
                .toSingle("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The local file of a file message (ChatRxFunctions kind 2): an error while the message is
     * still transferring, or when it is not found.
     */
    public final Single<String> getResendFilePath(String messageId) {
        return messageRepository.getMessageDao().findMessageById(messageId)
                .flatMapSingle((io.reactivex.functions.Function) ChatRxFunctions.PlayableFilePathMapper);
    }

    /**
     * The stored media files of the topic, for the full-screen viewer, with the position of the
     * given message among them (MessageFileMapper).
     */
    public final Maybe<Pair<List<MediaFile>, Integer>> findMessageMedia(String messageId) {
        // Uses the DID known at call time and runs the query on the io scheduler.
        return messageRepository.getMessageDao().findMessages(getTopicId(), Message.FileType.UPLOAD_MEDIA_FILE.name(),
                Message.FileType.DOWNLOAD_MEDIA_FILE.name(), Message.FileType.DOWNLOAD_MEDIA_FILE.name(), false)
                .map((io.reactivex.functions.Function) new app.main.MessageFileMapper(messageId, 1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Sends a failed message again.
     */
    public final void resendMessage(String messageId) {
        // Both chains look up the message, and their NO_FILE filters are opposite, so exactly one
        // path resends a found message.
        String topicDid = getTopicId();
        // A text message is published again with a fresh time, through the own participant
        // (PublishMessageMapper kind 1, MessageFactory, ConnectionCheckFunction, ResendMessageFunction).
        addDisposable(RxSubscriber.subscribeSilently(applyBackgroundSchedulers(messageRepository.messageDao.findMessageById(messageId)
                .filter(message -> Message.FileType.NO_FILE.name().equals(message.getFileMessageType()))
                .flatMapCompletable(message -> Single.fromCallable(() -> messageRepository.participantDao.findMe(topicDid))
                        .flatMap(new app.message.PublishMessageMapper(this, messageId, 1)).ignoreElement()))));
        // A file message is uploaded again from its file while connected (DispatchingMapper kind 4,
        // MessageTask kind 2); offline the "undeliverable" snackbar shows, and a file that is gone
        // the "source deleted" one.
        addDisposable(RxSubscriber.subscribeSilently(applyBackgroundSchedulers(messageRepository.messageDao.findMessageById(messageId)
                .filter(message -> !Message.FileType.NO_FILE.name().equals(message.getFileMessageType()))
                .flatMapCompletable(message -> userAuthentication.connectionState.firstOrError()
                        .flatMapCompletable(new DispatchingMapper(this, messageId, 4))))));
    }

    /**
     * Messages from one sender whose times format alike under this format (the same minute) are
     * grouped together.
     */
    public final SimpleDateFormat getGroupingFormat() {
        return groupingFormat;
    }

    /**
     * Created eagerly for each view model. The date is part of the pattern, so 10:05 on two
     * different days formats differently and does not group.
     */
    private final SimpleDateFormat groupingFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Sends a photo or video just taken with the camera.
     */
    public final void addCapturedFile(File file) {
        // Camera files take the same uploadFile path as picked files, including its 10 s wait for
        // authorization.
        uploadFile(file);
    }

    /**
     * Runs the upload of picked media off the main thread and reports back on it.
     */
    public final Completable withProgress(Completable upload) {
        // Delegates to applySchedulers, as scheduleCompletable does.
        return applySchedulers(upload);
    }

    public final Completable scheduleCompletable(Completable source) {
        return applySchedulers(source);
    }

    public final <T> Maybe<T> scheduleMaybe(Maybe<T> source) {
        return applySchedulers(source);
    }
}
