/*
 * Shows a dialog-styled activity that asks whether to switch to a cinema whose fields arrive as
 * string extras. onCreate sizes the window to three quarters of the screen width without dimming,
 * builds a Cinema from the extras, then initView sets the texts and both buttons. Both buttons
 * store the current time under closest_cinema_changed_tip_time in the default shared preferences.
 * Only the confirm button also makes the cinema both the current and the location cinema on the
 * global remote model. isActivityShowing lets callers check whether this dialog is the top
 * activity.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Cinema;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

public class ChangeCinemaDialogActivity extends Activity {

    /**
     * Must equal this class's fully qualified name, because isActivityShowing compares it with the
     * top activity's class name string.
     */
    private static final String CLASS_NAME = "com.calvotor.app.assist.ChangeCinemaDialogActivity";

    private Cinema mCinema;
    private TextView mTitleView;
    private TextView mContentView;
    private Button mPositiveBtn;
    private Button mNegativeBtn;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_dialog_choose);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // getWidth is in pixels; for example, a 1080 px display gives (int) 810.0, so 810.
        p.width = (int) (d.getWidth() * 0.75);    //宽度为屏幕的75%
        p.alpha = 1.0f;
        // A dim amount of 0 leaves the content behind unshaded, and an alpha of 1 keeps the window
        // fully opaque.
        p.dimAmount = 0.0f;
        getWindow().setAttributes(p);     //设置生效

        Intent it = this.getIntent();
        mCinema = new Cinema();
        // The id is always 1, whatever the extras hold. Each string field comes from its own extra
        // and is null when that extra is absent.
        mCinema.setId(1L);
        mCinema.setCinemaId(it.getStringExtra("cinema_id"));
        mCinema.setName(it.getStringExtra("cinema_name"));
        mCinema.setShortName(it.getStringExtra("cinema_shortname"));
        mCinema.setLon(it.getStringExtra("cinema_lon"));
        mCinema.setLat(it.getStringExtra("cinema_lat"));
        mCinema.setCityId(it.getStringExtra("cinema_city_id"));
        mCinema.setCityName(it.getStringExtra("cinema_city_name"));
        mCinema.setCityFirstLetter(it.getStringExtra("cinema_city_firstletter"));

        initView();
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
        mTitleView = (TextView) this.findViewById(R.id.tv_dialog_title);
        mPositiveBtn = (Button) this.findViewById(R.id.btn_dialog_action);
        mNegativeBtn = (Button) this.findViewById(R.id.btn_dialog_cancel);
        mContentView = (TextView) this.findViewById(R.id.tv_dialog_content);

        mTitleView.setText(R.string.dialog_title_tip);
        mContentView.setText(R.string.cinema_dialog_select_city_location);
        setPositiveButton();
        setNegativeButton();
    }

    public void setPositiveButton() {
        mPositiveBtn.setText(R.string.dialog_ok);
        mPositiveBtn.setVisibility(View.VISIBLE);
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context, so both buttons write to the same default
                // preferences file.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(v.getContext().getApplicationContext()).edit();
                editor.putLong("closest_cinema_changed_tip_time", System.currentTimeMillis());
                // commit writes synchronously, so the time is stored before the cinema is
                // switched.
                editor.commit();

                // 切换当前影院
                CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(mCinema);
                // The same Cinema object is passed to both setters.
                CinemaGlobal.getInst().mRemoteModel.setLocationCinema(mCinema);
                finish();
            }
        });
    }

    public void setNegativeButton() {
        mNegativeBtn.setText(R.string.dialog_cancel);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(v.getContext().getApplicationContext()).edit();
                editor.putLong("closest_cinema_changed_tip_time", System.currentTimeMillis());
                editor.commit();
                // Cancel also records the time, so either answer counts as the tip having been
                // shown.
                finish();
            }
        });
    }

    public static boolean isActivityShowing(Context appContext) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task's top activity is compared.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName().equals(CLASS_NAME);
    }
}
