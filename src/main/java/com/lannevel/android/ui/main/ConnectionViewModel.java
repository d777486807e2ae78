package com.lannevel.android.ui.main;

import androidx.lifecycle.SavedStateHandle;

import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNew;
import com.lannevel.android.data.entity.TopicWithInvitations;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.DeferredTask;
import app.chat.rx.DispatchingMapper;
import app.connections.ConnectionListItem;
import app.main.ConnectionStateMapper;
import app.main.TopicMapper;
import app.message2.MappingFunction;
import app.message2.MessageRepository;
import app.message2.TopicRepository;
import app.model.PendingItem;
import base.BaseViewModel;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.Flowables;
import kotlin.jvm.internal.Intrinsics;
import schedulers.SchedulerProvider;

/**
 * Activity-scoped view model of the two connection lists on the home screen (DmConnectionListFragment
 * and GroupConnectionListFragment share it).
 */
public final class ConnectionViewModel extends BaseViewModel {
    public final SavedStateHandle savedStateHandle;
    public final TopicRepository topicRepository;
    /**
     * The same repository, under the name the group list's callbacks use.
     */
    public final TopicRepository repository;
    public final MessageRepository messageRepository;
    /**
     * Remaining lifetime of pending invitations, shown as minutes:seconds.
     */
    public final DateFormat timeFormat;
    /**
     * Pending 1:1 topics with their invitations; the list fragment turns them into rows of
     * roomsSubject once a second while it is resumed.
     */
    public final Flowable<List<TopicWithInvitations>> topicsFlow;
    public final BehaviorProcessor<List<PendingItem>> roomsSubject = BehaviorProcessor.createDefault(Collections.emptyList());
    public final Flowable<List<PendingItem>> roomsState;
    /**
     * Whether the pending block is open; stored in the preferences.
     */
    public final Flowable<Boolean> unreadCountFlow;
    /**
     * Rows of the 1:1 list: pending header, divider and connections.
     */
    public final Flowable<List<ConnectionListItem>> roomListFlow;
    /**
     * True while the 1:1 list has no row at all.
     */
    public final BehaviorProcessor<Boolean> connectionStatusSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
    public final Flowable<Boolean> connectionStatus;
    /**
     * Rows of the group list.
     */
    public final Flowable<List<ConnectionListItem.Topic>> topicsState;
    public final Flowable<Boolean> emptyState;
    /**
     * The running subscription of the pending-invitation countdown, released by releaseConnection.
     */
    public Disposable connectionDisposable;

    public ConnectionViewModel(SchedulerProvider schedulerProvider, SavedStateHandle savedStateHandle,
            TopicRepository topicRepository, MessageRepository messageRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
        this.savedStateHandle = savedStateHandle;
        this.topicRepository = topicRepository;
        this.repository = topicRepository;
        this.messageRepository = messageRepository;
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timeFormat = format;
        this.topicsFlow = topicRepository.topicDao.getTopicsWithInvitations();
        this.roomsState = roomsSubject.distinctUntilChanged();
        this.unreadCountFlow = topicRepository.sharedPreferences.observeOpenPendingContainer();
        this.roomListFlow = (Flowable) Flowables.INSTANCE.combineLatest(topicsFlow, observeConnections(), unreadCountFlow)
                .map(new ConnectionStateMapper(this, 0)).replay(1).refCount();
        this.connectionStatus = connectionStatusSubject.distinctUntilChanged();
        this.topicsState = (Flowable) topicRepository.topicDao.getTopicsWithParticipantsSize()
                .switchMap(new MappingFunction(topicRepository, 2))
                .map(new TopicMapper(this, 1))
                .map(ChatRxFunctions.TopicFilterPartition)
                .replay(1).refCount();
        this.emptyState = topicsState.map(List::isEmpty).distinctUntilChanged();
        addDisposable(searchSubject.flatMapCompletable(new ConnectionStateMapper(this, 1), true, Integer.MAX_VALUE)
                .subscribe(() -> { }, error -> { }));
    }

    /**
     * Opens a closed pending block and closes an open one.
     */
    public final void togglePendingConnection() {
        addDisposable(unreadCountFlow.firstOrError()
                .flatMapCompletable(isOpen -> Completable.fromAction(
                        () -> topicRepository.sharedPreferences.setOpenPendingContainer(!isOpen)))
                .subscribeOn(schedulerProvider.io())
                .subscribe(() -> { }, error -> { }));
    }

    /**
     * Ends a connection: the server is told, and the topic stays in the list as disconnected.
     */
    public final Completable observeMessages(String topicDid) {
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        return Completable.defer(() -> topicRepository.removeConnection(topicDid))
                .subscribeOn(schedulerProvider.io());
    }

    /**
     * Removes a room from the list together with its messages and invitations.
     */
    public final Completable observeTopic(String topicDid) {
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        return trackConnection(topicRepository.loadTopic(topicDid)
                .flatMapCompletable(new DispatchingMapper(this, topicDid, 3)));
    }

    /**
     * Cancels a pending connection: its invitation and topic are deleted.
     */
    public final void disconnectTopic(String topicDid) {
        Intrinsics.checkNotNullParameter(topicDid, "topicDid");
        addDisposable(Completable.fromCallable(new DeferredTask(this, topicDid, 1))
                .subscribe(() -> { }, error -> { }));
    }

    /**
     * Stops the countdown of pending invitations.
     */
    public final synchronized void releaseConnection() {
        Disposable disposable = connectionDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        connectionDisposable = null;
    }

    /**
     * 1:1 connections that are no longer pending, each with its new-message flag (MappingFunction
     * case 3): a message from someone else arrived after the user last visited the room.
     */
    private Flowable<List<ConnectionListItem.SentConnectionItem>> observeConnections() {
        return topicRepository.topicDao.getAllTopics().switchMap(topics -> {
            Set<String> topicDids = new LinkedHashSet<>();
            for (Topic topic : topics) {
                topicDids.add(topic.getTopicDID());
            }
            return topicRepository.topicDao.getTopicsWithLastOtherTimestamp(topicDids)
                    .map(new MappingFunction(topics, 3));
        }).map(ConnectionViewModel::toConnectionRows);
    }

    private static List<ConnectionListItem.SentConnectionItem> toConnectionRows(Object topics) {
        List<ConnectionListItem.SentConnectionItem> rows = new ArrayList<>();
        for (TopicWithHasNew item : (List<TopicWithHasNew>) topics) {
            Topic topic = item.getTopic();
            boolean connected = Topic.Status.CONNECTED.equals(topic.getRoomStatus());
            rows.add(new ConnectionListItem.SentConnectionItem(topic.getTopicDID(), topic.getRoomTitle(),
                    topic.getRoomStatus(), item.getHasNew(), connected, connected || item.getHasNew()));
        }
        return rows;
    }

    /**
     * Pending connections to cancel (DeferredTask kind 1), each deleted by ConnectionStateMapper.
     */
    public final PublishProcessor<String> searchSubject = PublishProcessor.create();
}
