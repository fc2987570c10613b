/*
 * Fetches the advertisement of one type for the current cinema, stores it locally, records when it
 * was refreshed and preloads its image. onStartCommand picks the type from the intent and
 * queryAdvertise sends the request. The response callback runs insertAdvertise, which calls
 * deleteAdvertise first, then writes a timestamp to the default SharedPreferences and calls
 * downloadImage. sendBroadcast fires only after the image has loaded. The static cinema field is
 * shared between building the request and the asynchronous callback.
 */
package com.calvotor.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.mirero.app.cinema.dao.AdvertiseByType;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.dao.DaoMaster;
import com.mirero.app.cinema.dao.DaoSession;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AdvertiseByTypeModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.InfoAPIAdvertiseByType;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.model.CinemaGlobal;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class QueryAdvertiseTask extends Service {

    public static final String INTENT_EXTRA_ADVERTISE_TYPE = "advertiseType";
    public static final String LAST_WELCOME_ADVERTISE_UPDATE_TIME = "lastWelcomeAdvertiseUpdateTime";
    public static final String LAST_HOME_DIALOG_ADVERTISE_UPDATE_TIME = "lastHomeDialogAdvertiseUpdateTime";

    /**
     * Set at the start of each queryAdvertise call and read again inside the response callback.
     * The cinema compared there is whichever one this static field holds when the response
     * arrives.
     */
    public static Cinema cinema;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {

    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra yields 0, and any value other than 9 or 10 starts no request.
        // START_NOT_STICKY means the service is not recreated with a redelivered intent if the
        // process is killed.
        int advertiseType = intent.getIntExtra(INTENT_EXTRA_ADVERTISE_TYPE, 0);
        if (advertiseType == 10) {
            queryAdvertise(10);
        } else if (advertiseType == 9) {
            queryAdvertise(9);
        }
        return START_NOT_STICKY;
    }

    /**
     * Does nothing when no current cinema is set. The handler is built with its callback before
     * WandaRestClient.execute is called, and all later work happens in that callback.
     */
    private void queryAdvertise(final int advertiseType) {
        cinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
        if (cinema != null) {
            InfoAPIAdvertiseByType api = new InfoAPIAdvertiseByType(
                    cinema.getCityId(), cinema.getCinemaId(), advertiseType);
            new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback() {
                        @Override
                        public void OnRemoteApiFinish(BasicResponse response) {
                            // Only a status of 0 is handled. Any other status leaves the stored
                            // advertisement, the timestamps and the image untouched, and sends no
                            // broadcast.
                            if (response.status == 0) {
                                InfoAPIAdvertiseByType.InfoAPIAdvertiseByTypeResponse r = (InfoAPIAdvertiseByType.InfoAPIAdvertiseByTypeResponse) response;
                                if (r.mList != null) {
                                    final List<AdvertiseByType> advertiseList = r.mList;
                                    if (!advertiseList.isEmpty()) {
                                        // Only the first list entry is used. It is kept only if it
                                        // has a photo and its cinema id equals that of the cinema
                                        // in the static field, so a response for cinema B that
                                        // arrives while cinema A is current is ignored.
                                        AdvertiseByType advertise = advertiseList
                                                .get(0);
                                        if (!TextUtils.isEmpty(advertise
                                                .getPhoto())) {
                                            // 保存数据库
                                            if (cinema.getCinemaId().equals(
                                                    advertise.getCinemaId())) {
                                                insertAdvertise(advertise);
                                               //记录更新时间
                                                SharedPreferences sp = PreferenceManager
                                                        .getDefaultSharedPreferences(getApplicationContext());
                                                // Type 9 stamps the welcome key and type 10 the
                                                // home-dialog key. The stamp and the image download
                                                // still follow when insertAdvertise swallowed an
                                                // exception, because that method never reports
                                                // failure.
                                                if (advertiseType == 9) {
                                                    sp.edit().putLong(
                                                            LAST_WELCOME_ADVERTISE_UPDATE_TIME,
                                                            System.currentTimeMillis()).commit();
                                                } else if (advertiseType == 10) {
                                                    sp.edit().putLong(
                                                            LAST_HOME_DIALOG_ADVERTISE_UPDATE_TIME,
                                                            System.currentTimeMillis()).commit();
                                                }

                                              //下载图片
                                                downloadImage(advertise.getPhoto());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
            WandaRestClient.execute(api);
        }
    }

    /**
     * Loads the photo through the shared ImageLoader, first turning the path into a URL with
     * ImageModelUtil.getImageUrl and PictureScale.NONE. Start, failure and cancellation are
     * ignored, so the broadcast goes out only when an image finishes loading.
     */
    private void downloadImage(String uri) {
        ImageLoader.getInstance().loadImage(
                ImageModelUtil.getImageUrl(uri, ImageModelUtil.PictureScale.NONE),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                        sendBroadcast();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                });
    }

    /**
     * Opens its own helper on "calvotor.db" and closes the database in finally on every path.
     * Exceptions are dropped silently. Since the delete runs before the insert, a failing insert
     * leaves no row for that AdvertiseId.
     */
    private void insertAdvertise(AdvertiseByType advertise) {
        if (advertise != null) {
            SQLiteDatabase sQLiteDatabase = null;
            try {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                        getApplicationContext(),
                        "calvotor.db", null);
                sQLiteDatabase = helper.getWritableDatabase();
                DaoMaster mDaoMaster = new DaoMaster(sQLiteDatabase);
                DaoSession mDaoSession = mDaoMaster.newSession();
                AbstractDao<AdvertiseByType, Long> daoAdvertiseByType = mDaoSession
                        .getAdvertiseByTypeDao();
                // 根据advertiseId去删除本地数据
                deleteAdvertise(advertise.getAdvertiseId());
                // The delete before this insert goes through the ContentResolver and
                // CinemaProvider rather than this DAO session. Its exceptions are printed and
                // swallowed, so the insert is still attempted when the delete failed.
                daoAdvertiseByType.insert(advertise);
            } catch (Exception e) {
            } finally {
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            }
        }
    }

    /**
     * Builds the selection "AdvertiseId =? " and passes the id as a bound argument, so the id text
     * is never spliced into the clause. Errors are printed and not rethrown.
     */
    private void deleteAdvertise(String advertiseId) {
        StringBuffer where = new StringBuffer();
        where.append("AdvertiseId");
        where.append(" =? ");
        String[] selectionArgs = { advertiseId };
        try {

            getContentResolver().delete(
                    CinemaProvider.getLocalUri(AdvertiseByTypeModel.class, false),
                    where.toString(), selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(getApplicationContext());
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it. The intent carries only the action string and no extras.
        Intent intent = new Intent("com.mirero.app.cinema.ADVERTISEDOWNLOADER");
        broadcastManager.sendBroadcast(intent);
    }
}
