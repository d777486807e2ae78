package app.message;

import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;

import app.message2.FileRepository;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate.Emitter;

/**
 * The four values are untyped; j casts them for a remote config fetch and k for a file encryption,
 * so each caller must pass the types its method expects.
 */
public final class EncryptFileTask implements SingleOnSubscribe, Continuation {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public EncryptFileTask(Object target, Object first, Object second, Object third) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler =
                (ConfigFetchHandler) this.target;
        Task installationIdTask = (Task) this.first;
        Task tokenTask = (Task) this.second;
        Date date = (Date) this.third;
        Objects.requireNonNull(fetchHandler);
        Task result;
        // A failed installation ID is reported ahead of a failed token; either becomes a failed
        // task carrying the cause.
        if (!installationIdTask.isSuccessful()) {
            result = da.l_2.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.getException()));
        } else if (!tokenTask.isSuccessful()) {
            result = da.l_2.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.",
                    tokenTask.getException()));
        } else {
            String installationId = (String) installationIdTask.getResult();
            String token = ((InstallationTokenResult) tokenTask.getResult()).a();
            try {
                ConfigFetchHandler.a_3 response = fetchHandler.a(installationId, token, date);
                // A nonzero response status is returned at once; otherwise the result comes from a
                // follow-up task chained on response.b.
                return response.a != 0 ? da.l_2.e(response)
                        : fetchHandler.e.c(response.b).s(fetchHandler.c, new n1.b_2(response, 23));
            } catch (FirebaseRemoteConfigException e) {
                result = da.l_2.d(e);
            }
        }
        return result;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        MessageCache owner = (MessageCache) this.target;
        String topicDid = (String) this.first;
        File file = (File) this.second;
        Disposable updatingTimer = (Disposable) this.third;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(updatingTimer, "$updatingTimer");
        FileRepository fileRepository = owner.fileRepository;
        // Encryption progress is reported through this Event wrapping updatingTimer.
        Event event = new Event(updatingTimer);
        Objects.requireNonNull(fileRepository);
        String key = fileRepository.keyStore.getTopicKey(topicDid);
        // No topic key means no encryption is tried; both cases end in the same "encrypted file is
        // null" error.
        FileCryptor.EncryptResult encrypt = key == null ? null : fileRepository.fileCryptor.encrypt(key, file, event);
        if (encrypt == null) {
            IllegalStateException illegalStateException = new IllegalStateException("encrypted file is null");
            ((Emitter) emitter).a(illegalStateException);
            return;
        }
        // The result is paired with the source file so downstream code has both.
        Pair pair = new Pair<>(encrypt, file);
        ((Emitter) emitter).b(pair);
    }
}
