/*
 * Starts the chat app process and ties its background work to whether the app is in the
 * foreground. onCreate does one-time setup: provider setup on an IO thread, the chat notification
 * channel, the encrypted preferences with session keys reset, the locale, and a subscription to
 * the user stream. Each process start (onStart via a) emits Started to the Scarlet lifecycle and
 * subscribes the user, message and topic update pipelines into one CompositeDisposable. Each stop
 * (onStop via e) clears them and emits Stopped. The repository, cache, scheduler and
 * worker-factory fields must be set before use, since each read throws while its field is null.
 */
package com.lannevel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import io.reactivex.rxkotlin.DisposableKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.work.Configuration;

import appcontext.AppContextHolder;
import appcontext.AppLifecycleObserver;

import kotlin.collections.EmptySet;

import com.facebook.stetho.Stetho;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import kotlin.Lazy;

import kotlin.LazyKt;

import io.reactivex.disposables.CompositeDisposable;

import app.message.MessageCache;



import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import app.prefs.PreferenceChangeListener;
import app.prefs.PreferenceStoreImpl;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import app.message2.DiffFilter;
import app.message2.MappingFunction;
import app.message2.MessagePipelineFunction;
import app.message2.MessageRepository;
import app.message2.ResultConsumer;
import app.message2.ResultConsumer2;
import app.message2.TopicRepository;
import app.message2.TopicRequestMapper;
import app.message2.UiUpdateTask;
import app.message2.UpdateFilterPredicate;
import app.message2.UserRepository;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import io.reactivex.schedulers.Schedulers;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.di2.BaseApplication;
import app.di2.CurrentKeySetter;
import app.di2.SessionFactory;
import app.di2.ProviderSetup;
import app.di2.SelectorFunction;

import org.reactivestreams.Subscriber;

import com.tinder.scarlet.lifecycle.LifecycleRegistry;

import app.locale.LocaleHolder;

import com.tinder.scarlet.ShutdownReason;

import app.work2.MapWorkerFactory;

public final class BlockChatApplication extends BaseApplication implements DefaultLifecycleObserver,
        Configuration.Provider, LifecycleEventObserver, com.tinder.scarlet.Lifecycle {
    /**
     * Given to WorkManager in getWorkManagerConfiguration, which throws if it is still null when
     * WorkManager asks for its configuration.
     */
    public MapWorkerFactory workerFactory;

    /**
     * Read only through getSchedulerProvider, which supplies the background scheduler that every
     * user, message and topic pipeline subscribes or observes on.
     */
    public SchedulerProvider schedulerProvider;

    /**
     * Used in e when the process stops; e throws before emitting Stopped if this is null.
     */
    public MessageCache fileHandler;

    public MessageRepository messageRepository;

    public UserRepository userRepository;

    public TopicRepository topicRepository;

    /**
     * Built on the first getCompositeDisposable call by SessionFactory and kept for the life of
     * the process; it holds the subscriptions that a adds and that e clears.
     */
    public final Lazy compositeDisposable = LazyKt.lazy(SessionFactory.INSTANCE);

    /**
     * Source of the Scarlet lifecycle states: a emits Started, e emits Stopped with a reason, and
     * combineWith and subscribe both read from it.
     */
    public final LifecycleRegistry lifecycleSubject = new LifecycleRegistry(0L);

    /**
     * Read by the generated lambdas of this class; it carries no value.
     */
    public static final int DEFAULT_VALUE = 0;

    public BlockChatApplication() {
    }

    /**
     * The Lazy is raw, so its value is cast on each read.
     */
    public final CompositeDisposable getCompositeDisposable() {
        return (CompositeDisposable) compositeDisposable.getValue();
    }

    /**
     * Returns the injected provider, or throws an UninitializedPropertyAccessException naming the
     * property when it was never set; the throw null after it is never reached.
     */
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
        // ProviderSetup runs as a Completable action on an IO thread, and onCreate returns without
        // waiting, so nothing later in this method can count on it having finished.
        Completable setupCompletable = new CompletableFromAction(ProviderSetup.INSTANCE);
        Scheduler ioScheduler = Schedulers.io();
        setupCompletable.subscribeOn(ioScheduler).subscribe();
        // Android keeps the importance of an existing channel, so on later launches this call can
        // update the name and description but not the user's chosen importance.
        String notificationId = getString(R.string.chat_message_notification_channel_id);
        // High importance, so chat notifications can show as heads-up notifications.
        NotificationChannelCompat.Builder sy_channel
                = new NotificationChannelCompat.Builder(notificationId, NotificationManagerCompat.IMPORTANCE_HIGH);
        sy_channel.setName(getString(R.string.system_notification_setting_title));
        sy_channel.setDescription(getString(R.string.system_notification_setting_description));
        Context applicationContext = getApplicationContext();
        NotificationManagerCompat notificationHandler = NotificationManagerCompat.from(applicationContext);
        notificationHandler.createNotificationChannel(sy_channel.build());

        // From here on, process-wide events arrive: onStart when the first activity starts and
        // onStop shortly after the last one stops, so a and e bracket each foreground period.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        PreferenceStoreImpl preferenceStore = PreferenceStoreImpl.INSTANCE;
        try {
        // The master key is AES-256 GCM, and EncryptedSharedPreferences uses it to encrypt both
        // keys and values of this file.
        MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(this);
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        (PreferenceStoreImpl.sharedPreferences = EncryptedSharedPreferences.create(this,
                "shared-preferences-block-chat", masterKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM))
                .registerOnSharedPreferenceChangeListener(PreferenceChangeListener.INSTANCE);
        } catch (GeneralSecurityException | IOException e) {
            // Without its key store the app cannot read any of its settings.
            throw new IllegalStateException("Cannot open the encrypted preferences", e);
        }
        // resetValue is applied to each of these ten session keys on every launch, after the store
        // is open and before any other code here reads them.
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
        SharedPreferences.Editor editor = PreferenceStoreImpl.sharedPreferences.edit();
        SharedPreferences.Editor preferenceEditor = editor;
        // The request-id set is replaced by an empty set; apply() changes the in-memory values at
        // once and writes to disk in the background.
        preferenceEditor.putStringSet("request_ids_and_method_names", EmptySet.INSTANCE);
        preferenceEditor.apply();

        // Published as a static for code that has no Context of its own; it is the Application
        // object, so it lives as long as the process.
        AppContextHolder.context = this;

        // FLAG_DEBUGGABLE is set only in debuggable builds, so Stetho is started only there.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }

        Locale locale = LocaleHolder.INSTANCE.getLocale(this);
        LocaleHolder.CURRENT.setLocale(locale);

        // Each user emitted by the local source is mapped by SelectorFunction, and
        // distinctUntilChanged drops repeats. If the selected values come out as A, A, B,
        // CurrentKeySetter receives only A then B. This subscription is not added to the
        // CompositeDisposable, so e does not clear it.
        UserRepository userRepository = this.userRepository;
        if (userRepository != null) {
            Flowable userFlowable = userRepository.userLocalDataSource.observeUser();
            SelectorFunction selector = SelectorFunction.INSTANCE;
            Object userPublisher = RxSubscriber.asRxObservable(userFlowable.map(selector)
                    .distinctUntilChanged().observeOn(getSchedulerProvider().background()));
            CurrentKeySetter consumer = CurrentKeySetter.INSTANCE;
            RxSubscriber.subscribeWithConsumer(userPublisher, consumer);
        } else {
            Intrinsics.throwUninitializedProperty("userRepository");
            throw null;
        }
    }

    public final void a(LifecycleOwner owner) {
        // Started is emitted before the pipelines subscribe, so anything following the Scarlet
        // lifecycle may connect while the pipelines are still being set up.
        this.lifecycleSubject.onNext(com.tinder.scarlet.Lifecycle.State.Started.INSTANCE);

        UserRepository userRepository = this.userRepository;
        if (userRepository != null) {
            // Remote user updates are filtered, passed to ResultConsumer as a side effect, then
            // each is turned into a Completable and run. Errors go to the shared error consumer,
            // and the Disposable is added to the CompositeDisposable for e to clear.
            Flowable ds = userRepository.userRemoteDataSource.updates;
            UpdateFilterPredicate pipelineFilter = new UpdateFilterPredicate(userRepository, 0);
            Flowable pipelineObservable = ds.filter(pipelineFilter);
            ResultConsumer pipelineConsumer = new ResultConsumer(userRepository, 0);
            Completable completablePipeline = pipelineObservable.doOnNext(pipelineConsumer)
                    .flatMapCompletable(new MappingFunction(userRepository, 4))
                    .subscribeOn(getSchedulerProvider().background());
            RxSubscriber.ErrorConsumer errorConsumer = RxSubscriber.ERROR_CONSUMER;
            DisposableKt.addTo(RxSubscriber.subscribeWithError(completablePipeline, errorConsumer), getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("userRepository");
            throw null;
        }

        // Same shape as the user pipeline. If messageRepository is null, the user pipeline above
        // is already subscribed when this throws.
        MessageRepository messageRepository = this.messageRepository;
        if (messageRepository != null) {
            Flowable ds = messageRepository.messageRemoteDataSource.updates;
            DiffFilter pipelineFilter = new DiffFilter(messageRepository, 0);
            Flowable pipelineObservable = ds.filter(pipelineFilter);
            ResultConsumer2 pipelineConsumer = new ResultConsumer2(messageRepository, 0);
            Completable completablePipeline = pipelineObservable.doOnNext(pipelineConsumer)
                    .flatMapCompletable(new MessagePipelineFunction(messageRepository, 1))
                    .subscribeOn(getSchedulerProvider().background());
            DisposableKt.addTo(RxSubscriber.subscribeWithError(completablePipeline, RxSubscriber.ERROR_CONSUMER),
                    getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("messageRepository");
            throw null;
        }

        TopicRepository topicRepository = this.topicRepository;
        if (topicRepository != null) {
            // Topic updates follow the same filter, side effect and Completable steps, with the
            // topic-specific function objects.
            Flowable ds = topicRepository.topicRemoteDataSource.updates;
            DiffFilter pipelineFilter = new DiffFilter(topicRepository, 1);
            Flowable pipelineObservable = ds.filter(pipelineFilter);
            ResultConsumer2 pipelineConsumer = new ResultConsumer2(topicRepository, 2);
            Completable completablePipeline = pipelineObservable.doOnNext(pipelineConsumer)
                    .flatMapCompletable(new TopicRequestMapper(topicRepository, 0))
                    .subscribeOn(getSchedulerProvider().background());
            DisposableKt.addTo(RxSubscriber.subscribeWithError(completablePipeline, RxSubscriber.ERROR_CONSUMER),
                    getCompositeDisposable());
        } else {
            Intrinsics.throwUninitializedProperty("topicRepository");
            throw null;
        }
    }

    public final void e(LifecycleOwner owner) {
        // clear() disposes the pipelines but leaves the container usable, so the next onStart can
        // add new ones; dispose() would make later additions be disposed at once.
        this.getCompositeDisposable().clear();
        MessageCache fileHandler = this.fileHandler;
        if (fileHandler != null) {
            // The UiUpdateTask runs as a callable through the cache's runCompletable. Its
            // Disposable is not added to the CompositeDisposable, so the clear above does not
            // cancel it.
            UiUpdateTask deleteCacheTask = new UiUpdateTask(fileHandler, 3);
            Completable deleteCacheCompletable = fileHandler.runCompletable(new CompletableFromCallable(deleteCacheTask));
            RxSubscriber.subscribeWithError(deleteCacheCompletable, RxSubscriber.ERROR_CONSUMER);

            // 1000 is the WebSocket normal-closure code; emitting Stopped tells anything following
            // this lifecycle that the app has left the foreground.
            this.lifecycleSubject.onNext(new com.tinder.scarlet.Lifecycle.State.Stopped.WithReason(new ShutdownReason(1000, "App is paused")));
        } else {
            Intrinsics.throwUninitializedProperty("fileHandler");
            throw null;
        }
    }

    public final void d() {
    }

    public final void b(LifecycleOwner owner) {
    }

    public final void j(LifecycleOwner owner) {
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }

    @Override
    public final com.tinder.scarlet.Lifecycle combineWith(com.tinder.scarlet.Lifecycle... lifecycleStates) {
        // Delegates to the registry, so a combined lifecycle reports Started only while this one
        // and the others are all started.
        return this.lifecycleSubject.combineWith(lifecycleStates);
    }

    @Override
    public final void subscribe(Subscriber<? super com.tinder.scarlet.Lifecycle.State> collector) {
        // Each subscriber receives the states that a and e emit through the registry.
        this.lifecycleSubject.subscribe(collector);
    }

    public final void f(LifecycleOwner owner) {
        AppLifecycleObserver firstObserver = AppLifecycleObserver.INSTANCE;
        AppLifecycleObserver secondObserver = AppLifecycleObserver.INSTANCE;
    }

    @Override
    public final Configuration getWorkManagerConfiguration() {
        // WorkManager uses this configuration when it initialises on demand; every worker is then
        // created by the injected MapWorkerFactory.
        Configuration.Builder builder = new Configuration.Builder();
        MapWorkerFactory factory = this.workerFactory;
        if (factory != null) {
            builder.setWorkerFactory(factory);
            return new Configuration(builder);
        } else {
            Intrinsics.throwUninitializedProperty("workerFactory");
            throw null;
        }
    }

    // The process lifecycle callbacks, each handed to the method above that serves it.

    @Override
    public final void onCreate(LifecycleOwner owner) {
        b(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        a(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        f(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        d();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        e(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        j(owner);
    }

    /**
     * The check of the properties above that are set after construction.
     */
    private static final class Intrinsics {

        private Intrinsics() {
        }

        /**
         * Kotlin's helper always throws UninitializedPropertyAccessException with the property
         * name in its message, so this method never returns normally.
         */
        static void throwUninitializedProperty(String propertyName) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        }
    }
}
