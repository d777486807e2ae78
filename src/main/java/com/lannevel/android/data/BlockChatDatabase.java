/*
 * Defines the app's encrypted Room database and how it is opened. The Companion reads a Base64
 * passphrase from an encrypted preference file, creating and storing a random 256-bit AES key the
 * first time. It turns that passphrase into the SQLCipher key used by the open-helper factory. The
 * builder registers the migration chain from version 1 through 6 and the shared callback, and
 * buildDatabase wraps the checked errors of create. Room's generated subclass fills in the
 * abstract DAO accessors.
 */
package com.lannevel.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import kotlin.Result;
import kotlin.ResultKt;

import data.dao.CekQueries;
import data.dao.InvitationDao;
import data.dao.MessageDao;
import data.dao.NextKeyDao;
import data.dao.ParticipantDao;
import data.dao.ParticipantDaoBase;
import data.dao.TopicDao;
import data.dao.UserDao;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import app.db.migration.DatabaseMigrations;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class BlockChatDatabase extends RoomDatabase {

    public abstract InvitationDao invitationDao();

    public abstract MessageDao messageDao();

    public abstract CekQueries cekQueries();

    public abstract TopicDao topicDao();

    public abstract UserDao userDao();

    public abstract NextKeyDao nextKeyDao();

    public abstract ParticipantDaoBase participantDaoBase();

    public abstract ParticipantDao participantDao();

    /**
     * volatile, so a value written by one thread is seen by reads on every other thread.
     */
    public static volatile BlockChatDatabase INSTANCE;

    public static final Companion Companion = new Companion();

    /**
     * One callback object is shared by every database that create builds.
     */
    public static final BlockChatDatabase.RoomCallback roomCallback = new BlockChatDatabase.RoomCallback();


    public static final
    class
    Companion {

        /**
         * Each call builds a new database object, so callers must keep the one they get. The
         * checked exceptions come from opening the preference file and from key generation.
         */
        public final BlockChatDatabase
            create(Context context)
                throws GeneralSecurityException, IOException {

            // The passphrase lives in its own encrypted file, "app_preferences", separate from the
            // application's preference file.
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            EncryptedSharedPreferences preferenceStore = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(context,
                    "app_preferences", masterKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // A missing entry reads as "", so missing and blank passphrases both lead to a new
            // key.
            String secretKey = preferenceStore.getString("db_passphrase", "");
            
            if (secretKey == null || StringsKt.isBlank(secretKey)) {
                Object keyResult;
                // The default provider is tried first. Any Throwable is kept as a Kotlin Result
                // failure instead of being thrown, so the fallback below can run.
                try {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                    keyGenerator.init(256, new SecureRandom());
                    keyResult = keyGenerator.generateKey().getEncoded();
                } catch (Throwable throwable) {
                    keyResult = ResultKt.createFailure(throwable);
                }
                Throwable failure = keyResult instanceof Result.Failure ? ((Result.Failure) keyResult).exception : null;
                // The fallback asks the "BC" provider. If that fails too, its
                // NoSuchAlgorithmException or NoSuchProviderException leaves create, and
                // buildDatabase rethrows it as IllegalStateException.
                if (failure != null) {
                    Log.e("CipherHelper", "cannot generateRandomKey so, generate AES random key for BC", failure);
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "BC");
                    keyGenerator.init(256, new SecureRandom());
                    keyResult = keyGenerator.generateKey().getEncoded();
                }

                Intrinsics.checkNotNullExpressionValue(keyResult,
            "aesRandomKey.getOrElse {\u2026d\n            }\n        }");
                byte[] aesRandomKey = (byte[]) keyResult;
                // Flag 0 is Base64.DEFAULT, which ends the output with a newline. A 32-byte key
                // becomes 44 characters plus that newline, and the decode below ignores it.
                byte[] encodedKey = Base64.encode(aesRandomKey, 0);
                secretKey = new String(encodedKey, Charsets.UTF_8);

                SharedPreferences.Editor editor = preferenceStore.edit();
                editor.putString("db_passphrase", secretKey);
                editor.apply();

                // The raw key bytes are zeroed once their encoded copy has been handed to the
                // editor.
                Arrays.fill(/*array=*/aesRandomKey, /*fromIndex=*/
                    0, /*toIndex=*/aesRandomKey.length, (byte) 0);
               
            }
            
            // A generated passphrase decodes back to 32 bytes, so charKey has 32 entries, each
            // holding the byte at the same position.
            byte[] byteKey = Base64.decode(secretKey, 0);
            
            char[] charKey
                = new char[byteKey.length];
            
            for (int i = 0; i < charKey.length; i++) {
                byte b = byteKey[i];
                charKey[i] = (char) b;
            }
            
            RoomDatabase.Builder builder
                = Room.databaseBuilder(context,
                    BlockChatDatabase.class, "block-chat-database");

            // getBytes turns the chars into the byte passphrase that SupportFactory gives
            // SQLCipher each time the database file is opened.
            SupportFactory supportFactory
                = new SupportFactory(SQLiteDatabase.getBytes(charKey));

            builder.openHelperFactory(supportFactory);
            
            // Room applies these in order from the stored version. A file at version 3 runs 3_4,
            // then 4_5, then 5_6.
            builder.addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3,
            DatabaseMigrations.MIGRATION_3_4, DatabaseMigrations.MIGRATION_4_5, DatabaseMigrations.MIGRATION_5_6);

            RoomDatabase.Callback callback = BlockChatDatabase.roomCallback;
            builder.addCallback(callback);

            BlockChatDatabase database = (BlockChatDatabase) builder.build();
            
            // SupportFactory received its own byte array from getBytes, so overwriting charKey
            // here does not change the key the database opens with.
            Arrays.fill(/*array=*/charKey, /*fromIndex=*/0, 
            /*toIndex=*/charKey.length, '0');
            return database;
             
        }

        /**
         * The builder AppComponentImpl calls. A failure to read or create the passphrase is not
         * recoverable here, so it is rethrown unchecked.
         */
        public final BlockChatDatabase buildDatabase(Context context) {
            try {
                return create(context);
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException("cannot open the database", e);
            }
        }
        
    }

    /**
     * Overrides no hooks, so Room runs its default no-op open and create callbacks.
     */
    public static final class RoomCallback extends RoomDatabase.Callback {
        RoomCallback() 
        {
        }
    }
    
    /**
     * Runs body in one transaction (runInTransaction).
     */
    public void p(Runnable body) {
        runInTransaction(body);
    }

}
