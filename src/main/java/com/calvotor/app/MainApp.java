/*
 * Sets up process-wide state when the application starts and exposes it through a static instance.
 * onCreate stores the instance first, posts a message that turns on two "new" flags in the
 * CinemaGlobal preferences, and schedules a service start five seconds later on the main thread.
 * It then initializes the REST client, CinemaGlobal, the OpenUDID sync, the device id, the
 * "wanda_app_info" preferences and the alarm receiver, in that order. Push registration runs only
 * in the process whose name equals the package name, and the push SDK's log output is sent to
 * Logcat under TAG.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.android.moplus.MoPlusConstants;
import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.openudid.OpenUDIDManager;
import com.mirero.sdk.receiver.RecoverableAlarmReceiver;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.network.WandaRestClientParameterImpl;
import com.calvotor.app.network.CalvotorServerErrorHandler;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * Application类 主要放置整个应用程序中使用的全局变量
 */
@SuppressLint("HandlerLeak")
public class MainApp extends Application {
    public static final String TAG = "com.calvotor.app";
    private String mMessage;
    /**
     * Set in onCreate, so it is null until the application's onCreate has run.
     */
    private static MainApp sInst;
    private SharedPreferences mPrefs;
    private MyControlHomeMemeberPageHandler myControlHomeMemeberPageHandler;
    /**
     * Device id read from TelephonyManager in onCreate; getUDID builds on it.
     */
    private String IMEI;
    private Handler mHandler;
    public boolean m_bKeyRight = true;


    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public static MainApp getInst() {
        return sInst;
    }

    private static void setInst(MainApp inst) {
        sInst = inst;
    }

    public String getUDID() {
        // Gives the device id alone until OpenUDIDManager reports that it is initialized, and
        // afterwards the device id, an underscore and the OpenUDID; for example "123" and "abc"
        // give "123_abc".
        String udid;
        if (OpenUDIDManager.isInitialized()) {
            udid = IMEI + "_" + OpenUDIDManager.getOpenUDID();
        } else {
            udid = IMEI;
        }
        return udid;
    }

    //获得preference
    public SharedPreferences getSharedPreferences() {
        // Returns the "wanda_app_info" preferences opened in onCreate; null before that.
        return mPrefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so getInst() returns this instance for the rest of startup.
        setInst(this);

        myControlHomeMemeberPageHandler = new MyControlHomeMemeberPageHandler();
        // The handler is bound to the main looper and onCreate also runs there, so message 0 is
        // only handled after onCreate returns, by which time CinemaGlobal.init below has run.
        myControlHomeMemeberPageHandler.sendEmptyMessage(0);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MoPlusConstants.startService(getApplicationContext());
            }
        };
        // 5 * 1000L is 5000 ms, so the service start waits five seconds after launch.
        mHandler.sendEmptyMessageDelayed(0, 5 * 1000L);

        WandaRestClient.init(getApplicationContext(),
                new WandaRestClientParameterImpl(getApplicationContext().getResources()),
                new CalvotorServerErrorHandler(), false);
        CinemaGlobal.init(getApplicationContext());

        OpenUDIDManager.sync(this);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = tm.getDeviceId();

        String sharePath = "wanda_app_info";
        mPrefs = getSharedPreferences(sharePath, MODE_PRIVATE);

        RecoverableAlarmReceiver.init(this);

        // The message center's automatic check starts only when the stored login model reports a
        // logged-in user.
        if(CinemaGlobal.getInst().mLoginModel.isLogin()) {
            CinemaGlobal.getInst().mMessageCenter.startAutoCheck();
        }

        MobclickAgent.onError(this);
        MobclickAgent.setDefaultReportPolicy(this, 1);

        // Push registration is limited to the main process; other processes of the app skip it.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        // Sends the push SDK's log lines to Logcat under TAG; tags set by the SDK are ignored.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(MainApp.TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(MainApp.TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);
    }

    /**
     * to decide whether to init sdk or not
     */
    private boolean shouldInit() {
        // Walks the running processes for the entry whose pid is this process and whose name
        // equals the package name; any process with a different name returns false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created on the main thread in onCreate, so it runs on the main looper; only what == 0 does
     * anything, setting two flags that are each committed in their own edit.
     */
    class MyControlHomeMemeberPageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    //积分
                    CinemaGlobal.getInst().mSharedPreferences.edit()
                            .putBoolean("is_show_my_point_new", true)
                            .commit();
                    //比赛
                    CinemaGlobal.getInst().mSharedPreferences.edit()
                            .putBoolean("is_show_my_game_new", true)
                            .commit();
                    break;
                }
            }
        }
    }
}
