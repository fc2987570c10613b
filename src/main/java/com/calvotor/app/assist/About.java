/*
 * Shows the about screen. It fills the version line from the installed package's versionName,
 * opens the microblog and website addresses from string resources in BrowserActivity, and offers
 * the service phone through a bottom dialog. One onClick handles both the screen's own views and
 * the dialog's call and cancel views. The dialog buttons respond only after showServicePhoneMenu
 * has set this activity as their listener. Resume and pause are reported to MobclickAgent.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.IntentUtils;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;

/**
 * 关于
 * 联系我们
 */
public class About extends Activity implements View.OnClickListener {

    private TextView mAboutVersion;
    private TextView mAboutWeibo;
    /**
     * Holds the dialog layout inflated by the latest showServicePhoneMenu call; each call replaces
     * it.
     */
    protected View mView;
    private TextView mAboutWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_about);

        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.cinema_about_us);

        ImageView btnBack = (ImageView) findViewById(R.id.title_bar_left_iv);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(R.drawable.cinema_icon_back);
        btnBack.setOnClickListener(this);

        mAboutVersion = (TextView) findViewById(R.id.tv_about_version);

        mAboutWeibo = (TextView) findViewById(R.id.tv_about_weibo_address);

        mAboutWebsite = (TextView) findViewById(R.id.tv_about_website_address);

        mAboutWeibo.setOnClickListener(this);
        mAboutWebsite.setOnClickListener(this);
        findViewById(R.id.tv_service_phone).setOnClickListener(this);

        // Runs after mAboutVersion has been looked up, because initVersion writes straight into
        // that view.
        initVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the onResume call so each foreground period is reported as one span.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.title_bar_left_iv) {
            finish();

        } else if (id == R.id.tv_service_phone) {
            showServicePhoneMenu();

        } else if (id == R.id.tv_about_weibo_address) {
            jump(getString(R.string.cinema_about_weibo_address), getString(R.string.cinema_about_weibo_title_bar));

        } else if (id == R.id.tv_about_website_address) {
            jump(getString(R.string.cinema_about_website_address), getString(R.string.cinema_about_website_title_bar));

        } else if (id == R.id.tv_call) {// 呼叫
            // The number comes from the service phone string resource and is wrapped in a call
            // intent. The dialog is dismissed once the intent has been handed off.
            IntentUtils.startIntentSafe(About.this, IntentUtils.getCallItent(getString(R.string.cinema_settings_service_phone)), 0);
            DialogUtils.getInstance().dismissDialog();

        } else if (id == R.id.tv_cancel) {// 取消
            DialogUtils.getInstance().dismissDialog();
        }

    }

    private void jump(String address, String title) {
        // The fourth argument is a fixed string here, while AdvertisementActivity passes an empty
        // one.
        Intent intent = BrowserActivity.buildIntent(this, address, title, "wandaappcinema");
        startActivity(intent);
    }

    /**
     * 设置当前版本号
     */
    private void initVersion() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String latestVersion = packInfo.versionName;
            // The resource is used as a format pattern, with versionName as its only argument. If
            // the package lookup throws, the view keeps whatever text the layout gave it.
            mAboutVersion.setText(String.format(getString(R.string.cinema_about_version), latestVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showServicePhoneMenu() {
        // A new layout is inflated on every tap. Its call and cancel views get this activity as
        // their listener so that onClick routes them.
        mView = LayoutInflater.from(this).inflate(R.layout.cinema_dialog_service_phone, null);
        (mView.findViewById(R.id.tv_call)).setOnClickListener(this);
        (mView.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
    }


    /**
     * Returns an explicit intent with no extras; onCreate reads none.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, About.class);
    }
}
