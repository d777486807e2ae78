/*
 * Schedules and cancels exact alarms, each of which fires a service PendingIntent for one work
 * spec id and is keyed by an integer alarm id. scheduleAlarm reuses the id stored in the
 * SystemIdInfo table, cancelling any pending alarm first. If no id is stored, it allocates a new
 * one from a counter kept in the preference table. cancelAlarm and setExactAlarm build the
 * PendingIntent from the same work spec id, with the alarm id as the request code.
 */
package work.alarm;

import workmanager.WorkManagerHandle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import workmodel.Preference;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDao;

import workutil.IdGeneratorLock;

import logging.Logger;

public final class AlarmScheduler {
    public static final String LOG_TAG;

    static {
        LOG_TAG = Logger.createTag("Alarms");
    }

    /**
     * Schedules an exact alarm for the work spec, reusing its stored alarm id or allocating a new one.
     */
    public static void scheduleAlarm(Context context, WorkManagerHandle handle, String workSpecId, long triggerAt) {
        int next;
        WorkDatabase workDatabase = handle.workDatabase;
        SystemIdInfoDao dao = workDatabase.systemIdInfoDao();
        SystemIdInfo idInfo = dao.getSystemIdInfo(workSpecId);
        if (idInfo != null) {
            // The old alarm is cancelled before the same id is set again with the new trigger
            // time.
            cancelAlarm(context, workSpecId, idInfo.systemId);
            setExactAlarm(context, workSpecId, idInfo.systemId, triggerAt);
            return;
        }
        // The class lock and the transaction together keep two callers from reading the same
        // counter value and so getting the same id.
        synchronized(IdGeneratorLock.class) {
            workDatabase.beginTransaction();
            try {
                Long longValue = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                if (longValue != null) {
                    // Example: a stored 5 gives id 5 and stores 6; no stored value gives id 0 and
                    // stores 1.
                    next = longValue.intValue();
                } else {
                    next = 0;
                }
                int alarmId;
                // At Integer.MAX_VALUE the stored counter wraps to 0 instead of overflowing.
                if (next == Integer.MAX_VALUE) {
                    alarmId = 0;
                } else {
                    alarmId = next + 1;
                }
                Preference preference = new Preference("next_alarm_manager_id", Long.valueOf(alarmId));
                workDatabase.preferenceDao().insert(preference);
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
        }
        // The id recorded and used is next, the value read before incrementing; alarmId only
        // advances the counter.
        dao.insertSystemIdInfo(new SystemIdInfo(workSpecId, next));
        setExactAlarm(context, workSpecId, next, triggerAt);
    }

    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = (AlarmManager) service;
        // With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists, so
        // nothing is cancelled or logged.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId);
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, intent, flags);
        if (pendingIntent != null && alarmManager != null) {
            Logger LOG = Logger.get();
            StringBuilder sb = new StringBuilder("Cancelling existing alarm with (workSpecId, systemId) (");
            sb.append(workSpecId);
            sb.append(", ");
            sb.append(alarmId);
            sb.append(')');
            LOG.log(LOG_TAG, sb.toString());
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setExactAlarm(Context context, String workSpecId, int alarmId, long triggerAt) {
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = (AlarmManager) service;
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and replaces its extras,
        // so each id keeps one pending intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId);
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, intent, flags);
        if (alarmManager != null) {
            // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAt is in wall-clock milliseconds; if
            // there is no AlarmManager, nothing is scheduled and no error is raised.
            ExactAlarmSetter.setExact(alarmManager, 0, triggerAt, pendingIntent);
        }
    }

    public static final class ExactAlarmSetter {
        public static void setExact(AlarmManager alarmManager, int type, long triggerAt, PendingIntent operation) {
            alarmManager.setExact(type, triggerAt, operation);
        }
    }
}
