/*
 * Turns one User into the 29 parameters of an UPDATE OR ABORT on the User table, for Room's update
 * adapter. Parameters 1 to 28 set every column, in the same order as the insert adapters, and
 * parameter 29 is the user_id in the WHERE clause, so the User's own id selects the row it
 * overwrites. A null user_id binds NULL there, and since user_id = NULL is never true, that update
 * changes no rows and adds 0 to handleMultiple's count. If the new values break a constraint,
 * ABORT undoes this statement's changes and raises an error, which UserDao2 lets escape so its
 * transaction rolls back.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.User;

/**
 * Both UserDao2 update overloads pass their users through this adapter's handleMultiple, which
 * binds and executes the statement once per user and adds up the affected rows.
 */
public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter
{
    public UserUpdateAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
    
        /**
         * Every column is overwritten, including user_id with its own value, so fields left null
         * on the User become NULL in the row; there is no partial update.
         */
        @Override
        public final String createQuery() {
            return "UPDATE OR ABORT `User` SET `user_did` = ?,`plan_type` = ?,`sent_connection_count` = ?,`received_connection_count` = ?,`is_created` = ?,`user_id` = ?,`subscription_start_time_in_millis` = ?,`subscription_end_time_in_millis` = ?,`subscription_period_type` = ?,`subscription_remaining_days_count` = ?,`grace_start_time_in_millis` = ?,`grace_end_time_in_millis` = ?,`grace_period_type` = ?,`grace_remaining_days_count` = ?,`in_app_free_trial_start_time_in_millis` = ?,`in_app_free_trial_end_time_in_millis` = ?,`in_app_free_trial_period_type` = ?,`in_app_free_trial_remaining_days_count` = ?,`free_trial_start_time_in_millis` = ?,`free_trial_end_time_in_millis` = ?,`free_trial_period_type` = ?,`free_trial_remaining_days_count` = ?,`consumable_start_time_in_millis` = ?,`consumable_end_time_in_millis` = ?,`consumable_period_type` = ?,`consumable_remaining_days_count` = ?,`key_private_key_bytes` = ?,`key_public_key_bytes` = ? WHERE `user_id` = ?";
        }
        

    /**
     * Binds all 29 placeholders on each call; the WHERE value comes last, after the key blobs.
     */
    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        final User user = (User)o;
        if (user.getDid() == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindString(1, user.getDid());
        }
        if (user.getPlanType() == null) {
            supportSQLiteStatement.bindNull(2);
        }
        else {
            supportSQLiteStatement.bindString(2, user.getPlanType());
        }
        if (user.getSentConnectionCount() == null) {
            supportSQLiteStatement.bindNull(3);
        }
        else {
            // Unboxing happens only after the null check, so a null count becomes SQL NULL instead
            // of a NullPointerException.
            supportSQLiteStatement.bindLong(3, (long)user.getSentConnectionCount());
        }
        if (user.getReceivedConnectionCount() == null) {
            supportSQLiteStatement.bindNull(4);
        }
        else {
            supportSQLiteStatement.bindLong(4, (long)user.getReceivedConnectionCount());
        }
        // True is written as 1 and false as 0.
        supportSQLiteStatement.bindLong(5, user.isCreated() ? 1 : 0);
        if (user.getUserId() == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            // Slot 6 sets user_id to the same value the WHERE clause matches, so this update never
            // changes a row's id.
            supportSQLiteStatement.bindLong(6, (long)user.getUserId());
        }
        // Subscription group in slots 7 to 10; a User with a null Period clears all four columns
        // of the stored row.
        final User.Period subscriptionPeriod = user.getSubscriptionPeriod();
        if (subscriptionPeriod != null) {
            if (subscriptionPeriod.getStartTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(7);
            }
            else {
                supportSQLiteStatement.bindLong(7, (long)subscriptionPeriod.getStartTimeInMillis());
            }
            if (subscriptionPeriod.getEndTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(8);
            }
            else {
                supportSQLiteStatement.bindLong(8, (long)subscriptionPeriod.getEndTimeInMillis());
            }
            if (subscriptionPeriod.getPeriodType() == null) {
                supportSQLiteStatement.bindNull(9);
            }
            else {
                supportSQLiteStatement.bindString(9, subscriptionPeriod.getPeriodType());
            }
            if (subscriptionPeriod.getRemainingDaysCount() == null) {
                supportSQLiteStatement.bindNull(10);
            }
            else {
                supportSQLiteStatement.bindLong(10, (long)subscriptionPeriod.getRemainingDaysCount());
            }
        }
        else {
            supportSQLiteStatement.bindNull(7);
            supportSQLiteStatement.bindNull(8);
            supportSQLiteStatement.bindNull(9);
            supportSQLiteStatement.bindNull(10);
        }
        // Grace group in slots 11 to 14, cleared the same way when the Period is null.
        final User.Period gracePeriod = user.getGracePeriod();
        if (gracePeriod != null) {
            if (gracePeriod.getStartTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(11);
            }
            else {
                supportSQLiteStatement.bindLong(11, (long)gracePeriod.getStartTimeInMillis());
            }
            if (gracePeriod.getEndTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(12);
            }
            else {
                supportSQLiteStatement.bindLong(12, (long)gracePeriod.getEndTimeInMillis());
            }
            if (gracePeriod.getPeriodType() == null) {
                supportSQLiteStatement.bindNull(13);
            }
            else {
                supportSQLiteStatement.bindString(13, gracePeriod.getPeriodType());
            }
            if (gracePeriod.getRemainingDaysCount() == null) {
                supportSQLiteStatement.bindNull(14);
            }
            else {
                supportSQLiteStatement.bindLong(14, (long)gracePeriod.getRemainingDaysCount());
            }
        }
        else {
            supportSQLiteStatement.bindNull(11);
            supportSQLiteStatement.bindNull(12);
            supportSQLiteStatement.bindNull(13);
            supportSQLiteStatement.bindNull(14);
        }
        // In-app free trial group in slots 15 to 18.
        final User.Period inAppFreeTrialPeriod = user.getInAppFreeTrialPeriod();
        if (inAppFreeTrialPeriod != null) {
            if (inAppFreeTrialPeriod.getStartTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(15);
            }
            else {
                supportSQLiteStatement.bindLong(15, (long)inAppFreeTrialPeriod.getStartTimeInMillis());
            }
            if (inAppFreeTrialPeriod.getEndTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(16);
            }
            else {
                supportSQLiteStatement.bindLong(16, (long)inAppFreeTrialPeriod.getEndTimeInMillis());
            }
            if (inAppFreeTrialPeriod.getPeriodType() == null) {
                supportSQLiteStatement.bindNull(17);
            }
            else {
                supportSQLiteStatement.bindString(17, inAppFreeTrialPeriod.getPeriodType());
            }
            if (inAppFreeTrialPeriod.getRemainingDaysCount() == null) {
                supportSQLiteStatement.bindNull(18);
            }
            else {
                supportSQLiteStatement.bindLong(18, (long)inAppFreeTrialPeriod.getRemainingDaysCount());
            }
        }
        else {
            supportSQLiteStatement.bindNull(15);
            supportSQLiteStatement.bindNull(16);
            supportSQLiteStatement.bindNull(17);
            supportSQLiteStatement.bindNull(18);
        }
        // Free trial group in slots 19 to 22.
        final User.Period freeTrialPeriod = user.getFreeTrialPeriod();
        if (freeTrialPeriod != null) {
            if (freeTrialPeriod.getStartTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(19);
            }
            else {
                supportSQLiteStatement.bindLong(19, (long)freeTrialPeriod.getStartTimeInMillis());
            }
            if (freeTrialPeriod.getEndTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(20);
            }
            else {
                supportSQLiteStatement.bindLong(20, (long)freeTrialPeriod.getEndTimeInMillis());
            }
            if (freeTrialPeriod.getPeriodType() == null) {
                supportSQLiteStatement.bindNull(21);
            }
            else {
                supportSQLiteStatement.bindString(21, freeTrialPeriod.getPeriodType());
            }
            if (freeTrialPeriod.getRemainingDaysCount() == null) {
                supportSQLiteStatement.bindNull(22);
            }
            else {
                supportSQLiteStatement.bindLong(22, (long)freeTrialPeriod.getRemainingDaysCount());
            }
        }
        else {
            supportSQLiteStatement.bindNull(19);
            supportSQLiteStatement.bindNull(20);
            supportSQLiteStatement.bindNull(21);
            supportSQLiteStatement.bindNull(22);
        }
        // Consumable group in slots 23 to 26.
        final User.Period consumablePeriod = user.getConsumablePeriod();
        if (consumablePeriod != null) {
            if (consumablePeriod.getStartTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(23);
            }
            else {
                supportSQLiteStatement.bindLong(23, (long)consumablePeriod.getStartTimeInMillis());
            }
            if (consumablePeriod.getEndTimeInMillis() == null) {
                supportSQLiteStatement.bindNull(24);
            }
            else {
                supportSQLiteStatement.bindLong(24, (long)consumablePeriod.getEndTimeInMillis());
            }
            if (consumablePeriod.getPeriodType() == null) {
                supportSQLiteStatement.bindNull(25);
            }
            else {
                supportSQLiteStatement.bindString(25, consumablePeriod.getPeriodType());
            }
            if (consumablePeriod.getRemainingDaysCount() == null) {
                supportSQLiteStatement.bindNull(26);
            }
            else {
                supportSQLiteStatement.bindLong(26, (long)consumablePeriod.getRemainingDaysCount());
            }
        }
        else {
            supportSQLiteStatement.bindNull(23);
            supportSQLiteStatement.bindNull(24);
            supportSQLiteStatement.bindNull(25);
            supportSQLiteStatement.bindNull(26);
        }
        // Key blobs in slots 27 and 28; a null Key clears both.
        final User.Key key = user.getKey();
        if (key != null) {
            if (key.getPrivateKeyBytes() == null) {
                supportSQLiteStatement.bindNull(27);
            }
            else {
                supportSQLiteStatement.bindBlob(27, key.getPrivateKeyBytes());
            }
            if (key.getPublicKeyBytes() == null) {
                supportSQLiteStatement.bindNull(28);
            }
            else {
                supportSQLiteStatement.bindBlob(28, key.getPublicKeyBytes());
            }
        }
        else {
            supportSQLiteStatement.bindNull(27);
            supportSQLiteStatement.bindNull(28);
        }
        // Parameter 29 fills the WHERE clause from the same getter as slot 6. For example, a User
        // with id 5 updates the row whose user_id is 5 and writes 5 back into it; with a null id,
        // nothing matches.
        if (user.getUserId() == null) {
            supportSQLiteStatement.bindNull(29);
        }
        else {
            supportSQLiteStatement.bindLong(29, (long)user.getUserId());
        }
    }
}
