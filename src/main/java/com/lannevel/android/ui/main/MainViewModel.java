package com.lannevel.android.ui.main;

import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.model.HeadUpNotification;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;
import app.main.MainMessageMapper;
import app.message2.ActionRunnable;
import app.message2.DiffFilter;
import app.message2.FetchAllMessagesFunction;
import app.message2.FlagHolder;
import app.message2.MessageRepository;
import app.message2.TopicRepository;
import app.message2.TopicLookupMapper;
import app.message2.TopicStreamOperator;
import app.message2.UpdateFilterPredicate;
import app.message2.UserRepository;
import app.prefs.PreferenceStore;
import base.BaseViewModel;
import rx.RxSubscriber;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import schedulers.SchedulerProvider;

/**
 * Activity-scoped view model of MainActivity: the forced-update flag and the in-app heads-up
 * notifications for events outside the chat room the user has open (setCurrentTopicId).
 */
public final class MainViewModel extends BaseViewModel {
    public final FlagHolder userAuthentication;
    public final UserRepository userRepository;
    public final TopicRepository topicRepository;
    public final MessageRepository messageRepository;
    public final PreferenceStore sharedPreferences;
    public final TokenInteractor interactor;
    /**
     * The topic DID of the open chat room, "" while none is open.
     */
    public final BehaviorProcessor<String> searchQuery = BehaviorProcessor.createDefault("");
    /**
     * (must update, version info) as reported by the server; MainActivity shows the update dialog.
     */
    public final Flowable<Pair<Boolean, AndroidInfo>> forceUpdate;
    /** A new message arrived in another room. */
    public final Flowable<HeadUpNotification> showHeadsup;
    /** Someone accepted one of the user's invitations: a new connection. */
    public final Flowable<HeadUpNotification> removeHeadsup;
    /** A connection was ended by the other side. */
    public final Flowable<HeadUpNotification> showNotification;

    public MainViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication,
            UserRepository userRepository, TopicRepository topicRepository,
            MessageRepository messageRepository, PreferenceStore sharedPreferences) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.userAuthentication = userAuthentication;
        this.userRepository = userRepository;
        this.topicRepository = topicRepository;
        this.messageRepository = messageRepository;
        this.sharedPreferences = sharedPreferences;
        this.interactor = new TokenInteractor(sharedPreferences);
        this.forceUpdate = userRepository.infoSubject.distinctUntilChanged();
        this.showHeadsup = (Flowable) messageRepository.getMessageStream()
                .filter(new UpdateFilterPredicate(this, 1))
                .concatMap(new MainMessageMapper(this, 0));
        this.removeHeadsup = (Flowable) topicRepository.messageEventsSource
                .filter(new DiffFilter(this, 2))
                .map(ConnectionMapper2.HEAD_UP_NOTIFICATION);
        this.showNotification = (Flowable) topicRepository.topicEventsSource
                .filter(new TopicStreamOperator(this, 0))
                .map(ChatRxFunctions.HeadUpNotificationMapper);
        // Each sign-in fetches what every topic got since the last full fetch, up to that moment;
        // the reply is stored by the application's message pipeline.
        addDisposable(RxSubscriber.subscribeWithError(applyBackgroundSchedulers(userAuthentication.observable
                .filter(authenticated -> authenticated)
                .flatMapCompletable(authenticated -> messageRepository.sharedPreferences
                        .observeLastAllFetchedTimestamp().firstOrError()
                        .onErrorResumeNext(new TopicLookupMapper(messageRepository, 0))
                        .flatMapCompletable(new FetchAllMessagesFunction(messageRepository, System.currentTimeMillis())))),
                RxSubscriber.ERROR_CONSUMER));
    }

    /**
     * Called with the topic DID when a chat room opens, and with null when it closes.
     */
    public final void setCurrentTopicId(String topicId) {
        addDisposable(Completable.fromAction(new ActionRunnable(this, topicId, 1)).subscribe());
    }

    /**
     * The number of rooms that have new messages, re-read whenever the topics change (the stream
     * MainMessageMapper kind 1 switches to).
     */
    public final Flowable<Integer> observeMessageCount() {
        return topicRepository.topicDao.getTopicsWithParticipantsSize().map(topics -> {
            int count = 0;
            for (com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize topic : topics) {
                if (topic.getHasNew()) {
                    count++;
                }
            }
            return count;
        });
    }

    /**
     * The push token the server last registered for this device; MainActivity sends a fresh FCM
     * token only when it differs.
     */
    public static final class TokenInteractor {
        public final Flowable<String> tokenSource;

        public TokenInteractor(PreferenceStore preferences) {
            this.tokenSource = Flowable.fromCallable(() -> {
                String token = preferences.getPushToken();
                return token == null ? "" : token;
            });
        }
    }
}
