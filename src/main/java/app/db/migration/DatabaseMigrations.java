/*
 * Holds the Room migrations that bring an older on-device database up to the current schema, one
 * Migration object per version step; Room runs them in sequence when it opens a database with a
 * lower stored version. Most steps rebuild a table rather than alter it: create a `_Temp` table
 * with the new shape, copy rows across, drop the old table, rename the copy, then recreate its
 * indexes. The copy has to come before the drop, and SQL that reads columns about to disappear
 * must run before the rebuild that removes them.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Room schema migrations, one per step between database versions.
public final class DatabaseMigrations {

    /**
     * Moves version 1 to 2 with no SQL at all, so registering it lets Room raise the stored
     * version without touching any table or row.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
        }
    };

    /**
     * Splits data that version 2 kept on Topic into separate NextKey, Cek, Invitation and
     * Participant tables, widens Message with file columns, and finally strips the moved columns
     * from Topic; the statements that read Topic.connection_code, subscription_did and cek_id must
     * stay above the Topic rebuild at the end.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Column order and NOT NULL constraints here have to match what Room expects for
            // version 3, because Room validates the table against its entity after the migration.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Message_Temp` (`message_id` TEXT NOT NULL, `topic_did` TEXT NOT NULL, `from` TEXT, `to` TEXT, `message_type` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `message_body` TEXT, `is_pending` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL,`up_download_status` TEXT NOT NULL, `upload_file_path` TEXT NOT NULL, `file_message_type` TEXT NOT NULL, `is_save_file` INTEGER NOT NULL, `internal_file_path` TEXT NOT NULL, `file_info_file_url` TEXT, `file_info_content_type` TEXT, `file_info_name` TEXT, `file_info_size` TEXT, `file_info_file_extension` TEXT, `file_info_thumb_url` TEXT, `file_info_thumb_type` TEXT, `file_info_encryption_info_encryption_type` TEXT, `file_info_encryption_info_iv` TEXT, PRIMARY KEY(`message_id`))");
            // New NOT NULL columns have no DEFAULT in the temp table, so each gets an explicit
            // constant in the SELECT; the `file_info_*` columns are left out and stay NULL, and
            // the text '0' is stored as integer 0 through the column's INTEGER affinity.
            database.execSQL("INSERT INTO Message_Temp (`message_id`,`topic_did`,`from`,`to`,`message_type`,`created_time`,`message_body`,`is_pending`,`is_delete`, `up_download_status`,`upload_file_path`, `file_message_type`, `is_save_file`, `internal_file_path`) SELECT `message_id`,`topic_did`,`from`,`to`,`message_type`,`created_time`,`message_body`,`is_pending`,`is_delete`,'NONE_STATUS', '', 'no_file', '0', '' FROM Message");
            database.execSQL("DROP TABLE `Message`");
            database.execSQL("ALTER TABLE `Message_Temp` rename to `Message`");
            // The rebuilt table has no indexes after the rename, so both Message indexes are
            // created again by name.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id_topic_did` ON `Message` (`message_id`, `topic_did`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id` ON `Message` (`message_id`)");
            // Created empty; ON DELETE CASCADE removes a topic's rows here when its Topic row is
            // deleted while foreign keys are enforced.
            database.execSQL("CREATE TABLE IF NOT EXISTS `NextKey` (`topic_did_of_next_key` TEXT NOT NULL, `crv` TEXT NOT NULL, `d` TEXT NOT NULL, `kid` TEXT NOT NULL, `kty` TEXT NOT NULL, `x` TEXT NOT NULL, `y` TEXT NOT NULL, `next_key_created_time` INTEGER NOT NULL, `next_key_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`topic_did_of_next_key`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_NextKey_next_key_id` ON `NextKey` (`next_key_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_NextKey_topic_did_of_next_key` ON `NextKey` (`topic_did_of_next_key`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Cek` (`cek_id` TEXT NOT NULL, `topic_did_of_cek` TEXT NOT NULL, `cek_created_time` INTEGER NOT NULL, PRIMARY KEY(`cek_id`), FOREIGN KEY(`topic_did_of_cek`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Cek_cek_id` ON `Cek` (`cek_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Cek_topic_did_of_cek` ON `Cek` (`topic_did_of_cek`)");
            // Must exist before Participant is created and filled, because Participant rows take
            // their invitation_id from the rows inserted into this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS Invitation (`topic_did_of_invitation` TEXT NOT NULL, `invitation_did` TEXT, `invitation_code` TEXT, `invitation_code_expiration_date` INTEGER, `invitation_name` TEXT,`is_mine` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `invitation_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`topic_did_of_invitation`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Invitation_invitation_id` ON `Invitation` (`invitation_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Invitation_topic_did_of_invitation` ON `Invitation` (`topic_did_of_invitation`)");
            // A participant's invitation link is nulled rather than the participant deleted when
            // its Invitation row goes away (ON DELETE SET NULL).
            database.execSQL("CREATE TABLE IF NOT EXISTS Participant (`subscription_did_of_participant` TEXT NOT NULL, `topic_did_of_participant` TEXT NOT NULL, `invitation_id_of_participant` INTEGER, `name` TEXT NOT NULL, `is_me` INTEGER NOT NULL DEFAULT 0, `message_text_color` TEXT NOT NULL, `is_delete` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscription_did_of_participant`), FOREIGN KEY(`topic_did_of_participant`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`invitation_id_of_participant`) REFERENCES `Invitation`(`invitation_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_subscription_did_of_participant` ON `Participant` (`subscription_did_of_participant`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_topic_did_of_participant` ON `Participant` (`topic_did_of_participant`)");
            // Inserts one Invitation per Topic row, carrying over the connection code and expiry;
            // invitation_id is omitted so AUTOINCREMENT assigns it, and the next inserts join back
            // on topic_did to read it.
            database.execSQL("INSERT INTO Invitation (topic_did_of_invitation, invitation_code, invitation_code_expiration_date, is_mine, is_deleted) SELECT topic_did, connection_code, connection_code_expiration_date, 0, 0 FROM Topic");
            // Adds the local user (is_me = 1) once per topic, joined to that topic's invitation
            // from the previous step; this is a plain INSERT, so two topics sharing a
            // subscription_did would hit the primary key and abort the migration.
            database.execSQL("INSERT INTO Participant (subscription_did_of_participant, topic_did_of_participant, name, invitation_id_of_participant, is_me, message_text_color, is_delete) SELECT topic.subscription_did, topic.topic_did, 'e255e16453f5', invitation.invitation_id, 1, '#F4F4F4', 0 FROM topic LEFT JOIN invitation ON topic.topic_did = invitation.topic_did_of_invitation");
            // Adds the other side of each accepted 'sender' room, using the `from` of its
            // 'accept-invitation' message. OR IGNORE skips a row whose id is already present and
            // also a row where no such message was found, since the LEFT JOIN then yields a NULL
            // `from` that breaks NOT NULL.
            database.execSQL("INSERT OR IGNORE INTO Participant (subscription_did_of_participant, topic_did_of_participant, name, invitation_id_of_participant, is_me, message_text_color, is_delete) SELECT message.`from`, topic.topic_did, topic.room_title, invitation.invitation_id, 0, '#618EE3', 0 FROM topic LEFT JOIN invitation ON topic.topic_did = invitation.topic_did_of_invitation LEFT JOIN message ON message.topic_did = topic.topic_did AND message.message_type = 'accept-invitation' AND message.`from` IS NOT NULL WHERE topic.room_type = 'sender' AND topic.room_status != 'pending'");
            // Same as the sender case but for 'receiver' rooms, taking the id from the
            // 'create-invitation' message, with no room_status filter.
            database.execSQL("INSERT OR IGNORE INTO Participant (subscription_did_of_participant, topic_did_of_participant, name, invitation_id_of_participant, is_me, message_text_color, is_delete) SELECT message.`from`, topic.topic_did, topic.room_title, invitation.invitation_id, 0, '#618EE3', 0 FROM topic LEFT JOIN invitation ON topic.topic_did = invitation.topic_did_of_invitation LEFT JOIN message ON message.topic_did = topic.topic_did AND message.message_type = 'create-invitation' AND message.`from` IS NOT NULL WHERE topic.room_type = 'receiver'");
            // The `room_status != 'pending'` test also drops messages with no matching topic: the
            // LEFT JOIN leaves room_status NULL, and NULL != 'pending' is NULL, not true. Each
            // surviving 'accept-invitation' message yields one key row stamped with that message's
            // created_time.
            database.execSQL("INSERT INTO Cek(cek_id, topic_did_of_cek, cek_created_time) SELECT t.cek_id, t.topic_did, m.created_time FROM message AS m LEFT JOIN topic AS t ON m.topic_did = t.topic_did WHERE t.room_status != 'pending' AND m.message_type = 'accept-invitation'");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RemovedTopicDid` (`removed_topic_did` TEXT NOT NULL, PRIMARY KEY(`removed_topic_did`))");
            // New Topic shape without subscription_did, connection_code,
            // connection_code_expiration_date and cek_id; every existing topic is marked
            // topic_type 'O' in the copy below.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Topic_Temp` (`topic_did` TEXT NOT NULL, `topic_type` TEXT NOT NULL DEFAULT 'O', `room_type` TEXT, `room_status` TEXT, `room_title` TEXT NOT NULL, `last_visited_timestamp` INTEGER NOT NULL, `room_text_size` TEXT NOT NULL, `room_text_alignment` TEXT NOT NULL, PRIMARY KEY(`topic_did`))");
            database.execSQL("INSERT INTO Topic_Temp (topic_did, topic_type, room_type, room_status, room_title, last_visited_timestamp, room_text_size, room_text_alignment) SELECT topic_did, 'O', room_type, room_status, room_title, last_visited_timestamp, room_text_size, room_text_alignment FROM Topic");
            database.execSQL("DROP TABLE `Topic`");
            // After the rename the table is again named `Topic`, the name that the foreign keys
            // declared above in NextKey, Cek, Invitation and Participant refer to.
            database.execSQL("ALTER TABLE `Topic_Temp` rename to `Topic`");
        }
    };

    /**
     * Rebuilds User to add an AUTOINCREMENT user_id and to rename the four `in_app_free_trial*`
     * columns, whose old names lack the underscore after "trial".
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `User_Temp` (`user_did` TEXT NOT NULL, `plan_type` TEXT, `sent_connection_count` INTEGER, `received_connection_count` INTEGER, `is_created` INTEGER NOT NULL, `user_id` INTEGER PRIMARY KEY AUTOINCREMENT, `subscription_start_time_in_millis` INTEGER, `subscription_end_time_in_millis` INTEGER, `subscription_period_type` TEXT, `subscription_remaining_days_count` INTEGER, `grace_start_time_in_millis` INTEGER, `grace_end_time_in_millis` INTEGER, `grace_period_type` TEXT, `grace_remaining_days_count` INTEGER, `in_app_free_trial_start_time_in_millis` INTEGER, `in_app_free_trial_end_time_in_millis` INTEGER, `in_app_free_trial_period_type` TEXT, `in_app_free_trial_remaining_days_count` INTEGER, `free_trial_start_time_in_millis` INTEGER, `free_trial_end_time_in_millis` INTEGER, `free_trial_period_type` TEXT, `free_trial_remaining_days_count` INTEGER, `consumable_start_time_in_millis` INTEGER, `consumable_end_time_in_millis` INTEGER, `consumable_period_type` TEXT, `consumable_remaining_days_count` INTEGER, `key_private_key_bytes` BLOB NOT NULL, `key_public_key_bytes` BLOB NOT NULL)");
            // LIMIT 1 copies at most one User row and gives it user_id 0; with an empty User table
            // the new table stays empty.
            database.execSQL("INSERT INTO User_Temp (`user_did`, `plan_type`, `sent_connection_count`, `received_connection_count`, `is_created`, `user_id`, `subscription_start_time_in_millis`, `subscription_end_time_in_millis`, `subscription_period_type`, `subscription_remaining_days_count`, `grace_start_time_in_millis`, `grace_end_time_in_millis`, `grace_period_type`, `grace_remaining_days_count`, `in_app_free_trial_start_time_in_millis`, `in_app_free_trial_end_time_in_millis`, `in_app_free_trial_period_type`, `in_app_free_trial_remaining_days_count`, `free_trial_start_time_in_millis`, `free_trial_end_time_in_millis`, `free_trial_period_type`, `free_trial_remaining_days_count`, `consumable_start_time_in_millis`, `consumable_end_time_in_millis`, `consumable_period_type`, `consumable_remaining_days_count`, `key_private_key_bytes`, `key_public_key_bytes`)SELECT `user_did`, `plan_type`, `sent_connection_count`, `received_connection_count`, `is_created`, 0, `subscription_start_time_in_millis`, `subscription_end_time_in_millis`, `subscription_period_type`, `subscription_remaining_days_count`, `grace_start_time_in_millis`, `grace_end_time_in_millis`, `grace_period_type`, `grace_remaining_days_count`, `in_app_free_trialstart_time_in_millis`, `in_app_free_trialend_time_in_millis`, `in_app_free_trialperiod_type`, `in_app_free_trialremaining_days_count`, `free_trial_start_time_in_millis`, `free_trial_end_time_in_millis`, `free_trial_period_type`, `free_trial_remaining_days_count`, `consumable_start_time_in_millis`, `consumable_end_time_in_millis`, `consumable_period_type`, `consumable_remaining_days_count`, `key_private_key_bytes`, `key_public_key_bytes` FROM User LIMIT 1");
            database.execSQL("DROP TABLE `User`");
            database.execSQL("ALTER TABLE `User_Temp` rename to `User`");
        }
    };

    /**
     * Rebuilds Message so the `file_info_*` columns are replaced by `file_*` columns, and gives
     * most columns DEFAULT values.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Message_Temp` (`message_id` TEXT NOT NULL, `topic_did` TEXT NOT NULL, `from` TEXT, `to` TEXT, `message_type` TEXT NOT NULL DEFAULT 'message', `created_time` INTEGER NOT NULL DEFAULT 0, `message_body` TEXT, `is_pending` INTEGER NOT NULL DEFAULT 0, `is_delete` INTEGER NOT NULL DEFAULT 0, `up_download_status` TEXT NOT NULL DEFAULT 'NONE_STATUS', `upload_file_path` TEXT DEFAULT '', `file_message_type` TEXT DEFAULT 'NO_FILE', `is_save_file` INTEGER DEFAULT 0, `internal_file_path` TEXT DEFAULT '', `file_id` TEXT, `file_name` TEXT, `file_extension` TEXT, `file_media_type` TEXT, `file_size_in_bytes` INTEGER, `file_encryption_type` TEXT, `file_encryption_iv` TEXT, `file_encryption_tag` TEXT, PRIMARY KEY(`message_id`))");
            // Only the core message columns are copied, so every row starts with
            // up_download_status 'NONE_STATUS', file_message_type 'NO_FILE', empty
            // upload_file_path and internal_file_path, is_save_file 0, and NULL for all `file_*`
            // fields; file details held in the old columns are not carried over.
            database.execSQL("INSERT INTO `Message_Temp`(`message_id`, `topic_did`, `from`, `to`, `message_type`, `created_time`, `message_body`, `is_pending`, `is_delete`) SELECT `message_id`, `topic_did`, `from`, `to`, `message_type`, `created_time`, `message_body`, `is_pending`, `is_delete` FROM `Message`");
            database.execSQL("DROP TABLE `Message`");
            database.execSQL("ALTER TABLE `Message_Temp` rename to `Message`");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id_topic_did` ON `Message` (`message_id`, `topic_did`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id` ON `Message` (`message_id`)");
        }
    };

    /**
     * Renames Message.is_pending and is_delete to is_pending_message and is_delete_message, and
     * Participant.is_delete to is_delete_participant, with each SELECT mapping the old name to the
     * new position.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Message_Temp` (`message_id` TEXT NOT NULL, `topic_did` TEXT NOT NULL, `from` TEXT, `to` TEXT, `message_type` TEXT NOT NULL DEFAULT 'message', `created_time` INTEGER NOT NULL DEFAULT 0, `message_body` TEXT, `is_pending_message` INTEGER NOT NULL DEFAULT 0, `is_delete_message` INTEGER NOT NULL DEFAULT 0, `up_download_status` TEXT NOT NULL DEFAULT 'NONE_STATUS', `upload_file_path` TEXT DEFAULT '', `file_message_type` TEXT DEFAULT 'NO_FILE', `is_save_file` INTEGER DEFAULT 0, `internal_file_path` TEXT DEFAULT '', `file_id` TEXT, `file_name` TEXT, `file_extension` TEXT, `file_media_type` TEXT, `file_size_in_bytes` INTEGER, `file_encryption_type` TEXT, `file_encryption_iv` TEXT, `file_encryption_tag` TEXT, PRIMARY KEY(`message_id`))");
            database.execSQL("INSERT INTO `Message_Temp`(`message_id`, `topic_did`, `from`, `to`, `message_type`, `created_time`, `message_body`, `is_pending_message`, `is_delete_message`, `up_download_status`, `upload_file_path`, `file_message_type`, `is_save_file`, `internal_file_path`, `file_id`, `file_name`, `file_extension`, `file_media_type`, `file_size_in_bytes`, `file_encryption_type`, `file_encryption_iv`, `file_encryption_tag`) SELECT `message_id`, `topic_did`, `from`, `to`, `message_type`, `created_time`, `message_body`, `is_pending`, `is_delete`, `up_download_status`, `upload_file_path`, `file_message_type`, `is_save_file`, `internal_file_path`, `file_id`, `file_name`, `file_extension`, `file_media_type`, `file_size_in_bytes`, `file_encryption_type`, `file_encryption_iv`, `file_encryption_tag` FROM `Message`");
            database.execSQL("DROP TABLE `Message`");
            database.execSQL("ALTER TABLE `Message_Temp` rename to `Message`");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id_topic_did` ON `Message` (`message_id`, `topic_did`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id` ON `Message` (`message_id`)");
            // Same foreign keys as the version 3 Participant table, so its cascade and set-null
            // rules carry over unchanged.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Participant_Temp` (`subscription_did_of_participant` TEXT NOT NULL, `topic_did_of_participant` TEXT NOT NULL, `invitation_id_of_participant` INTEGER, `name` TEXT NOT NULL, `is_me` INTEGER NOT NULL DEFAULT 0, `message_text_color` TEXT NOT NULL, `is_delete_participant` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscription_did_of_participant`), FOREIGN KEY(`topic_did_of_participant`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`invitation_id_of_participant`) REFERENCES `Invitation`(`invitation_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
            // One-to-one ('O') topics, local user: the name is reset to the fixed literal whatever
            // was stored before.
            database.execSQL("INSERT INTO `Participant_Temp` (`subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, `name`, `is_me`, `message_text_color`, `is_delete_participant`) SELECT `subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, 'e255e16453f5', `is_me`, `message_text_color`, `is_delete` FROM `Participant` AS p LEFT JOIN `Topic` AS t ON p.topic_did_of_participant = t.topic_did WHERE t.topic_type = 'O' AND p.is_me = 1");
            // One-to-one topics, the other participant: the name is taken from the topic's
            // room_title, so renaming a room before upgrading changes what this row shows.
            database.execSQL("INSERT INTO `Participant_Temp` (`subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, `name`, `is_me`, `message_text_color`, `is_delete_participant`) SELECT `subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, t.room_title, `is_me`, `message_text_color`, `is_delete` FROM `Participant` AS p LEFT JOIN `Topic` AS t ON p.topic_did_of_participant = t.topic_did WHERE t.topic_type = 'O' AND p.is_me = 0");
            // Group ('G') topics keep their stored names. Across these three inserts a participant
            // whose topic is missing, or whose topic_type is neither 'O' nor 'G', is dropped: the
            // LEFT JOIN gives NULL topic_type, which fails every `=` test.
            database.execSQL("INSERT INTO `Participant_Temp` (`subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, `name`, `is_me`, `message_text_color`, `is_delete_participant`) SELECT `subscription_did_of_participant`, `topic_did_of_participant`, `invitation_id_of_participant`, `name`, `is_me`, `message_text_color`, `is_delete` FROM `Participant` AS p LEFT JOIN `Topic` AS t ON p.topic_did_of_participant = t.topic_did WHERE t.topic_type = 'G'");
            database.execSQL("DROP TABLE `Participant`");
            database.execSQL("ALTER TABLE `Participant_Temp` rename to `Participant`");
            // Dropping the old Participant removed its indexes, so both are recreated on the
            // renamed table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_subscription_did_of_participant` ON `Participant` (`subscription_did_of_participant`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_topic_did_of_participant` ON `Participant` (`topic_did_of_participant`)");
        }
    };
}
