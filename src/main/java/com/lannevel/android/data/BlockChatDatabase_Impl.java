/*
 * Supplies the Room database for eight tables (User, Topic, Message, Cek, NextKey, Invitation,
 * Participant, RemovedTopicDid). It builds the SQLite open helper, registers those tables with the
 * invalidation tracker, empties them in clearAllTables, and hands out one lazily built DAO object
 * per accessor. Room calls createOpenHelper and createInvalidationTracker while building the
 * database. The open callback then runs createAllTables on a new file, runs onValidateSchema after
 * migrations, and runs onOpen on every open, which turns on foreign keys before any DAO query
 * runs. The DAO accessors all pass this database to their objects and cache them in volatile
 * fields guarded by double-checked locking.
 */
package com.lannevel.android.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.dao.CekDaoImpl;
import data.dao.CekQueries;
import data.dao.InvitationDao;
import data.dao.InvitationDao2;
import data.dao.MessageDao;
import data.dao.MessageDaoImpl;
import data.dao.NextKeyDao;
import data.dao.NextKeyDaoImpl;
import data.dao.ParticipantDao;
import data.dao.ParticipantDaoBase;
import data.dao.ParticipantDaoImpl;
import data.dao.RemovedTopicDidDaoImpl;
import data.dao.TopicDao;
import data.dao.TopicDao2;
import data.dao.UserDao;
import data.dao.UserDao2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind the abstract BlockChatDatabase. Any entity change must be made in three
 * places that have to stay consistent: the CREATE statements, the expected TableInfo in
 * onValidateSchema, and the table list in createInvalidationTracker. The identity hash in both
 * createAllTables and the RoomOpenHelper constructor must change along with them.
 */
public final class BlockChatDatabase_Impl extends BlockChatDatabase {
  /**
   * Cached DAO objects, each null until its accessor first runs. They are volatile so that a
   * thread taking the unlocked fast path sees a fully constructed object written by another thread
   * inside the synchronized block.
   */
  public volatile NextKeyDaoImpl _nextKeyDao;

  public volatile UserDao2 _userDao;

  public volatile TopicDao2 _topicDao;

  public volatile MessageDaoImpl _messageDao;

  public volatile CekDaoImpl _cekDao;

  public volatile InvitationDao2 _invitationDao;

  /**
   * Holds the object returned by participantDao(); the next field backs participantDaoBase().
   */
  public volatile ParticipantDaoImpl _participantDao;

  public volatile RemovedTopicDidDaoImpl _removedTopicDidDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper wraps this delegate with schema version 6. On open it compares the stored
    // version and identity hash with the values given here. From that it decides whether to create
    // tables, run migrations, or fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only through createAllTables on a file with no schema yet. IF NOT EXISTS keeps the
        // statement harmless if a table is already there. user_id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it and does not reuse ids of deleted rows. user_did has
        // no unique constraint, so the schema itself allows two rows with the same value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_did` TEXT NOT NULL, `plan_type` TEXT, `sent_connection_count` INTEGER, `received_connection_count` INTEGER, `is_created` INTEGER NOT NULL, `user_id` INTEGER PRIMARY KEY AUTOINCREMENT, `subscription_start_time_in_millis` INTEGER, `subscription_end_time_in_millis` INTEGER, `subscription_period_type` TEXT, `subscription_remaining_days_count` INTEGER, `grace_start_time_in_millis` INTEGER, `grace_end_time_in_millis` INTEGER, `grace_period_type` TEXT, `grace_remaining_days_count` INTEGER, `in_app_free_trial_start_time_in_millis` INTEGER, `in_app_free_trial_end_time_in_millis` INTEGER, `in_app_free_trial_period_type` TEXT, `in_app_free_trial_remaining_days_count` INTEGER, `free_trial_start_time_in_millis` INTEGER, `free_trial_end_time_in_millis` INTEGER, `free_trial_period_type` TEXT, `free_trial_remaining_days_count` INTEGER, `consumable_start_time_in_millis` INTEGER, `consumable_end_time_in_millis` INTEGER, `consumable_period_type` TEXT, `consumable_remaining_days_count` INTEGER, `key_private_key_bytes` BLOB NOT NULL, `key_public_key_bytes` BLOB NOT NULL)");
        // topic_did is the text primary key that Cek, NextKey, Invitation and Participant
        // reference through their foreign keys. An insert that omits topic_type gets the default
        // 'O'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`topic_did` TEXT NOT NULL, `topic_type` TEXT NOT NULL DEFAULT 'O', `room_type` TEXT, `room_status` TEXT, `room_title` TEXT NOT NULL, `last_visited_timestamp` INTEGER NOT NULL, `room_text_size` TEXT NOT NULL, `room_text_alignment` TEXT NOT NULL, PRIMARY KEY(`topic_did`))");
        // Several columns carry defaults, so an INSERT that omits them still satisfies NOT NULL.
        // For example, a row without up_download_status stores 'NONE_STATUS', and one without
        // is_pending_message stores 0. topic_did here has no foreign key, so Message rows are not
        // removed when their Topic is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`message_id` TEXT NOT NULL, `topic_did` TEXT NOT NULL, `from` TEXT, `to` TEXT, `message_type` TEXT NOT NULL DEFAULT 'message', `created_time` INTEGER NOT NULL DEFAULT 0, `message_body` TEXT, `is_pending_message` INTEGER NOT NULL DEFAULT 0, `is_delete_message` INTEGER NOT NULL DEFAULT 0, `up_download_status` TEXT NOT NULL DEFAULT 'NONE_STATUS', `upload_file_path` TEXT DEFAULT '', `file_message_type` TEXT DEFAULT 'NO_FILE', `is_save_file` INTEGER DEFAULT 0, `internal_file_path` TEXT DEFAULT '', `file_id` TEXT, `file_name` TEXT, `file_extension` TEXT, `file_media_type` TEXT, `file_size_in_bytes` INTEGER, `file_encryption_type` TEXT, `file_encryption_iv` TEXT, `file_encryption_tag` TEXT, PRIMARY KEY(`message_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id_topic_did` ON `Message` (`message_id`, `topic_did`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_message_id` ON `Message` (`message_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cek` (`cek_id` TEXT NOT NULL, `topic_did_of_cek` TEXT NOT NULL, `cek_created_time` INTEGER NOT NULL, PRIMARY KEY(`cek_id`), FOREIGN KEY(`topic_did_of_cek`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Cek_cek_id` ON `Cek` (`cek_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Cek_topic_did_of_cek` ON `Cek` (`topic_did_of_cek`)");
        // next_key_id is assigned by SQLite through AUTOINCREMENT. The text columns are all NOT
        // NULL, so every key row must supply each of them. Rows cascade away with their Topic,
        // like Cek.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NextKey` (`topic_did_of_next_key` TEXT NOT NULL, `crv` TEXT NOT NULL, `d` TEXT NOT NULL, `kid` TEXT NOT NULL, `kty` TEXT NOT NULL, `x` TEXT NOT NULL, `y` TEXT NOT NULL, `next_key_created_time` INTEGER NOT NULL, `next_key_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`topic_did_of_next_key`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NextKey_next_key_id` ON `NextKey` (`next_key_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NextKey_topic_did_of_next_key` ON `NextKey` (`topic_did_of_next_key`)");
        // invitation_id is the target of Participant's second foreign key. is_mine and is_deleted
        // are NOT NULL with no default, so inserts must always give them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Invitation` (`topic_did_of_invitation` TEXT NOT NULL, `invitation_did` TEXT, `invitation_code` TEXT, `invitation_code_expiration_date` INTEGER, `invitation_name` TEXT, `is_mine` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `invitation_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`topic_did_of_invitation`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Invitation_invitation_id` ON `Invitation` (`invitation_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Invitation_topic_did_of_invitation` ON `Invitation` (`topic_did_of_invitation`)");
        // Two foreign keys behave differently. Deleting a Topic deletes its participants, while
        // deleting an Invitation only sets invitation_id_of_participant to NULL. That works
        // because the column is nullable. subscription_did_of_participant is the primary key, so
        // one value can belong to only one participant row across all topics.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Participant` (`subscription_did_of_participant` TEXT NOT NULL, `topic_did_of_participant` TEXT NOT NULL, `invitation_id_of_participant` INTEGER, `name` TEXT NOT NULL, `is_me` INTEGER NOT NULL DEFAULT 0, `message_text_color` TEXT NOT NULL, `is_delete_participant` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscription_did_of_participant`), FOREIGN KEY(`topic_did_of_participant`) REFERENCES `Topic`(`topic_did`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`invitation_id_of_participant`) REFERENCES `Invitation`(`invitation_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_subscription_did_of_participant` ON `Participant` (`subscription_did_of_participant`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Participant_topic_did_of_participant` ON `Participant` (`topic_did_of_participant`)");
        // The single column is the primary key, so storing the same value twice violates the
        // constraint. How that conflict is resolved depends on the insert statement that writes
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemovedTopicDid` (`removed_topic_did` TEXT NOT NULL, PRIMARY KEY(`removed_topic_did`))");
        // Room's own bookkeeping table. It holds one row whose hash is read back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42. The hash written here must equal
        // the identity hash passed to RoomOpenHelper at the end of the delegate. If a later open
        // finds a different stored hash, Room refuses the file instead of reading a mismatched
        // schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3958e6bfaebde831467983da6e0b5aa')");
      }

      // Called when Room falls back to a destructive migration. The tables are dropped first, and
      // only then are the registered callbacks told through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Topic`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Cek`");
        _db.execSQL("DROP TABLE IF EXISTS `NextKey`");
        _db.execSQL("DROP TABLE IF EXISTS `Invitation`");
        _db.execSQL("DROP TABLE IF EXISTS `Participant`");
        _db.execSQL("DROP TABLE IF EXISTS `RemovedTopicDid`");
        // mCallbacks may be null when the builder registered no callbacks, so the loop is guarded.
        // The same guard appears in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls createAllTables before this, so callbacks receive a database whose
      // tables already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the database was new, migrated or unchanged.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection for the base class before anything else, so work done by the
        // tracker and callbacks below goes through the same database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking state for the tables named in createInvalidationTracker, so
        // that later writes can notify observers of those tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations and before validation. It removes any triggers left for keeping
      // full-text tables in sync.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every table found in the database with the schema expected for its entity.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of User, one entry per column. The initial capacity of 28 equals the
        // number of entries put. Each Column takes the name, declared type, whether it is NOT
        // NULL, its position in the primary key (0 when not part of it), the default as SQL text,
        // and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(28);
        _columnsUser.put("user_did", new TableInfo.Column("user_did", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("plan_type", new TableInfo.Column("plan_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sent_connection_count", new TableInfo.Column("sent_connection_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("received_connection_count", new TableInfo.Column("received_connection_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_created", new TableInfo.Column("is_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks user_id as the first and only primary key column. NOT NULL is false
        // because the CREATE statement declares it only as INTEGER PRIMARY KEY, and the comparison
        // must match what SQLite reports.
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("subscription_start_time_in_millis", new TableInfo.Column("subscription_start_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("subscription_end_time_in_millis", new TableInfo.Column("subscription_end_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("subscription_period_type", new TableInfo.Column("subscription_period_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("subscription_remaining_days_count", new TableInfo.Column("subscription_remaining_days_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("grace_start_time_in_millis", new TableInfo.Column("grace_start_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("grace_end_time_in_millis", new TableInfo.Column("grace_end_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("grace_period_type", new TableInfo.Column("grace_period_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("grace_remaining_days_count", new TableInfo.Column("grace_remaining_days_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("in_app_free_trial_start_time_in_millis", new TableInfo.Column("in_app_free_trial_start_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("in_app_free_trial_end_time_in_millis", new TableInfo.Column("in_app_free_trial_end_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("in_app_free_trial_period_type", new TableInfo.Column("in_app_free_trial_period_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("in_app_free_trial_remaining_days_count", new TableInfo.Column("in_app_free_trial_remaining_days_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("free_trial_start_time_in_millis", new TableInfo.Column("free_trial_start_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("free_trial_end_time_in_millis", new TableInfo.Column("free_trial_end_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("free_trial_period_type", new TableInfo.Column("free_trial_period_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("free_trial_remaining_days_count", new TableInfo.Column("free_trial_remaining_days_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("consumable_start_time_in_millis", new TableInfo.Column("consumable_start_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("consumable_end_time_in_millis", new TableInfo.Column("consumable_end_time_in_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("consumable_period_type", new TableInfo.Column("consumable_period_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("consumable_remaining_days_count", new TableInfo.Column("consumable_remaining_days_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("key_private_key_bytes", new TableInfo.Column("key_private_key_bytes", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("key_public_key_bytes", new TableInfo.Column("key_public_key_bytes", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's current columns, foreign keys and indices from the open database, so
        // the comparison is against the file as it is after migrations.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any difference in columns, foreign keys or indices fails validation at once. The later
        // tables are then not checked. The message embeds both descriptions so the mismatch can be
        // read from the error.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.lannevel.android.data.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(8);
        _columnsTopic.put("topic_did", new TableInfo.Column("topic_did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are kept as SQL text including quotes ("'O'"), because that is how SQLite
        // reports them. Writing O without quotes here would make the comparison fail.
        _columnsTopic.put("topic_type", new TableInfo.Column("topic_type", "TEXT", true, 0, "'O'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("room_type", new TableInfo.Column("room_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("room_status", new TableInfo.Column("room_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("room_title", new TableInfo.Column("room_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("last_visited_timestamp", new TableInfo.Column("last_visited_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("room_text_size", new TableInfo.Column("room_text_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("room_text_alignment", new TableInfo.Column("room_text_alignment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("Topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "Topic");
        // For example, a file whose Topic table lacks room_text_alignment passes the User check
        // but fails here. The result names Topic and shows the eight expected columns against the
        // seven found.
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "Topic(com.lannevel.android.data.entity.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(22);
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("topic_did", new TableInfo.Column("topic_did", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, "'message'", TableInfo.CREATED_FROM_ENTITY));
        // The default for an INTEGER column is the bare text "0", unlike the quoted text defaults
        // for the TEXT columns above.
        _columnsMessage.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_pending_message", new TableInfo.Column("is_pending_message", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_delete_message", new TableInfo.Column("is_delete_message", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("up_download_status", new TableInfo.Column("up_download_status", "TEXT", true, 0, "'NONE_STATUS'", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("upload_file_path", new TableInfo.Column("upload_file_path", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_message_type", new TableInfo.Column("file_message_type", "TEXT", false, 0, "'NO_FILE'", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_save_file", new TableInfo.Column("is_save_file", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("internal_file_path", new TableInfo.Column("internal_file_path", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_extension", new TableInfo.Column("file_extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_media_type", new TableInfo.Column("file_media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_encryption_type", new TableInfo.Column("file_encryption_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_encryption_iv", new TableInfo.Column("file_encryption_iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("file_encryption_tag", new TableInfo.Column("file_encryption_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Message has no foreign keys but two non-unique indexes. Both must exist with exactly
        // these names, columns and ASC orders for the table to validate.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(2);
        _indicesMessage.add(new TableInfo.Index("index_Message_message_id_topic_did", false, Arrays.asList("message_id", "topic_did"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_Message_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.lannevel.android.data.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsCek = new HashMap<String, TableInfo.Column>(3);
        _columnsCek.put("cek_id", new TableInfo.Column("cek_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCek.put("topic_did_of_cek", new TableInfo.Column("topic_did_of_cek", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCek.put("cek_created_time", new TableInfo.Column("cek_created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCek = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns, then the referenced columns. This entry therefore matches the
        // CASCADE and NO ACTION clauses in the Cek CREATE statement.
        _foreignKeysCek.add(new TableInfo.ForeignKey("Topic", "CASCADE", "NO ACTION",Arrays.asList("topic_did_of_cek"),Arrays.asList("topic_did")));
        final HashSet<TableInfo.Index> _indicesCek = new HashSet<TableInfo.Index>(2);
        _indicesCek.add(new TableInfo.Index("index_Cek_cek_id", false, Arrays.asList("cek_id"), Arrays.asList("ASC")));
        _indicesCek.add(new TableInfo.Index("index_Cek_topic_did_of_cek", false, Arrays.asList("topic_did_of_cek"), Arrays.asList("ASC")));
        final TableInfo _infoCek = new TableInfo("Cek", _columnsCek, _foreignKeysCek, _indicesCek);
        final TableInfo _existingCek = TableInfo.read(_db, "Cek");
        if (! _infoCek.equals(_existingCek)) {
          return new RoomOpenHelper.ValidationResult(false, "Cek(com.lannevel.android.data.entity.Cek).\n"
                  + " Expected:\n" + _infoCek + "\n"
                  + " Found:\n" + _existingCek);
        }
        final HashMap<String, TableInfo.Column> _columnsNextKey = new HashMap<String, TableInfo.Column>(9);
        _columnsNextKey.put("topic_did_of_next_key", new TableInfo.Column("topic_did_of_next_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("crv", new TableInfo.Column("crv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("kid", new TableInfo.Column("kid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("kty", new TableInfo.Column("kty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("x", new TableInfo.Column("x", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("y", new TableInfo.Column("y", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextKey.put("next_key_created_time", new TableInfo.Column("next_key_created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // next_key_id is listed last but is the primary key at position 1. Map order does not
        // matter, since columns are matched by name.
        _columnsNextKey.put("next_key_id", new TableInfo.Column("next_key_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextKey = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNextKey.add(new TableInfo.ForeignKey("Topic", "CASCADE", "NO ACTION",Arrays.asList("topic_did_of_next_key"),Arrays.asList("topic_did")));
        final HashSet<TableInfo.Index> _indicesNextKey = new HashSet<TableInfo.Index>(2);
        _indicesNextKey.add(new TableInfo.Index("index_NextKey_next_key_id", false, Arrays.asList("next_key_id"), Arrays.asList("ASC")));
        _indicesNextKey.add(new TableInfo.Index("index_NextKey_topic_did_of_next_key", false, Arrays.asList("topic_did_of_next_key"), Arrays.asList("ASC")));
        final TableInfo _infoNextKey = new TableInfo("NextKey", _columnsNextKey, _foreignKeysNextKey, _indicesNextKey);
        final TableInfo _existingNextKey = TableInfo.read(_db, "NextKey");
        if (! _infoNextKey.equals(_existingNextKey)) {
          return new RoomOpenHelper.ValidationResult(false, "NextKey(com.lannevel.android.data.entity.NextKey).\n"
                  + " Expected:\n" + _infoNextKey + "\n"
                  + " Found:\n" + _existingNextKey);
        }
        final HashMap<String, TableInfo.Column> _columnsInvitation = new HashMap<String, TableInfo.Column>(8);
        _columnsInvitation.put("topic_did_of_invitation", new TableInfo.Column("topic_did_of_invitation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("invitation_did", new TableInfo.Column("invitation_did", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("invitation_code", new TableInfo.Column("invitation_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("invitation_code_expiration_date", new TableInfo.Column("invitation_code_expiration_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("invitation_name", new TableInfo.Column("invitation_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("is_mine", new TableInfo.Column("is_mine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvitation.put("invitation_id", new TableInfo.Column("invitation_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvitation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInvitation.add(new TableInfo.ForeignKey("Topic", "CASCADE", "NO ACTION",Arrays.asList("topic_did_of_invitation"),Arrays.asList("topic_did")));
        final HashSet<TableInfo.Index> _indicesInvitation = new HashSet<TableInfo.Index>(2);
        _indicesInvitation.add(new TableInfo.Index("index_Invitation_invitation_id", false, Arrays.asList("invitation_id"), Arrays.asList("ASC")));
        _indicesInvitation.add(new TableInfo.Index("index_Invitation_topic_did_of_invitation", false, Arrays.asList("topic_did_of_invitation"), Arrays.asList("ASC")));
        final TableInfo _infoInvitation = new TableInfo("Invitation", _columnsInvitation, _foreignKeysInvitation, _indicesInvitation);
        final TableInfo _existingInvitation = TableInfo.read(_db, "Invitation");
        if (! _infoInvitation.equals(_existingInvitation)) {
          return new RoomOpenHelper.ValidationResult(false, "Invitation(com.lannevel.android.data.entity.Invitation).\n"
                  + " Expected:\n" + _infoInvitation + "\n"
                  + " Found:\n" + _existingInvitation);
        }
        final HashMap<String, TableInfo.Column> _columnsParticipant = new HashMap<String, TableInfo.Column>(7);
        _columnsParticipant.put("subscription_did_of_participant", new TableInfo.Column("subscription_did_of_participant", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("topic_did_of_participant", new TableInfo.Column("topic_did_of_participant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("invitation_id_of_participant", new TableInfo.Column("invitation_id_of_participant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("is_me", new TableInfo.Column("is_me", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("message_text_color", new TableInfo.Column("message_text_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipant.put("is_delete_participant", new TableInfo.Column("is_delete_participant", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipant = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysParticipant.add(new TableInfo.ForeignKey("Topic", "CASCADE", "NO ACTION",Arrays.asList("topic_did_of_participant"),Arrays.asList("topic_did")));
        // The second foreign key uses SET NULL to match the Participant CREATE statement. Changing
        // the action in only one place would make existing files fail validation.
        _foreignKeysParticipant.add(new TableInfo.ForeignKey("Invitation", "SET NULL", "NO ACTION",Arrays.asList("invitation_id_of_participant"),Arrays.asList("invitation_id")));
        final HashSet<TableInfo.Index> _indicesParticipant = new HashSet<TableInfo.Index>(2);
        _indicesParticipant.add(new TableInfo.Index("index_Participant_subscription_did_of_participant", false, Arrays.asList("subscription_did_of_participant"), Arrays.asList("ASC")));
        _indicesParticipant.add(new TableInfo.Index("index_Participant_topic_did_of_participant", false, Arrays.asList("topic_did_of_participant"), Arrays.asList("ASC")));
        final TableInfo _infoParticipant = new TableInfo("Participant", _columnsParticipant, _foreignKeysParticipant, _indicesParticipant);
        final TableInfo _existingParticipant = TableInfo.read(_db, "Participant");
        if (! _infoParticipant.equals(_existingParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "Participant(com.lannevel.android.data.entity.Participant).\n"
                  + " Expected:\n" + _infoParticipant + "\n"
                  + " Found:\n" + _existingParticipant);
        }
        final HashMap<String, TableInfo.Column> _columnsRemovedTopicDid = new HashMap<String, TableInfo.Column>(1);
        // A single-column table with no foreign keys or indices. Only the column itself is
        // compared.
        _columnsRemovedTopicDid.put("removed_topic_did", new TableInfo.Column("removed_topic_did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemovedTopicDid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemovedTopicDid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemovedTopicDid = new TableInfo("RemovedTopicDid", _columnsRemovedTopicDid, _foreignKeysRemovedTopicDid, _indicesRemovedTopicDid);
        final TableInfo _existingRemovedTopicDid = TableInfo.read(_db, "RemovedTopicDid");
        if (! _infoRemovedTopicDid.equals(_existingRemovedTopicDid)) {
          return new RoomOpenHelper.ValidationResult(false, "RemovedTopicDid(com.lannevel.android.data.entity.RemovedTopicDid).\n"
                  + " Expected:\n" + _infoRemovedTopicDid + "\n"
                  + " Found:\n" + _existingRemovedTopicDid);
        }
        // Reached only when all eight tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3958e6bfaebde831467983da6e0b5aa", "5a4f50c8b9089ac750a77594cbcfbb11");
    // The helper is configured with the context, the database name and the RoomOpenHelper callback
    // above. Through that callback, creation, migration, validation and open events reach the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory supplied in the configuration decides which SQLite implementation backs the
    // helper. This class only hands it the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the eight tables whose changes are tracked. Passing no shadow tables and no views means
   * only these table names can be observed. A new entity table must be added here, or observers of
   * it are never notified.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Topic","Message","Cek","NextKey","Invitation","Participant","RemovedTopicDid");
  }

  /**
   * Deletes every row of the eight tables in one transaction but keeps the schema and
   * room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
      // everything back, so the tables are emptied all together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      // With foreign keys on, deleting Topic rows also cascades to any Cek, NextKey, Invitation
      // and Participant rows that reference them. The later DELETE statements then remove whatever
      // remains in those tables.
      _db.execSQL("DELETE FROM `Topic`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Cek`");
      _db.execSQL("DELETE FROM `NextKey`");
      _db.execSQL("DELETE FROM `Invitation`");
      _db.execSQL("DELETE FROM `Participant`");
      _db.execSQL("DELETE FROM `RemovedTopicDid`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed before the cleanup steps
      // below.
      super.endTransaction();
      // Forces the write-ahead log to be checkpointed into the main file before VACUUM. The
      // query's cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction. The check skips it when the caller is
      // itself still inside an outer transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO type to the type converters it needs. Every list is empty, so none of these DAOs
   * depends on a converter supplied through the builder.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    _typeConvertersMap.put(TopicDao.class, Collections.emptyList());
    _typeConvertersMap.put(NextKeyDao.class, Collections.emptyList());
    _typeConvertersMap.put(CekQueries.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
    _typeConvertersMap.put(InvitationDao.class, Collections.emptyList());
    _typeConvertersMap.put(ParticipantDao.class, Collections.emptyList());
    _typeConvertersMap.put(ParticipantDaoBase.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are required, so the set is empty.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns no automatic migrations. Moving a file from an older version therefore depends on the
   * migrations or fallback set in the database configuration.
   */
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Double-checked locking. The unlocked read returns the cached object on every call after the
   * first. The second null check inside synchronized stops two threads that both saw null from
   * creating two instances. The object receives this database and runs its queries through it.
   */
  @Override
  public final UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao2(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as userDao, cached in _topicDao.
   */
  @Override
  public final TopicDao topicDao() {
    if (_topicDao != null) {
      return _topicDao;
    } else {
      synchronized(this) {
        if(_topicDao == null) {
          _topicDao = new TopicDao2(this);
        }
        return _topicDao;
      }
    }
  }

  /**
   * Same pattern, creating a MessageDaoImpl once and caching it in _messageDao.
   */
  @Override
  public final MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same pattern, caching the object returned for CekQueries in _cekDao.
   */
  @Override
  public final CekQueries cekQueries() {
    if (_cekDao != null) {
      return _cekDao;
    } else {
      synchronized(this) {
        if(_cekDao == null) {
          _cekDao = new CekDaoImpl(this);
        }
        return _cekDao;
      }
    }
  }

  /**
   * Same pattern, creating a NextKeyDaoImpl on first use and caching it in _nextKeyDao.
   */
  @Override
  public final NextKeyDao nextKeyDao() {
    if (_nextKeyDao != null) {
      return _nextKeyDao;
    } else {
      synchronized(this) {
        if(_nextKeyDao == null) {
          _nextKeyDao = new NextKeyDaoImpl(this);
        }
        return _nextKeyDao;
      }
    }
  }

  /**
   * Same pattern, creating an InvitationDao2 and caching it in _invitationDao.
   */
  @Override
  public final InvitationDao invitationDao() {
    if (_invitationDao != null) {
      return _invitationDao;
    } else {
      synchronized(this) {
        if(_invitationDao == null) {
          _invitationDao = new InvitationDao2(this);
        }
        return _invitationDao;
      }
    }
  }

  /**
   * Same pattern, creating a ParticipantDaoImpl and caching it in _participantDao.
   */
  @Override
  public final ParticipantDao participantDao() {
    if (_participantDao != null) {
      return _participantDao;
    } else {
      synchronized(this) {
        if(_participantDao == null) {
          _participantDao = new ParticipantDaoImpl(this);
        }
        return _participantDao;
      }
    }
  }

  /**
   * Same pattern. The object returned for ParticipantDaoBase is a RemovedTopicDidDaoImpl, cached
   * in _removedTopicDidDao, and it is created at most once per database instance.
   */
  @Override
  public final ParticipantDaoBase participantDaoBase() {
    if (_removedTopicDidDao != null) {
      return _removedTopicDidDao;
    } else {
      synchronized(this) {
        if(_removedTopicDidDao == null) {
          _removedTopicDidDao = new RemovedTopicDidDaoImpl(this);
        }
        return _removedTopicDidDao;
      }
    }
  }
}
