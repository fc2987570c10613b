/*
 * Shows a printer-style loading animation while the host TicketStub activity creates or looks up
 * an order, and swaps to a failure view with a retry button when the host reports failure. The
 * host picks the request from mSourcePage: the seat page calls createOrder(), the home page calls
 * queryQuickTicket(), and the my-ticket page calls createOrder with mIntentOrderId. Retry restores
 * the loading view and sends the same request again. animationDrawable is set only by
 * showCreateOrderLoadingUI, and the failure methods and onDestroy stop it.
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

public class OrderLoadingFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Set in onCreateView; the retry branch of onClick reads it to send the request again.
	 */
	TicketStub mActivity;
	
	private ImageView mIvLoading;
	private TextView mTvCreateOrderFailTitle;
	private TextView mTvLoadingMsg;
	private Button mBtnRetries;
	private AnimationDrawable animationDrawable;
	//Title
	private ImageView mIVBack;
	private IconTextView mTvTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_fragment_order_loading, null);
		initView(view);
		// The loading view must come before the request so animationDrawable exists before any
		// failure callback calls stop on it.
		showCreateOrderLoadingUI();

		mActivity = (TicketStub)getActivity();
		// If mSourcePage matches none of the three constants, no request is sent and the animation
		// keeps running.
		if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_SEAT_PAGE){
			mActivity.createOrder();
		} else if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_HOME_PAGE){
			mActivity.queryQuickTicket();
		} else if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_MY_TICKET_PAGE){
			mActivity.createOrder(mActivity.mIntentOrderId);
	    }
		return view;
	}

	private void initView(View view) {
		mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
		mTvCreateOrderFailTitle = (TextView) view.findViewById(R.id.tv_create_order_fail_title);
		mTvLoadingMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
		mBtnRetries = (Button) view.findViewById(R.id.btn_retries);
		mBtnRetries.setOnClickListener(this);
		//Title
		mIVBack = (ImageView)view.findViewById(R.id.title_bar_left_iv);
		mIVBack.setImageResource(R.drawable.cinema_icon_back);
		mIVBack.setOnClickListener(this);
		mIVBack.setVisibility(View.VISIBLE);
		mTvTitle = (IconTextView)view.findViewById(R.id.title_bar_title);
		mTvTitle.setText(R.string.cinema_ticket_stub_page_title);
	}
	
	public void showCreateOrderLoadingUI(){
		mIvLoading.setImageResource(R.drawable.cinema_printe_drawable_anim);
		// The animation can only be started after setImageResource has installed the
		// animation-list drawable that getDrawable returns here.
		animationDrawable = (AnimationDrawable)mIvLoading.getDrawable();
		animationDrawable.start();
		
		// INVISIBLE hides the title and button but keeps their layout space, so the message does
		// not shift when the failure view appears.
		mTvCreateOrderFailTitle.setVisibility(ImageView.INVISIBLE);
		mTvLoadingMsg.setText(R.string.cinema_ticket_create_order_loading);
		mBtnRetries.setVisibility(Button.INVISIBLE);
	}
	
	public void showCreateOrderFailUI(String msg){
		
		// Relies on showCreateOrderLoadingUI having run first, since that is the only place
		// animationDrawable is assigned.
		animationDrawable.stop();
		mIvLoading.setImageResource(R.drawable.cinema_icon_printer_fail);
		
		mTvCreateOrderFailTitle.setVisibility(ImageView.VISIBLE);
		mTvLoadingMsg.setText(msg);
		mBtnRetries.setVisibility(Button.VISIBLE);
	}
	
	public void showCreateOrderFailUI(){
		animationDrawable.stop();
		mIvLoading.setImageResource(R.drawable.cinema_icon_printer_fail);
		
		// Falls back to the stock failure text when the caller has no message of its own.
		showCreateOrderFailUI(getResources().getString(R.string.cinema_ticket_create_order_loading_fail));
	}
	
	@Override
	public void onDestroy() {
		// The null check covers the fragment being destroyed before onCreateView ran.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
		int vId = v.getId();
		if(vId == R.id.title_bar_left_iv){
			// Back closes the whole host activity, not only this fragment.
			getActivity().finish();
		} else if(vId == R.id.btn_retries){
			showCreateOrderLoadingUI();
			
			if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_SEAT_PAGE) {
			    mActivity.createOrder();
			} else if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_HOME_PAGE) {
			    mActivity.queryQuickTicket();
			} else if(mActivity.mSourcePage == TicketStub.INTENT_SOURCE_MY_TICKET_PAGE) {
			    mActivity.createOrder(mActivity.mIntentOrderId);
			}
		}
	}

	@Override
    public void onResume() {
        // Page timing is keyed by the simple class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

	@Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}
