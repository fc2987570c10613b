/*
 * Sets up process-wide services when the app starts: an OkHttp client, the older REST client and
 * global model, location, the lifecycle helper, JPush and the Weibo SDK. It also keeps a static
 * instance, records the locale's country, and starts or stops SkinService through a stored intent.
 * MultiDex is installed in attachBaseContext, which runs before onCreate. A change of country in
 * onConfigurationChanged stops the skin service and exits the app.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.network.CalvotorServerErrorHandler;
import com.calvotor.app.network.WandaRestClientParameterImpl;
import com.mirero.sdk.net.http.WandaRestClient;
import com.pridevik.frame.FrameApplication;
import com.pridevik.lifecycle.AppLifecycleHelper;
import com.pridevik.managers.LogUtils;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.mx.calreTor.service.SkinService;
import com.mx.brivono.manager.LocationManager;
import com.okhttp.OkHttpManager;
import com.okhttp.https.HttpsUtils;
import com.okhttp.log.LoggerInterceptor;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.zhy.autolayout.b.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class MXApplication extends FrameApplication {

    /**
     * Ten seconds, used as both the connect and the read timeout.
     */
    private static final long TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Country of the locale at startup, refreshed on each configuration change and compared to
     * detect a country switch.
     */
    private String countryCode = "";

    /**
     * Both getters return this field; it stays null until onCreate assigns it.
     */
    private static MXApplication instance;

    public static MXApplication getInstance2() {
        return instance;
    }

    public static MXApplication getInstance() {
        return instance;
    }

    /**
     * 退出应用时停止换肤服务
     */
    public void onExit() {
        stopSkinService();
    }

    /**
     * 皮肤数据更新后重新启动换肤服务
     */
    public void refreshSkin() {
        startSkinService();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        a.c().b().a(this);

        // Assigned after super.onCreate and the preceding call, so code run inside those still
        // gets null from getInstance.
        instance = this;

        //网络设置
        HttpsUtils.SSLParams sslParams = null;
        // Custom SSL parameters are built only when the image proxy constant equals "stg"; if the
        // certificate asset cannot be opened, the error is logged and the default client below is
        // used.
        if ("stg".equals(AppConstant.INSTANCE.getImgProxy())) {
            try {
                sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{getAssets().open("staging.example.crt")}, null, null);
            } catch (IOException e) {
                LogUtils.print("SSL证书未找到");
            }
        }

        // Both branches share the timeouts and the logging interceptor; only the first installs
        // the socket factory built from the certificate asset.
        OkHttpClient client = null;
        if (sslParams != null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor("NET_"))
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    })
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor("NET_"))
                    .build();
        }
        // Registered before the REST client, location and push setup that follow.
        OkHttpManager.initClient(client);

        //旧版页面（如设置页）的 REST 客户端，与 MainApp 一样初始化
        WandaRestClient.init(getApplicationContext(),
                new WandaRestClientParameterImpl(getApplicationContext().getResources()),
                new CalvotorServerErrorHandler(), false);
        //旧版页面（如设置页的小百灵）读的全局模型，与 MainApp 一样初始化
        CinemaGlobal.init(getApplicationContext());

        LocationManager.init(getApplicationContext());

        AppLifecycleHelper.onAppCreate(this);

        //极光推送
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush


        Configuration configuration = this.getResources().getConfiguration();
        countryCode = configuration.locale.getCountry();

        //微博sdk
        WbSdk.install(this, new AuthInfo(this, getString(R.string.weibo_appid), getString(R.string.weibo_appredirecturl), getString(R.string.weibo_scop)));

    }

    @Override
    public void onTerminate() {
        AppLifecycleHelper.onAppTerminate(this);
        super.onTerminate();
    }

    private Intent skinServiceIntent;

    /**
     * 启动换肤服务
     */
    public void startSkinService() {
        // The intent is kept so stopSkinService can stop the same service; a failure to start is
        // logged, not rethrown.
        skinServiceIntent = new Intent(this, SkinService.class);
        try {
            startService(skinServiceIntent);
        } catch (Exception e) {
            LogUtils.printError(e.getMessage());
        }
    }

    /**
     * 停止服务
     */
    public void stopSkinService() {
        // Does nothing if startSkinService was never called.
        if (skinServiceIntent != null) {
            stopService(skinServiceIntent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //dex突破65535的限制
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String newCountryCode = newConfig.locale.getCountry();
        // For example, "CN" at startup and "US" now stops the skin service and exits; equal codes,
        // or a null on either side, leave the app running.
        if(newCountryCode!=null&&countryCode!=null&&!newCountryCode.equals(countryCode)){
            //国家切换
            stopSkinService();
            exitApp();
        }
        // Updated even when no switch was detected, so the next change is compared against the
        // latest country.
        countryCode = newCountryCode;
    }
}
