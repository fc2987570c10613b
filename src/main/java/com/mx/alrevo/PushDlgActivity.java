/*
 * Shows one push message as a small screen with two buttons. The push bean comes from the
 * launching intent's "key_push_info" extra. When restoreState runs, it sets the layout, finds the
 * four text views, wires both buttons to onClick, and copies the title and content in. "Need not"
 * only closes the screen. "Go see" hands the bean to BannerJumpUtils, then closes.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.beldelix.BannerJumpUtils;
import com.pridevik.frame.BaseActivity;
import com.pridevik.res.R;
import com.mx.welnedor.JGPushViewBean;

public class PushDlgActivity extends BaseActivity implements View.OnClickListener {
    private TextView         tvTitle;

    private TextView tvContent;

    private TextView         tvNeedNot;
    private TextView tvGoSee;

    private JGPushViewBean pushInfo;

    @Override
    protected void initViews() {
        // The cast gives null when the extra is absent, and the null check before setting text
        // relies on that.
        pushInfo = (JGPushViewBean) getIntent().getSerializableExtra("key_push_info");

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_push_dlg);
        initAppInfo();
    }

    private void initAppInfo() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvNeedNot = (TextView) findViewById(R.id.tv_need_not);
        tvGoSee = (TextView) findViewById(R.id.tv_go_see);
        tvNeedNot.setOnClickListener(this);
        tvGoSee.setOnClickListener(this);
        registerCloseReceiver();
    }

    /**
     * Copies title and content only when pushInfo is already set by this point; otherwise the
     * views keep the layout's text.
     */
    private void registerCloseReceiver() {
        if (pushInfo != null) {
            tvTitle.setText(pushInfo.getPushTitle());
            tvContent.setText(pushInfo.getPushContent());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResume() {

    }

    @Override
    protected void onActivityPause() {

    }

    @Override
    protected void refreshData() {

    }


    /**
     * Chooses the action by comparing the view id with the two button ids; a click from any other
     * view does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_need_not == id) {
            finish();

        } else if (R.id.tv_go_see == id) {
            // open the target of the push message, then close the dialog
            BannerJumpUtils.INSTANCE.jumpToApp(this, pushInfo);
            finish();
        }
    }
}
