/*
 * A star-rating and comment form that runs inside MoreBaseActivityGroup, which it uses for toasts,
 * navigation and the bottom bar. Tapping send calls validate(), which stores the rating and text
 * in fields. onClick then opens a progress dialog and starts SubmitGradeThread with the logged-in
 * user. The outcome comes back as one of three broadcast actions. The receiver closes the dialog
 * and, on success, navigates back. The receiver is registered once in onStart and unregistered in
 * onDestroy.
 */
package com.calvotor.app.activity.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.Result;
import com.calvotor.app.R;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.more.SubmitGradeThread;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.KeyboardLinearLayout;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class GradeActivity extends Activity implements View.OnClickListener,
        KeyboardLinearLayout.onKybdsChangeListener, OnLightClickListener {
    public static final String CLASSNAME = GradeActivity.class.getName();

    private MoreBaseActivityGroup _parent = null;
    private UserService _userDao = null;
    private boolean isKeyBoardOpen = false;
    private KeyboardLinearLayout _keyboardLayout = null;
    private HighlightButton _back = null;
    private Button _send = null;
    private RatingBar _rating = null;
    private float ratingVal;
    private EditText _content = null;
    private String contentVal = null;
    private ProgressDialogUtil _progressDialogUtil = null;

    /**
     * Each of the three actions starts by closing the dialog that onClick created, so a send must
     * come before any broadcast arrives.
     */
    private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log(CLASSNAME + "---onReceive()");
            String action = intent.getAction();
            LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);

            if (action.equals("evaluate_bySelf_result")) {
                _progressDialogUtil.closeProgressDialog();
                // 接受发送结果数据，并进行处理
                Result result = (Result) intent.getSerializableExtra("result");
                String resultCode = result.getResultCode();
                LogUtil.log(CLASSNAME + "---onReceive()---resultCode:" + resultCode);
                // Only the code "1" counts as success; any other code shows the description
                // supplied in the Result and keeps the form open for another try.
                if (resultCode.equals("1")) {
                    _parent.showToast(R.string.grade_send_success);
                    back();
                } else {
                    String resultDesc = result.getResultDesc();
                    LogUtil.log(CLASSNAME + "---onReceive()---resultDesc:" + resultDesc);
                    _parent.showToast(resultDesc);
                }
            } else if (action.equals("evaluate_bySelf_notnetwork")) {
                _progressDialogUtil.closeProgressDialog();
                _parent.showToast(R.string.loading_result_notnetwork);
            } else if (action.equals("evaluate_bySelf_exception")) {
                _progressDialogUtil.closeProgressDialog();
                _parent.showToast(R.string.loading_result_exception);
            }
        }
    };

    /**
     * Non-null only after the receiver is registered, so it also serves as the registration flag
     * that onStart and onDestroy check.
     */
    private IntentFilter _intentFilter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log(CLASSNAME + "---onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_activity);
        // The cast requires this activity to be hosted by MoreBaseActivityGroup; showToast,
        // backActivity and showBottom are all called through it.
        _parent = (MoreBaseActivityGroup) getParent();
        _userDao = new UserDao(this);
        initUI();
    }

    /*
     * 初始化Android UI组件
     */
    private void initUI() {
        LogUtil.log(CLASSNAME + "---initUI()");
        _keyboardLayout = (KeyboardLinearLayout) findViewById(R.id.keyboardLayout);
        _keyboardLayout.setOnkbdStateListener(this);

        _back = (HighlightButton) findViewById(R.id.back);
        _back.setOnClickListener(this);
        _back.setOnLightClickListener(R.id.back, this);

        _send = (Button) findViewById(R.id.send);
        _send.setOnClickListener(this);

        _rating = (RatingBar) findViewById(R.id.rating);
        // The form starts with a non-zero rating, so validate's zero-rating check only fires if
        // the user clears the stars.
        _rating.setRating(10);

        _content = (EditText) findViewById(R.id.content);
        // Clicks on the text field drive the isKeyBoardOpen toggle in onClick.
        _content.setOnClickListener(this);
    }

    /*
     * 返回
     */
    private void back() {
        LogUtil.log(CLASSNAME + "---back()");
        // The keyboard is hidden using the field's window token before the group switches screens.
        DeviceUtil.closeKeyboard(this, _content.getWindowToken());
        _parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
        _parent.showBottom();
    }

    /*
     * 数据校验
     */
    private boolean validate() {
        // The checks run in order and stop at the first failure, which gets its own toast. For
        // example, rating 3 with 1001 characters passes the first two checks and fails the length
        // check.
        boolean valid = false;
        // These fields are the values onClick passes to SubmitGradeThread, so validate must run
        // before the thread is built.
        ratingVal = _rating.getRating();
        contentVal = _content.getText().toString();
        if (ratingVal == 0) {
            _parent.showToast(R.string.toast_graderating_content_null);
        } else if (contentVal.length() == 0) {
            _parent.showToast(R.string.toast_grade_content_null);
        } else if (contentVal.length() > 1000) {
            _parent.showToast(R.string.toast_grade_content_length);
        } else {
            LogUtil.log(CLASSNAME + "---validate()");
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(CLASSNAME + "---onClick()");
        if (_back.equals(v)) {
            back();
        } else if (_send.equals(v)) {
            // The keyboard is closed whether or not validation passes.
            DeviceUtil.closeKeyboard(this, _content.getWindowToken());
            if (validate()) {
                DeviceUtil.closeKeyboard(this, _content.getWindowToken());
                // 创建进度框
                _progressDialogUtil = new ProgressDialogUtil(_parent);
                _progressDialogUtil.createProgressDialog(-1, R.string.more_grade);
                // 获取登录用户
                UserBean userBean = _userDao.query();
                // 发送请求
                SubmitGradeThread submitGradeThread = new SubmitGradeThread(this, userBean, String.valueOf(ratingVal),
                        contentVal);
                submitGradeThread.start();
            }
        } else if (_content.equals(v)) {
            // Each tap on the field flips the flag, so every second tap closes the keyboard.
            if (isKeyBoardOpen) {
                DeviceUtil.closeKeyboard(this, _content.getWindowToken());
                isKeyBoardOpen = false;
            } else {
                isKeyBoardOpen = true;
            }
        }
    }

    /**
     * 启动时，注册广播接收器
     */
    @Override
    protected void onStart() {
        LogUtil.log(CLASSNAME + "---onStart()");
        super.onStart();
        // 注册广播接收器
        if (_intentFilter == null) {
            _intentFilter = new IntentFilter();
            _intentFilter.addAction("evaluate_bySelf_result");
            _intentFilter.addAction("evaluate_bySelf_notnetwork");
            _intentFilter.addAction("evaluate_bySelf_exception");
            registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
        }
    }

    /**
     * 销毁时，释放广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(CLASSNAME + "---onDestroy()");
        // The receiver is unregistered only if onStart registered it.
        if ((_broadcastReceiver != null) && (_intentFilter != null)) {
            unregisterReceiver(_broadcastReceiver);
        }
    }

    @Override
    public void OnLightClick(int id, boolean click) {
        LogUtil.log(CLASSNAME + "---OnLightClick()");
        // Only a completed light click on the back button navigates back.
        if ((id == R.id.back) && click) {
            back();
        }
    }

    /**
     * Set by onKeyBoardStateChange from the layout's show and hide events, separately from
     * isKeyBoardOpen.
     */
    boolean isKeyBoard = false;

    @Override
    public void onKeyBoardStateChange(int state) {
        LogUtil.log(CLASSNAME + "---onKeyBoardStateChange()");
        switch (state) {
        case KeyboardLinearLayout.KEYBOARD_STATE_SHOW:
            // open
            isKeyBoard = true;
            break;
        case KeyboardLinearLayout.KEYBOARD_STATE_HIDE:
            // close
            isKeyBoard = false;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.log(CLASSNAME + "---onKeyDown()");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The bottom bar is restored, and returning false leaves the back key unconsumed by
            // this activity.
            _parent.showBottom();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log(CLASSNAME + "---onPause()");
        // The Umeng analytics pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        LogUtil.log(CLASSNAME + "---onResume()");
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
