/*
 * Shows a loading animation while the hosting activity creates a groupon order, and switches to a
 * failure view with a retry button when the activity calls a failure method. Creation starts the
 * animation and, only when the activity's source page is INTENT_SOURCE_ABC_ACTIVITY, asks the
 * activity to create the order; retry repeats both steps under the same check. The loading method
 * must run before either failure method or onDestroy, since they stop the drawable it stores.
 */
package com.calvotor.app.trade.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.trade.TicketStub;

public class GrouponOrderLoadingFragment extends Fragment implements View.OnClickListener{

    private ImageView mIvLoading;
    private TextView mTvCreateOrderFailTitle;
    private TextView mTvLoadingMsg;
    private Button mBtnRetries;
    private TicketStub mActivity;
    private ImageView mIvBack;
    private IconTextView mTvTitle;

    /**
     * Set by showCreateGrouponOrderLoadingUI and null before that; onDestroy stops it and releases
     * it.
     */
    private AnimationDrawable animationDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.cinema_fragment_order_loading, null);
        initView(fragmentLayout);
        showCreateGrouponOrderLoadingUI();
        // Assigned after the loading UI is shown but before its first use, here and in retry
        // clicks.
        mActivity = (TicketStub) getActivity();
        if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_ABC_ACTIVITY){
            mActivity.createGrouponOrder();
        }
        return fragmentLayout;
    }

    private void initView (View fragmentLayout) {
        mIvLoading = (ImageView) fragmentLayout.findViewById(R.id.iv_loading);
        mTvCreateOrderFailTitle = (TextView) fragmentLayout.findViewById(R.id.tv_create_order_fail_title);
        mTvLoadingMsg = (TextView) fragmentLayout.findViewById(R.id.tv_loading_msg);
        mBtnRetries = (Button) fragmentLayout.findViewById(R.id.btn_retries);
        mBtnRetries.setOnClickListener(this);
        mIvBack = (ImageView) fragmentLayout.findViewById(R.id.title_bar_left_iv);
        mIvBack.setImageResource(R.drawable.cinema_icon_back);
        mIvBack.setOnClickListener(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle = (IconTextView) fragmentLayout.findViewById(R.id.title_bar_title);
        mTvTitle.setText(R.string.cinema_ticket_stub_page_title);
    }

    public void showCreateGrouponOrderLoadingUI(){
        mIvLoading.setImageResource(R.drawable.cinema_printe_drawable_anim);
        animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        animationDrawable.start();
        mTvCreateOrderFailTitle.setVisibility(View.INVISIBLE);
        mTvLoadingMsg.setText(R.string.cinema_groupon_create_order_loading);
        mBtnRetries.setVisibility(View.INVISIBLE);
    }

    public void showCreateGrouponOrderFailUI(String failMsg){
        animationDrawable.stop();
        mIvLoading.setImageResource(R.drawable.cinema_icon_printer_fail);
        mTvCreateOrderFailTitle.setVisibility(View.VISIBLE);
        mTvLoadingMsg.setText(failMsg);
        mBtnRetries.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the animation and sets the fail icon, then delegates with the default failure message,
     * which repeats those two steps.
     */
    public void showCreateGrouponOrderFailUI(){
        animationDrawable.stop();
        mIvLoading.setImageResource(R.drawable.cinema_icon_printer_fail);
        showCreateGrouponOrderFailUI(getResources().getString(R.string.cinema_ticket_create_order_loading_fail));
    }

    @Override
    public void onDestroy() {
        if(animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        animationDrawable = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_iv:
                // Back finishes the whole activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btn_retries:
                if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_ABC_ACTIVITY){
                    showCreateGrouponOrderLoadingUI();
                    mActivity.createGrouponOrder();
                }
                break;
        }
    }

    @Override
    public void onResume() {

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());

        super.onResume();
    }

    @Override
    public void onPause() {

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());

        super.onPause();
    }

}
