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

/**
 * The four values are untyped; j casts them for a remote config fetch and k for a file encryption,
 * so each caller must pass the types its method expects.
 */
public final class EncryptFileTask implements sh.t_2, da.a_2 {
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
    public final Object j(da.i_2 task) {
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler =
                (com.google.firebase.remoteconfig.internal.a_2) this.target;
        da.i_2 installationIdTask = (da.i_2) this.first;
        da.i_2 tokenTask = (da.i_2) this.second;
        Date date = (Date) this.third;
        Objects.requireNonNull(fetchHandler);
        da.i_2 result;
        // A failed installation ID is reported ahead of a failed token; either becomes a failed
        // task carrying the cause.
        if (!installationIdTask.q()) {
            result = da.l_2.d(new ge.c_2("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.l()));
        } else if (!tokenTask.q()) {
            result = da.l_2.d(new ge.c_2("Firebase Installations failed to get installation auth token for fetch.",
                    tokenTask.l()));
        } else {
            String installationId = (String) installationIdTask.m();
            String token = ((yd.i_2) tokenTask.m()).a();
            try {
                com.google.firebase.remoteconfig.internal.a_2.a_3 response = fetchHandler.a(installationId, token, date);
                // A nonzero response status is returned at once; otherwise the result comes from a
                // follow-up task chained on response.b.
                return response.a != 0 ? da.l_2.e(response)
                        : fetchHandler.e.c(response.b).s(fetchHandler.c, new n1.b_2(response, 23));
            } catch (ge.d_2 e) {
                result = da.l_2.d(e);
            }
        }
        return result;
    }

    @Override
    public final void k(sh.r_2 emitter) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        MessageCache owner = (MessageCache) this.target;
        String topicDid = (String) this.first;
        File file = (File) this.second;
        uh.c_2 updatingTimer = (uh.c_2) this.third;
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
            ((hi.a_2.a_3) emitter).a(illegalStateException);
            return;
        }
        // The result is paired with the source file so downstream code has both.
        Pair pair = new Pair<>(encrypt, file);
        ((hi.a_2.a_3) emitter).b(pair);
    }
}
