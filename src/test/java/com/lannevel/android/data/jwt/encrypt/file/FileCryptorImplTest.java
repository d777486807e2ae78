package com.lannevel.android.data.jwt.encrypt.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.test.core.app.ApplicationProvider;

import app.prefs.PreferenceStoreImpl;
import app.util3.HexEncoder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.AEADBadTagException;

import keystore.AndroidKeyStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Files are sent AES-GCM encrypted under the topic's content key, which the app keeps in its
 * encrypted prefs (Base64, under the key id); the IV travels as hex, the tag at the file's end.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCryptorImplTest {
    /** The device's key store is there before Robolectric creates the Application. */
    @org.junit.BeforeClass
    public static void keyStore() {
        keystore.AndroidKeyStoreProvider.install();
    }


    private static final String CEK_ID = "urn:uuid:5b3f6c1e-0d7a-4c8e-9f21-6a4e2d9c7b10";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final FileCryptorImpl cryptor = new FileCryptorImpl(PreferenceStoreImpl.instance);
    private File plain;
    private byte[] content;
    private final List<File> encrypted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Context context = ApplicationProvider.getApplicationContext();
        MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        PreferenceStoreImpl.sharedPreferences = EncryptedSharedPreferences.create(context, "shared-preferences-block-chat",
                masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        byte[] cek = new byte[32];
        new SecureRandom().nextBytes(cek);
        PreferenceStoreImpl.instance.saveString(CEK_ID, Base64.encodeToString(cek, Base64.DEFAULT));
        content = new byte[2_500_000];   // more than two of the 1 MiB blocks the cryptor streams in
        new SecureRandom().nextBytes(content);
        plain = folder.newFile("photo.jpg");
        Files.write(plain.toPath(), content);
    }

    /** The cryptor writes to the system temp folder: removed after the test. */
    private FileCryptor.EncryptResult removedAfter(FileCryptor.EncryptResult result) {
        encrypted.add(result.getFile());
        return result;
    }

    @After
    public void tearDown() {
        for (File file : encrypted) file.delete();
    }

    /** Each encryption draws a fresh IV; the receiver's decrypt with the hex IV gives the bytes back. */
    @Test
    public void encryptedFileDecryptsBackUnderTheSameKey() throws Exception {
        FileCryptor.EncryptResult first = removedAfter(cryptor.encrypt(CEK_ID, plain, null));
        FileCryptor.EncryptResult second = removedAfter(cryptor.encrypt(CEK_ID, plain, null));
        File decrypted = folder.newFile("received.jpg");

        cryptor.decrypt(CEK_ID, HexEncoder.toHexString(first.getIv()), HexEncoder.toHexString(first.getTag()),
                first.getFile(), decrypted, null);

        assertArrayEquals(content, Files.readAllBytes(decrypted.toPath()));
        assertFalse(Arrays.equals(first.getIv(), second.getIv()));
    }

    /** A file changed on the way fails the GCM tag check instead of decrypting to other bytes. */
    @Test
    public void tamperedFileIsRefused() throws Exception {
        FileCryptor.EncryptResult sent = removedAfter(cryptor.encrypt(CEK_ID, plain, null));
        try (RandomAccessFile file = new RandomAccessFile(sent.getFile(), "rw")) {
            file.seek(1_500_000);
            int b = file.read();
            file.seek(1_500_000);
            file.write(b ^ 1);
        }
        File decrypted = folder.newFile("received.jpg");

        assertThrows(AEADBadTagException.class, () -> cryptor.decrypt(CEK_ID, HexEncoder.toHexString(sent.getIv()),
                HexEncoder.toHexString(sent.getTag()), sent.getFile(), decrypted, null));
    }
}
