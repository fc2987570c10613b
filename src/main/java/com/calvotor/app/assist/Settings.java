/*
 * Builds the settings screen and sends each tapped row to its action through one shared click
 * handler: the store rating page, the about screen, the robot screen, a feedback page, an update
 * check, or a phone dialog. The installed version code is read once at creation and reused by the
 * update check, which compares it with the server's answer. The phone rows only store a number and
 * open a bottom dialog; the dialog's call and cancel buttons come back into the same handler.
 * Dialogs live in a shared DialogUtils instance and are dismissed on destroy and on back.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UtilAPICheckUpdate;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.IntentUtils;
import com.calvotor.app.R;
import com.calvotor.app.RobotActivity;
import com.calvotor.app.util.DialogUtils;

/**
 * 设置主页面
 *
 */
public class Settings extends Activity implements View.OnClickListener{

    protected View mView;
    /**
     * Installed version code, set in initVersionName; checkUPdate sends it and compares the
     * server's latest version against it, and it stays 0 if the package lookup fails.
     */
    private int mCurLatestVersion;
    private TextView mVersionNumber;
    /**
     * Set by whichever phone row was tapped last and read only when the dialog's call button is
     * tapped, so a row must be chosen before a call can be placed.
     */
    private String mCallNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_settings);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setText(R.string.cinema_settings_title);
        ImageView mBtnBack = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setImageResource(R.drawable.cinema_icon_back);
        mBtnBack.setOnClickListener(this);
        mVersionNumber = (TextView) findViewById(R.id.tv_settings_version_number);
        findViewById(R.id.rl_settings_praise).setOnClickListener(this);
        findViewById(R.id.rl_settings_contact).setOnClickListener(this);
        findViewById(R.id.rl_settings_about_us).setOnClickListener(this);
        findViewById(R.id.rl_settings_check_version).setOnClickListener(this);
        findViewById(R.id.tv_settings_complain_telephone_value).setOnClickListener(this);
        findViewById(R.id.tv_settings_control_telephone_value).setOnClickListener(this);
        findViewById(R.id.tv_settings_custom_service_telephone_value).setOnClickListener(this);
        findViewById(R.id.tv_click_into).setOnClickListener(this);
        findViewById(R.id.rl_settings_robot).setOnClickListener(this);
        // Must run after mVersionNumber is bound above, since it writes the version text into that
        // view.
        initVersionName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so analytics sessions cover only the time the screen is
        // in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {

        // The dialog's tv_call and tv_cancel buttons also arrive here because showServicePhoneMenu
        // registers this activity as their listener.
        int id = v.getId();
        if(R.id.title_bar_left_iv == id){
            finish();
        } else if(id == R.id.rl_settings_praise){
            MobclickAgent.onEvent(this, "setting_rate_app");
            Intent it = new Intent();
            Uri uri = Uri.parse(String.format("market://details?id=%s", this.getPackageName()));
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            IntentUtils.startIntentSafe(this, it, R.string.cinema_settings_app_not_found);
        } else if(id == R.id.rl_settings_about_us){
            MobclickAgent.onEvent(this, "setting_about_us");
            startActivity(About.buildIntent(this));
        } else if(id == R.id.rl_settings_check_version){
            MobclickAgent.onEvent(this, "setting_detect_update");
            checkUPdate();
        } else if(id == R.id.tv_settings_custom_service_telephone_value){
            // Each of the three phone rows only records its number and opens the same dialog; the
            // real call waits for tv_call.
            mCallNumber = getString(R.string.cinema_settings_service_phone);
            MobclickAgent.onEvent(this, "setting_contact_us");
            showServicePhoneMenu();
        } else if(id == R.id.tv_settings_complain_telephone_value){
            mCallNumber = getString(R.string.cinema_settings_complain_telephone_value);
            MobclickAgent.onEvent(this, "setting_contact_us");
            showServicePhoneMenu();
        } else if(id == R.id.tv_settings_control_telephone_value){
            mCallNumber = getString(R.string.cinema_settings_control_telephone_value);
            MobclickAgent.onEvent(this, "setting_contact_us");
            showServicePhoneMenu();
        } else if(id == R.id.tv_call){
            MobclickAgent.onEvent(this, "setting_call_us");
            if(mCallNumber != null && mCallNumber != null) {
                IntentUtils.startIntentSafe(this, IntentUtils.getCallItent(mCallNumber), 0);
            }
            // The dialog is closed whether or not a call intent was started.
            DialogUtils.getInstance().dismissDialog();
        } else if(id == R.id.tv_cancel){
            DialogUtils.getInstance().dismissDialog();
        }else if(id == R.id.tv_click_into){
            Intent it = new Intent();
            Uri uri = Uri.parse(String.format("http://www.cinema-app.example/mobile/feedback/", this.getPackageName()));
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            IntentUtils.startIntentSafe(this, it, R.string.cinema_settings_app_not_found);
        }else if(id == R.id.rl_settings_robot){
            MobclickAgent.onEvent(this, "home_my_myhome_set_click_xiaowan");
            startActivity(RobotActivity.buildIntent(this));
        }
    }

    private void initVersionName(){
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The version code is what the update check compares, while the version name is only
            // shown to the user.
            mCurLatestVersion = packInfo.versionCode;
            mVersionNumber.setText(getString(R.string.cinema_settings_current_version, packInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkUPdate(){
        // The progress dialog stays up until the callback, onDestroy or onBackPressed dismisses
        // it.
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        UtilAPICheckUpdate api = new UtilAPICheckUpdate(mCurLatestVersion);

        WandaHttpResponseHandler wandaHttpResponseHandler = new WandaHttpResponseHandler(
                api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // UI work is skipped once the activity is finishing, so no toast or screen is
                // opened for a closing window.
                if (!isFinishing()) {
                    DialogUtils.getInstance().dismissProgressDialog();

                    // A status of 0 is treated as success and the response is cast to the update
                    // subtype; any other status shows the server's message instead.
                    if (response.status == 0) {
                        UtilAPICheckUpdate.UtilAPICheckUpdateResponse utilResponse = (UtilAPICheckUpdate.UtilAPICheckUpdateResponse) response;
                        int latestVersion = utilResponse.latestVersion;
                        String changeLog = utilResponse.changeLog;
                        String url = utilResponse.url;
                        boolean isCompatible = utilResponse.isCompatible;
                        // With an installed code of 12, a server value of 13 opens the update
                        // dialog, while 12 or lower shows the up-to-date toast.
                        if(latestVersion > mCurLatestVersion){
                            startActivity(VersionUpdateDialogActivity.buildIntent(Settings.this, changeLog, url, isCompatible));
                        }else {
                            Toast.makeText(Settings.this, R.string.cinema_settings_current_version_prompt, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Settings.this, response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Sends the request; the handler built above was created with this same api object and its
        // callback.
        WandaRestClient.execute(api);
    }

    private void showServicePhoneMenu(){
        // A new view is inflated on each tap with no parent, so both buttons are bound to this
        // handler again each time.
        mView = LayoutInflater.from(this).inflate(R.layout.cinema_dialog_service_phone, null);
        mView.findViewById(R.id.tv_call).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed here so neither outlives this activity's window.
        DialogUtils.getInstance().dismissProgressDialog();
        DialogUtils.getInstance().dismissDialog();
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is closed before the default back handling finishes the activity.
        DialogUtils.getInstance().dismissProgressDialog();
        super.onBackPressed();
    }

    /**
     * Explicit intent for opening this screen; it carries no extras.
     */
    public static Intent buildIntent(Context context) {
        final Intent intent = new Intent(context, Settings.class);

        return intent;
    }
}
