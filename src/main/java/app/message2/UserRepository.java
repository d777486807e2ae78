/*
 * Manages the single local user. It creates the user with a freshly generated key pair when none
 * is stored, fetches the user's info from the server, and sends push-token updates. Each request
 * carries an id taken from preferences, and fetchUserInfo accepts only the response tagged with
 * its own id. DID and info streams are backed by behavior processors that drop consecutive
 * duplicates.
 */
package app.message2;

import app.chat.rx.CallbackHandler;
import app.chat.rx.RequestIdFilter;
import app.chat.rx.RequestDispatcher;
import app.chat.rx.UserJwtHolder;
import app.prefs.PreferenceStore;
import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserDidDto;
import com.lannevel.android.data.dto.user.UserDidParams;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.dto.user.UserUpdateParams;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import data.dao.UserDao;
import kotlin.jvm.internal.Intrinsics;

import java.security.KeyPair;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Pair;
import io.reactivex.internal.operators.completable.CompletableNever;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;

public final class UserRepository {

    /**
     * The security provider is used here only to generate the user's key pair.
     */
    public final BouncyCastleProvider provider;

    public final UserDao userDao;

    /** The user DAO under the name the application reads the local user by. */
    public final UserDao userLocalDataSource;

    /** The user DAO under the names the user view model reads the local user by. */
    public final UserDao store;

    /**
     * The constructor assigns one DAO instance to userDao, userLocalDataSource, store and
     * localSource.
     */
    public final UserDao localSource;

    public final UserJwtHolder userRemoteDataSource;

    public final FlagHolder userAuthentication;
    public final PreferenceStore sharedPreferences;

    /**
     * It is created without a default, so subscribers see nothing until a DID is pushed.
     */
    public final BehaviorProcessor<String> didSubject;

    /**
     * Pushing the same DID twice in a row reaches subscribers only once.
     */
    public final Flowable didObservable;

    /**
     * It starts at (false, null), so a new subscriber receives a value at once.
     */
    public final BehaviorProcessor<Pair<Boolean, AndroidInfo>> infoSubject;

    public final Flowable infoObservable;

    /**
     * This field is public and mutable; no method in this class assigns it.
     */
    public UserResponseDto<?> lastUserResponse;

    /**
     * With no stored user, returns CompletableNever.INSTANCE and sends nothing.
     */
    public final Completable fetchUserInfo() {
        User user = this.userDao.getUser();
        if (user == null) {
            return CompletableNever.INSTANCE;
        }
        UserDidParams userDidParams = new UserDidParams(user.getDid());
        // A request id is created on each call under the method's name; its string form tags both
        // the request that is sent and the response that is awaited.
        long startRequest = this.sharedPreferences.createRequestId("fetch_user_info");
        UserJwtHolder userJwtHolder = this.userRemoteDataSource;
        String valueOf = String.valueOf(startRequest);
        if (userJwtHolder != null) {
            Intrinsics.checkNotNullParameter(valueOf, "requestId");
            UserDidData userDidData = new UserDidData<>(valueOf, "2.0", "fetch_user_info", userDidParams);
            // The request is sent on subscription; only the response with this request id is taken.
            Flowable requestFlow = new FlowableDoOnLifecycle<>(userJwtHolder.userDidFlow, new RequestDispatcher(userJwtHolder, userDidData, 3), Functions.EMPTY_LONG_CONSUMER, Functions.EMPTY_ACTION);
            // Responses carrying other request ids are skipped; the first match completes the
            // Single, and the stream ending without a match makes it fail.
            Single single = new FlowableFilter<>(requestFlow, new RequestIdFilter(valueOf, 4)).firstOrError();
            TimeUnit unit = TimeUnit.SECONDS;
            // If no matching response arrives within 10 seconds, the Single fails with a
            // TimeoutException, the Completable errors and CallbackHandler does not run.
            Single timedSingle = single.timeout(10L, unit);
            // On success the handler receives the stored user and this repository; the Completable
            // itself passes on no value.
            return new CompletableFromSingle<>(new SingleDoOnSuccess<>(timedSingle, new CallbackHandler(user, this, 4)));
        }
        throw null;
    }

    public UserRepository(BouncyCastleProvider provider, UserDao userDao, UserJwtHolder userRemoteDataSource, FlagHolder userAuthentication, PreferenceStore sharedPreferences) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(userDao, "userDao");
        Intrinsics.checkNotNullParameter(userRemoteDataSource, "userRemoteDataSource");
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.provider = provider;
        this.userDao = userDao;
        this.userLocalDataSource = userDao;
        this.store = userDao;
        this.localSource = userDao;
        this.userRemoteDataSource = userRemoteDataSource;
        this.userAuthentication = userAuthentication;
        this.sharedPreferences = sharedPreferences;
        this.didSubject = BehaviorProcessor.create();
        // Consecutive duplicate DIDs are dropped for all subscribers of didObservable.
        this.didObservable = (Flowable) this.didSubject.distinctUntilChanged();
        this.infoSubject = BehaviorProcessor.createDefault(new Pair<>(Boolean.FALSE, null));
        this.infoObservable = (Flowable) this.infoSubject.distinctUntilChanged();
    }

    /**
     * The method is synchronized on this and the block on the DAO, so concurrent calls on this
     * repository cannot both find no user and both insert one. It returns the stored user if there
     * is one, otherwise the newly inserted user.
     */
    public final synchronized User getOrCreateUser() {
        User user;
        User user2;
        synchronized (this.userDao) {
            // A candidate user with a new key pair is built before the lookup; it is inserted and
            // returned only if no user is stored.
            KeyPair createSECP256k1KeyPair = EncryptorUtils.INSTANCE.createSECP256k1KeyPair(this.provider, new SecureRandom());
            EncryptorUtils encryptorUtils = EncryptorUtils.INSTANCE;
            PublicKey publicKey = createSECP256k1KeyPair.getPublic();
            Intrinsics.checkNotNullExpressionValue(publicKey, "keyPair.public");
            // The DID is derived from the generated public key, which ties the user's DID to that
            // key pair.
            String createDidByPublicKey = encryptorUtils.createDidByPublicKey(publicKey);
            byte[] encoded = createSECP256k1KeyPair.getPrivate().getEncoded();
            Intrinsics.checkNotNullExpressionValue(encoded, "keyPair.private.encoded");
            byte[] encoded2 = createSECP256k1KeyPair.getPublic().getEncoded();
            Intrinsics.checkNotNullExpressionValue(encoded2, "keyPair.public.encoded");
            // The encoded private and public keys are stored with the DID in a User.Key; the other
            // constructor arguments are passed as they stand.
            user = new User(createDidByPublicKey, null, null, null, false, null, null, null, null, null, new User.Key(encoded, encoded2), 1022, null);
            User user3 = this.userDao.getUser();
            if (user3 == null) {
                this.userDao.insert(user);
                user2 = user;
            } else {
                user2 = user3;
            }
        }
        return user2;
    }

    public final void updatePushToken(String str) {
        Intrinsics.checkNotNullParameter(str, "pushToken");
        // Without a stored user DID, nothing is sent and no request id is created.
        String userDid = this.userDao.getUserDid();
        if (userDid != null) {
            UserUpdateParams userUpdateParams = new UserUpdateParams(userDid, "G", str);
            // A new request id is created on each call, but nothing here waits for or matches a
            // response.
            long startRequest = this.sharedPreferences.createRequestId("update_user");
            UserJwtHolder userJwtHolder = this.userRemoteDataSource;
            String valueOf = String.valueOf(startRequest);
            if (userJwtHolder != null) {
                Intrinsics.checkNotNullParameter(valueOf, "requestId");
                userJwtHolder.messageBroker.send(new UserDidDto("update_user", new UserDidData<>(valueOf, "2.0", "update_user", userUpdateParams)));
                return;
            }
            throw null;
        }
    }

    /**
     * The DID of the stored user, once.
     */
    public final Single<String> getMyDid() {
        // Emits as observeUserSingle does, with each user mapped to its DID.
        return userDao.observeUserSingle().map(User::getDid);
    }
}
