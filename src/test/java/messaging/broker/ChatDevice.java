package messaging.broker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.test.core.app.ApplicationProvider;

import app.chat.rx.RequestIdFilter;
import app.chat.rx.TopicJwtHolder;
import app.chat.rx.UserJwtHolder;
import app.message2.FlagHolder;
import app.prefs.PreferenceStoreImpl;

import chatserver.ChatServer;

import com.lannevel.android.data.BlockChatService;
import com.lannevel.android.data.dto.RequestDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserDidDto;
import com.lannevel.android.data.dto.user.UserJWSParams;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.data.jwt.decrypt.MessageDecryptor;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptorImpl;
import com.lannevel.android.data.jwt.encrypt.user.UserJWTEncryptorImpl;
import com.tinder.scarlet.Event;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.State;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import keystore.AndroidKeyStoreProvider;
import network.NetworkBackoffStrategy;
import network.RxNetwork;
import network.WebSocketEventHandlerImpl;
import okhttp3.OkHttpClient;
import schedulers.AppSchedulerProvider;
import support.ServerSettings;
import support.SocketRequestFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * One phone against the stand-in server: its own encrypted prefs file, socket, broker and user
 * keys, built as AppComponentImpl builds them (case 15 socket, whose lifecycle is the application
 * lifecycle combined with the web socket event handler; 12 broker; 11/31 holders; 23/26 crypto).
 * The app's PreferenceStoreImpl is one per process, so a device's steps run after {@link #use()}
 * has put that device's prefs in place. Requests go out as the repositories send them: on
 * subscription to the holder's response flow, answered by request id.
 */
public final class ChatDevice {

    public static final long TIMEOUT_SECONDS = 10;

    public final BouncyCastleProvider provider = new BouncyCastleProvider();
    public final KeyFactory keyFactory;
    public final SharedPreferences prefs;
    final FlagHolder userAuthentication = new FlagHolder();
    /** The application's foreground lifecycle, combined with the handler's as the socket lifecycle. */
    final LifecycleRegistry foreground = new LifecycleRegistry(0L);
    final WebSocketEventHandlerImpl webSocketEventHandler = new WebSocketEventHandlerImpl();
    /** One permit each time Scarlet has subscribed to a new socket of this device (state Connecting). */
    private final Semaphore listening = new Semaphore(0);
    final BlockChatService service;
    public final MessageBroker broker;
    public final UserJwtHolder users;
    public final TopicJwtHolder topics;
    public final MessageDecryptor decryptor;
    public final String userDid;
    public final User.Key key;

    /** A new user, as UserRepository.getOrCreateUser makes one. */
    public ChatDevice(String prefsName) throws Exception {
        this(prefsName, null);
    }

    /** A device of an existing user (same key pair), or of a new one when sameUser is null. */
    ChatDevice(String prefsName, ChatDevice sameUser) throws Exception {
        AndroidKeyStoreProvider.install();
        Context context = ApplicationProvider.getApplicationContext();
        MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        prefs = EncryptedSharedPreferences.create(context, prefsName, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        keyFactory = KeyFactory.getInstance("ECDSA", provider);
        // Scarlet 0.1.12 starts the handshake while it subscribes to the socket's events and adds
        // its subscriber only afterwards: on 127.0.0.1 the socket can open in between, and its open
        // event and first frame are lost. The handshake goes once Scarlet listens, as it does over
        // any real network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    try {
                        listening.tryAcquire(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    return chain.proceed(chain.request());
                })
                .build();
        service = new Scarlet.Builder()
                .webSocketFactory(OkHttpClientUtils.newWebSocketFactory(client, new SocketRequestFactory()))
                .lifecycle(foreground.combineWith(webSocketEventHandler))
                .backoffStrategy(new NetworkBackoffStrategy(new RxNetwork(context)))
                .addStreamAdapterFactory(new RxJava2StreamAdapterFactory())
                .build()
                .create(BlockChatService.class);
        service.observeWebSocketEvent()
                .filter(event -> event instanceof Event.OnStateChange
                        && ((Event.OnStateChange<?>) event).getState() instanceof State.Connecting)
                .subscribe(event -> listening.release());
        broker = new MessageBroker(AppSchedulerProvider.INSTANCE, userAuthentication, service, webSocketEventHandler,
                PreferenceStoreImpl.instance);
        // The app comes to the foreground after its graph is built: the socket opens only once the
        // broker listens, as Scarlet hands a frame to the subscribers it has at that moment.
        foreground.onNext(Lifecycle.State.Started.INSTANCE);
        users = new UserJwtHolder(broker, new UserJWTEncryptorImpl(keyFactory));
        topics = new TopicJwtHolder(broker, new TopicJWTEncryptorImpl(context, provider, keyFactory, PreferenceStoreImpl.instance));
        decryptor = new MessageDecryptor(PreferenceStoreImpl.instance, provider, keyFactory);
        if (sameUser == null) {
            KeyPair keyPair = EncryptorUtils.INSTANCE.createSECP256k1KeyPair(provider, new SecureRandom());
            userDid = EncryptorUtils.INSTANCE.createDidByPublicKey(keyPair.getPublic());
            key = new User.Key(keyPair.getPrivate().getEncoded(), keyPair.getPublic().getEncoded());
        } else {
            userDid = sameUser.userDid;
            key = sameUser.key;
        }
    }

    /** Starts the stand-in on free ports and points the app's socket URL at it. */
    static ChatServer startServer(ChatServer.Options options) throws IOException {
        ChatServer server = ChatServer.start(0, 0, options);
        System.setProperty(ServerSettings.SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + server.wsPort() + "/");
        return server;
    }

    /** Puts this device's prefs under the app's store, for the steps that follow. */
    public void use() {
        PreferenceStoreImpl.sharedPreferences = prefs;
    }

    /**
     * The app goes to the background: the socket closes normally and is not opened again. Waits
     * until Scarlet has taken that in, so that no retry of this device reaches the server of a
     * later test.
     */
    public void shutDown() {
        Single<Event> closing = next(service.observeWebSocketEvent(), event -> event instanceof Event.OnStateChange
                && (((Event.OnStateChange<?>) event).getState() instanceof State.Disconnecting
                        || ((Event.OnStateChange<?>) event).getState() instanceof State.Disconnected));
        foreground.onNext(new Lifecycle.State.Stopped.WithReason());
        closing.blockingGet();
    }

    /** The first item of flow that matches, subscribed now so that nothing sent later is missed. */
    public static <T> Single<T> next(Flowable<T> flow, Predicate<? super T> match) {
        Single<T> first = flow.filter(match).firstOrError().timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).cache();
        first.subscribe((item, error) -> { });
        return first;
    }

    /** The latest auth challenge the server sent this device's socket. */
    String challenge() {
        return next(users.userDidFlow, r -> "notify_auth_challenge".equals(r.getMethod()))
                .blockingGet().getParams().getChallenge();
    }

    /**
     * Answers the challenge and registers, as the user branch of MappingFunction does; returns the
     * authenticate_user_did and create_user responses.
     */
    public UserResponseDto<?>[] register() {
        use();
        UserJWTEncryptorImpl encryptor = (UserJWTEncryptorImpl) users.userJWTEncryptor;
        UserResponseDto<?> auth = userRequest("authenticate_user_did",
                new UserJWSParams(encryptor.generateAuthenticatingUserJWT(userDid, key, challenge())));
        long authedTime = Long.parseLong(((AuthenticatedUserResponseDto) auth.getResult()).getAuthedTimeInMillis());
        UserResponseDto<?> created = userRequest("create_user", new UserJWSParams(
                encryptor.generateCreatingUserJWT(userDid, key, authedTime, PreferenceStoreImpl.instance.getPushToken())));
        return new UserResponseDto<?>[] {auth, created};
    }

    @SuppressWarnings("unchecked")
    UserResponseDto<?> userRequest(String method, Object params) {
        String id = newRequestId(method);
        UserDidDto dto = new UserDidDto(method, new UserDidData<>(id, "2.0", method, params));
        Predicate<UserResponseDto<?>> answer = new RequestIdFilter(id, 4);
        return users.userDidFlow.doOnSubscribe(s -> broker.sendRequest(dto))
                .filter(answer).firstOrError().timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
    }

    @SuppressWarnings("unchecked")
    public TopicResponseDto<?, ?> topicRequest(String id, RequestDto dto) {
        Predicate<TopicResponseDto<?, ?>> answer = new RequestIdFilter(id, 2);
        return topics.encryptedTopicFlow.doOnSubscribe(s -> broker.sendRequest(dto))
                .filter(answer).firstOrError().timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet();
    }

    public String newRequestId(String method) {
        use();
        return String.valueOf(PreferenceStoreImpl.instance.createRequestId(method));
    }
}
