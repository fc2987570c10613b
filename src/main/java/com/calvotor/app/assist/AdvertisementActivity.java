/*
 * Shows one promotional image before the home screen, using the first entry of a parcelable list
 * passed in the intent. If that entry has no photo, the activity starts Home and finishes before
 * any layout is set, and a missing or empty list throws. Otherwise the image loads and a delayed
 * handler message sends the user to Home after mDelayMillis, unless a click has cleared
 * mIsStepHome first. Skip goes to Home at once. Tapping the image opens its URL in the browser
 * when there is one, leaving this screen underneath.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.AdvertiseUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广活动详情页面
 */
public class AdvertisementActivity extends Activity implements View.OnClickListener {

    /**
     * buildIntent stores the list under this key and getBundleData reads it back, so both must use
     * the same key.
     */
    private static final String ADVERTISEMENT_LIST = "advertisementList";
    // 广告停留时间，超时后转到主页面
    private final long mDelayMillis = 10000;
    /**
     * A static nested handler holds only a weak reference, so a pending delayed message does not
     * keep a finished activity reachable.
     */
    private final MyHandler mHandler;
    private AdvertiseUtil.AdvertiseParcelable mAdvertise;
    private Button mSkipBtn;
    private ImageView mAdvertisementImg;
    // 判定是否自动跳转到Home页面
    private boolean mIsStepHome = true;

    public AdvertisementActivity() {
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        // 已直接转到主页面时不再展示广告
        if (isFinishing()) {
            // Reached when getBundleData has already started Home; layout and timer are skipped.
            return;
        }
        setContentView(R.layout.cinema_assist_welcome_advertise);

        initView();

        // The timer fires once, after 10000 ms. MyHandler ignores the what value, so it reacts to
        // any message.
        mHandler.sendEmptyMessageDelayed(0, mDelayMillis);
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

    private void initView() {
        mSkipBtn = (Button) findViewById(R.id.btn_skip);
        mSkipBtn.setOnClickListener(this);
        mAdvertisementImg = (ImageView) findViewById(R.id.iv_advertise_img);
        mAdvertisementImg.setOnClickListener(this);
        // The picture URL is built from mPhoto without scaling, and the default poster drawable
        // goes into the display options.
        ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mAdvertise.mPhoto, ImageModelUtil.PictureScale.NONE),
                mAdvertisementImg, CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon));
    }

    /**
     * 把数据解析出来
     */
    private void getBundleData() {
        // Only index 0 is used; any later entries are ignored.
        List<AdvertiseUtil.AdvertiseParcelable> mAdvertiseList = getIntent().getParcelableArrayListExtra(ADVERTISEMENT_LIST);
        if (mAdvertiseList != null && !mAdvertiseList.isEmpty()) {
            mAdvertise = mAdvertiseList.get(0);
            if (mAdvertise.mPhoto != null && !mAdvertise.mPhoto.isEmpty()) {
                // 当图片存在时，推广页面
            } else {
                // 当图片不存在时，直接转到主页面
                startActivity(new Intent(AdvertisementActivity.this, Home.class));
                finish();
            }
        } else {
            // A missing or empty list ends onCreate with this exception before any layout is set.
            throw new IllegalArgumentException();
        }

    }

    public static Intent buildIntent(Context context, ArrayList<AdvertiseUtil.AdvertiseParcelable> arrayList) {
        Intent intent = new Intent(context, AdvertisementActivity.class);
        intent.putParcelableArrayListExtra(ADVERTISEMENT_LIST, arrayList);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // 用户点击后不再自动转到Home页面
        mIsStepHome = false;
        // Any click, including one on the image, cancels the automatic jump. After the user
        // returns from the browser, the screen stays until skip is pressed.
        switch (v.getId()) {
            case R.id.btn_skip:
                startActivity(new Intent(AdvertisementActivity.this, Home.class));
                finish();
                break;
            case R.id.iv_advertise_img:
                /**
                 * 当广告图含有链接的话，点击图进入页面，否则无动作
                 */
                if (!TextUtils.isEmpty(mAdvertise.mUrl)) {
                    Intent intent = BrowserActivity.buildIntent(this, mAdvertise.mUrl, mAdvertise.mTitle, "");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private static class MyHandler extends Handler {

        private final WeakReference<AdvertisementActivity> mActivity;

        public MyHandler(AdvertisementActivity activity) {
            mActivity = new WeakReference<AdvertisementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 判定当mIsStepHome为真时，走进主页面
            AdvertisementActivity activity = mActivity.get();
            // The weak reference is cleared once the activity has been collected, and then the
            // message does nothing.
            if (activity != null) {
                // mIsStepHome is true unless some click has already happened.
                if (activity.mIsStepHome) {
                    activity.startActivity(new Intent(activity, Home.class));
                    activity.finish();
                }
            }
        }
    }
}
