/*
 * Launch screen that either forwards a deep link or shows a welcome image and moves on after one
 * second. A VIEW intent with one of two accepted URI schemes goes to RedirectUtils, and the
 * activity finishes at once. Any other launch shows the start page, chooses Home or GuideActivity
 * from the cinema_selected preference, and starts the advertise service when the stored update
 * time is more than an hour old. The welcome image comes from a local content-provider query.
 * MyHandler delivers the delayed jump, and onDestroy clears pending messages so no jump happens
 * after the activity is gone.
 */
package com.calvotor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.AdvertiseByType;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AdvertiseByTypeModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.calvotor.app.assist.GuideActivity;
import com.calvotor.app.util.RedirectUtils;

import java.lang.ref.WeakReference;

public class MainEntrance extends Activity {

    /**
     * Key in the default shared preferences; true sends launches to Home, while absent or false
     * sends them to GuideActivity.
     */
    public final static String CINEMA_SELECTED_KEY = "cinema_selected";

    private static final int MESSAGE_JUMP_HOME = 1;
    private static final int MESSAGE_JUMP_GUIDE = 2;

    /**
     * Delay before the jump, one second.
     */
    private static final long DEFAULT_DELAY_MILLIS = 1000;

    /**
     * Holds the activity only weakly so that a pending delayed message does not keep a finished
     * activity alive.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private ImageView mWelcomeBg;

    private SharedPreferences mSP = null;

    /**
     * Static, so each launch of this activity overwrites it and other code can read it without an
     * instance; null when the intent lacks the extra.
     */
    public static String mNotificationContent;

    private String mAdvertiseImgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSP = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());

        Intent lastIntent = getIntent();
        mNotificationContent = lastIntent
                .getStringExtra("wanda.notification.content");

        // for deep-link
        String action = lastIntent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = lastIntent.getData();
            // The scheme match ignores case. A null URI or any other scheme skips the redirect,
            // but the activity still finishes.
            if ((uri != null)
                    && ("wandaappcinema".equalsIgnoreCase(uri.getScheme()) || "launchwandacinemaapp"
                            .equalsIgnoreCase(uri.getScheme()))) {
                // go to different page according to Uri
                String uriString = uri.toString();
                // Exceptions from parsing or jumping are printed and swallowed so that finish()
                // below still runs.
                try {
                    if (!TextUtils.isEmpty(uriString)) {
                        RedirectUtils.parseResultThenJump(this, uriString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every VIEW intent ends here without setting a layout or scheduling a jump.
            finish();
        } else {
            // normal jump
            boolean isFirstLaunch = mSP.getBoolean(CINEMA_SELECTED_KEY, false);
            if (!isFirstLaunch) {
                setContentView(R.layout.cinema_assist_start_page);
                initView();
                mHandler.sendEmptyMessageDelayed(MESSAGE_JUMP_GUIDE,
                        DEFAULT_DELAY_MILLIS);
            } else {
                setContentView(R.layout.cinema_assist_start_page);
                initView();
                mHandler.sendEmptyMessageDelayed(MESSAGE_JUMP_HOME,
                        DEFAULT_DELAY_MILLIS);

                // advertise update（10：welcome）
                long lastQueryAdvertiseTime = mSP.getLong(
                        "lastWelcomeAdvertiseUpdateTime", 0);
                // 1000 * 60 * 60 is 3,600,000 ms, one hour; with no stored time the default 0
                // makes the difference larger, so the first home launch always requests an update.
                if (System.currentTimeMillis() - lastQueryAdvertiseTime > 1000 * 60 * 60) {
                    // setPackage keeps the intent inside this app, since startService needs an
                    // explicit intent on newer platform versions.
                    Intent intent = new Intent("com.calvotor.app.ADVERTISE").setPackage(getPackageName());
                    // 10 is the welcome type named in the comment above; the service reads it from
                    // the "advertiseType" extra.
                    intent.putExtra("advertiseType", 10);
                    startService(intent);
                }
            }
        }
    }

    private void initView() {
        mWelcomeBg = (ImageView) findViewById(R.id.iv_welcome_bg);
        // Falls back to the bundled background when no row is found or the row has an empty photo.
        AdvertiseByType advertiseByType = getDBAdvertise();
        if (advertiseByType == null) {
            mWelcomeBg.setImageResource(R.drawable.cinema_start_page_bg);
        } else {
            if (!TextUtils.isEmpty(advertiseByType.getPhoto())) {
                mAdvertiseImgUri = advertiseByType.getPhoto();
                ImageLoader.getInstance().displayImage(
                        ImageModelUtil.getImageUrl(mAdvertiseImgUri,
                                ImageModelUtil.PictureScale.NONE), mWelcomeBg);
            } else {
                mWelcomeBg.setImageResource(R.drawable.cinema_start_page_bg);
            }
        }

    }

    private AdvertiseByType getDBAdvertise() {
        // Queries rows whose Type column equals 9, with an empty sort order. buildCursor turns the
        // cursor into a model, and any exception leaves the result null, which initView treats as
        // no advertisement.
        StringBuffer selection = new StringBuffer();
        selection.append("Type");
        selection.append(" =? ");

        String[] selectionArgs = new String[] { Integer.toString(9) };

        StringBuffer sortOrder = new StringBuffer();

        AdvertiseByType advertiseByType = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    CinemaProvider.getLocalUri(AdvertiseByTypeModel.class, false),
                    AdvertiseByTypeModel.PROJECTIONS, selection.toString(),
                    selectionArgs, sortOrder.toString());
            if (cursor != null && !cursor.isClosed()) {
                advertiseByType = AdvertiseByTypeModel.buildCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor in finally so it is released even when the query or the model
            // build throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return advertiseByType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending jump so that leaving the splash early does not start Home or
        // GuideActivity afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<MainEntrance> mActivity;

        public MyHandler(MainEntrance activity) {
            mActivity = new WeakReference<MainEntrance>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is ignored.
            MainEntrance activity = mActivity.get();
            if (activity != null) {
                if (msg.what == MESSAGE_JUMP_HOME) {
                    Intent intent = new Intent(activity, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if (msg.what == MESSAGE_JUMP_GUIDE) {

                    Intent intent = new Intent(activity, GuideActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                // Runs for every message that reaches a live activity, even one with an unknown
                // what, so the splash always closes.
                activity.finish();
            }
        }
    }

}
