package com.lannevel.android.data;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import androidx.compose.ui.platform.c0_2;

import core.Results;

import data.dao.CekQueries;
import data.dao.InvitationDao;
import data.dao.MessageDao;
import data.dao.NextKeyDao;
import data.dao.ParticipantDao;
import data.dao.ParticipantDaoBase;
import data.dao.TopicDao;
import data.dao.UserDao;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import app.db.migration.DatabaseMigrations;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import roomdb.Room;
import app.callbacks.RoomDatabase;

import securestore.EncryptedPreferences;
import securestore.MasterKeySpec;

import support.Intrinsics;

import text.Charsets;
import text.StringUtils;

/**
 * Room database that SQLCipher opens with a passphrase. Build it through DatabaseFactory.
 */
public abstract class BlockChatDatabase extends RoomDatabase {

    public abstract InvitationDao getMessageDao();

    public abstract MessageDao getTopicDao();

    public abstract CekQueries getUserDao();

    public abstract TopicDao getDraftDao();

    public abstract UserDao getSessionDao();

    public abstract NextKeyDao getKeyDao();

    public abstract ParticipantDaoBase getBlockDao();

    public abstract ParticipantDao getContactDao();

    /**
     * volatile, so a database reference set by one thread is seen in full by other threads.
     */
    public static volatile BlockChatDatabase instance;

    public static final DatabaseFactory factory = new DatabaseFactory();

    public static final BlockChatDatabase.RoomCallback roomCallback = new BlockChatDatabase.RoomCallback();


    public static final
    class
    DatabaseFactory {

        /**
         * Reads or creates the stored passphrase, then builds the database with it and with the
         * migrations below.
         */
        public final BlockChatDatabase
            create(Context context)
                throws NoSuchAlgorithmException, NoSuchProviderException {

            MasterKeySpec.Builder masterKeyBuilder = new MasterKeySpec.Builder(context);
            masterKeyBuilder.useDefaultScheme();
            // The passphrase lives in its own encrypted file, "app_preferences". If it is missing
            // or blank, a new key is made, and a database written under the old key cannot be
            // opened with it.
            EncryptedPreferences preferenceStore = (EncryptedPreferences) EncryptedPreferences.create(context,
                    "app_preferences", masterKeyBuilder.build(), EncryptedPreferences.KeyScheme.AES256_SIV,
                    EncryptedPreferences.ValueScheme.AES256_GCM);
            String secretKey = preferenceStore.getString("db_passphrase", "");
            
            // A null or blank passphrase means one must be created and stored before the database
            // is opened.
            if (secretKey == null || StringUtils.isBlank(secretKey)) {
                Object keyResult;
                try {
                    // Makes a 256-bit AES key with the default provider. A failure is kept as a
                    // result here instead of being thrown.
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                    keyGenerator.init(256, new SecureRandom());
                    keyResult = keyGenerator.generateKey().getEncoded();
                } catch (Throwable throwable) {
                    keyResult = c0_2.E(throwable);
                }
                Throwable failure = Results.exceptionOrNull(keyResult);
                // Falls back to the "BC" provider. A failure here is thrown out of create().
                if (failure != null) {
                    Log.e("CipherHelper", "cannot generateRandomKey so, generate AES random key for BC", failure);
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "BC");
                    keyGenerator.init(256, new SecureRandom());
                    keyResult = keyGenerator.generateKey().getEncoded();
                }

                Intrinsics.checkNotNullValue(keyResult,
            "aesRandomKey.getOrElse {\u2026d\n            }\n        }");
                byte[] aesRandomKey = (byte[]) keyResult;
                // With flag 0 (DEFAULT), 32 key bytes encode to 44 Base64 characters plus a
                // trailing newline; decode() below gives the same 32 bytes back.
                byte[] encodedKey = Base64.encode(aesRandomKey, 0);
                secretKey = new String(encodedKey, Charsets.DEFAULT_CHARSET);

                EncryptedPreferences.Editor editor = (EncryptedPreferences.Editor) preferenceStore.edit();
                editor.putString("db_passphrase", secretKey);
                editor.apply();

                // The raw key bytes are overwritten once the encoded string has been stored.
                Arrays.fill(/*array=*/aesRandomKey, /*fromIndex=*/
                    0, /*toIndex=*/aesRandomKey.length, (byte) 0);
               
            }
            
            // Decodes back to the stored key bytes, 32 for a key made above.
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

            SupportFactory supportFactory
                = new SupportFactory(SQLiteDatabase.getBytes(charKey));

            builder.openHelperFactory = supportFactory;
            
            // Migrations go one version at a time from 1 to 6, so Room can chain them from any of
            // those starting versions.
            builder.addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3,
            DatabaseMigrations.MIGRATION_3_4, DatabaseMigrations.MIGRATION_4_5, DatabaseMigrations.MIGRATION_5_6);

            RoomDatabase.Callback callback = BlockChatDatabase.roomCallback;
            // The callbacks list is created on first use before the callback is added.
            if (builder.callbacks == null) {
                builder.callbacks = new ArrayList<>();
            }
            builder.callbacks.add(callback);

            BlockChatDatabase database = (BlockChatDatabase) builder.build();
            
            // The key chars are overwritten once the database has been built.
            Arrays.fill(/*array=*/charKey, /*fromIndex=*/0, 
            /*toIndex=*/charKey.length, '0');
            return database;
             
        }
        
    }

    /**
     * Registered in create() but adds no hooks of its own.
     */
    public static final class RoomCallback extends RoomDatabase.Callback {
        RoomCallback() 
        {
        }
    }
    
}
