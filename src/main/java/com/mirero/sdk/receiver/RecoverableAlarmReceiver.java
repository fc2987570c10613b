/*
 * Keeps named alarms in a static map mirrored to the preferences as JSON and hands them to
 * AlarmManager, which forgets its alarms when the device restarts. replaceAlarm and removeAlarm
 * update the map, the preferences and AlarmManager together. init rebuilds the map from the
 * preferences, and onReceive on BOOT_COMPLETED calls it and sets each recoverable alarm again.
 * ScheduleAlarm holds one alarm's target intent and timing, works out its next firing time in set
 * and converts itself to and from the stored JSON; its Builder fills it field by field.
 */
package com.mirero.sdk.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Named alarms that start a service or send a broadcast, kept in the app's preferences so that
 * the recoverable ones are set again after the device restarts (this receiver hears
 * BOOT_COMPLETED). A repeating alarm fires every interval from its first time; one whose time
 * passed while the device was off still fires if it is valid when expired.
 */
public class RecoverableAlarmReceiver extends BroadcastReceiver {

    private static final String PREFS = "recoverable_alarms";

    /**
     * Keyed by alarm name; every access holds the class lock, either through the static
     * synchronized methods or the block in onReceive.
     */
    private static final Map<String, ScheduleAlarm> sAlarms = new HashMap<String, ScheduleAlarm>();

    /** Reads the kept alarms; the application calls this at start. */
    public static synchronized void init(Context context) {
        sAlarms.clear();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Entries that no longer parse are left out of the map but stay in the preferences.
            ScheduleAlarm alarm = ScheduleAlarm.fromJson(context, String.valueOf(e.getValue()));
            if (alarm != null) {
                sAlarms.put(e.getKey(), alarm);
            }
        }
    }

    public static synchronized ScheduleAlarm findScheduleAlarm(String name) {
        return sAlarms.get(name);
    }

    /** Sets alarm, in place of any alarm of the same name. */
    public static synchronized void replaceAlarm(Context context, ScheduleAlarm alarm) {
        // Cancels the old alarm first, so an alarm of the same name with another target intent
        // does not keep firing.
        removeAlarm(context, alarm.mName);
        sAlarms.put(alarm.mName, alarm);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(alarm.mName, alarm.toJson()).commit();
        alarm.set(context);
    }

    public static synchronized void removeAlarm(Context context, String name) {
        ScheduleAlarm old = sAlarms.remove(name);
        if (old != null) {
            old.cancel(context);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(name).commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            init(context);
            // Holds the same lock as the static synchronized methods, so the map is not changed
            // while it is walked.
            synchronized (RecoverableAlarmReceiver.class) {
                for (ScheduleAlarm alarm : sAlarms.values()) {
                    if (alarm.mRecoverable) {
                        alarm.set(context);
                    }
                }
            }
        }
    }

    public static class ScheduleAlarm {

        final String mName;

        final Intent mServiceIntent;

        final Intent mBroadcastIntent;

        final boolean mRecoverable;

        final boolean mValidWhenTimeExpired;

        final long mRepeatingInterval;

        final long mTriggerAt;

        private ScheduleAlarm(Builder b) {
            mName = b.mName;
            mServiceIntent = b.mServiceIntent;
            mBroadcastIntent = b.mBroadcastIntent;
            mRecoverable = b.mRecoverable;
            mValidWhenTimeExpired = b.mValidWhenTimeExpired;
            mRepeatingInterval = b.mRepeatingInterval;
            mTriggerAt = b.mTriggerAt;
        }

        private PendingIntent pendingIntent(Context context) {
            // The request code comes from the name, so set and cancel of one alarm build the same
            // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            if (mServiceIntent != null) {
                // A service intent wins when both intents are set.
                return PendingIntent.getService(context, mName.hashCode(), mServiceIntent, flags);
            }
            return PendingIntent.getBroadcast(context, mName.hashCode(), mBroadcastIntent, flags);
        }

        void set(Context context) {
            long now = System.currentTimeMillis();
            long at = mTriggerAt;
            // A time in the past moves a repeating alarm to its next slot after now. A one-shot
            // alarm fires at once when it is valid when expired, and otherwise is not set.
            if (at < now) {
                if (mRepeatingInterval > 0) {
                    // Example: first time 1000, interval 300, now 1700 gives (700 / 300 + 1) * 300
                    // = 900, so the alarm fires at 1900, the first slot after now; when now falls
                    // exactly on a slot, the following slot is taken.
                    at += ((now - at) / mRepeatingInterval + 1) * mRepeatingInterval;
                } else if (mValidWhenTimeExpired) {
                    at = now;
                } else {
                    return;
                }
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (mRepeatingInterval > 0) {
                // Repeats every interval from at; RTC_WAKEUP counts wall-clock time and wakes the
                // device.
                am.setRepeating(AlarmManager.RTC_WAKEUP, at, mRepeatingInterval, pendingIntent(context));
            } else {
                am.set(AlarmManager.RTC_WAKEUP, at, pendingIntent(context));
            }
        }

        /**
         * Removes whatever AlarmManager holds for the matching PendingIntent, which has to come
         * from the same intent and name as the one that was set.
         */
        void cancel(Context context) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(context));
        }

        String toJson() {
            try {
                JSONObject o = new JSONObject();
                o.put("name", mName);
                if (mServiceIntent != null) {
                    // Intents are kept in intent: URI form, which fromJson reads back with
                    // parseUri.
                    o.put("service", mServiceIntent.toUri(Intent.URI_INTENT_SCHEME));
                }
                if (mBroadcastIntent != null) {
                    o.put("broadcast", mBroadcastIntent.toUri(Intent.URI_INTENT_SCHEME));
                }
                o.put("recoverable", mRecoverable);
                o.put("validWhenTimeExpired", mValidWhenTimeExpired);
                o.put("interval", mRepeatingInterval);
                o.put("at", mTriggerAt);
                return o.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        static ScheduleAlarm fromJson(Context context, String json) {
            try {
                JSONObject o = new JSONObject(json);
                // A missing name or bad JSON returns null. Absent flags read as false and absent
                // numbers as 0, so an entry without interval becomes a one-shot alarm.
                Builder b = new Builder(context).alarmName(o.getString("name"))
                        .recoverable(o.optBoolean("recoverable"))
                        .validWhenTimeExpired(o.optBoolean("validWhenTimeExpired"))
                        .repeatingInterval(o.optLong("interval"))
                        .triggerAt(o.optLong("at"));
                if (o.has("service")) {
                    b.serviceIntent(Intent.parseUri(o.getString("service"), Intent.URI_INTENT_SCHEME));
                }
                if (o.has("broadcast")) {
                    b.broadcastIntent(Intent.parseUri(o.getString("broadcast"), Intent.URI_INTENT_SCHEME));
                }
                return b.builder();
            } catch (JSONException e) {
                return null;
            } catch (URISyntaxException e) {
                return null;
            }
        }

        public static class Builder {
            private String mName;
            private Intent mServiceIntent;
            private Intent mBroadcastIntent;
            private boolean mRecoverable;
            private boolean mValidWhenTimeExpired;
            private long mRepeatingInterval;
            private long mTriggerAt;

            public Builder(Context context) {
            }

            public Builder alarmName(String name) {
                mName = name;
                return this;
            }

            public Builder serviceIntent(Intent intent) {
                mServiceIntent = intent;
                return this;
            }

            public Builder broadcastIntent(Intent intent) {
                mBroadcastIntent = intent;
                return this;
            }

            public Builder recoverable(boolean recoverable) {
                mRecoverable = recoverable;
                return this;
            }

            public Builder validWhenTimeExpired(boolean valid) {
                mValidWhenTimeExpired = valid;
                return this;
            }

            /**
             * Milliseconds; 0 or less makes a one-shot alarm.
             */
            public Builder repeatingInterval(long interval) {
                mRepeatingInterval = interval;
                return this;
            }

            /**
             * Wall-clock epoch milliseconds, since set compares it with System.currentTimeMillis.
             */
            public Builder triggerAt(long at) {
                mTriggerAt = at;
                return this;
            }

            public ScheduleAlarm builder() {
                return new ScheduleAlarm(this);
            }
        }
    }
}
