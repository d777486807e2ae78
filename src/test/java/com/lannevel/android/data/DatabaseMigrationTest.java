package com.lannevel.android.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageTextSize;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.User;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A version-1 file, as the first release wrote it (the tables the migrations read), opened by the
 * app's own create path: Room runs MIGRATION_1_2 to MIGRATION_5_6, validates the result against
 * the version-6 schema and the rows come back through the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {
    /** The device's key store is there before Robolectric creates the Application. */
    @org.junit.BeforeClass
    public static void keyStore() {
        keystore.AndroidKeyStoreProvider.install();
    }


    private static void writeVersion1(Context context) {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("block-chat-database"), null);
        v1.execSQL("CREATE TABLE `User` (`user_did` TEXT NOT NULL, `plan_type` TEXT, `sent_connection_count` INTEGER, `received_connection_count` INTEGER, `is_created` INTEGER NOT NULL, `subscription_start_time_in_millis` INTEGER, `subscription_end_time_in_millis` INTEGER, `subscription_period_type` TEXT, `subscription_remaining_days_count` INTEGER, `grace_start_time_in_millis` INTEGER, `grace_end_time_in_millis` INTEGER, `grace_period_type` TEXT, `grace_remaining_days_count` INTEGER, `in_app_free_trialstart_time_in_millis` INTEGER, `in_app_free_trialend_time_in_millis` INTEGER, `in_app_free_trialperiod_type` TEXT, `in_app_free_trialremaining_days_count` INTEGER, `free_trial_start_time_in_millis` INTEGER, `free_trial_end_time_in_millis` INTEGER, `free_trial_period_type` TEXT, `free_trial_remaining_days_count` INTEGER, `consumable_start_time_in_millis` INTEGER, `consumable_end_time_in_millis` INTEGER, `consumable_period_type` TEXT, `consumable_remaining_days_count` INTEGER, `key_private_key_bytes` BLOB NOT NULL, `key_public_key_bytes` BLOB NOT NULL, PRIMARY KEY(`user_did`))");
        v1.execSQL("CREATE TABLE `Topic` (`topic_did` TEXT NOT NULL, `room_type` TEXT, `room_status` TEXT, `room_title` TEXT NOT NULL, `last_visited_timestamp` INTEGER NOT NULL, `room_text_size` TEXT NOT NULL, `room_text_alignment` TEXT NOT NULL, `connection_code` TEXT, `connection_code_expiration_date` INTEGER, `subscription_did` TEXT NOT NULL, `cek_id` TEXT, PRIMARY KEY(`topic_did`))");
        v1.execSQL("CREATE TABLE `Message` (`message_id` TEXT NOT NULL, `topic_did` TEXT NOT NULL, `from` TEXT, `to` TEXT, `message_type` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `message_body` TEXT, `is_pending` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {"version-1"});

        v1.execSQL("INSERT INTO `User` (user_did, plan_type, is_created, in_app_free_trialstart_time_in_millis, in_app_free_trialend_time_in_millis, in_app_free_trialperiod_type, in_app_free_trialremaining_days_count, key_private_key_bytes, key_public_key_bytes) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {"did:user", "free", 1, 10L, 20L, "WEEK", 3, new byte[] {1, 2}, new byte[] {3}});
        String topicSql = "INSERT INTO `Topic` (topic_did, room_type, room_status, room_title, last_visited_timestamp, room_text_size, room_text_alignment, connection_code, connection_code_expiration_date, subscription_did, cek_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Size and alignment as the converters write them, JSON strings.
        v1.execSQL(topicSql, new Object[] {"did:t:sender", "sender", "connected", "Alice", 5L, "\"SECOND\"", "\"ALIGNMENT_RIGHT\"", "CODE-S", 1000L, "did:sub:me-s", "cek-s"});
        v1.execSQL(topicSql, new Object[] {"did:t:receiver", "receiver", "connected", "Bob", 6L, "\"FIRST\"", "\"ALIGNMENT_DEFAULT\"", "CODE-R", 2000L, "did:sub:me-r", "cek-r"});
        v1.execSQL(topicSql, new Object[] {"did:t:pending", "sender", "pending", "Carol", 7L, "\"THIRD\"", "\"ALIGNMENT_LEFT\"", "CODE-P", 3000L, "did:sub:me-p", null});
        String messageSql = "INSERT INTO `Message` (message_id, topic_did, `from`, `to`, message_type, created_time, message_body, is_pending, is_delete) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        v1.execSQL(messageSql, new Object[] {"m-accept", "did:t:sender", "did:sub:alice", "did:sub:me-s", "accept-invitation", 100L, null, 0, 0});
        v1.execSQL(messageSql, new Object[] {"m-invite", "did:t:receiver", "did:sub:bob", null, "create-invitation", 200L, null, 0, 0});
        v1.execSQL(messageSql, new Object[] {"m-text", "did:t:sender", "did:sub:me-s", "did:sub:alice", "message", 300L, "hello", 1, 1});
        v1.setVersion(1);
        v1.close();
    }

    private static Map<String, Participant> bySubDid(Iterable<Participant> participants) {
        Map<String, Participant> map = new HashMap<>();
        for (Participant participant : participants) {
            map.put(participant.getSubDid(), participant);
        }
        return map;
    }

    @Test
    public void version1RowsSurviveMigrationToVersion6() throws Throwable {
        AndroidKeyStoreProvider.install();
        Context context = ApplicationProvider.getApplicationContext();
        writeVersion1(context);
        BlockChatDatabase db = BlockChatDatabase.Companion.create(context);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> {
                User user = db.userDao().getUser();
                assertEquals("did:user", user.getDid());
                assertTrue(user.isCreated());
                assertEquals(new User.Period(10L, 20L, "WEEK", 3), user.getInAppFreeTrialPeriod());
                assertNull(user.getSubscriptionPeriod());
                assertArrayEquals(new byte[] {1, 2}, user.getKey().getPrivateKeyBytes());

                assertEquals(new Topic("did:t:sender", "O", "sender", "connected", "Alice", 5L,
                        MessageTextSize.SECOND, MessageAlignment.ALIGNMENT_RIGHT), db.topicDao().getTopic("did:t:sender"));
                assertEquals(MessageTextSize.THIRD, db.topicDao().getTopic("did:t:pending").getRoomTextSize());

                // The connection code became the topic's invitation; me and the other side became
                // participants linked to it; the accepted topic got its content key.
                Map<String, Participant> sender = bySubDid(db.participantDao().getParticipantsByTopic("did:t:sender"));
                assertEquals(2, sender.size());
                assertTrue(sender.get("did:sub:me-s").isMe());
                Participant alice = sender.get("did:sub:alice");
                assertFalse(alice.isMe());
                assertEquals("Alice", alice.getName());
                Invitation invitation = db.invitationDao().findById(alice.getInvitationId());
                assertEquals("CODE-S", invitation.getInvitationCode());
                assertEquals(Long.valueOf(1000L), invitation.getInvitationCodeExpirationDate());
                assertEquals("cek-s", db.cekQueries().findLatestCekId("did:t:sender"));

                Map<String, Participant> receiver = bySubDid(db.participantDao().getParticipantsByTopic("did:t:receiver"));
                assertEquals("Bob", receiver.get("did:sub:bob").getName());
                assertTrue(receiver.get("did:sub:me-r").isMe());
                assertEquals(1, db.participantDao().getParticipantsByTopic("did:t:pending").size());

                Message text = db.messageDao().getMessage("m-text");
                assertEquals("hello", text.getMessageBody());
                assertTrue(text.isPending());
                assertTrue(text.isDelete());
                assertEquals("NONE_STATUS", text.getUpDownLoadStatus());
                assertEquals(Message.FileType.NO_FILE.name(), text.getFileMessageType());
                assertNull(text.getFile());
                return null;
            }).get();
        } catch (ExecutionException e) {
            throw e.getCause();
        } finally {
            worker.shutdown();
            db.close();
        }
    }
}
