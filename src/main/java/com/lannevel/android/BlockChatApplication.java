package com.lannevel.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.platform.x_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;
import androidx.work.Configuration;

import appcontext.AppContextHolder;
import appcontext.AppLifecycleObserver;

import collections.EmptySet;

import com.facebook.stetho.Stetho;

import completable.CompletableFromCallable;
import completable.CompletableFromTask;

import core.Lazy;

import delegates.LazyFactory;

import disposables.CompositeDisposable;

import app.message.MessageCache;

import flowable.CombinedObservable;
import flowable.CombinedSource;
import flowable.ObserveOnSource;
import flowable.SourceFlowable;

import functions.Flowables;

import java.util.Locale;

import notification.NotificationChannelSpec;
import notification.NotificationManagerWrapper;

import app.prefs.PreferenceChangeListener;
import app.prefs.PreferenceStoreImpl;

import reactive.Completable;
import reactive.Flowable;
import reactive.Scheduler;

import app.message2.DiffFilter;
import app.message2.MappingFunction;
import app.message2.MessagePipelineFunction;
import repository.MessageRepository;
import app.message2.ResultConsumer;
import app.message2.ResultConsumer2;
import repository.TopicRepository;
import app.message2.TopicRequestMapper;
import app.message2.UiUpdateTask;
import app.message2.UpdateFilterPredicate;
import app.message2.UserRepository;

import rx.RxSubscriber;

import scheduling.SchedulerProvider;

import schedulers.Schedulers;

import securestore.EncryptedPreferences;
import securestore.MasterKeySpec;

import app.di2.BaseApplication;
import app.di2.CurrentKeySetter;
import startup.DisposablesInitializer;
import app.di2.ProviderSetup;
import app.di2.SelectorFunction;

import streams.Subscriber;

import support.Intrinsics;
import support.LifecycleStateRegistry;

import app.locale.LocaleHolder;

import websocket.ConnectionClosed;
import websocket.LifecycleState;

import app.work2.MapWorkerFactory;

/**
 * Application entry point. It also supplies the WorkManager configuration and a stream of
 * LifecycleState events that can be collected.
 */
public final class BlockChatApplication extends BaseApplication implements f_2,
        Configuration.Provider, LifecycleEventObserver, LifecycleState {
    /**
     * This and the fields below are set after construction. Each use throws if it is still null.
     */
    public MapWorkerFactory workerFactory;

    public SchedulerProvider schedulerProvider;

    public MessageCache fileHandler;

    public MessageRepository messageRepository;

    public UserRepository userRepository;

    public TopicRepository topicRepository;

    /**
     * Created on first use. a() adds the update pipelines here and e() clears them.
     */
    public final Lazy compositeDisposable = (Lazy) LazyFactory.lazy(DisposablesInitializer.INSTANCE);

    /**
     * a() emits Started here and e() emits a Failure. collect() and plus() read from this
     * registry.
     */
    public final LifecycleStateRegistry lifecycleSubject = new LifecycleStateRegistry(0L);

    public BlockChatApplication() {
    }

    public final CompositeDisposable getCompositeDisposable() {
        return (CompositeDisposable) compositeDisposable.getValue();
    }

    public final SchedulerProvider getSchedulerProvider() {
        SchedulerProvider provider = this.schedulerProvider;
        if (provider != null) {
            return provider;
        } else {
            Intrinsics.throwUninitializedProperty("schedulerProvider");
            throw null;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Provider setup runs on the IO scheduler, so onCreate goes on without waiting for it.
        Completable setupCompletable = new CompletableFromCallable(ProviderSetup.INSTANCE);
        Scheduler ioScheduler = Schedulers.IO;
        setupCompletable.subscribeOn(ioScheduler).subscribe();
        // The channel has to exist before chat notifications are posted. Creating it on every
        // launch also refreshes its localized name and description.
        String notificationId = getString(R.string.chat_message_notification_channel_id);
        NotificationChannelSpec sy_channel
                = new NotificationChannelSpec(notificationId);
        sy_channel.name = getString(R.string.system_notification_setting_title);
        sy_channel.description = getString(R.string.system_notification_setting_description);
        Context applicationContext = getApplicationContext();
        NotificationManagerWrapper notificationHandler = new NotificationManagerWrapper(applicationContext);
        notificationHandler.createNotificationChannel(sy_channel);

        androidx.lifecycle.x_2.j.f.a(this);

        PreferenceStoreImpl preferenceStore = PreferenceStoreImpl.INSTANCE;
        MasterKeySpec.Builder masterKeyBuilder = new MasterKeySpec.Builder(this);
        masterKeyBuilder.useDefaultScheme();
        (PreferenceStoreImpl.sharedPreferences = (EncryptedPreferences) EncryptedPreferences.create(this,
                "shared-preferences-block-chat", masterKeyBuilder.build(), EncryptedPreferences.KeyScheme.AES256_SIV,
                EncryptedPreferences.ValueScheme.AES256_GCM))
                .registerOnSharedPreferenceChangeListener(PreferenceChangeListener.INSTANCE);
        // These keys are reset on every process start, so their values last only for one run of
        // the app.
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "latest_request_id");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "current_page_index");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_did_created");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_show_did_create");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_show_ob_boarding");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_open_pending_container");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_redirect_fallback_url");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "redirect_fallback_url");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "last_all_fetched_from_timestamp");
        preferenceStore.resetValue(PreferenceStoreImpl.sharedPreferences, "is_chosen_permission");
        // The request id set starts empty on every launch. apply() writes in the background.
        SharedPreferences.Editor editor = PreferenceStoreImpl.sharedPreferences.edit();
        EncryptedPreferences.Editor preferenceEditor = (EncryptedPreferences.Editor) editor;
        preferenceEditor.putStringSet("request_ids_and_method_names", EmptySet.INSTANCE);
        preferenceEditor.apply();

        AppContextHolder.context = this;

        Stetho.initializeWithDefaults(this);

        // Copies the saved locale into the shared holder at startup.
        Locale locale = LocaleHolder.INSTANCE.getLocale(this);
        LocaleHolder.CURRENT.setLocale(locale);

        // distinctUntilChanged keeps CurrentKeySetter from running again when the selected value
        // repeats. This subscription is never added to the composite disposable.
        UserRepository userRepository = this.userRepository;
        if (userRepository != null) {
            Flowable userFlowable = userRepository.userLocalDataSource.observeUser();
            SelectorFunction selector = SelectorFunction.INSTANCE;
            Object userPublisher = RxSubscriber.asRxObservable((new CombinedObservable<>(userFlowable, selector))
                    .distinctUntilChanged().observeOn(getSchedulerProvider().background()));
            CurrentKeySetter consumer = CurrentKeySetter.INSTANCE;
            RxSubscriber.subscribeWithConsumer(userPublisher, consumer);
        } else {
            Intrinsics.throwUninitializedProperty("userRepository");
            throw null;
        }
    }

    /**
     * Emits Started, then starts one update pipeline per repository on the background scheduler.
     * Each pipeline goes into the composite disposable, and its errors go to ERROR_CONSUMER.
     */
    @Override
    public final void a(LifecycleOwner owner) {
        this.lifecycleSubject.emit(LifecycleState.Event.Started.INSTANCE);

        // User updates pass UpdateFilterPredicate, and each one that gets through becomes a
        // Completable through MappingFunction.
        UserRepository userRepository = this.userRepository;
        if (userRepository != null) {
            SourceFlowable ds = userRepository.userRemoteDataSource.updates;
            UpdateFilterPredicate pipelineFilter = new UpdateFilterPredicate(userRepository, 0);
            ObserveOnSource pipelineObservable = new ObserveOnSource<>(ds, pipelineFilter);
            ResultConsumer pipelineConsumer = new ResultConsumer(userRepository, 0);
            Flowables.DefaultComparator pipelineComparator = Flowables.DEFAULT_COMPARATOR;
            Flowables.DefaultSorter pipelineSorter = Flowables.DEFAULT_SORTER;
            Completable completablePipeline = (new CombinedSource<>(pipelineObservable, pipelineConsumer,
                    pipelineComparator, pipelineSorter))
                    .flatMapCompletable(new MappingFunction(userRepository, 4))
                    .subscribeOn(getSchedulerProvider().background());
            RxSubscriber.ErrorConsumer errorConsumer = RxSubscriber.ERROR_CONSUMER;
            x_2.c(RxSubscriber.subscribeWithError(completablePipeline, errorConsumer), getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("userRepository");
            throw null;
        }

        // Message pipeline, same shape as the user one but with the message repository's filter,
        // consumer and mapper.
        MessageRepository messageRepository = this.messageRepository;
        if (messageRepository != null) {
            SourceFlowable ds = messageRepository.messageRemoteDataSource.updates;
            DiffFilter pipelineFilter = new DiffFilter(messageRepository, 0);
            ObserveOnSource pipelineObservable = new ObserveOnSource<>(ds, pipelineFilter);
            ResultConsumer2 pipelineConsumer = new ResultConsumer2(messageRepository, 0);
            Flowables.DefaultComparator pipelineComparator = Flowables.DEFAULT_COMPARATOR;
            Flowables.DefaultSorter pipelineSorter = Flowables.DEFAULT_SORTER;
            Completable completablePipeline = (new CombinedSource<>(pipelineObservable, pipelineConsumer,
                    pipelineComparator, pipelineSorter))
                    .flatMapCompletable(new MessagePipelineFunction(messageRepository, 1))
                    .subscribeOn(getSchedulerProvider().background());
            x_2.c(RxSubscriber.subscribeWithError(completablePipeline, RxSubscriber.ERROR_CONSUMER),
                    getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("messageRepository");
            throw null;
        }

        // Topic pipeline, same shape again, built on the topic repository.
        TopicRepository topicRepository = this.topicRepository;
        if (topicRepository != null) {
            SourceFlowable ds = topicRepository.topicRemoteDataSource.updates;
            DiffFilter pipelineFilter = new DiffFilter(topicRepository, 1);
            ObserveOnSource pipelineObservable = new ObserveOnSource<>(ds, pipelineFilter);
            ResultConsumer2 pipelineConsumer = new ResultConsumer2(topicRepository, 2);
            Flowables.DefaultComparator pipelineComparator = Flowables.DEFAULT_COMPARATOR;
            Flowables.DefaultSorter pipelineSorter = Flowables.DEFAULT_SORTER;
            Completable completablePipeline = (new CombinedSource<>(pipelineObservable, pipelineConsumer,
                    pipelineComparator, pipelineSorter))
                    .flatMapCompletable(new TopicRequestMapper(topicRepository, 0))
                    .subscribeOn(getSchedulerProvider().background());
            x_2.c(RxSubscriber.subscribeWithError(completablePipeline, RxSubscriber.ERROR_CONSUMER),
                    getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("topicRepository");
            throw null;
        }
    }

    /**
     * Clears the running update pipelines before the cache task starts, then emits a Failure
     * closed with code 1000, the WebSocket normal-closure code.
     */
    @Override
    public final void e(LifecycleOwner owner) {
        this.getCompositeDisposable().clear();
        MessageCache fileHandler = this.fileHandler;
        if (fileHandler != null) {
            // The cache task runs through fileHandler's own Completable wrapper, and its errors go
            // to ERROR_CONSUMER.
            UiUpdateTask deleteCacheTask = new UiUpdateTask(fileHandler, 3);
            Completable deleteCacheCompletable = fileHandler.runCompletable(new CompletableFromTask(deleteCacheTask));
            RxSubscriber.subscribeWithError(deleteCacheCompletable, RxSubscriber.ERROR_CONSUMER);

            this.lifecycleSubject.emit(new LifecycleState.Event.Failure.Error(new ConnectionClosed(1000, "App is paused")));
        } else {
            Intrinsics.throwUninitializedProperty("fileHandler");
            throw null;
        }
    }

    /**
     * No work on this callback.
     */
    @Override
    public final void d() {
    }

    @Override
    public final void b(LifecycleOwner owner) {
    }

    @Override
    public final void j(LifecycleOwner owner) {
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }

    /**
     * Delegates to lifecycleSubject, so subscribers see the events emitted in a() and e().
     */
    @Override
    public final LifecycleState plus(LifecycleState... lifecycleStates) {
        return this.lifecycleSubject.delegate.plus(lifecycleStates);
    }

    @Override
    public final void collect(Subscriber<? super LifecycleState.Event> collector) {
        this.lifecycleSubject.collect(collector);
    }

    @Override
    public final void f(LifecycleOwner owner) {
        AppLifecycleObserver firstObserver = AppLifecycleObserver.INSTANCE;
        AppLifecycleObserver secondObserver = AppLifecycleObserver.INSTANCE;
    }

    /**
     * Uses the injected worker factory and throws if it has not been set yet.
     */
    @Override
    public final Configuration getWorkManagerConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        MapWorkerFactory factory = this.workerFactory;
        if (factory != null) {
            builder.a = factory;
            return new Configuration(builder);
        } else {
            Intrinsics.throwUninitializedProperty("workerFactory");
            throw null;
        }
    }
}
