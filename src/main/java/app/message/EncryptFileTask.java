/*
 * Performs a file encryption as a single RxJava result. The owning MessageCache, the topic id, the
 * file and a timer disposable are read back from the four fields. The newest content key id for
 * the topic is looked up through the cache's FileRepository, and the file is encrypted with that
 * id through its FileCryptor. Success emits the encryption result paired with the file; a missing
 * key or a null result emits an IllegalStateException instead.
 */
package app.message;

import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;

import app.message2.FileRepository;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * The four values are untyped; subscribe casts them for a file encryption, so each caller must
 * pass the types it expects.
 */
public final class EncryptFileTask implements SingleOnSubscribe {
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
        // The timer is wrapped in a DisposeAction, which is passed to encrypt together with the
        // key id and the file.
        DisposeAction event = new DisposeAction(updatingTimer);
        Objects.requireNonNull(fileRepository);
        String key = fileRepository.cekDao.findLatestCekId(topicDid);
        // When the topic has no key id, encrypt is never called, and the null result takes the
        // error path below.
        FileCryptor.EncryptResult encrypt = key == null ? null : fileRepository.fileCryptor.encrypt(key, file, event);
        if (encrypt == null) {
            IllegalStateException illegalStateException = new IllegalStateException("encrypted file is null");
            ((SingleEmitter) emitter).onError(illegalStateException);
            return;
        }
        // The second element of the pair is the input file as given, not an output of the cryptor.
        Pair pair = new Pair<>(encrypt, file);
        ((SingleEmitter) emitter).onSuccess(pair);
    }
}
