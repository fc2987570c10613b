/*
 * Keeps a device push token and an MQTT server address in default SharedPreferences, and uses them
 * to run the push connection and two daily alarms. The constructor loads the stored values, falls
 * back to the device UDID for the token, then calls uploadPushToken. That method registers the
 * token with the server when it is stale and schedules the start and end alarms after a successful
 * upload or when no upload is needed. start asks the server for an MQTT address keyed by the token
 * and launches MQTTService with it, or with the last stored address if the request fails; stop
 * shuts the service down.
 */
package com.calvotor.app.model;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mirero.app.cinema.net.UtilAPIUploadPushToken;
import com.mirero.app.cinema.net.push.MQTTServerAddress;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.mqtt.MQTTService;
import com.mirero.sdk.receiver.RecoverableAlarmReceiver;
import com.calvotor.app.MainApp;
import com.calvotor.app.push.AlarmReceiver;
import com.calvotor.app.push.MQTTParasImpl;

import java.util.Calendar;
import java.util.Random;

public class MQTTModel {
    private Context mContext;

    /**
     * Default preferences of the passed context. All four persisted keys below live here, and they
     * are read only in loadSharedPreference.
     */
    private final SharedPreferences mSP;

    private static final String PRESIST_PUSHTOKEN_KEY = "pushtoken";
    private static final String PRESIST_UPLOADTIME_KEY = "uploadtime";
    private static final String PERSIST_PUSHIP_KEY = "puship";
    private static final String PERSIST_PUSHPORT_KEY = "pushport";
    private static final int PUSH_ALARM_START_TIME_HOUR = 10;
    private static final int PUSH_ALARM_END_TIME_HOUR = 22;
    /**
     * Random spread added to each alarm time. nextInt(180000) gives 0 to 179999 ms, so the 10-hour
     * start alarm lands between 10:00:00.000 and 10:02:59.999.
     */
    private static final int PUSH_ALARM_HASHED_MILLIS = 3 * 60 * 1000;
    private static final String PUSH_START_ALARM_NAME = "pushStart";
    private static final String PUSH_END_ALARM_NAME = "pushEnd";

    /**
     * Loaded from preferences, then set to the UDID when empty or after a status-0 server reply.
     * It is the identity passed to MQTTServerAddress and MQTTParasImpl.
     */
    private String mPushToken;
    /**
     * Milliseconds of the last successful upload. It is 0 when nothing was stored, which forces an
     * upload.
     */
    private long mUploadTime;

    /**
     * Address read at construction and used by start's fallback. A successful lookup writes new
     * values to preferences but leaves these fields unchanged.
     */
    private String mPushIp;
    private int mPushPort;

    /**
     * Construction already does work: it loads preferences, may send an upload request, and
     * schedules alarms through uploadPushToken.
     */
    public MQTTModel(Context appCtx) {
        mContext = appCtx;
        mSP = PreferenceManager.getDefaultSharedPreferences(appCtx);
        loadSharedPreference();
        // A missing token is replaced by the UDID in memory only; it reaches preferences after an
        // upload succeeds.
        if (TextUtils.isEmpty(mPushToken)) {
            mPushToken = MainApp.getInst().getUDID();
        }
        uploadPushToken();
    }

    /**
     * Needs a non-empty token. Without one, this call only retries the upload and starts no
     * service.
     */
    public void start() {
        if (TextUtils.isEmpty(mPushToken)) {
            uploadPushToken();
        } else {
            MQTTServerAddress api = new MQTTServerAddress(mPushToken);

            WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback() {
                        @Override
                        public void OnRemoteApiFinish(BasicResponse abstractResponse) {
                            // Status 0 is treated as success: the response is cast to the address
                            // type, stored, and used at once.
                            if (abstractResponse.status == 0) {
                                MQTTServerAddress.MQTTServerAddressResponse res = (MQTTServerAddress.MQTTServerAddressResponse)abstractResponse;
                                mPushToken = MainApp.getInst().getUDID();
                                SharedPreferences.Editor e = mSP.edit();
                                e.putString(PERSIST_PUSHIP_KEY, res.mIP);
                                e.putInt(PERSIST_PUSHPORT_KEY, res.mPort);
                                e.commit();
                                startMqttService(res.mIP, res.mPort);
                            } else {
                                // On failure, the address cached at construction is reused only if
                                // it has an IP and a positive port; otherwise no service starts.
                                if (!TextUtils.isEmpty(mPushIp) && mPushPort > 0) {
                                     startMqttService(mPushIp, mPushPort);
                                }
                            }
                        }
            });
            
            WandaRestClient.execute(api);
        }
    }

    public void stop() {
       MQTTService.actionStop(MainApp.getInst().getApplicationContext());
    }

    public void uploadPushToken() {
        // re-upload when no token was uploaded yet or the last upload is more than 90 days old
        if (TextUtils.isEmpty(mPushToken) || mUploadTime == 0
                || System.currentTimeMillis() - mUploadTime > 7776000000L) {
            // The request carries the UDID, not mPushToken, and on success the UDID becomes the
            // stored token.
            UtilAPIUploadPushToken api = new UtilAPIUploadPushToken(MainApp.getInst().getUDID());
            WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback() {
                        @Override
                        public void OnRemoteApiFinish(BasicResponse abstractResponse) {
                            // Only a status-0 reply saves the token and upload time and schedules
                            // alarms. A failed upload leaves mUploadTime unchanged, so the next
                            // call tries again, and schedules no alarms on this call.
                            if (abstractResponse.status == 0) {
                                mPushToken = MainApp.getInst().getUDID();
                                SharedPreferences.Editor e = mSP.edit();
                                e.putString(PRESIST_PUSHTOKEN_KEY, mPushToken);
                                e.putLong(PRESIST_UPLOADTIME_KEY, System.currentTimeMillis());
                                e.commit();

                                setupPushStartAlarm();
                                setupPushEndAlarm();
                            }
                        }
                    });
            WandaRestClient.execute(api);
        } else {
            // A recent upload skips the network but still makes sure both alarms exist.
            setupPushStartAlarm();
            setupPushEndAlarm();
        }
    }

    public String getPushToken() {
        return mPushToken;
    }
    
    private void startMqttService(String ip, int port) {
        MQTTParasImpl mMQTTParams = new MQTTParasImpl(MainApp.getInst().getApplicationContext(), mPushToken, ip, port);
        MQTTService.actionStart(MainApp.getInst().getApplicationContext(), mMQTTParams);
    }

    private void loadSharedPreference() {
        mPushToken = mSP.getString(PRESIST_PUSHTOKEN_KEY, null);
        mUploadTime = mSP.getLong(PRESIST_UPLOADTIME_KEY, 0);
        mPushIp = mSP.getString(PERSIST_PUSHIP_KEY, null);
        mPushPort = mSP.getInt(PERSIST_PUSHPORT_KEY, 0);
    }

    /**
     * Aims at today's 10:00:00.000 local time plus the random spread. If called after that hour,
     * the time is already past; the alarm is built with validWhenTimeExpired(true) and a one-day
     * repeat.
     */
    public void setupPushStartAlarm() {
        Random random = new Random();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, PUSH_ALARM_START_TIME_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        schedulePushStartAlarm(calendar.getTimeInMillis()
                + random.nextInt(PUSH_ALARM_HASHED_MILLIS));
    }

    /**
     * Builds a daily broadcast to AlarmReceiver with the push-start action, registered under the
     * name pushStart and marked recoverable.
     */
    private void schedulePushStartAlarm(long triggleAtMillis) {

        Intent broadcastInent = new Intent(mContext, AlarmReceiver.class);
        broadcastInent.setAction("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_START");

        final RecoverableAlarmReceiver.ScheduleAlarm.Builder builder = new RecoverableAlarmReceiver.ScheduleAlarm.Builder(mContext);
        builder.alarmName(PUSH_START_ALARM_NAME);
        builder.serviceIntent(null);
        builder.broadcastIntent(broadcastInent);
        builder.recoverable(true);
        builder.validWhenTimeExpired(true);
        builder.repeatingInterval(AlarmManager.INTERVAL_DAY);
        builder.triggerAt(triggleAtMillis);
        RecoverableAlarmReceiver.ScheduleAlarm alarm = builder.builder();
        
        // Registers only when no alarm with this name is known. Repeated calls therefore keep the
        // first trigger time and its random offset instead of drawing a new one.
        if (RecoverableAlarmReceiver.findScheduleAlarm(PUSH_START_ALARM_NAME) == null) {
            RecoverableAlarmReceiver.replaceAlarm(mContext, alarm);
        }
        
    }

    /**
     * Same calculation as the start alarm but anchored at 22:00, giving a trigger between
     * 22:00:00.000 and 22:02:59.999.
     */
    public void setupPushEndAlarm() {
        Random random = new Random();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, PUSH_ALARM_END_TIME_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        schedulePushEndAlarm(calendar.getTimeInMillis()
                + random.nextInt(PUSH_ALARM_HASHED_MILLIS));
    }

    private void schedulePushEndAlarm(long triggleAtMillis) {

        Intent broadcastInent = new Intent(mContext, AlarmReceiver.class);
        broadcastInent.setAction("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_END");

        final RecoverableAlarmReceiver.ScheduleAlarm.Builder builder = new RecoverableAlarmReceiver.ScheduleAlarm.Builder(mContext);
        builder.alarmName(PUSH_END_ALARM_NAME);
        builder.serviceIntent(null);
        builder.broadcastIntent(broadcastInent);
        // This alarm is built with recoverable(false); every other setting matches the start
        // alarm.
        builder.recoverable(false);
        builder.validWhenTimeExpired(true);
        builder.repeatingInterval(AlarmManager.INTERVAL_DAY);
        builder.triggerAt(triggleAtMillis);
        RecoverableAlarmReceiver.ScheduleAlarm alarm = builder.builder();
        
        if (RecoverableAlarmReceiver.findScheduleAlarm(PUSH_END_ALARM_NAME) == null) {
            RecoverableAlarmReceiver.replaceAlarm(mContext, alarm);
        }
        
    }

    /**
     * Removal goes by name, so a later setupPushStartAlarm registers afresh with a new random
     * offset.
     */
    public void removePushStartAlarm() {
        RecoverableAlarmReceiver.removeAlarm(mContext, PUSH_START_ALARM_NAME);
    }

    public void removePushEndAlarm() {
        RecoverableAlarmReceiver.removeAlarm(mContext, PUSH_END_ALARM_NAME);
    }

}
