/*
 * Implements the user data-access operations on a Room database, turning User objects into rows of
 * the user table and back. Writes go through the four statement helpers built in the constructor:
 * the single insert replaces conflicting rows, the bulk insert skips them, updates match rows by
 * user_id, and updateUserDid sets is_created for a matching user_did. Each write runs in its own
 * transaction, which commits only if no exception escapes. Every read selects the row with the
 * lowest user_id, either once or through RxJava types whose callables rerun one pooled query. The
 * full-row reads map 28 columns into a User with five optional Period groups and an optional Key.
 */
package data.dao;

import io.reactivex.Flowable;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.User;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class UserDao2 extends UserDao
{
    /**
     * Database that every statement and query here runs against; it also owns the transactions the
     * write methods open and close.
     */
    public final RoomDatabase	_db;
    /**
     * Builds INSERT OR REPLACE statements; in this class only the single-object insert uses it.
     */
    public final UserInsertAdapter	insertAdapter;
    /**
     * Builds INSERT OR IGNORE statements; only the varargs insert uses it, so a user that hits a
     * uniqueness conflict is skipped there instead of replacing the stored row.
     */
    public final UserInsertIgnoreAdapter	insertIgnoreAdapter;
    /**
     * Builds the UPDATE that matches rows by user_id; both update overloads share it.
     */
    public final UserUpdateAdapter	updateAdapter;
    /**
     * Shared statement for updateUserDid, acquired and released around each call.
     */
    public final MarkUserCreatedQuery	markCreatedQuery;

    /**
     * Creates each statement helper once against the same database, so their compiled statements
     * can be reused across calls.
     */
    public UserDao2(final RoomDatabase __db)
    {
	this._db = __db;
	this.insertAdapter = new UserInsertAdapter(__db);
	this.insertIgnoreAdapter = new UserInsertIgnoreAdapter(__db);
	new AtomicBoolean(false);
	this.updateAdapter = new UserUpdateAdapter(__db);
	this.markCreatedQuery = new MarkUserCreatedQuery(__db);
    }

    /**
     * Inserts one user with INSERT OR REPLACE and returns the row id that executeInsert reports.
     * The adapter's statement is acquired, bound and executed, then released in its own finally,
     * so it goes back for reuse even if binding or execution throws. In that case
     * setTransactionSuccessful is never reached and the transaction rolls back.
     */
    @Override
    public final long insert(final User o)
    {
	final User user = (User) o;
	// Room's guard against making this blocking call from inside a suspending transaction; it runs
	// before the transaction opens, so misuse fails without touching the database.
	this._db.assertNotSuspendingTransaction();
	// Opened before the statement is acquired, so the acquire and release pair sits entirely
	// inside the transaction.
	_db.beginTransaction();
	final long long1;
	try
	{
	    final UserInsertAdapter adapter = this.insertAdapter;
	    final SupportSQLiteStatement statement = adapter.acquire();
	    try
	    {
		adapter.bind(statement, user);
		long1 = statement.executeInsert();
	    }
	    finally
	    {
		adapter.release(statement);
	    }
	    // Marked successful only after the insert has returned; endTransaction below commits if
	    // this line ran and rolls back otherwise.
	    this._db.setTransactionSuccessful();
	}
	finally
	{
	    this._db.endTransaction();
	}
	return long1;
    }

    /**
     * Inserts every given user with INSERT OR IGNORE and returns their row ids in argument order.
     * A user whose row would break a uniqueness rule is skipped, and the stored row is left as it
     * was.
     */
    @Override
    public final List insert(final User... array)
    {
	final User[] users = (User[]) array;
	this._db.assertNotSuspendingTransaction();
	// One transaction covers the whole batch; an empty array commits without writing anything and
	// returns an empty list.
	this._db.beginTransaction();
	final List insertAndReturnIdsList;
	try
	{
	    // All inserts share this transaction, so an exception from any of them also rolls back the
	    // users inserted before it.
	    insertAndReturnIdsList = this.insertIgnoreAdapter.insertAndReturnIdsList(users);
	    this._db.setTransactionSuccessful();
	}
	finally
	{
	    this._db.endTransaction();
	}
	return insertAndReturnIdsList;
    }

    /**
     * Writes each user in the list over the row with the same user_id and returns the total number
     * of rows changed. A user whose id matches no row, or is null, adds 0; for example, three
     * users of which one has no stored row give 2.
     */
    @Override
    public final int update(final List<? extends User> list)
    {
	this._db.assertNotSuspendingTransaction();
	// One transaction for the whole list, so a constraint error on any user undoes the updates
	// already made for earlier users.
	this._db.beginTransaction();
	final int handleMultiple;
	try
	{
	    handleMultiple = this.updateAdapter.handleMultiple(list) + 0;
	    this._db.setTransactionSuccessful();
	}
	finally
	{
	    this._db.endTransaction();
	}
	return handleMultiple;
    }

    /**
     * Performs the same write as the list overload but discards the affected-row count, so the
     * caller cannot tell whether any row matched.
     */
    @Override
    public final void update(final User... array)
    {
	final User[] users = (User[]) array;
	this._db.assertNotSuspendingTransaction();
	// If any user's update throws, setTransactionSuccessful is skipped and the rows written before
	// it are rolled back as well.
	this._db.beginTransaction();
	try
	{
	    this.updateAdapter.handleMultiple(users);
	    this._db.setTransactionSuccessful();
	}
	finally
	{
	    this._db.endTransaction();
	}
    }

    /**
     * Sets is_created to 1 on rows whose user_did equals s, using the shared statement. A null s
     * is bound as SQL NULL, and since user_did = NULL is never true in SQL, that call changes no
     * rows.
     */
    @Override
    public final void updateUserDid(final String s)
    {
	this._db.assertNotSuspendingTransaction();
	// The shared statement is bound before the transaction opens; the finally below hands it back
	// for the next call.
	final SupportSQLiteStatement acquire = this.markCreatedQuery.acquire();
	if (s == null)
	{
	    acquire.bindNull(1);
	}
	else
	{
	    acquire.bindString(1, s);
	}
	// Only the execution sits inside the transaction, because binding alone reads and writes no
	// data.
	this._db.beginTransaction();
	try
	{
	    // The affected-row count is ignored, so a did that matches no row passes without any
	    // signal.
	    acquire.executeUpdateDelete();
	    this._db.setTransactionSuccessful();
	}
	finally
	{
	    this._db.endTransaction();
	    // Released after endTransaction, so the shared statement is returned only once the
	    // transaction has finished.
	    this.markCreatedQuery.release(acquire);
	}
    }

    /**
     * Reads the row with the smallest user_id and maps it to a User, or returns null when the
     * table is empty. SQLite sorts NULL before any number in ascending order, so a row with a null
     * user_id would be picked first.
     */
    @Override
    public final User getUser()
    {
	// Taken from Room's pool with zero bind arguments; it has to be released to go back to the
	// pool, which the finally does.
	final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY user_id ASC LIMIT 1", 0);
	this._db.assertNotSuspendingTransaction();
	// Runs the query at once; the cursor stays open until the finally.
	final Cursor query = DBUtil.query(this._db, acquire, false);
	User user;
	try
	{
	    // Column positions are looked up by name instead of being assumed, so SELECT * works
	    // whatever the table's column order. A missing column throws here, before any row is read.
	    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_did");
	    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "plan_type");
	    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sent_connection_count");
	    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "received_connection_count");
	    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "is_created");
	    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
	    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "subscription_start_time_in_millis");
	    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription_end_time_in_millis");
	    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "subscription_period_type");
	    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "subscription_remaining_days_count");
	    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "grace_start_time_in_millis");
	    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "grace_end_time_in_millis");
	    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "grace_period_type");
	    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "grace_remaining_days_count");
	    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_start_time_in_millis");
	    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_end_time_in_millis");
	    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_period_type");
	    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_remaining_days_count");
	    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_start_time_in_millis");
	    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_end_time_in_millis");
	    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_period_type");
	    final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_remaining_days_count");
	    final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "consumable_start_time_in_millis");
	    final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "consumable_end_time_in_millis");
	    final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "consumable_period_type");
	    final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "consumable_remaining_days_count");
	    // The two key columns hold blobs and are read with getBlob below.
	    final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "key_private_key_bytes");
	    final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "key_public_key_bytes");
	    // user stays null unless moveToFirst finds a row, which is how an empty table becomes a
	    // null result.
	    user = null;
	    Long n = null;
	    if (query.moveToFirst())
	    {
		n = null;
		// user_id is nullable and is not a constructor argument; setUserId applies it to the
		// finished User below.
		if (!query.isNull(columnIndexOrThrow6))
		{
		    n = query.getLong(columnIndexOrThrow6);
		}
		// Strings keep NULL as null rather than turning it into text, because isNull is checked
		// before getString.
		final String s = (query.isNull(columnIndexOrThrow)) ? null : query.getString(columnIndexOrThrow);
		final String s2 = (query.isNull(columnIndexOrThrow2)) ? null : query.getString(columnIndexOrThrow2);
		Integer value;
		// Connection counts are nullable Integers: a NULL column gives null, not 0, because the
		// check runs before getInt.
		if (query.isNull(columnIndexOrThrow3))
		{
		    value = null;
		}
		else
		{
		    value = query.getInt(columnIndexOrThrow3);
		}
		Integer value2;
		if (query.isNull(columnIndexOrThrow4))
		{
		    value2 = null;
		}
		else
		{
		    value2 = query.getInt(columnIndexOrThrow4);
		}
		// is_created is read without a null check and turned into a boolean. 0 is false, and any
		// other value, for example the 1 written by updateUserDid, is true.
		final boolean b = query.getInt(columnIndexOrThrow5) != 0;
		User.Period period;
		// Each embedded Period is created only if at least one of its four columns is non-null;
		// when all four are NULL the field stays null. For example, a row with
		// subscription_start_time_in_millis 1000 and the other three NULL yields Period(1000,
		// null, null, null).
		if (query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10))
		{
		    period = null;
		}
		else
		{
		    Long value3;
		    // Inside a non-null Period each field is still nullable on its own, so a NULL end time
		    // gives a Period whose end is null.
		    if (query.isNull(columnIndexOrThrow7))
		    {
			value3 = null;
		    }
		    else
		    {
			value3 = query.getLong(columnIndexOrThrow7);
		    }
		    Long value4;
		    if (query.isNull(columnIndexOrThrow8))
		    {
			value4 = null;
		    }
		    else
		    {
			value4 = query.getLong(columnIndexOrThrow8);
		    }
		    final String s3 = (query.isNull(columnIndexOrThrow9)) ? null : query.getString(columnIndexOrThrow9);
		    Integer value5;
		    if (query.isNull(columnIndexOrThrow10))
		    {
			value5 = null;
		    }
		    else
		    {
			value5 = query.getInt(columnIndexOrThrow10);
		    }
		    // Arguments follow the order start, end, period type, remaining days, which is the
		    // same order the adapters read back through the matching getters.
		    period = new User.Period(value3, value4, s3, value5);
		}
		User.Period user2;
		// The grace group is built from its own four columns under the same rule. Each group is
		// judged separately, so a null grace Period can sit beside a non-null subscription Period.
		if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14))
		{
		    user2 = null;
		}
		else
		{
		    Long user3;
		    if (query.isNull(columnIndexOrThrow11))
		    {
			user3 = null;
		    }
		    else
		    {
			user3 = query.getLong(columnIndexOrThrow11);
		    }
		    Long value6;
		    if (query.isNull(columnIndexOrThrow12))
		    {
			value6 = null;
		    }
		    else
		    {
			value6 = query.getLong(columnIndexOrThrow12);
		    }
		    final String s4 = (query.isNull(columnIndexOrThrow13)) ? null : query.getString(columnIndexOrThrow13);
		    Integer user4;
		    if (query.isNull(columnIndexOrThrow14))
		    {
			user4 = null;
		    }
		    else
		    {
			user4 = query.getInt(columnIndexOrThrow14);
		    }
		    user2 = new User.Period(user3, value6, s4, user4);
		}
		User.Period inAppFreeTrialPeriod;
		// The in-app free trial Period uses only the in_app_free_trial columns and is unaffected
		// by the plain free trial group below.
		if (query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18))
		{
		    inAppFreeTrialPeriod = null;
		}
		else
		{
		    Long value7;
		    if (query.isNull(columnIndexOrThrow15))
		    {
			value7 = null;
		    }
		    else
		    {
			value7 = query.getLong(columnIndexOrThrow15);
		    }
		    Long value8;
		    if (query.isNull(columnIndexOrThrow16))
		    {
			value8 = null;
		    }
		    else
		    {
			value8 = query.getLong(columnIndexOrThrow16);
		    }
		    final String s5 = (query.isNull(columnIndexOrThrow17)) ? null : query.getString(columnIndexOrThrow17);
		    Integer value9;
		    if (query.isNull(columnIndexOrThrow18))
		    {
			value9 = null;
		    }
		    else
		    {
			value9 = query.getInt(columnIndexOrThrow18);
		    }
		    inAppFreeTrialPeriod = new User.Period(value7, value8, s5, value9);
		}
		User.Period freeTrialPeriod;
		if (query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22))
		{
		    freeTrialPeriod = null;
		}
		else
		{
		    Long value10;
		    if (query.isNull(columnIndexOrThrow19))
		    {
			value10 = null;
		    }
		    else
		    {
			value10 = query.getLong(columnIndexOrThrow19);
		    }
		    Long value11;
		    if (query.isNull(columnIndexOrThrow20))
		    {
			value11 = null;
		    }
		    else
		    {
			value11 = query.getLong(columnIndexOrThrow20);
		    }
		    final String s6 = (query.isNull(columnIndexOrThrow21)) ? null : query.getString(columnIndexOrThrow21);
		    Integer value12;
		    if (query.isNull(columnIndexOrThrow22))
		    {
			value12 = null;
		    }
		    else
		    {
			value12 = query.getInt(columnIndexOrThrow22);
		    }
		    freeTrialPeriod = new User.Period(value10, value11, s6, value12);
		}
		User.Period user5;
		// The consumable group is the last of the five four-column groups.
		if (query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26))
		{
		    user5 = null;
		}
		else
		{
		    Long value13;
		    if (query.isNull(columnIndexOrThrow23))
		    {
			value13 = null;
		    }
		    else
		    {
			value13 = query.getLong(columnIndexOrThrow23);
		    }
		    Long value14;
		    if (query.isNull(columnIndexOrThrow24))
		    {
			value14 = null;
		    }
		    else
		    {
			value14 = query.getLong(columnIndexOrThrow24);
		    }
		    final String s7 = (query.isNull(columnIndexOrThrow25)) ? null : query.getString(columnIndexOrThrow25);
		    Integer value15;
		    if (query.isNull(columnIndexOrThrow26))
		    {
			value15 = null;
		    }
		    else
		    {
			value15 = query.getInt(columnIndexOrThrow26);
		    }
		    user5 = new User.Period(value13, value14, s7, value15);
		}
		User.Key key;
		// The Key needs only one of its two blob columns to be non-null; a row with only public
		// key bytes gives Key(null, bytes).
		if (query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28))
		{
		    key = null;
		}
		else
		{
		    byte[] array;
		    if (query.isNull(columnIndexOrThrow27))
		    {
			array = null;
		    }
		    else
		    {
			array = query.getBlob(columnIndexOrThrow27);
		    }
		    byte[] blob;
		    if (query.isNull(columnIndexOrThrow28))
		    {
			blob = null;
		    }
		    else
		    {
			blob = query.getBlob(columnIndexOrThrow28);
		    }
		    key = new User.Key(array, blob);
		}
		// Values are passed in this order: did, plan type, sent and received counts, created flag,
		// then the subscription, grace, in-app free trial, free trial and consumable periods, then
		// the key.
		user = new User(s, s2, value, value2, b, period, user2, inAppFreeTrialPeriod, freeTrialPeriod, user5, key);
		// Runs after construction because user_id is not among the constructor arguments; a NULL
		// user_id leaves the field null.
		user.setUserId(n);
	    }
	}
	finally
	{
	    // Closed before the query is released, on every path, so neither leaks when a column
	    // lookup or a getter throws.
	    query.close();
	    acquire.release();
	}
	return user;
    }

    /**
     * Returns user_did of the row with the smallest user_id. Null comes back both when the table
     * is empty and when that row's user_did is NULL, so callers cannot tell the two cases apart.
     */
    @Override
    public final String getUserDid()
    {
	final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT user_did FROM user ORDER BY user_id ASC LIMIT 1", 0);
	this._db.assertNotSuspendingTransaction();
	final Cursor query = DBUtil.query(this._db, acquire, false);
	try
	{
	    String string;
	    // Only one column is selected, so its index is 0 and no name lookup is needed.
	    if (query.moveToFirst() && !query.isNull(0))
	    {
		string = query.getString(0);
	    }
	    else
	    {
		string = null;
	    }
	    return string;
	}
	finally
	{
	    query.close();
	    acquire.release();
	}
    }

    /**
     * Returns a Flowable that runs the lowest-user_id query once and then again each time Room
     * reports a change to the user table, emitting the mapped User each time. When the table is
     * empty the callable returns null; RxRoom runs the callable through a Maybe, so that run emits
     * no item rather than a null one.
     */
    @Override
    public final Flowable<User> observeUser()
    {
	// Created once per Flowable and reused by every run of the callable, so it cannot be released
	// after a single run. The callable's finalize releases it instead.
	final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY user_id ASC LIMIT 1", 0);
	// The false argument means no wrapping transaction around each run, and the table array names
	// the tables whose changes trigger a rerun.
	return RxRoom.createFlowable(this._db, false, new String[] { "user" }, new Callable<User>() {
	    // Runs when the garbage collector reclaims the callable; until then the pooled query stays
	    // held.
	    @Override
	    public void finalize()  {
		acquire.release();
	    }
	    // RxRoom calls this for the first emission and again after each invalidation of the user
	    // table. It must not release the query, because later runs reuse it.
	    @Override
	    public User call() 
	    {
		// Each run opens a fresh cursor and closes it in the finally below; only the cursor, not
		// the query, is released per run.
		final Cursor query = DBUtil.query(_db, acquire, false);
		User user;
		try
		{
		    // Column indices are resolved again on every run, because each run has a new cursor.
		    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_did");
		    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "plan_type");
		    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sent_connection_count");
		    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "received_connection_count");
		    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "is_created");
		    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
		    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "subscription_start_time_in_millis");
		    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription_end_time_in_millis");
		    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "subscription_period_type");
		    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "subscription_remaining_days_count");
		    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "grace_start_time_in_millis");
		    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "grace_end_time_in_millis");
		    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "grace_period_type");
		    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "grace_remaining_days_count");
		    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_start_time_in_millis");
		    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_end_time_in_millis");
		    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_period_type");
		    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_remaining_days_count");
		    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_start_time_in_millis");
		    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_end_time_in_millis");
		    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_period_type");
		    final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_remaining_days_count");
		    final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "consumable_start_time_in_millis");
		    final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "consumable_end_time_in_millis");
		    final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "consumable_period_type");
		    final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "consumable_remaining_days_count");
		    final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "key_private_key_bytes");
		    final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "key_public_key_bytes");
		    final User user2 = null;
		    Long n = null;
		    // A found row is mapped exactly as in getUser. The same mapping appears four times in
		    // this class, so any column change must be made in all four copies.
		    if (query.moveToFirst()) {
			n = null;
			if (!query.isNull(columnIndexOrThrow6))
			{
			    n = query.getLong(columnIndexOrThrow6);
			}
			final String s = (query.isNull(columnIndexOrThrow)) ? null : query.getString(columnIndexOrThrow);
			final String s2 = (query.isNull(columnIndexOrThrow2)) ? null : query.getString(columnIndexOrThrow2);
			Integer value;
			if (query.isNull(columnIndexOrThrow3))
			{
			    value = null;
			}
			else
			{
			    value = query.getInt(columnIndexOrThrow3);
			}
			Integer value2;
			if (query.isNull(columnIndexOrThrow4))
			{
			    value2 = null;
			}
			else
			{
			    value2 = query.getInt(columnIndexOrThrow4);
			}
			final boolean b = query.getInt(columnIndexOrThrow5) != 0;
			User.Period period;
			if (query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10))
			{
			    period = null;
			}
			else
			{
			    Long value3;
			    if (query.isNull(columnIndexOrThrow7))
			    {
				value3 = null;
			    }
			    else
			    {
				value3 = query.getLong(columnIndexOrThrow7);
			    }
			    Long value4;
			    if (query.isNull(columnIndexOrThrow8))
			    {
				value4 = null;
			    }
			    else
			    {
				value4 = query.getLong(columnIndexOrThrow8);
			    }
			    final String s3 = (query.isNull(columnIndexOrThrow9)) ? null : query.getString(columnIndexOrThrow9);
			    Integer value5;
			    if (query.isNull(columnIndexOrThrow10))
			    {
				value5 = null;
			    }
			    else
			    {
				value5 = query.getInt(columnIndexOrThrow10);
			    }
			    period = new User.Period(value3, value4, s3, value5);
			}
			User.Period user3;
			if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14))
			{
			    user3 = null;
			}
			else
			{
			    Long user4;
			    if (query.isNull(columnIndexOrThrow11))
			    {
				user4 = null;
			    }
			    else
			    {
				user4 = query.getLong(columnIndexOrThrow11);
			    }
			    Long value6;
			    if (query.isNull(columnIndexOrThrow12))
			    {
				value6 = null;
			    }
			    else
			    {
				value6 = query.getLong(columnIndexOrThrow12);
			    }
			    final String s4 = (query.isNull(columnIndexOrThrow13)) ? null : query.getString(columnIndexOrThrow13);
			    Integer user5;
			    if (query.isNull(columnIndexOrThrow14))
			    {
				user5 = null;
			    }
			    else
			    {
				user5 = query.getInt(columnIndexOrThrow14);
			    }
			    user3 = new User.Period(user4, value6, s4, user5);
			}
			User.Period inAppFreeTrialPeriod;
			if (query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18))
			{
			    inAppFreeTrialPeriod = null;
			}
			else
			{
			    Long value7;
			    if (query.isNull(columnIndexOrThrow15))
			    {
				value7 = null;
			    }
			    else
			    {
				value7 = query.getLong(columnIndexOrThrow15);
			    }
			    Long value8;
			    if (query.isNull(columnIndexOrThrow16))
			    {
				value8 = null;
			    }
			    else
			    {
				value8 = query.getLong(columnIndexOrThrow16);
			    }
			    final String s5 = (query.isNull(columnIndexOrThrow17)) ? null : query.getString(columnIndexOrThrow17);
			    Integer value9;
			    if (query.isNull(columnIndexOrThrow18))
			    {
				value9 = null;
			    }
			    else
			    {
				value9 = query.getInt(columnIndexOrThrow18);
			    }
			    inAppFreeTrialPeriod = new User.Period(value7, value8, s5, value9);
			}
			User.Period freeTrialPeriod;
			if (query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22))
			{
			    freeTrialPeriod = null;
			}
			else
			{
			    Long value10;
			    if (query.isNull(columnIndexOrThrow19))
			    {
				value10 = null;
			    }
			    else
			    {
				value10 = query.getLong(columnIndexOrThrow19);
			    }
			    Long value11;
			    if (query.isNull(columnIndexOrThrow20))
			    {
				value11 = null;
			    }
			    else
			    {
				value11 = query.getLong(columnIndexOrThrow20);
			    }
			    final String s6 = (query.isNull(columnIndexOrThrow21)) ? null : query.getString(columnIndexOrThrow21);
			    Integer value12;
			    if (query.isNull(columnIndexOrThrow22))
			    {
				value12 = null;
			    }
			    else
			    {
				value12 = query.getInt(columnIndexOrThrow22);
			    }
			    freeTrialPeriod = new User.Period(value10, value11, s6, value12);
			}
			User.Period user6;
			if (query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26))
			{
			    user6 = null;
			}
			else
			{
			    Long value13;
			    if (query.isNull(columnIndexOrThrow23))
			    {
				value13 = null;
			    }
			    else
			    {
				value13 = query.getLong(columnIndexOrThrow23);
			    }
			    Long value14;
			    if (query.isNull(columnIndexOrThrow24))
			    {
				value14 = null;
			    }
			    else
			    {
				value14 = query.getLong(columnIndexOrThrow24);
			    }
			    final String s7 = (query.isNull(columnIndexOrThrow25)) ? null : query.getString(columnIndexOrThrow25);
			    Integer value15;
			    if (query.isNull(columnIndexOrThrow26))
			    {
				value15 = null;
			    }
			    else
			    {
				value15 = query.getInt(columnIndexOrThrow26);
			    }
			    user6 = new User.Period(value13, value14, s7, value15);
			}
			User.Key key;
			if (query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28))
			{
			    key = null;
			}
			else
			{
			    byte[] array;
			    if (query.isNull(columnIndexOrThrow27))
			    {
				array = null;
			    }
			    else
			    {
				array = query.getBlob(columnIndexOrThrow27);
			    }
			    byte[] blob;
			    if (query.isNull(columnIndexOrThrow28))
			    {
				blob = null;
			    }
			    else
			    {
				blob = query.getBlob(columnIndexOrThrow28);
			    }
			    key = new User.Key(array, blob);
			}
			// Given its user_id before it becomes the result, so subscribers never receive a User
			// without the id applied.
			final User user7 = new User(s, s2, value, value2, b, period, user3, inAppFreeTrialPeriod, freeTrialPeriod, user6, key);
			user7.setUserId(n);
			user = user7;
		    } else {
			user = user2;
		    }
		}
		finally
		{
		    // Only the cursor is closed here; the query stays usable for the next run and is
		    // released in finalize.
		    query.close();
		}
		return user;
	    }
	});
    }

    /**
     * Returns a Maybe that runs the lowest-user_id query once per subscription. It succeeds with
     * the mapped User, or completes without a value when the table is empty, because
     * Maybe.fromCallable treats a null result as empty. Unlike observeUser, it does not watch the
     * table for later changes.
     */
    @Override
    public final Maybe<User> observeUserMaybe()
    {
	// Acquired when the Maybe is built, not when it is subscribed; every subscription reuses it,
	// and finalize releases it once the callable is collected.
	final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY user_id ASC LIMIT 1", 0);
	return Maybe.fromCallable(new Callable<User>() {
	    @Override
	    public void finalize() 
	    {
		acquire.release();
	    }
	    // Called once for every subscription, so resubscribing reruns the query and can see newer
	    // data.
	    @Override
	    public User call() 
	    {
		// The query runs on whichever thread subscribes, because Maybe.fromCallable adds no
		// scheduler.
		final Cursor query = DBUtil.query(_db, acquire, false);
		User user;
		try
		{
		    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_did");
		    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "plan_type");
		    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sent_connection_count");
		    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "received_connection_count");
		    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "is_created");
		    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
		    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "subscription_start_time_in_millis");
		    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription_end_time_in_millis");
		    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "subscription_period_type");
		    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "subscription_remaining_days_count");
		    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "grace_start_time_in_millis");
		    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "grace_end_time_in_millis");
		    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "grace_period_type");
		    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "grace_remaining_days_count");
		    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_start_time_in_millis");
		    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_end_time_in_millis");
		    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_period_type");
		    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_remaining_days_count");
		    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_start_time_in_millis");
		    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_end_time_in_millis");
		    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_period_type");
		    final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_remaining_days_count");
		    final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "consumable_start_time_in_millis");
		    final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "consumable_end_time_in_millis");
		    final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "consumable_period_type");
		    final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "consumable_remaining_days_count");
		    final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "key_private_key_bytes");
		    final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "key_public_key_bytes");
		    final User user2 = null;
		    Long n = null;
		    // With no row, user gets the null held in user2, which the Maybe turns into completion
		    // without an item.
		    if (query.moveToFirst()) {
			n = null;
			if (!query.isNull(columnIndexOrThrow6))
			{
			    n = query.getLong(columnIndexOrThrow6);
			}
			final String s = (query.isNull(columnIndexOrThrow)) ? null : query.getString(columnIndexOrThrow);
			final String s2 = (query.isNull(columnIndexOrThrow2)) ? null : query.getString(columnIndexOrThrow2);
			Integer value;
			if (query.isNull(columnIndexOrThrow3))
			{
			    value = null;
			}
			else
			{
			    value = query.getInt(columnIndexOrThrow3);
			}
			Integer value2;
			if (query.isNull(columnIndexOrThrow4))
			{
			    value2 = null;
			}
			else
			{
			    value2 = query.getInt(columnIndexOrThrow4);
			}
			final boolean b = query.getInt(columnIndexOrThrow5) != 0;
			User.Period period;
			if (query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10))
			{
			    period = null;
			}
			else
			{
			    Long value3;
			    if (query.isNull(columnIndexOrThrow7))
			    {
				value3 = null;
			    }
			    else
			    {
				value3 = query.getLong(columnIndexOrThrow7);
			    }
			    Long value4;
			    if (query.isNull(columnIndexOrThrow8))
			    {
				value4 = null;
			    }
			    else
			    {
				value4 = query.getLong(columnIndexOrThrow8);
			    }
			    final String s3 = (query.isNull(columnIndexOrThrow9)) ? null : query.getString(columnIndexOrThrow9);
			    Integer value5;
			    if (query.isNull(columnIndexOrThrow10))
			    {
				value5 = null;
			    }
			    else
			    {
				value5 = query.getInt(columnIndexOrThrow10);
			    }
			    period = new User.Period(value3, value4, s3, value5);
			}
			User.Period user3;
			if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14))
			{
			    user3 = null;
			}
			else
			{
			    Long user4;
			    if (query.isNull(columnIndexOrThrow11))
			    {
				user4 = null;
			    }
			    else
			    {
				user4 = query.getLong(columnIndexOrThrow11);
			    }
			    Long value6;
			    if (query.isNull(columnIndexOrThrow12))
			    {
				value6 = null;
			    }
			    else
			    {
				value6 = query.getLong(columnIndexOrThrow12);
			    }
			    final String s4 = (query.isNull(columnIndexOrThrow13)) ? null : query.getString(columnIndexOrThrow13);
			    Integer user5;
			    if (query.isNull(columnIndexOrThrow14))
			    {
				user5 = null;
			    }
			    else
			    {
				user5 = query.getInt(columnIndexOrThrow14);
			    }
			    user3 = new User.Period(user4, value6, s4, user5);
			}
			User.Period inAppFreeTrialPeriod;
			if (query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18))
			{
			    inAppFreeTrialPeriod = null;
			}
			else
			{
			    Long value7;
			    if (query.isNull(columnIndexOrThrow15))
			    {
				value7 = null;
			    }
			    else
			    {
				value7 = query.getLong(columnIndexOrThrow15);
			    }
			    Long value8;
			    if (query.isNull(columnIndexOrThrow16))
			    {
				value8 = null;
			    }
			    else
			    {
				value8 = query.getLong(columnIndexOrThrow16);
			    }
			    final String s5 = (query.isNull(columnIndexOrThrow17)) ? null : query.getString(columnIndexOrThrow17);
			    Integer value9;
			    if (query.isNull(columnIndexOrThrow18))
			    {
				value9 = null;
			    }
			    else
			    {
				value9 = query.getInt(columnIndexOrThrow18);
			    }
			    inAppFreeTrialPeriod = new User.Period(value7, value8, s5, value9);
			}
			User.Period freeTrialPeriod;
			if (query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22))
			{
			    freeTrialPeriod = null;
			}
			else
			{
			    Long value10;
			    if (query.isNull(columnIndexOrThrow19))
			    {
				value10 = null;
			    }
			    else
			    {
				value10 = query.getLong(columnIndexOrThrow19);
			    }
			    Long value11;
			    if (query.isNull(columnIndexOrThrow20))
			    {
				value11 = null;
			    }
			    else
			    {
				value11 = query.getLong(columnIndexOrThrow20);
			    }
			    final String s6 = (query.isNull(columnIndexOrThrow21)) ? null : query.getString(columnIndexOrThrow21);
			    Integer value12;
			    if (query.isNull(columnIndexOrThrow22))
			    {
				value12 = null;
			    }
			    else
			    {
				value12 = query.getInt(columnIndexOrThrow22);
			    }
			    freeTrialPeriod = new User.Period(value10, value11, s6, value12);
			}
			User.Period user6;
			if (query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26))
			{
			    user6 = null;
			}
			else
			{
			    Long value13;
			    if (query.isNull(columnIndexOrThrow23))
			    {
				value13 = null;
			    }
			    else
			    {
				value13 = query.getLong(columnIndexOrThrow23);
			    }
			    Long value14;
			    if (query.isNull(columnIndexOrThrow24))
			    {
				value14 = null;
			    }
			    else
			    {
				value14 = query.getLong(columnIndexOrThrow24);
			    }
			    final String s7 = (query.isNull(columnIndexOrThrow25)) ? null : query.getString(columnIndexOrThrow25);
			    Integer value15;
			    if (query.isNull(columnIndexOrThrow26))
			    {
				value15 = null;
			    }
			    else
			    {
				value15 = query.getInt(columnIndexOrThrow26);
			    }
			    user6 = new User.Period(value13, value14, s7, value15);
			}
			User.Key key;
			if (query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28))
			{
			    key = null;
			}
			else
			{
			    byte[] array;
			    if (query.isNull(columnIndexOrThrow27))
			    {
				array = null;
			    }
			    else
			    {
				array = query.getBlob(columnIndexOrThrow27);
			    }
			    byte[] blob;
			    if (query.isNull(columnIndexOrThrow28))
			    {
				blob = null;
			    }
			    else
			    {
				blob = query.getBlob(columnIndexOrThrow28);
			    }
			    key = new User.Key(array, blob);
			}
			final User user7 = new User(s, s2, value, value2, b, period, user3, inAppFreeTrialPeriod, freeTrialPeriod, user6, key);
			user7.setUserId(n);
			user = user7;
		    } else {
			user = user2;
		    }
		}
		finally
		{
		    // Closing only the cursor keeps the pooled query usable for the next subscription.
		    query.close();
		}
		return user;
	    }
	});
    }

    /**
     * Returns a Single that runs the lowest-user_id query on each subscription and succeeds with
     * the mapped User. A Single cannot carry null, so an empty table is reported as an
     * EmptyResultSetException error instead.
     */
    @Override
    public final Single<User> observeUserSingle() {
	// Shared by every subscription of the returned Single and released only from finalize.
	final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY user_id ASC LIMIT 1", 0);
	// RxRoom.createSingle wraps the callable so that an exception thrown by call reaches the
	// subscriber as an error.
	return RxRoom.createSingle(new Callable<User>() {
	    @Override
	    public void finalize() 
	    {
		acquire.release();
	    }
	    // Throws instead of returning null, since a Single needs a value; otherwise it maps rows
	    // the same way as the other readers.
	    @Override
	    public User call() 
	    {
		final Cursor query = DBUtil.query(_db, acquire, false);
		// Starts as null and is replaced only by a mapped row; the empty check after the mapping
		// relies on this.
		User user = null;
		try
		{
		    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_did");
		    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "plan_type");
		    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sent_connection_count");
		    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "received_connection_count");
		    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "is_created");
		    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
		    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "subscription_start_time_in_millis");
		    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "subscription_end_time_in_millis");
		    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "subscription_period_type");
		    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "subscription_remaining_days_count");
		    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "grace_start_time_in_millis");
		    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "grace_end_time_in_millis");
		    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "grace_period_type");
		    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "grace_remaining_days_count");
		    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_start_time_in_millis");
		    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_end_time_in_millis");
		    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_period_type");
		    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "in_app_free_trial_remaining_days_count");
		    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_start_time_in_millis");
		    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_end_time_in_millis");
		    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_period_type");
		    final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "free_trial_remaining_days_count");
		    final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "consumable_start_time_in_millis");
		    final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "consumable_end_time_in_millis");
		    final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "consumable_period_type");
		    final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "consumable_remaining_days_count");
		    final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "key_private_key_bytes");
		    final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "key_public_key_bytes");
		    final User user2 = null;
		    Long n = null;
		    if (query.moveToFirst()) {
			n = null;
			if (!query.isNull(columnIndexOrThrow6))
			{
			    n = query.getLong(columnIndexOrThrow6);
			}
			final String s = (query.isNull(columnIndexOrThrow)) ? null : query.getString(columnIndexOrThrow);
			final String s2 = (query.isNull(columnIndexOrThrow2)) ? null : query.getString(columnIndexOrThrow2);
			Integer value;
			if (query.isNull(columnIndexOrThrow3))
			{
			    value = null;
			}
			else
			{
			    value = query.getInt(columnIndexOrThrow3);
			}
			Integer value2;
			if (query.isNull(columnIndexOrThrow4))
			{
			    value2 = null;
			}
			else
			{
			    value2 = query.getInt(columnIndexOrThrow4);
			}
			final boolean b = query.getInt(columnIndexOrThrow5) != 0;
			User.Period period;
			if (query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10))
			{
			    period = null;
			}
			else
			{
			    Long value3;
			    if (query.isNull(columnIndexOrThrow7))
			    {
				value3 = null;
			    }
			    else
			    {
				value3 = query.getLong(columnIndexOrThrow7);
			    }
			    Long value4;
			    if (query.isNull(columnIndexOrThrow8))
			    {
				value4 = null;
			    }
			    else
			    {
				value4 = query.getLong(columnIndexOrThrow8);
			    }
			    final String s3 = (query.isNull(columnIndexOrThrow9)) ? null : query.getString(columnIndexOrThrow9);
			    Integer value5;
			    if (query.isNull(columnIndexOrThrow10))
			    {
				value5 = null;
			    }
			    else
			    {
				value5 = query.getInt(columnIndexOrThrow10);
			    }
			    period = new User.Period(value3, value4, s3, value5);
			}
			User.Period user3;
			if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12) && query.isNull(columnIndexOrThrow13) && query.isNull(columnIndexOrThrow14))
			{
			    user3 = null;
			}
			else
			{
			    Long user4;
			    if (query.isNull(columnIndexOrThrow11))
			    {
				user4 = null;
			    }
			    else
			    {
				user4 = query.getLong(columnIndexOrThrow11);
			    }
			    Long value6;
			    if (query.isNull(columnIndexOrThrow12))
			    {
				value6 = null;
			    }
			    else
			    {
				value6 = query.getLong(columnIndexOrThrow12);
			    }
			    final String s4 = (query.isNull(columnIndexOrThrow13)) ? null : query.getString(columnIndexOrThrow13);
			    Integer user5;
			    if (query.isNull(columnIndexOrThrow14))
			    {
				user5 = null;
			    }
			    else
			    {
				user5 = query.getInt(columnIndexOrThrow14);
			    }
			    user3 = new User.Period(user4, value6, s4, user5);
			}
			User.Period inAppFreeTrialPeriod;
			if (query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18))
			{
			    inAppFreeTrialPeriod = null;
			}
			else
			{
			    Long value7;
			    if (query.isNull(columnIndexOrThrow15))
			    {
				value7 = null;
			    }
			    else
			    {
				value7 = query.getLong(columnIndexOrThrow15);
			    }
			    Long value8;
			    if (query.isNull(columnIndexOrThrow16))
			    {
				value8 = null;
			    }
			    else
			    {
				value8 = query.getLong(columnIndexOrThrow16);
			    }
			    final String s5 = (query.isNull(columnIndexOrThrow17)) ? null : query.getString(columnIndexOrThrow17);
			    Integer value9;
			    if (query.isNull(columnIndexOrThrow18))
			    {
				value9 = null;
			    }
			    else
			    {
				value9 = query.getInt(columnIndexOrThrow18);
			    }
			    inAppFreeTrialPeriod = new User.Period(value7, value8, s5, value9);
			}
			User.Period freeTrialPeriod;
			if (query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22))
			{
			    freeTrialPeriod = null;
			}
			else
			{
			    Long value10;
			    if (query.isNull(columnIndexOrThrow19))
			    {
				value10 = null;
			    }
			    else
			    {
				value10 = query.getLong(columnIndexOrThrow19);
			    }
			    Long value11;
			    if (query.isNull(columnIndexOrThrow20))
			    {
				value11 = null;
			    }
			    else
			    {
				value11 = query.getLong(columnIndexOrThrow20);
			    }
			    final String s6 = (query.isNull(columnIndexOrThrow21)) ? null : query.getString(columnIndexOrThrow21);
			    Integer value12;
			    if (query.isNull(columnIndexOrThrow22))
			    {
				value12 = null;
			    }
			    else
			    {
				value12 = query.getInt(columnIndexOrThrow22);
			    }
			    freeTrialPeriod = new User.Period(value10, value11, s6, value12);
			}
			User.Period user6;
			if (query.isNull(columnIndexOrThrow23) && query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26))
			{
			    user6 = null;
			}
			else
			{
			    Long value13;
			    if (query.isNull(columnIndexOrThrow23))
			    {
				value13 = null;
			    }
			    else
			    {
				value13 = query.getLong(columnIndexOrThrow23);
			    }
			    Long value14;
			    if (query.isNull(columnIndexOrThrow24))
			    {
				value14 = null;
			    }
			    else
			    {
				value14 = query.getLong(columnIndexOrThrow24);
			    }
			    final String s7 = (query.isNull(columnIndexOrThrow25)) ? null : query.getString(columnIndexOrThrow25);
			    Integer value15;
			    if (query.isNull(columnIndexOrThrow26))
			    {
				value15 = null;
			    }
			    else
			    {
				value15 = query.getInt(columnIndexOrThrow26);
			    }
			    user6 = new User.Period(value13, value14, s7, value15);
			}
			User.Key key;
			if (query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28))
			{
			    key = null;
			}
			else
			{
			    byte[] array;
			    if (query.isNull(columnIndexOrThrow27))
			    {
				array = null;
			    }
			    else
			    {
				array = query.getBlob(columnIndexOrThrow27);
			    }
			    byte[] blob;
			    if (query.isNull(columnIndexOrThrow28))
			    {
				blob = null;
			    }
			    else
			    {
				blob = query.getBlob(columnIndexOrThrow28);
			    }
			    key = new User.Key(array, blob);
			}
			final User user7 = new User(s, s2, value, value2, b, period, user3, inAppFreeTrialPeriod, freeTrialPeriod, user6, key);
			user7.setUserId(n);
			user = user7;
		    } else {
			user = user2;
		    }
		    // Thrown inside the try, so the finally still closes the cursor. The message ends with
		    // the query's SQL, which here gives Query returned empty result set: SELECT * FROM
		    // user ORDER BY user_id ASC LIMIT 1.
		    if (user == null)
		    {
			throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
		    }
		}
		finally
		{
		    query.close();
		}
		return user;
	    }
	});
    }
}
