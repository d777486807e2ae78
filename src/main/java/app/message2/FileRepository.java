/*
 * Holds the collaborators for file messages (cryptor, remote source, DAOs and preferences) and
 * decrypts a message's attached file. Decryption loads the message, looks up the content key id
 * for its topic at its creation time, and reads the IV and tag from the file's encryption
 * metadata. It then passes these, with both files, to the cryptor. If the message, key id, file
 * info, encryption data or IV is missing, the method returns before the cryptor is called.
 */
package app.message2;

import app.chat.rx.FileMessageManager;
import app.prefs.PreferenceStore;
import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;
import data.dao.CekQueries;
import data.dao.MessageDao;
import data.dao.ParticipantDao;
import data.dao.UserDao;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class FileRepository {

    public final FileCryptor fileCryptor;

    public final FileMessageManager fileRemoteDataSource;

    public final UserDao userDao;
    public final MessageDao messageDao;
    public final ParticipantDao participantDao;

    public final CekQueries cekDao;

    public final PreferenceStore sharedPreferences;

    /**
     * Every dependency is required; a null argument throws at construction, before any field is
     * assigned.
     */
    public FileRepository(
            FileCryptor fileCryptor,
            FileMessageManager fileRemoteDataSource,
            UserDao userDao,
            MessageDao messageDao,
            ParticipantDao participantDao,
            CekQueries cekDao,
            PreferenceStore sharedPreferences
    ) {
        Intrinsics.checkNotNullParameter(fileCryptor, "fileCryptor");
        Intrinsics.checkNotNullParameter(fileRemoteDataSource, "fileRemoteDataSource");
        Intrinsics.checkNotNullParameter(userDao, "userDao");
        Intrinsics.checkNotNullParameter(messageDao, "messageDao");
        Intrinsics.checkNotNullParameter(participantDao, "participantDao");
        Intrinsics.checkNotNullParameter(cekDao, "cekDao");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.fileCryptor = fileCryptor;
        this.fileRemoteDataSource = fileRemoteDataSource;
        this.userDao = userDao;
        this.messageDao = messageDao;
        this.participantDao = participantDao;
        this.cekDao = cekDao;
        this.sharedPreferences = sharedPreferences;
    }

    // Decrypts the message's file with the content key that was valid when the message was created.
    public static void decryptMessageFile(FileRepository repository, String messageId, File encodedFile, File encodedFile1) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null repository throws at once, unlike the missing data below, which only causes a
        // silent return.
        Objects.requireNonNull(repository);
        // The message must already be stored locally; an unknown id returns without decrypting.
        Message message = repository.messageDao.getMessage(messageId);
        if (message == null) {
            return;
        }
        // A null key id means no key matched this topic and creation time, and nothing is
        // decrypted.
        String cekId = repository.cekDao.findCekIdBefore(message.getTopicDID(), message.getCreatedTime());
        if (cekId == null) {
            return;
        }
        FileInfo fileInfo = message.getFile();
        if (fileInfo == null) {
            return;
        }
        Encryption encryption = fileInfo.getEncryption();
        if (encryption == null) {
            return;
        }
        // The IV is required, but the tag is not checked, so a null tag is passed to the cryptor
        // as it is.
        String iv = encryption.getIv();
        if (iv == null) {
            return;
        }
        String tag = message.getFile().getEncryption().getTag();
        // The two files are passed in the order they were received, with null as the last
        // argument; cryptographic and I/O exceptions from the cryptor propagate to the caller.
        repository.fileCryptor.decrypt(cekId, iv, tag, encodedFile, encodedFile1, null);
    }
}
