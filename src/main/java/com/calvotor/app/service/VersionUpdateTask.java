/*
 * Asks the server whether a newer build exists for the installed version code and, if one does,
 * opens VersionUpdateDialogActivity. A compatible update prompts at most once per day, tracked by
 * a timestamp in the default SharedPreferences. An incompatible one prompts on every run. The
 * service stops itself once any response is handled.
 */
package com.calvotor.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.mirero.app.cinema.net.UtilAPICheckUpdate;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.PackageUtils;
import com.calvotor.app.assist.VersionUpdateDialogActivity;

public class VersionUpdateTask extends Service {
    private long lastUpdateTime;

    public static final String CHANGE_LOG = "changeLog";
    public static final String URL = "url";
    public static final String ISCOMPATIBEL = "isCompatible";
    public static final String LATEST_VERSION = "latestVersion";
    public static final String LAST_VERSION_UPDATE_TIME = "lastVersionUpdateTime";
    public static final int NOTIFICATION_ID = 1;


    public VersionUpdateTask() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        requestUpdateVersion();
        return START_NOT_STICKY;
    }

    private void requestUpdateVersion(){
        UtilAPICheckUpdate api = new UtilAPICheckUpdate(PackageUtils.getVersionCode(getApplicationContext()));
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse r) {
                if (r.status == 0) {
                    UtilAPICheckUpdate.UtilAPICheckUpdateResponse response = (UtilAPICheckUpdate.UtilAPICheckUpdateResponse) r;
                    if (response.isCompatible) {
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        // A missing key reads as 0, so the first check always passes the one-day
                        // test.
                        lastUpdateTime = sp.getLong(LAST_VERSION_UPDATE_TIME, 0);
                        // DAY_IN_MILLIS is 86,400,000, so a prompt at 09:00 blocks a new one until
                        // just after 09:00 the next day. The stamp is written only when the dialog
                        // is shown, so a check that finds no newer version leaves the window
                        // unchanged.
                        if (System.currentTimeMillis() - lastUpdateTime > DateUtils.DAY_IN_MILLIS) {
                            //距上次提示已超过一天
                            if (response.latestVersion > PackageUtils.getVersionCode(getApplicationContext())) {
                                startActivity(VersionUpdateDialogActivity.buildIntent(VersionUpdateTask.this, response.changeLog, response.url, response.isCompatible));
                                //记录提示时间
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putLong(LAST_VERSION_UPDATE_TIME, System.currentTimeMillis());
                                editor.commit();
                            }
                        }

                    } else {
                        // Incompatible builds skip the daily limit and never read or write the
                        // timestamp. The dialog therefore appears on every start while the
                        // installed version code is lower than latestVersion.
                        if (response.latestVersion > PackageUtils.getVersionCode(getApplicationContext())) {
                            startActivity(VersionUpdateDialogActivity.buildIntent(VersionUpdateTask.this, response.changeLog, response.url, response.isCompatible));
                        }
                    }

                }
                // Reached for any status, including failures, so the service ends after every
                // response.
                stopSelf();
            }
        });
        WandaRestClient.execute(api);
    }
}
