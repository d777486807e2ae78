/*
 * Encrypts and decrypts files with AES in GCM mode, using a content-encryption key that
 * EncryptorUtils looks up by id in the preference store. encrypt() draws a random 12-byte IV,
 * streams the input through a CipherOutputStream into a new temp file, and returns the key id, the
 * IV, an empty tag array and that file. decrypt() takes the IV as hex text, runs the input file
 * through the cipher in 1 MiB chunks and writes the plaintext to outputFile. When the key lookup
 * returns null, both methods log the problem, invoke onComplete and stop; that is the only path on
 * which onComplete is invoked.
 */
package com.lannevel.android.data.jwt.encrypt.file;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.prefs.PreferenceStore;

/**
 * Encrypt/Decrypt the files via [AES/GCM]
 * @property [TAG] tag to use for logging function
 * @property [IV_BYTE_LENGTH] length of initialization vector in bytes length
 * @property [TAG_BYTE_LENGTH] length of cipher text tag in bytes length
 * @property [TEMP_ENCRYPTED_FILE_SUFFIX] temporary encrypted file suffix
 */
public final class FileCryptorImpl implements FileCryptor {
    private static final String TAG = "FileEncryptor";
    private static final int IV_BYTE_LENGTH = 12;
    /**
     * GCMParameterSpec takes the tag length in bits, so the value is multiplied by 8 below, giving
     * 128.
     */
    private static final int TAG_BYTE_LENGTH = 16;
    private static final String TEMP_ENCRYPTED_FILE_SUFFIX = "_enc";
    public static final Companion Companion = new Companion();
    /**
     * One SecureRandom is shared by all instances and is used only to draw encryption IVs.
     */
    private static final SecureRandom secureRandom = new SecureRandom();


    private final PreferenceStore sharedPreferences;


    public FileCryptorImpl(@NonNull PreferenceStore sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * When no key exists for cekId, the method returns null instead of throwing an exception.
     */
    @Override
    public FileCryptor.EncryptResult encrypt(String cekId, File inputFile, @Nullable Function0<Unit> onComplete) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKey cekSecretKey = EncryptorUtils.INSTANCE.getCekSecretKey(sharedPreferences, cekId);
        if(cekSecretKey == null){
            Log.e(TAG, "cannot get cek by keyId in encrypt");
            if(onComplete != null) onComplete.invoke();
            return null;
        }else {
            // Each call gets a fresh IV. Under GCM, reusing an IV with the same key voids both its
            // confidentiality and its integrity guarantees.
            byte[] iv = new byte[IV_BYTE_LENGTH];
            secureRandom.nextBytes(iv);

            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(TAG_BYTE_LENGTH * 8, iv);
            Cipher encryptionCipher = Cipher.getInstance("AES/GCM/NoPadding");
            encryptionCipher.init(Cipher.ENCRYPT_MODE, cekSecretKey, gcmParameterSpec);

            // The input name without its extension becomes the temp file prefix.
            // File.createTempFile needs a prefix of at least three characters, so a shorter one is
            // padded.
            String tempPrefix = FilesKt.getNameWithoutExtension(inputFile);
            // For example, report.pdf gives the prefix "report", while a.txt gives "a___". The
            // temp file is created in the default temp directory with the suffix _enc.
            File encryptedFile = File.createTempFile(tempPrefix.length() < 3 ? tempPrefix + "___" : tempPrefix, TEMP_ENCRYPTED_FILE_SUFFIX);

            // The read buffer is 1 MiB, the same size as the BufferedInputStream buffer.
            byte[] buffer = new byte[1 * 1024 * 1024];
            int data;

            try (FileInputStream fis = new FileInputStream(inputFile);
                 InputStream input = new BufferedInputStream(fis, 1 * 1024 * 1024)) {
                // Closing the CipherOutputStream calls doFinal, which writes the last ciphertext
                // bytes and the GCM tag. flush() alone does not do this, so the file is complete
                // only after the try-with-resources block closes the stream.
                try (OutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(encryptedFile), encryptionCipher)) {
                    while ((data = input.read(buffer)) != -1) {
                        cipherOutputStream.write(buffer, 0, data);
                    }

                    cipherOutputStream.flush();
                }
            }

            // the GCM tag is appended to the encrypted file, so no separate tag is returned
            byte[] tag = new byte[0];
            return new FileCryptor.EncryptResult(cekId, iv, tag, encryptedFile);
        }
    }

    @Override
    public void decrypt(String cekId, String iv, String tag, File inputFile, File outputFile, @Nullable Function0<Unit> onComplete) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey cekSecretKey = EncryptorUtils.INSTANCE.getCekSecretKey(sharedPreferences, cekId);
        // A missing key is logged and onComplete is called. The method returns normally and
        // outputFile is not written.
        if(cekSecretKey == null){
            Log.e(TAG, "cannot get cek by keyId in decrypt");
            if(onComplete != null) onComplete.invoke();
        }else {
            // hex string to bytes, two characters per byte
            int length = iv.length();
            // (length + 1) / 2 rounds up. For "abc" the array has 2 bytes: "ab" is parsed as 0xab,
            // and the lone "c" is parsed as 0x0c.
            byte[] ivNumbers = new byte[(length + 1) / 2];
            int i = 0;
            for (int start = 0; start < length; start += 2) {
                String hexStr = iv.substring(start, Math.min(start + 2, length));
                // parseInt throws NumberFormatException on a non-hex character. The cast wraps
                // values above 127, so "ff" becomes -1.
                ivNumbers[i++] = (byte) Integer.parseInt(hexStr, 16);
            }

            // The tag length must match the 128 bits used by encrypt(), and the IV bytes must be
            // the ones encrypt() drew.
            GCMParameterSpec cekParamSpec = new GCMParameterSpec(TAG_BYTE_LENGTH * 8, ivNumbers);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // initialize cipher for decryption and decrypt file
            cipher.init(Cipher.DECRYPT_MODE, cekSecretKey, cekParamSpec);

            byte[] buffer = new byte[1 * 1024 * 1024];

            FileInputStream fis = null;
            FileOutputStream fos = null;
            // If reading or doFinal throws, the finally block still closes both streams. By then
            // outputFile has already been created or truncated.
            try {
                fis = new FileInputStream(inputFile);

                fos = new FileOutputStream(outputFile);
                int data;
                while ((data = fis.read(buffer)) != -1) {
                    // For GCM decryption a provider may hold plaintext back until doFinal, so
                    // update can return empty arrays here.
                    fos.write(cipher.update(buffer, 0, data));
                }
                // doFinal checks the tag at the end of the ciphertext. On a wrong key or altered
                // data it throws AEADBadTagException, which is a BadPaddingException.
                fos.write(cipher.doFinal());
                fos.flush();
                fos.close();
                fis.close();
            } finally {
                if(fos != null) fos.flush();
                if(fos != null) fos.close();
                if(fis != null) fis.close();
            }

        }
    }

    public static final class Companion {
        private Companion() {}
    }

}
