/*
 * Builds and hands out the app's object graph by hand. AppComponentImpl keeps one provider field
 * per binding, and SwitchingProvider.get() builds the object for a numeric id by reading its
 * constructor arguments from those same fields, so asking for one object resolves its whole
 * dependency chain on demand. DoubleCheck wraps most fields, so each gives one shared instance per
 * component; the worker factory provider and every view model provider build a new object on each
 * get(). Builders chain from the app component down to retained, activity, fragment, view model
 * and service components, and each keeps a reference back to AppComponentImpl to reach the shared
 * instances. Inject methods copy resolved objects into the application, the Firebase messaging
 * service and two fragments.
 */
package app.di2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.chat.rx.FileMessageManager;
import app.chat.rx.MessagePublisher;
import app.chat.rx.TopicJwtHolder;
import app.chat.rx.UserJwtHolder;
import app.media.detail.MediaDetailFragment;
import app.message.MessageCache;
import app.message2.FileRepository;
import app.message2.FlagHolder;
import app.message2.MessageRepository;
import app.message2.TopicRepository;
import app.message2.UserRepository;
import app.prefs.PreferenceStoreImpl;
import app.prefs.PreferenceStore;
import app.work2.MapWorkerFactory;

import com.tinder.scarlet.retry.BackoffStrategy;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.data.BlockChatDatabase;
import com.lannevel.android.data.BlockChatService;
import com.lannevel.android.data.jwt.decrypt.MessageDecryptor;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptorImpl;
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptor;
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptorImpl;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptorImpl;
import com.lannevel.android.data.jwt.encrypt.user.UserJWTEncryptor;
import com.lannevel.android.data.jwt.encrypt.user.UserJWTEncryptorImpl;
import com.lannevel.android.firebase.messaging.FirebasePushMessagingService;
import com.lannevel.android.ui.UserViewModel;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.main.MainViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.ui.message.participants.ParticipantsViewModel;
import com.lannevel.android.ui.mydid.CreateDidViewModel;
import com.lannevel.android.ui.onboarding.OnBoardingViewModel;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory;

import app.di.ContextProvider;

import retrofit2.converter.gson.GsonConverterFactory;

import data.dao.CekQueries;
import data.dao.InvitationDao;
import data.dao.MessageDao;
import data.dao.NextKeyDao;
import data.dao.ParticipantDao;
import data.dao.ParticipantDaoBase;
import data.dao.TopicDao;
import data.dao.UserDao;

import api.FileService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import java.security.KeyFactory;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;

import com.bumptech.glide.RequestManager;

import messaging.broker.MessageBroker;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import network.NetworkBackoffStrategy;
import network.RxNetwork;
import network.WebSocketEventHandler;
import network.WebSocketEventHandlerImpl;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;

import schedulers.AppSchedulerProvider;
import schedulers.SchedulerProvider;

import com.bumptech.glide.Glide;
import support.ServerSettings;
import support.SocketRequestFactory;

import app.linkdata.LinkRepository;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Application-level dependency graph; each provider id selects one binding in SwitchingProvider.
public final class AppComponentImpl extends HostComponentBase {
    /**
     * Handed to the child builders so that every child component points back at this one instance
     * and shares its scoped objects.
     */
    public final AppComponentImpl selfComponent = this;
    /**
     * The component's only input. ContextProvider.provideContext reads the context from it for ids
     * 3, 19, 21, 23 and 33, and for the activity component's factory.
     */
    public final ApplicationContextModule applicationModule;
    /**
     * Each provider field is set once in the constructor and is only read through get(). Case
     * bodies refer to these fields by name, and a name does not always match the type: userDao
     * yields the TopicDao of id 2, connectionDao the CekQueries of id 4, topicDao the NextKeyDao
     * of id 5 and keyDao the UserDao of id 6.
     */
    public javax.inject.Provider<BlockChatDatabase> blockChatDatabase;
    public javax.inject.Provider<TopicDao> userDao;
    public javax.inject.Provider<CekQueries> connectionDao;
    public javax.inject.Provider<NextKeyDao> topicDao;
    public javax.inject.Provider<UserDao> keyDao;
    public javax.inject.Provider<InvitationDao> invitationDao;
    public javax.inject.Provider<ParticipantDao> participantDao;
    public javax.inject.Provider<MessageDao> messageDao;
    public javax.inject.Provider<ParticipantDaoBase> participantDaoBase;
    public javax.inject.Provider<SchedulerProvider> schedulerProvider;
    public javax.inject.Provider<FlagHolder> userAuthentication;
    /**
     * The socket client of id 16. It is a separate instance from okHttpClient (id 38), which
     * carries the upload timeouts.
     */
    public javax.inject.Provider<OkHttpClient> client;
    public javax.inject.Provider<WebSocketEventHandler> webSocketEventHandler;
    /**
     * Id 17 returns webSocketEventHandler.get(), so this provider and the event handler field give
     * out one and the same scoped object.
     */
    public javax.inject.Provider<Lifecycle> infrastructureLifecycle;
    public javax.inject.Provider<Lifecycle> applicationLifecycle;
    public javax.inject.Provider<RxNetwork> rxNetwork;
    public javax.inject.Provider<BackoffStrategy> backoffStrategy;
    public javax.inject.Provider<BlockChatService> blockChatService;
    public javax.inject.Provider<PreferenceStore> sharedPreferences;
    public javax.inject.Provider<MessageBroker> messageBroker;
    public javax.inject.Provider<BouncyCastleProvider> provider;
    public javax.inject.Provider<KeyFactory> keyFactory;
    public javax.inject.Provider<TopicJWTEncryptor> topicJWTEncryptor;
    public javax.inject.Provider<TopicJwtHolder> topicJwtHolder;
    public javax.inject.Provider<MessageDecryptor> messageDecryptor;
    public javax.inject.Provider<TopicRepository> topicRepository;
    public javax.inject.Provider<MessageJWTEncryptor> messageJWTEncryptor;
    public javax.inject.Provider<MessagePublisher> messagePublisher;
    public javax.inject.Provider<MessageRepository> messageRepository;
    /**
     * The only app-level provider that DoubleCheck does not wrap. It is kept as a raw
     * SwitchingProvider so that injectApplication can put it straight into the worker factory map.
     */
    public SwitchingProvider notificationWorkerProvider;
    public javax.inject.Provider<UserJWTEncryptor> userJWTEncryptor;
    public javax.inject.Provider<UserJwtHolder> userJwtHolder;
    public javax.inject.Provider<UserRepository> userRepository;
    public javax.inject.Provider<FileCryptor> fileCryptor;
    public javax.inject.Provider<OkHttpClient> okHttpClient;
    public javax.inject.Provider<FileService> fileService;
    public javax.inject.Provider<FileMessageManager> fileMessageManager;
    public javax.inject.Provider<FileRepository> fileRepository;
    public javax.inject.Provider<MessageCache> messageCache;

    /**
     * Only creates providers; no binding is built until some get() runs. Because of this,
     * assignment order has no effect on construction. Every field must still be set before the
     * first get(), because case bodies read the fields directly.
     */
    public AppComponentImpl(ApplicationContextModule applicationModule) {
        this.applicationModule = applicationModule;

        // Each id from 0 to 38 is assigned exactly once across these lines, and not in field
        // order. To add a binding, add both a new case in SwitchingProvider.get() and a new field
        // assignment that uses the same id.
        blockChatDatabase = SwitchingProvider.scoped(this, 3);
        userDao = SwitchingProvider.scoped(this, 2);
        connectionDao = SwitchingProvider.scoped(this, 4);
        topicDao = SwitchingProvider.scoped(this, 5);
        keyDao = SwitchingProvider.scoped(this, 6);
        invitationDao = SwitchingProvider.scoped(this, 7);
        participantDao = SwitchingProvider.scoped(this, 8);
        messageDao = SwitchingProvider.scoped(this, 9);
        participantDaoBase = SwitchingProvider.scoped(this, 10);
        schedulerProvider = SwitchingProvider.scoped(this, 13);
        userAuthentication = SwitchingProvider.scoped(this, 14);
        client = SwitchingProvider.scoped(this, 16);
        webSocketEventHandler = SwitchingProvider.scoped(this, 18);
        infrastructureLifecycle = SwitchingProvider.scoped(this, 17);
        applicationLifecycle = SwitchingProvider.scoped(this, 19);
        rxNetwork = SwitchingProvider.scoped(this, 21);
        backoffStrategy = SwitchingProvider.scoped(this, 20);
        blockChatService = SwitchingProvider.scoped(this, 15);
        sharedPreferences = SwitchingProvider.scoped(this, 22);
        messageBroker = SwitchingProvider.scoped(this, 12);
        provider = SwitchingProvider.scoped(this, 24);
        keyFactory = SwitchingProvider.scoped(this, 25);
        topicJWTEncryptor = SwitchingProvider.scoped(this, 23);
        topicJwtHolder = SwitchingProvider.scoped(this, 11);
        messageDecryptor = SwitchingProvider.scoped(this, 26);
        topicRepository = SwitchingProvider.scoped(this, 1);
        messageJWTEncryptor = SwitchingProvider.scoped(this, 29);
        messagePublisher = SwitchingProvider.scoped(this, 28);
        messageRepository = SwitchingProvider.scoped(this, 27);
        // Unscoped, so every get() returns a new NotificationWorkerFactory built over this
        // component.
        notificationWorkerProvider = new SwitchingProvider<>(this, 0);
        userJWTEncryptor = SwitchingProvider.scoped(this, 32);
        userJwtHolder = SwitchingProvider.scoped(this, 31);
        userRepository = SwitchingProvider.scoped(this, 30);
        fileCryptor = SwitchingProvider.scoped(this, 35);
        okHttpClient = SwitchingProvider.scoped(this, 38);
        fileService = SwitchingProvider.scoped(this, 37);
        fileMessageManager = SwitchingProvider.scoped(this, 36);
        fileRepository = SwitchingProvider.scoped(this, 34);
        messageCache = SwitchingProvider.scoped(this, 33);
    }

    /**
     * Entry point for building the graph. The caller must call application() before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the app component for one application; BaseApplication's component manager calls it
     * once.
     */
    public static final class Builder {
        public ApplicationContextModule applicationModule;

        /**
         * Wraps the Application in a new module. If called twice, the second call replaces the
         * first.
         */
        public Builder application(Application application) {
            this.applicationModule = new ApplicationContextModule(application);
            return this;
        }

        public AppComponentImpl build() {
            // Fails fast on a missing application. Without this check every context-based binding
            // would later get a null module.
            if (applicationModule == null) {
                throw new IllegalStateException("application(Application) must be set");
            }
            return new AppComponentImpl(applicationModule);
        }
    }

    @Override
    public final void injectApplication(BlockChatApplication blockChatApplication) {
        // The local copy is the unscoped provider, so the map hands out a new
        // NotificationWorkerFactory whenever the entry's provider is asked.
        SwitchingProvider workerProvider = notificationWorkerProvider;
        // Size 1, the key followed by its provider.
        Map workerFactories = Collections.singletonMap("com.lannevel.android.firebase.messaging.NotificationWorker", workerProvider);
        // MapWorkerFactory receives the one-entry map. Its key is the worker's fully qualified
        // class name as a plain string.
        blockChatApplication.workerFactory = new MapWorkerFactory(workerFactories);
        // Each get() below builds its binding on first use. Call order therefore decides which
        // objects are built first during application injection.
        blockChatApplication.schedulerProvider = schedulerProvider.get();
        // Tracing the chain: userRepository (id 30) pulls provider (24), keyDao (6) and therefore
        // the database (3), then userJwtHolder (31) and messageBroker (12) and therefore
        // blockChatService (15). So injecting the application already builds the database and the
        // Scarlet socket service.
        blockChatApplication.userRepository = userRepository.get();
        // messageRepository (id 27) reuses the scoped database, DAOs and broker built by the call
        // above. Only the publisher chain (28, 29) and the decryptor (26) are new here.
        blockChatApplication.messageRepository = messageRepository.get();
        blockChatApplication.topicRepository = topicRepository.get();
        // fileHandler receives the MessageCache of id 33. That binding reuses messageRepository
        // and builds fileRepository (34), which brings the whole upload chain 36, 37 and 38.
        blockChatApplication.fileHandler = messageCache.get();
    }

    @Override
    public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
        // Every call returns a new builder. Its build() creates a new
        // ActivityRetainedComponentImpl over this component.
        return new ViewModelComponentBuilder(selfComponent);
    }

    @Override
    public final dagger.hilt.android.internal.builders.ServiceComponentBuilder activityComponentBuilder() {
        // Returns a ServiceComponentBuilder whose build() gives a FirebaseServiceInjector. Each
        // call creates a new builder.
        return new ServiceComponentBuilder(selfComponent);
    }

    /**
     * Builds the object for one switch id by calling a constructor or factory with arguments read
     * from appModule's provider fields. It holds no cached value: caching comes only from the
     * DoubleCheck wrapper that scoped() adds.
     */
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
        public final AppComponentImpl appModule;
        public final int switchId;

        @Override
        public final T get() {
            try {
                // Cases reach each other only through appModule's fields, never by calling another
                // case directly. A dependency cycle between scoped ids would therefore reenter
                // DoubleCheck during construction.
                switch (switchId) {
                    case 0:
                        // The factory gets the whole component, so it can pull any of the
                        // providers above when it needs them.
                        return (T) new NotificationWorkerFactory(appModule);

                    case 1:
                        // Takes 13 arguments. Asking for it first builds the database (3) through
                        // the DAO fields, the topic JWT chain (11, 12, 23, 24, 25), the preference
                        // store (22) and the decryptor (26). Argument order must match the
                        // TopicRepository constructor, because several arguments share DAO-like
                        // types.
                        return (T) new TopicRepository(appModule.userDao.get(),
                                appModule.connectionDao.get(),
                                appModule.topicDao.get(),
                                appModule.keyDao.get(),
                                appModule.invitationDao.get(),
                                appModule.participantDao.get(),
                                appModule.messageDao.get(),
                                appModule.participantDaoBase.get(),
                                appModule.blockChatDatabase.get(),
                                appModule.topicJwtHolder.get(),
                                appModule.sharedPreferences.get(),
                                appModule.messageDecryptor.get(),
                                appModule.keyFactory.get()
                        );

                    case 2:
                        {
                            // Every DAO case (2 and 4 to 10) follows this pattern. It asks the
                            // scoped database for one DAO and rejects null with the same message,
                            // so the first DAO requested is what builds the database.
                            TopicDao dao = appModule.blockChatDatabase.get().topicDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 3:
                        {
                            // Single database instance shared by the whole process (double-checked locking).
                            Context context = ContextProvider.provideContext(appModule.applicationModule);
                            BlockChatDatabase.Companion companion = BlockChatDatabase.Companion;
                            // Unlocked fast path. Once INSTANCE is set, later components reuse it
                            // without taking the lock.
                            BlockChatDatabase database = BlockChatDatabase.INSTANCE;
                            if (database == null) {
                                synchronized (companion) {
                                    // Reads INSTANCE again under the lock. If two threads both saw
                                    // null at the first check, the second thread here sees the
                                    // first thread's instance and does not build a second
                                    // database.
                                    database = BlockChatDatabase.INSTANCE;
                                    if (database == null) {
                                        // Stores into the static field and the local variable in
                                        // one chained assignment. The static field shares the
                                        // database across components, beyond the per-component
                                        // DoubleCheck cache.
                                        database = BlockChatDatabase.INSTANCE = companion.buildDatabase(context);
                                    }
                                }
                            }
                            return (T) database;
                        }

                    case 4:
                        {
                            CekQueries dao = appModule.blockChatDatabase.get().cekQueries();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 5:
                        {
                            NextKeyDao dao = appModule.blockChatDatabase.get().nextKeyDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 6:
                        {
                            UserDao dao = appModule.blockChatDatabase.get().userDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 7:
                        {
                            InvitationDao dao = appModule.blockChatDatabase.get().invitationDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 8:
                        {
                            ParticipantDao dao = appModule.blockChatDatabase.get().participantDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 9:
                        {
                            MessageDao dao = appModule.blockChatDatabase.get().messageDao();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 10:
                        {
                            ParticipantDaoBase dao = appModule.blockChatDatabase.get().participantDaoBase();
                            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) dao;
                        }

                    case 11:
                        // TopicJwtHolder and UserJwtHolder (id 31) both receive the same scoped
                        // MessageBroker.
                        return (T) new TopicJwtHolder(appModule.messageBroker.get(),
                                appModule.topicJWTEncryptor.get());

                    case 12:
                        // The broker sits at the centre of the socket side. It pulls the scheduler
                        // provider, the shared FlagHolder, the Scarlet service of id 15 (and with
                        // it the socket client, lifecycles and backoff) and the event handler of
                        // id 18.
                        return (T) new MessageBroker(
                                appModule.schedulerProvider.get(),
                                appModule.userAuthentication.get(),
                                appModule.blockChatService.get(),
                                appModule.webSocketEventHandler.get(),
                                appModule.sharedPreferences.get());

                    case 13:
                        // Returns a static singleton. DoubleCheck adds nothing here except caching
                        // the same reference.
                        return (T) AppSchedulerProvider.INSTANCE;

                    case 14:
                        // A plain new object. Because the userAuthentication field is scoped, this
                        // single FlagHolder is shared by MessageBroker, UserRepository,
                        // MessageCache and several view models.
                        return (T) new FlagHolder();

                    case 15:
                        {
                            // Builds the web socket backed BlockChatService proxy.
                            OkHttpClient httpClient = appModule.client.get();
                            Lifecycle infrastructureLifecycle = appModule.infrastructureLifecycle.get();
                            Lifecycle applicationLifecycle = appModule.applicationLifecycle.get();
                            BackoffStrategy backoffStrategy = appModule.backoffStrategy.get();
                            // A new request factory for each service build. The socket builds its
                            // requests from it.
                            SocketRequestFactory requestFactory = new SocketRequestFactory();
                            // The socket lifecycle is the application lifecycle (id 19) combined
                            // with the infrastructure lifecycle (id 17).
                            Lifecycle lifecycle = applicationLifecycle.combineWith(infrastructureLifecycle);
                            // The socket opens at the URL of SocketRequestFactory. Flowable streams
                            // come from the RxJava 2 stream adapter; String frames go through
                            // Scarlet's built-in text message adapter.
                            // create() subscribes to the combined lifecycle here, while
                            // the service is still being provided. Connection state changes
                            // therefore start flowing as soon as this binding is first resolved,
                            // before any service method is called.
                            BlockChatService service = new Scarlet.Builder()
                                    .webSocketFactory(OkHttpClientUtils.newWebSocketFactory(httpClient, requestFactory))
                                    .lifecycle(lifecycle)
                                    .backoffStrategy(backoffStrategy)
                                    .addStreamAdapterFactory(new RxJava2StreamAdapterFactory())
                                    .build()
                                    .create(BlockChatService.class);
                            // Guards the proxy from create() in the same way the DAO cases guard
                            // their DAOs.
                            Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) service;
                        }

                    case 16:
                        {
                            // okhttp
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();

                            // With Level.NONE this interceptor logs nothing. Changing the level
                            // here affects only the socket client, not the upload client of id 38.
                            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                            builder.addInterceptor(loggingInterceptor);

                            return (T) builder.build();
                        }

                    case 17:
                        // Returns the scoped handler of id 18 instead of building a new object, so
                        // both fields refer to one instance.
                        return (T) appModule.webSocketEventHandler.get();

                    case 18:
                        return (T) new WebSocketEventHandlerImpl();

                    case 19:
                        {
                            // Contexts.getApplication finds the Application behind the module's
                            // context. A null result stops here with a NullPointerException
                            // carrying the standard message.
                            Application application = Contexts.getApplication(ContextProvider.provideContext(appModule.applicationModule));
                            Objects.requireNonNull(application,
                                    "Cannot return null from a non-@Nullable @Provides method");
                            return (T) application;
                        }

                    case 20:
                        // The backoff strategy is built over the network observer of id 21, so
                        // reconnect timing can depend on network state.
                        return (T) new NetworkBackoffStrategy(appModule.rxNetwork.get());

                    case 21:
                        // Receives the application context rather than any activity context, so it
                        // can live as long as the component.
                        return (T) new RxNetwork(
                                ContextProvider.provideContext(appModule.applicationModule));

                    case 22:
                        // Another static singleton. Every binding that takes sharedPreferences
                        // gets this one object.
                        return (T) PreferenceStoreImpl.INSTANCE;

                    case 23:
                        // Shares the scoped Bouncy Castle provider (24), the ECDSA KeyFactory (25)
                        // and the preference store (22) with the other encryptors and the
                        // decryptor.
                        return (T) new TopicJWTEncryptorImpl(
                                ContextProvider.provideContext(appModule.applicationModule),
                                appModule.provider.get(),
                                appModule.keyFactory.get(),
                                appModule.sharedPreferences.get());

                    case 24:
                        {
                            // Use the registered Bouncy Castle provider; a foreign "BC" provider is replaced.
                            BouncyCastleProvider installed = null;
                            // First looks up the JVM-wide "BC" registration. If that provider is
                            // already a BouncyCastleProvider (or a subclass of it), that instance
                            // is reused as it is.
                            Provider registered = Security.getProvider("BC");
                            BouncyCastleProvider bouncyCastle;
                            if (registered instanceof BouncyCastleProvider) {
                                bouncyCastle = (BouncyCastleProvider) registered;
                            } else {
                                bouncyCastle = null;
                            }
                            if (bouncyCastle == null) {
                                // Reached only when no usable BouncyCastleProvider is registered.
                                // A non-null result here is therefore a different class registered
                                // under the name "BC".
                                Provider current = Security.getProvider("BC");
                                if (current != null && !current.getClass().equals(BouncyCastleProvider.class)) {
                                    // Removes the foreign provider and registers a new
                                    // BouncyCastleProvider in its place. This changes global
                                    // Security state for the whole process.
                                    Security.removeProvider("BC");
                                    installed = new BouncyCastleProvider();
                                    Security.addProvider(installed);
                                }
                                // Covers the case where nothing named "BC" was registered. Tracing
                                // it: getProvider returns null, the check at 471 fails, installed
                                // stays null, and a new provider is returned here without being
                                // added to Security.
                                if (installed == null) {
                                    bouncyCastle = new BouncyCastleProvider();
                                } else {
                                    bouncyCastle = installed;
                                }
                            }
                            return (T) bouncyCastle;
                        }

                    case 25:
                        // The key factory for the "ECDSA" algorithm from the provider of id 24.
                        // getInstance can throw the checked NoSuchAlgorithmException, which the
                        // catch below rethrows unchanged. Being scoped, one KeyFactory is shared
                        // by ids 1, 23, 26, 29 and 32.
                        return (T) KeyFactory.getInstance("ECDSA", appModule.provider.get());

                    case 26:
                        // Shares the preference store, provider and key factory with the
                        // encryptors. MessageRepository and TopicRepository both receive this same
                        // instance.
                        return (T) new MessageDecryptor(
                                appModule.sharedPreferences.get(),
                                appModule.provider.get(),
                                appModule.keyFactory.get()
                        );

                    case 27:
                        // Takes 11 arguments. Building it adds the publisher chain (28, then 12
                        // and 29) on top of the database and DAO bindings, and reuses the
                        // decryptor of id 26.
                        return (T) new MessageRepository(
                                appModule.blockChatDatabase.get(),
                                appModule.keyDao.get(),
                                appModule.messageDao.get(),
                                appModule.userDao.get(),
                                appModule.topicDao.get(),
                                appModule.invitationDao.get(),
                                appModule.participantDao.get(),
                                appModule.connectionDao.get(),
                                appModule.messagePublisher.get(),
                                appModule.sharedPreferences.get(),
                                appModule.messageDecryptor.get()
                        );

                    case 28:
                        // Sends through the shared broker (12) using the message encryptor of id
                        // 29. FileMessageManager (36) receives those same two instances.
                        return (T) new MessagePublisher(
                                appModule.messageBroker.get(),
                                appModule.messageJWTEncryptor.get()
                        );

                    case 29:
                        // Needs no Bouncy Castle provider directly; it gets only the key factory
                        // and the preference store.
                        return (T) new MessageJWTEncryptorImpl(
                                appModule.keyFactory.get(),
                                appModule.sharedPreferences.get()
                        );

                    case 30:
                        // Takes the provider (24), the UserDao, the user JWT holder (31), the
                        // shared FlagHolder and the preference store. Requesting it is the first
                        // step in injectApplication's chain.
                        return (T) new UserRepository(
                                appModule.provider.get(),
                                appModule.keyDao.get(),
                                appModule.userJwtHolder.get(),
                                appModule.userAuthentication.get(),
                                appModule.sharedPreferences.get()
                        );

                    case 31:
                        // Like TopicJwtHolder, it pairs the shared broker with its own encryptor,
                        // in this case id 32.
                        return (T) new UserJwtHolder(
                                appModule.messageBroker.get(),
                                appModule.userJWTEncryptor.get()
                        );

                    case 32:
                        // Depends only on the scoped key factory.
                        return (T) new UserJWTEncryptorImpl(appModule.keyFactory.get());

                    case 33:
                        // Asking for it first builds messageRepository (27) if it does not exist
                        // yet, then fileRepository (34) and its upload chain. The order of
                        // arguments here sets that build order.
                        return (T) new MessageCache(
                                ContextProvider.provideContext(appModule.applicationModule),
                                appModule.schedulerProvider.get(),
                                appModule.userAuthentication.get(),
                                appModule.messageRepository.get(),
                                appModule.fileRepository.get()
                        );

                    case 34:
                        // Combines the file cryptor (35) and the file message manager (36) with
                        // four DAOs and the preference store. Getting fileMessageManager is what
                        // builds the Retrofit service and the upload client.
                        return (T) new FileRepository(
                                appModule.fileCryptor.get(),
                                appModule.fileMessageManager.get(),
                                appModule.keyDao.get(),
                                appModule.messageDao.get(),
                                appModule.participantDao.get(),
                                appModule.connectionDao.get(),
                                appModule.sharedPreferences.get()
                        );

                    case 35:
                        // Depends only on the preference store.
                        return (T) new FileCryptorImpl(appModule.sharedPreferences.get());

                    case 36:
                        // Uploads go through the REST service of id 37. Messages about the uploads
                        // go through the same broker and message encryptor used by
                        // MessagePublisher.
                        return (T) new FileMessageManager(
                                appModule.fileService.get(),
                                appModule.messageBroker.get(),
                                appModule.messageJWTEncryptor.get()
                        );

                    case 37:
                        {
                            // Builds the REST proxy for the upload service.
                            OkHttpClient uploadClient = appModule.okHttpClient.get();
                            // The base URL is the file server of ServerSettings; both FileService
                            // calls take the absolute URL the chat server hands out (@Url).
                            // Call adapter: RxJava 2. Converter: Gson.
                            Gson mapper = new Gson();
                            // FileService calls go through Retrofit, on the upload client from id 38.
                            FileService service = new Retrofit.Builder()
                                    .baseUrl(ServerSettings.fileUrl())
                                    .client(uploadClient)
                                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                    .addConverterFactory(GsonConverterFactory.create(mapper))
                                    .build()
                                    .create(FileService.class);
                            Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) service;
                        }

                    case 38:
                        {
                            // okhttp
                            OkHttpClient.Builder fileBuilder = new OkHttpClient.Builder();
                            // callTimeout bounds the whole call, including a large upload body, at
                            // 5 minutes. readTimeout allows up to 1 minute between reads. The
                            // connect and write timeouts keep OkHttp's defaults.
                            fileBuilder.callTimeout(5, TimeUnit.MINUTES);
                            fileBuilder.readTimeout(1, TimeUnit.MINUTES);
                            HttpLoggingInterceptor fileLoggingInterceptor = new HttpLoggingInterceptor();
                            // At Level.NONE this application interceptor passes calls through
                            // without logging.
                            fileLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                            fileBuilder.addInterceptor(fileLoggingInterceptor);
                            StethoInterceptor stethoInterceptor = new StethoInterceptor();
                            // Added as a network interceptor, so Stetho sees each request that
                            // actually goes out on the network, including redirects, rather than
                            // only the call as the application made it.
                            fileBuilder.addNetworkInterceptor(stethoInterceptor);
                            return (T) fileBuilder.build();
                        }

                    default:
                        // Any id outside 0 to 38 lands here. For example, a scoped(this, 39) added
                        // without a matching case fails on its first get().
                        throw new AssertionError(switchId);
                }
            } catch (Throwable thrown) {
                // Catches everything, including errors and checked exceptions from factory
                // methods, and rethrows the same object unwrapped. The throw in front of the call
                // only satisfies the compiler, because sneakyThrow never returns normally.
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Keeps only the component and the id; nothing is built until get() is called.
         */
        public SwitchingProvider(AppComponentImpl appModule, int switchId) {
            this.appModule = appModule;
            this.switchId = switchId;
        }

        // A scoped binding: DoubleCheck builds the id's object on the first get() and hands out
        // that same object afterwards.
        public static <T> javax.inject.Provider<T> scoped(AppComponentImpl appModule, int switchId) {
            // DoubleCheck.provider memoizes the first result under a lock, so concurrent first
            // calls still give out a single instance per component.
            return DoubleCheck.provider(new SwitchingProvider<T>(appModule, switchId));
        }

        // Rethrows checked exceptions (e.g. from KeyFactory.getInstance) without declaring them.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The cast to E is unchecked and erased at runtime, so the original Throwable is
            // thrown as it is without being declared.
            throw (E) thrown;
        }
    }

    /**
     * Despite its name, this builder produces the activity-retained component. Its only state is
     * the app component it was created from.
     */
    public static final class ViewModelComponentBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponentImpl appComponent;

        public ViewModelComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The holder is not needed: view models get their SavedStateHandle from the view model
         * component builder.
         */
        @Override
        public final ViewModelComponentBuilder savedStateHandleHolder(
                dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            // Takes no part in what build() returns.
            return this;
        }

        @Override
        public final ActivityRetainedComponentImpl build() {
            // Each build gives a new retained component with its own lifecycle provider, sharing
            // the app component's singletons.
            return new ActivityRetainedComponentImpl(appComponent);
        }
    }

    /**
     * One instance per view model request. Its providers are unscoped and all read the app-level
     * singletons, so only savedStateHandle differs between instances.
     */
    public static final class ViewModelCImpl extends HostReceiverBase {
        public final AppComponentImpl appComponent;
        public ViewModelSwitchingProvider addMediaViewModelProvider;
        public ViewModelSwitchingProvider connectConnectionViewModelProvider;
        public ViewModelSwitchingProvider connectionViewModelProvider;
        public ViewModelSwitchingProvider createConnectionViewModelProvider;
        public ViewModelSwitchingProvider createDidViewModelProvider;
        public ViewModelSwitchingProvider createInvitationViewModelProvider;
        public ViewModelSwitchingProvider createTopicViewModelProvider;
        public ViewModelSwitchingProvider dynamicLinkViewModelProvider;
        public ViewModelSwitchingProvider mainViewModelProvider;
        public ViewModelSwitchingProvider messageViewModelProvider;
        public ViewModelSwitchingProvider onBoardingViewModelProvider;
        public ViewModelSwitchingProvider participantsViewModelProvider;
        /**
         * The handle passed in by ViewModelLifecycleImpl. ConnectionViewModel,
         * CreateInvitationViewModel, MessageViewModel and ParticipantsViewModel all receive this
         * same handle.
         */
        public final SavedStateHandle savedStateHandle;
        public ViewModelSwitchingProvider userViewModelProvider;

        /**
         * Sets up 13 unscoped providers with ids 0 to 12. Each id must match a case in
         * ViewModelSwitchingProvider.get().
         */
        public ViewModelCImpl(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle savedStateHandle
        ) {
            this.appComponent = appComponent;
            this.savedStateHandle = savedStateHandle;
            this.addMediaViewModelProvider = new ViewModelSwitchingProvider<>(this, 0);
            this.connectConnectionViewModelProvider = new ViewModelSwitchingProvider<>(this, 1);
            this.connectionViewModelProvider = new ViewModelSwitchingProvider<>(this, 2);
            this.createConnectionViewModelProvider = new ViewModelSwitchingProvider<>(this, 3);
            this.createDidViewModelProvider = new ViewModelSwitchingProvider<>(this, 4);
            this.createInvitationViewModelProvider = new ViewModelSwitchingProvider<>(this, 5);
            this.createTopicViewModelProvider = new ViewModelSwitchingProvider<>(this, 6);
            this.dynamicLinkViewModelProvider = new ViewModelSwitchingProvider<>(this, 7);
            this.mainViewModelProvider = new ViewModelSwitchingProvider<>(this, 8);
            this.messageViewModelProvider = new ViewModelSwitchingProvider<>(this, 9);
            this.onBoardingViewModelProvider = new ViewModelSwitchingProvider<>(this, 10);
            this.participantsViewModelProvider = new ViewModelSwitchingProvider<>(this, 11);
            this.userViewModelProvider = new ViewModelSwitchingProvider<>(this, 12);
        }

        @Override
        public final Map<String, javax.inject.Provider<ViewModel>> getViewModelProviders() {
            // Sized for the 13 entries below. Each key is a view model's fully qualified class
            // name and must match its entry in getViewModelKeyNames().
            MapBuilder builder = MapBuilder.newMapBuilder(13);
            builder.put("com.lannevel.android.ui.media.AddMediaViewModel",
                    addMediaViewModelProvider);
            builder.put("com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel",
                    connectConnectionViewModelProvider);
            builder.put("com.lannevel.android.ui.main.ConnectionViewModel",
                    connectionViewModelProvider);
            builder.put("com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel",
                    createConnectionViewModelProvider);
            builder.put("com.lannevel.android.ui.mydid.CreateDidViewModel",
                    createDidViewModelProvider);
            builder.put("com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel",
                    createInvitationViewModelProvider);
            builder.put("com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel",
                    createTopicViewModelProvider);
            builder.put("com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel",
                    dynamicLinkViewModelProvider);
            builder.put("com.lannevel.android.ui.main.MainViewModel",
                    mainViewModelProvider);
            builder.put("com.lannevel.android.ui.message.MessageViewModel",
                    messageViewModelProvider);
            builder.put("com.lannevel.android.ui.onboarding.OnBoardingViewModel",
                    onBoardingViewModelProvider);
            builder.put("com.lannevel.android.ui.message.participants.ParticipantsViewModel",
                    participantsViewModelProvider);
            builder.put("com.lannevel.android.ui.UserViewModel",
                    userViewModelProvider);
            return builder.build();
        }

        /**
         * Builds one view model per get() by reading scoped services from the app component and,
         * for four of the cases, the shared savedStateHandle.
         */
        public static final class ViewModelSwitchingProvider<T> implements javax.inject.Provider<T> {
            public final ViewModelCImpl viewModelCImpl;
            public final int switchId;

            public ViewModelSwitchingProvider(ViewModelCImpl viewModelCImpl, int switchId) {
                this.viewModelCImpl = viewModelCImpl;
                this.switchId = switchId;
            }

            @Override
            public final T get() {
                // Every case reads its services through the app component, so each view model gets
                // the same repository and scheduler instances that the application received.
                AppComponentImpl appComponent = viewModelCImpl.appComponent;
                switch (switchId) {
                    case 0:
                        return (T) new AddMediaViewModel(
                                appComponent.schedulerProvider.get());
                    case 1:
                        return (T) new ConnectConnectionViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userAuthentication.get(),
                                appComponent.topicRepository.get());
                    // Uses both topic and message repositories; asking for it first can build most
                    // of the graph through ids 1 and 27.
                    case 2:
                        return (T) new ConnectionViewModel(
                                appComponent.schedulerProvider.get(),
                                viewModelCImpl.savedStateHandle,
                                appComponent.topicRepository.get(),
                                appComponent.messageRepository.get());
                    case 3:
                        return (T) new CreateConnectionViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userAuthentication.get(),
                                appComponent.topicRepository.get());
                    case 4:
                        return (T) new CreateDidViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userRepository.get());
                    case 5:
                        return (T) new CreateInvitationViewModel(
                                appComponent.schedulerProvider.get(),
                                viewModelCImpl.savedStateHandle,
                                appComponent.userAuthentication.get(),
                                appComponent.topicRepository.get());
                    case 6:
                        return (T) new CreateTopicViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userAuthentication.get(),
                                appComponent.topicRepository.get());
                    case 7:
                        // A new LinkRepository instance is created for every DynamicLinkViewModel.
                        return (T) new DynamicLinkViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.sharedPreferences.get(),
                                new LinkRepository());
                    case 8:
                        return (T) new MainViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userAuthentication.get(),
                                appComponent.userRepository.get(),
                                appComponent.topicRepository.get(),
                                appComponent.messageRepository.get(),
                                appComponent.sharedPreferences.get());
                    case 9:
                        // The only view model that takes the MessageCache, so creating it can
                        // build the upload chain of ids 34 to 38 if nothing has built it yet.
                        return (T) new MessageViewModel(
                                appComponent.schedulerProvider.get(),
                                viewModelCImpl.savedStateHandle,
                                appComponent.userAuthentication.get(),
                                appComponent.messageCache.get(),
                                appComponent.userRepository.get(),
                                appComponent.topicRepository.get(),
                                appComponent.messageRepository.get());
                    case 10:
                        return (T) new OnBoardingViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.sharedPreferences.get());
                    case 11:
                        return (T) new ParticipantsViewModel(
                                appComponent.schedulerProvider.get(),
                                viewModelCImpl.savedStateHandle,
                                appComponent.userAuthentication.get(),
                                appComponent.topicRepository.get());
                    case 12:
                        return (T) new UserViewModel(
                                appComponent.schedulerProvider.get(),
                                appComponent.userRepository.get());

                    default:
                        // Reached for any id outside 0 to 12, which would come from a provider
                        // created with an id that has no case here.
                        throw new AssertionError(switchId);
                }
            }

        }
    }

    /**
     * Holds one lazily created ActivityRetainedLifecycle and the app component, and hands out
     * builders for activity components.
     */
    public static final class ActivityRetainedComponentImpl extends HostServiceBase {
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        public final AppComponentImpl appComponent;
        public javax.inject.Provider lifecycleProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
            this.appComponent = appComponent;

            // Memoized, so every getActivityRetainedLifecycle() call on this component returns the
            // same lifecycle object.
            this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedBuilderProvider<>());
        }

        @Override
        public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The raw provider returns Object, so the cast restores the type. The cast holds
            // because the only provider stored here is ActivityRetainedBuilderProvider.
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        @Override
        public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Passes this retained component along, so activities built from it share its
            // lifecycle.
            return new ActivityComponentBuilder(appComponent, activityRetainedComponentImpl);
        }

        public static final class ActivityRetainedBuilderProvider<T> implements dagger.internal.Provider<T> {
            @Override
            public final T get() {
                // Delegates to Hilt's lifecycle module factory. DoubleCheck above makes sure it
                // runs at most once per retained component.
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Collects the activity before build(). build() refuses to run until activity() has been given
     * a non-null value.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityComponentBuilder(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponentImpl
        ) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public final ActivityComponentBuilder activity(Activity activity) {
            // A null activity fails here with a NullPointerException, instead of later at build().
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        @Override
        public final ActivityComponentImpl build() {
            // The message names the missing type, for example "android.app.Activity must be set".
            if (activity == null) {
                throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentImpl(appComponent, activityRetainedComponentImpl);
        }
    }

    /**
     * Builds the service-level injector. It needs only the app component.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public final AppComponentImpl appComponent;

        public ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The service component needs nothing from the service itself.
         */
        @Override
        public final ServiceComponentBuilder service(android.app.Service service) {
            // Rejects a null service. A non-null service changes nothing in this builder's state.
            Objects.requireNonNull(service);
            return this;
        }

        @Override
        public final FirebaseServiceInjector build() {
            // Each build returns a new injector over the same app component.
            return new FirebaseServiceInjector(appComponent);
        }
    }

    /**
     * Despite its name, this is the view model component builder. savedStateHandle() must be
     * called before build().
     */
    public static final class ViewModelLifecycleImpl implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public SavedStateHandle savedStateHandle;
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ViewModelLifecycleImpl(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponentImpl
        ) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponentImpl;
        }

        @Override
        public final ViewModelLifecycleImpl savedStateHandle(SavedStateHandle handle) {
            // A null handle fails here. Calling it twice keeps the second handle.
            this.savedStateHandle = Objects.requireNonNull(handle);
            return this;
        }

        /**
         * No binding of the view model component reads the lifecycle.
         */
        @Override
        public final ViewModelLifecycleImpl viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            // Only checks for null; a non-null lifecycle is not stored.
            Objects.requireNonNull(viewModelLifecycle);
            return this;
        }

        @Override
        public final ViewModelCImpl build() {
            // Without this check, view models 2, 5, 9 and 11 would receive a null handle.
            if (savedStateHandle == null) {
                throw new IllegalStateException(SavedStateHandle.class.getCanonicalName() + " must be set");
            }
            return new ViewModelCImpl(appComponent, activityRetainedComponent, savedStateHandle);
        }
    }

    /**
     * Per-activity component. It gives out fragment builders and the view model factory, and keeps
     * references to the app and retained components.
     */
    public static final class ActivityComponentImpl extends HostActivityBase {
        public final ActivityComponentImpl activityComponentImpl = this;
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityComponentImpl(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponentImpl
        ) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public final FragmentComponentBuilder fragmentComponentBuilder() {
            // A new fragment builder on each call. It carries this activity component so that the
            // fragments' view model factory comes from here.
            return new FragmentComponentImpl(appComponent, activityRetainedComponentImpl, activityComponentImpl);
        }


        /**
         * Fragment builder. fragment() must be called with a non-null fragment before build().
         */
        public static final class FragmentComponentImpl implements FragmentComponentBuilder {
            public Fragment fragment;
            public final AppComponentImpl appComponent;
            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            public final ActivityComponentImpl activityComponentImpl;

            public FragmentComponentImpl(
                    AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    ActivityComponentImpl activityComponentImpl
            ) {
                this.appComponent = appComponent;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.activityComponentImpl = activityComponentImpl;
            }

            @Override
            public final FragmentComponentImpl fragment(Fragment fragment) {
                // Rejects null at once, and returns this so the calls can be chained.
                this.fragment = Objects.requireNonNull(fragment);
                return this;
            }

            @Override
            public final FragmentInjector build() {
                // The message names the missing type, for example "androidx.fragment.app.Fragment
                // must be set".
                if (fragment == null) {
                    throw new IllegalStateException(Fragment.class.getCanonicalName() + " must be set");
                }
                // The injector keeps the fragment for Glide and the activity component for view
                // model factories.
                return new FragmentInjector(activityComponentImpl, fragment);
            }
        }

        /**
         * The activity inject hooks assign nothing; no activity field is filled from this
         * component.
         */
        @Override
        public final void injectActivityAlpha() {}

        @Override
        public final void injectActivityBeta() {}

        @Override
        public final void injectActivityGamma() {}

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactory() {
            // Resolves the Application on every call. A null result fails here with the same
            // message used by id 19.
            Application application = Contexts.getApplication(ContextProvider.provideContext(appComponent.applicationModule));
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // The 13 class names that the factory may create through Hilt. They are the same
            // names, in the same order, as the keys of ViewModelCImpl's map.
            Set<String> viewModelKeys = getViewModelKeyNames();
            // A new builder for each factory request. Each view model creation through it ends in
            // a fresh ViewModelCImpl with its own handle.
            ViewModelLifecycleImpl viewModelBuilder =
                    new ViewModelLifecycleImpl(appComponent, activityRetainedComponentImpl);
            // toClassKeys converts the name set into the form Hilt's factory expects. Together
            // with the builder, this lets Hilt route a requested view model class to the matching
            // provider.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(toClassKeys(viewModelKeys), viewModelBuilder);
        }

        @Override
        public final Set<String> getViewModelKeyNames() {
            // The last seven names, which are copied into slots 6 to 12 of keys below.
            String[] remainingKeys = {"com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel",
                    "com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel",
                    "com.lannevel.android.ui.main.MainViewModel",
                    "com.lannevel.android.ui.message.MessageViewModel",
                    "com.lannevel.android.ui.onboarding.OnBoardingViewModel",
                    "com.lannevel.android.ui.message.participants.ParticipantsViewModel",
                    "com.lannevel.android.ui.UserViewModel"};
            // Thirteen slots: six are filled directly and seven are copied from remainingKeys,
            // since 6 + 7 = 13.
            Object[] keys = new Object[13];
            keys[0] = "com.lannevel.android.ui.media.AddMediaViewModel";
            keys[1] = "com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel";
            keys[2] = "com.lannevel.android.ui.main.ConnectionViewModel";
            keys[3] = "com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel";
            keys[4] = "com.lannevel.android.ui.mydid.CreateDidViewModel";
            keys[5] = "com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel";
            // Copies remainingKeys[0..6] into keys[6..12]. A new view model name needs both a slot
            // here and a map entry in getViewModelProviders().
            System.arraycopy(remainingKeys, 0, keys, 6, 7);
            // LinkedHashSet keeps insertion order and drops duplicates. A name listed twice would
            // therefore leave 12 entries rather than 13.
            return new LinkedHashSet(Arrays.asList(keys));
        }

        @Override
        public final dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelLifecycle() {
            // Returns a new builder without a handle; the caller must supply savedStateHandle()
            // before build().
            return new ViewModelLifecycleImpl(appComponent, activityRetainedComponentImpl);
        }
    }

    /**
     * Fills fragment fields. It uses the fragment it was built with for Glide and the activity
     * component for view model factories.
     */
    public static final class FragmentInjector extends HostViewModelBase {
        public final ActivityComponentImpl activityComponentImpl;
        public final Fragment fragment;

        public FragmentInjector(
                ActivityComponentImpl activityComponentImpl,
                Fragment fragment
        ) {
            this.activityComponentImpl = activityComponentImpl;
            this.fragment = fragment;
        }

        @Override
        public final void injectAddMediaFragment(AddMediaFragment addMediaFragment) {
            // Glide.with(fragment) gives a RequestManager tied to that fragment's lifecycle, so
            // loads pause and clear along with the fragment.
            RequestManager requestManager = Glide.with(fragment);
            addMediaFragment.glideRequests = requestManager;
        }

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory defaultViewModelProviderFactory() {
            // Delegates to the activity, so fragments and their activity build view models through
            // the same key set and builder path.
            return activityComponentImpl.getHiltInternalFactory();
        }

        @Override
        public final void inject(MediaDetailFragment mediaDetailFragment) {
            // The same Glide binding as for AddMediaFragment, scoped to the injector's fragment.
            RequestManager requestManager = Glide.with(fragment);
            mediaDetailFragment.glideRequests = requestManager;
        }

        /**
         * The fragment inject hooks from here on assign nothing.
         */
        @Override
        public final void injectFragmentAlpha() {
        }

        @Override
        public final void injectFragmentBeta() {
        }

        @Override
        public final void injectFragmentGamma() {
        }

        @Override
        public final void injectFragmentDelta() {
        }

        @Override
        public final void injectFragmentEpsilon() {
        }

        @Override
        public final void injectFragmentZeta() {
        }

        @Override
        public final void injectFragmentEta() {
        }

        @Override
        public final void injectFragmentTheta() {
        }

        @Override
        public final void injectFragmentIota() {
        }

        @Override
        public final void injectFragmentKappa() {
        }

        @Override
        public final void injectFragmentLambda() {
        }

        @Override
        public final void injectFragmentMu() {
        }

        @Override
        public final void injectFragmentNu() {
        }

        @Override
        public final void injectFragmentXi() {
        }

        @Override
        public final void injectFragmentOmicron() {
        }

        @Override
        public final void injectFragmentPi() {
        }

        @Override
        public final void injectFragmentRho() {
        }

        @Override
        public final void injectFragmentSigma() {
        }

        @Override
        public final void injectFragmentTau() {
        }

        @Override
        public final void injectFragmentUpsilon() {
        }

        @Override
        public final void injectFragmentPhi() {
        }

        @Override
        public final void injectFragmentChi() {
        }

        @Override
        public final void injectFragmentPsi() {
        }

        @Override
        public final void injectFragmentOmega() {
        }

        @Override
        public final void injectFragmentBravo() {
        }

        @Override
        public final void injectFragmentCharlie() {
        }

        @Override
        public final void injectFragmentFoxtrot() {
        }

        @Override
        public final void injectFragmentGolf() {
        }
    }

    /**
     * Injects the Firebase messaging service with app-level singletons. It needs no state from the
     * service itself.
     */
    public static final class FirebaseServiceInjector extends HostFragmentBase {
        public final AppComponentImpl appComponent;

        public FirebaseServiceInjector(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final void inject(FirebasePushMessagingService firebasePushMessagingService) {
            // Each get() returns the app component's shared instance. The repositories the service
            // receives are therefore the same objects that injectApplication stored in the
            // application.
            firebasePushMessagingService.sharedPreferences = appComponent.sharedPreferences.get();
            // If the application was already injected, these calls only return cached instances.
            // If not, they build the same chains that injectApplication traces.
            firebasePushMessagingService.userRepository = appComponent.userRepository.get();
            firebasePushMessagingService.messageRepository = appComponent.messageRepository.get();
            firebasePushMessagingService.topicRepository = appComponent.topicRepository.get();
            firebasePushMessagingService.schedulerProvider = appComponent.schedulerProvider.get();
        }
    }
}
