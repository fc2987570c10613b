/*
 * Shows an order's payment page: a summary built from the hosting TicketStub activity, a grid of
 * pay modes, and a once-a-second countdown until the order expires. onCreateView builds the views
 * and calls loadData. For a ticket order it fills the summary and asks TradeProcessManager for pay
 * modes; for a groupon order it offers one fixed mode. showPayMode filters the codes into
 * mPaymodeList, which the adapter draws and the grid click listener turns into mActivity.pay
 * calls. onResume starts a Timer whose task posts messages to PayFragmentHandler, which updates
 * the countdown and the slide-in animation on the main thread; onPause and onDestroy stop it.
 */
package com.calvotor.app.trade.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.GrouponOrderDetail;
import com.mirero.app.cinema.dao.GrouponProductOrderDetail;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.trade.GrouponTradeProcessManager;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.AmountUtils;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.OrderPayGirdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PayFragment extends Fragment implements View.OnClickListener {
    
	private TextView mTvCountdownTime;
	/**
	 * Filtered pay-mode codes that back the grid; adapter position i is the code at index i, so
	 * the click listener and bindView read the same entry.
	 */
	private List<Integer> mPaymodeList = new ArrayList<Integer>();
	private TextView mTvCinemaName;
	private TextView mTvOrderTime;
	private LinearLayout mLlOrderProductLayout;
	private TextView mTvTotalMoney;
	/**
	 * Read once in onCreate; each tick String.format fills it with the red remaining-time HTML.
	 */
	private  String countdownFormat;
	private TextView mTvFavorMoney;
	private TextView mTvCurrentOrderMoney;
	private TicketStub mActivity;
	private PayModeAdapter mPayModeAdapter;
	private OrderPayGirdView mGridView;
	private LayoutInflater mLayoutInflater;
	private TradeProcessManager mTradeProcessManager;
	private GrouponTradeProcessManager mGrouponTradeProcessManager;
	private ImageView mBtnBack;
	private ImageView mImageQuestion;
	private IconTextView mItvTitle;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Message code CountDownTask posts on each tick; the handler redraws the remaining time for
	 * it.
	 */
	private static final int MSG_COUNTDOWN_FLAG = 1;
	/**倒计时结束标志*/
	private static final int STOP_COUNTDOWN_FLAG = 2;
	/**默认画倒计时间隔毫秒*/
	private static final int COUNTDOWN_DELAY = 1000;
	private PopupWindow mPopupWindow ;
	private TextView mChiocePay;
	private TextView mOrderRefunds;
	private RelativeLayout mRlTicketContent;
	private PayFragmentHandler mPayFragmentHandler;
	/**
	 * Set on the main thread by STOP_COUNTDOWN_FLAG and read on the Timer thread by CountDownTask,
	 * which then cancels the timer instead of posting another tick.
	 */
	private boolean mIsStopCountDown;
	private RelativeLayout mPayRefundsLayout;
	/**
	 * While true, the ticket block stays invisible and the next countdown tick runs startAnim;
	 * startAnim sets it back to true if the view has no height yet.
	 */
	private boolean mIsExecutionAnim;
	/**超过3秒自动消失*/
	private Handler mHandler;
	/**
	 * Pending auto-close of the help popup posted on mHandler; onClick removes the previous one
	 * before posting, so only one close is ever queued.
	 */
	private Runnable mRunnable;
	private RelativeLayout mPayFragmentRelativeLayout;
	private ScrollView mScrollView;
	private View mPopView;
	/**
	 * Milliseconds before the help popup closes on its own.
	 */
	private final int DELAYED_TIME = 3000;
	private static final int SPIT_TICKET_ANIM_DURATION = 1500;
	private View mPatentView;
	/**
	 * Display height, used by showRefundsPopup to turn the anchor's top-based y into an offset
	 * from the bottom edge.
	 */
	private int mScreenHeight;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TicketStub. Both managers and the animation flag are copied once
		// here, so the countdown keeps using these references even if the activity later replaces
		// its fields.
		mActivity = (TicketStub) getActivity();
		mLayoutInflater = LayoutInflater.from(getActivity());
		mTradeProcessManager = mActivity.mTradeProcessManager;
		mGrouponTradeProcessManager = mActivity.mGrouponTradeProcessManager;
		countdownFormat = getString(R.string.cinema_ticket_stub_count_down);
		mIsExecutionAnim = mActivity.mIsPayFragmaentExecutionAnim;
		// Built on the main thread, so messages posted from the Timer thread are handled where
		// views may be touched.
		mPayFragmentHandler = new PayFragmentHandler(this);
		mIsStopCountDown = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_fragment_order_pay,null);
		mGridView =(OrderPayGirdView) view.findViewById(R.id.gv_order_pay_method);
		
		mPayModeAdapter = new PayModeAdapter();
		mGridView.setAdapter(mPayModeAdapter);
		
		// Maps the code at the clicked position to the argument for mActivity.pay: 12→4, 4→2, 7→1,
		// 14→6, 2→3, 15→7, 16→8. Three codes first log a Umeng event. showPayMode drops every
		// other code, so the default branch is never reached.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent , View view, int position, long id) {
			    switch (mPaymodeList.get(position)) {
				case 12:
				    mActivity.pay(4);
					break;
					
				case 4:
                    MobclickAgent.onEvent(getActivity(), "pay_ali");
                    mActivity.pay(2);
					break;
				case 7:
				    MobclickAgent.onEvent(getActivity(), "pay_ali_web");
					mActivity.pay(1);
					break;
				
				case 14:
					mActivity.pay(6);
					break;
					
				case 2:
				    MobclickAgent.onEvent(getActivity(), "pay_debit_card");
					mActivity.pay(3);
					break;
				case 15:
					mActivity.pay(7);
					break;
				case 16:
					mActivity.pay(8);
					break;
					
				default:
					break;
				}
			}
		});
		
		mTvCinemaName = (TextView) view.findViewById(R.id.tv_cinema_name);
		mTvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
		mLlOrderProductLayout = (LinearLayout) view.findViewById(R.id.ll_order_product_layout);
		mTvCountdownTime = (TextView) view.findViewById(R.id.tv_countdown_time);
		mTvTotalMoney = (TextView)view.findViewById(R.id.tv_total_money);
		mTvFavorMoney = (TextView) view.findViewById(R.id.tv_discount_money);
		mTvCurrentOrderMoney = (TextView) view.findViewById(R.id.tv_current_order_money);
		mBtnBack = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setImageResource(R.drawable.cinema_icon_back);
		mBtnBack.setOnClickListener(this);
		mImageQuestion =(ImageView) view.findViewById(R.id.iv_order_pay_question);
		mImageQuestion.setOnClickListener(this);
		mItvTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
		mItvTitle.setText(R.string.cinema_pay_title);
		mChiocePay = (TextView)view.findViewById(R.id.tv_order_chioce_pay);
		mOrderRefunds = (TextView) view.findViewById(R.id.tv_order_refunds);
		mRlTicketContent = (RelativeLayout) view.findViewById(R.id.rl_ticket_content);
		// While the slide-in is pending, the block starts invisible; startAnim makes it visible as
		// the animation begins.
		if(mIsExecutionAnim){
			mRlTicketContent.setVisibility(View.INVISIBLE);
		}else {
			mRlTicketContent.setVisibility(View.VISIBLE);
		}
		mPayRefundsLayout = (RelativeLayout)view.findViewById(R.id.rl_pay_refunds);
		// Popup content is inflated once here and reused each time showRefundsPopup builds a new
		// PopupWindow.
		mPopView = mLayoutInflater.inflate(R.layout.cinema_popupwindow_pay_refunds_view, null);
		mPatentView = mLayoutInflater.inflate(R.layout.cinema_fragment_order_pay, null);
		//用于判断在弹出框弹出时点击其他空白区域弹出框消失
		mPayFragmentRelativeLayout = (RelativeLayout) view.findViewById(R.id.pay_view);
		mScrollView = (ScrollView) view.findViewById(R.id.sv_pay_view);
		// Both the scroll view and the root get the listener, so a touch anywhere on the page
		// closes the help popup; the listener returns false, so scrolling still works.
		mScrollView.setOnTouchListener(onTouchListener);
		mPayFragmentRelativeLayout.setOnTouchListener(onTouchListener);
		
	    //获取应用内实际高度
		WindowManager wm=getActivity().getWindowManager();
		mScreenHeight=wm.getDefaultDisplay().getHeight();

		// Hides the pay area first, so it stays hidden until loadData or the server reply supplies
		// a list.
		initPayMode();
		loadData();
		return view;
	}

	/**
	 * Passing null makes showPayMode hide the grid, the choose-pay label, the refund text and the
	 * question icon.
	 */
	private void initPayMode() {
		showPayMode(null);
	}

	/**
	 * Fills the summary for whichever trade type has its detail set. If neither branch matches, no
	 * rows are added and the pay area stays hidden.
	 */
	private void loadData() {
		if(mActivity.mTradeType == TicketStub.TradeType.TICKET && 
				mActivity.mOrderDetail != null){
			OrderDetail mOrderDetail = (OrderDetail) mActivity.mOrderDetail;
			
			mTvCinemaName.setText(mOrderDetail.getCinemaName());
			mTvOrderTime.setText(getActivity().getResources().getString(R.string.cinema_pay_time)+
					TimeUtil.getFormatTime(mOrderDetail.getStartTime(), "yyyy-MM-dd HH:mm"));
			String format = getString(R.string.cinema_order_pay_total_money);
			mTvTotalMoney.setText(AmountUtils.formFenToYuan(format, mActivity.mTradeProcessManager.mTotalPrice));
			String favorFormat = getString(R.string.cinema_order_pay_total_money);
			// Amount passed is total minus discount; e.g. mTotalPrice 8000 and mDiscountPrice 6000
			// pass 2000.
			mTvFavorMoney.setText(AmountUtils.formFenToYuan(favorFormat,
			        mActivity.mTradeProcessManager.mTotalPrice - mActivity.mTradeProcessManager.mDiscountPrice));
			// Integer division with no format string, so a discount price of 6000 shows as the
			// plain text 60.
			mTvCurrentOrderMoney.setText(mActivity.mTradeProcessManager.mDiscountPrice/100 + "");
			mTvCurrentOrderMoney.setTextColor(Color.RED);
			// The first row added is the column header: name, count and price.
			setOrderProduct(getString(R.string.cinema_pay_viewitem_name), getString(R.string.cinema_pay_viewitem_number),
					            getString(R.string.cinema_pay_viewitem_price));
			// The per-seat price is the ticket price divided by the seat count; e.g. 9000 over 3
			// seats gives a row priced 3000.
			setOrderProduct(mOrderDetail.getFilmName(),
					getString(R.string.cinema_order_pay_ticket_unit,
							mActivity.mSeatList.size()),
					getString(R.string.cinema_rmb_money,
							AmountUtils.toYuan(mOrderDetail.getTicketDisPrice()/
							mActivity.mSeatList.size())));
			
			// The service row is added only when the order has a nonzero service price, also split
			// per seat.
			if(mOrderDetail.getServicePrice() != 0){
			    setOrderProduct(getString(R.string.cinema_pay_viewitem_service_name),
			            getString(R.string.cinema_ticket_service_price_number, mActivity.mSeatList.size()),
			            getString(R.string.cinema_rmb_money,
			                    AmountUtils.toYuan(mOrderDetail.getServicePrice()/mActivity.mSeatList.size())));
			}
			
			Map<String,CinemaProductOrderDetail> productMap = mActivity.mTradeProcessManager.mProductOrderMap;
			// Entries are keyed by serial id, so several can share a product name. nameMap counts
			// each name and priceMap keeps the first price seen. For example, two entries named X
			// at 1500 each become one row with count 2 and price 1500.
			if(productMap != null && productMap.size() > 0){
			    //name,number
				Map<String, Integer> nameMap = new HashMap<String, Integer>();
				//name,price
				Map<String, Integer> priceMap = new HashMap<String, Integer>();
				Set<String> snIds = productMap.keySet();
				for(String snid:snIds){
				    CinemaProductOrderDetail orderProduct =  productMap.get(snid);
				    if(!priceMap.containsKey(orderProduct.getProductName())){
				    	priceMap.put(orderProduct.getProductName(),
					    		orderProduct.getDisPrice());
				    }
				    if (nameMap.containsKey(orderProduct.getProductName())) {
                        nameMap.put(orderProduct.getProductName(),
                                nameMap.get(orderProduct.getProductName()) + 1);
                    } else {
                        nameMap.put(orderProduct.getProductName(), 1);
                    }
				}
			
				// HashMap iteration order, so product rows need not follow the order in which the
				// entries arrived.
				Set<String> keys = nameMap.keySet();
				for(String t : keys){
					int num = nameMap.get(t);
					int price =priceMap.get(t);
					setOrderProduct(t,
							getString(R.string.cinema_order_pay_product_unit, num),
							getString(R.string.cinema_rmb_money, AmountUtils.toYuan(price)));
				}
			}
			// Only ticket orders ask the server for pay modes; the grid stays hidden until the
			// reply arrives.
			queryPayMode();
		}else if(mActivity.mTradeType == TicketStub.TradeType.GROUPON &&
				mActivity.mGrouponOrderDetail != null){
			GrouponOrderDetail mOrderDetail = (GrouponOrderDetail)
					mActivity.mGrouponOrderDetail;
			// A missing or empty groupon name clears the field rather than leaving the layout's
			// default text.
			if(!TextUtils.isEmpty(mOrderDetail.getGrouponName())){
				mTvCinemaName.setText(mOrderDetail.getGrouponName());
			}else {
				mTvCinemaName.setText("");
			}
			
			mTvOrderTime.setText(TimeUtil.getFormatTime(mOrderDetail.getCreateTime(),
					"yyyy-MM-dd HH:mm"));
			String format = getString(R.string.cinema_order_pay_total_money);
			mTvTotalMoney.setText(AmountUtils.formFenToYuan(format, mOrderDetail.getTotalPrice()));
			String favorFormat = getString(R.string.cinema_order_pay_total_money);
			// Groupon orders always show a zero discount, and the amount due below equals the
			// total.
			mTvFavorMoney.setText(AmountUtils.formFenToYuan(favorFormat, 0));
			String currFormat = getString(R.string.cinema_order_pay_money);
			// The amount is wrapped in red markup and rendered through Html.fromHtml.
			mTvCurrentOrderMoney.setText(Html.fromHtml(AmountUtils.formFenToYuan(currFormat, mOrderDetail.getTotalPrice(), "RED")));
			setOrderProduct(getString(R.string.cinema_pay_viewitem_name), getString(R.string.cinema_pay_viewitem_number),
					            getString(R.string.cinema_pay_viewitem_price));
			// Only the first product gets a row. Its price is divided by the list size; e.g. price
			// 6000 with 2 products shows 3000 beside the first product's quantity.
			if (mActivity.mProducsList.size() > 0) {
				GrouponProductOrderDetail temp = mActivity.mProducsList.get(0);
				setOrderProduct(temp.getProducName(),
						getString(R.string.cinema_order_pay_ticket_unit,
								temp.getQuantity()),
						getString(R.string.cinema_rmb_money,
								AmountUtils.toYuan(temp.getPrice() / mActivity.mProducsList.size())));
			}
			// Groupon orders skip the server query and always offer code 14 alone.
			unionPayMode();
		}
	}
	
	/**
	 * 异步获取支付方式
	 * 
	 */
	private void queryPayMode(){
		// Skips the request if the host has finished, since the dialog and callbacks need a live
		// activity.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		// On success the grid is filled before the loading dialog closes. On failure the dialog
		// closes before the retry prompt opens. Both callbacks do nothing if the activity is gone.
		mActivity.mTradeProcessManager.queryPayMode(new TradeProcessManager.QueryPayModeListener() {
			
			@Override
			public void onSuccess(List<Integer> paymodeList) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				showPayMode(paymodeList);
				DialogUtils.getInstance().dismissProgressDialog();
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				DialogUtils.getInstance().dismissProgressDialog();
				showPayModeFailDislog(errorMsg);
			}
		});
	}
	
	/**
	 * Choosing retry runs queryPayMode again, so the prompt can repeat until a query succeeds or
	 * the user cancels; cancel has no listener and only closes the dialog.
	 */
	private void showPayModeFailDislog(String errorMsg) {
		new ChooseDialog.Builder(getActivity())
		.setContent(errorMsg)
		.setTitle(R.string.dialog_title_tip)
		.setPositiveBtn(R.string.cinema_again, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
			
			@Override
			public void onClick(String positive, String negativeName) {
				queryPayMode();
			}
		})
		.setNegativeBtn(R.string.dialog_cancel, null).build().show();
	}
	
	private void unionPayMode(){
	    // A fixed one-entry list, so the grid shows a single choice.
	    List<Integer> paymodeList = new ArrayList<Integer>();
	    paymodeList.add(14);
	    showPayMode(paymodeList);
	}

	/**
	 * A non-null list shows the pay area and replaces mPaymodeList with only codes 12, 4, 7, 14,
	 * 2, 15 and 16. Duplicates are kept, and an empty or fully filtered list leaves a visible but
	 * empty grid.
	 */
	private void showPayMode(final List<Integer> paymodeList) {
		if (paymodeList != null) {
			mGridView.setVisibility(View.VISIBLE);
			mChiocePay.setVisibility(View.VISIBLE);
			mOrderRefunds.setVisibility(View.VISIBLE);
			mImageQuestion.setVisibility(View.VISIBLE);
			mPaymodeList.clear();
			for (int paymode: paymodeList) {
				switch (paymode) {
				case 12:
					mPaymodeList.add(paymode);
					break;
					
				case 4:
					mPaymodeList.add(paymode);
					break;
					
				case 7:
					mPaymodeList.add(paymode);
					break;
					
				case 14:
					mPaymodeList.add(paymode);
					break;
					
				case 2:
					mPaymodeList.add(paymode);
					break;
				case 15:
					mPaymodeList.add(paymode);
					break;
				case 16:
					mPaymodeList.add(paymode);
					break;
				default:
					
					break;
				}
			}
			// Tells the grid to rebuild its cells from the refilled list.
			mPayModeAdapter.notifyDataSetChanged();
		} else {
			mGridView.setVisibility(View.INVISIBLE);
			mChiocePay.setVisibility(View.INVISIBLE);
			mOrderRefunds.setVisibility(View.INVISIBLE);
			mImageQuestion.setVisibility(View.INVISIBLE);
		}
		
	}

	/*init data view*/
	private void setOrderProduct(String name,String number,
			String price)
	{
		// Each call appends one row to the end of the summary layout, so rows appear in call
		// order, starting with the header.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_viewitem_order_product, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_product_item_name);
		tv_name.setText(name);
		TextView tv_number = (TextView) view.findViewById(R.id.tv_product_item_number);
		tv_number.setText(number);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_product_item_price);
		tv_price.setText(price);
		mLlOrderProductLayout.addView(view);
	}
	
	
	private static class ViewHolderPayMode{
		ImageView mIvIcon;
		TextView mTvPayMode;
		
		/**
		 * Stores the holder in the view's tag, so getView can reuse it for recycled cells without
		 * looking the child views up again.
		 */
		public static ViewHolderPayMode findAndCacheView(View view) {
			ViewHolderPayMode viewHold = new ViewHolderPayMode();
			viewHold.mIvIcon = (ImageView) view.findViewById(R.id.iv_order_pay_method);
			viewHold.mTvPayMode = (TextView) view.findViewById(R.id.tv_order_pay_method);
			view.setTag(viewHold);
			return viewHold;
		}
	}
	
	@Override
	public void onPause() {
		// Closes the popup and stops the timer while hidden; onResume starts a new Timer, so the
		// countdown runs only while the page is visible.
		dismissRefundsPopup();
		stopCountDown();
		// 友盟统计
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}
	@Override
	public void onResume() {
		startCountDown();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// A ticket detail returns to the ticket fragment, and a groupon detail uses back press.
		// The ticket check runs first, so it wins if both details are set.
		if (id == R.id.title_bar_left_iv) {
			
			//影票界面
			if (mActivity.mOrderDetail != null) {
				((TicketStub)getActivity()).toTicketStubFragment();
			//订单详情界面
			}else if (mActivity.mGrouponOrderDetail != null) {
				((TicketStub)getActivity()).onBackPressed();
			}
			
		} else if (id == R.id.iv_order_pay_question) {
			MobclickAgent.onEvent(getActivity(), "change_profile_tickethelp");
			// Opens only when no popup exists; dismissRefundsPopup clears the field, so the next
			// tap can open it again.
			if (mPopupWindow == null) {
				showRefundsPopup();
				// Cancels any earlier auto-close still pending before posting a new one.
				if (mHandler != null) {
					mHandler.removeCallbacks(mRunnable);
				}
				mHandler = new Handler();
				mRunnable = new Runnable() {
					@Override
					public void run() {
						dismissRefundsPopup();
					}
				};
				mHandler.postDelayed(mRunnable, DELAYED_TIME);
				MobclickAgent.onEvent(getActivity(), "my_profile_birthday");
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void showRefundsPopup() {
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mPopView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With BOTTOM gravity, the y offset counts up from the bottom edge, so it is the screen
		// height minus the anchor's top, less the dimension h. For example, screen 1920, anchor
		// top 1500 and h 40 give 380.
		int[] location = new int[2];
		mPayRefundsLayout.getLocationInWindow(location);
		int x = location[0];
		int y = mScreenHeight - location[1];
		
		//获取数字资源
		int h = (int) getActivity().getResources().getDimension(R.dimen.cinema_ticket_stub_chioce_pay_pad);
		mPopupWindow.showAtLocation(mPayRefundsLayout, Gravity.BOTTOM | Gravity.RIGHT, x, y - h);
	}
	
	/**
	 * Always clears the field, so the next show builds a fresh PopupWindow; calling it when
	 * nothing is showing has no effect.
	 */
	public void dismissRefundsPopup() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = null;
	}
	
	private void startAnim(){
		// A height of 0 means the block has not been laid out yet, so the flag is re-armed and the
		// next tick tries again.
		int height = mRlTicketContent.getHeight();
		if(height > 0){
			// Clears the activity's flag, so a newly created fragment does not replay the
			// slide-in.
			mActivity.mIsPayFragmaentExecutionAnim = false;
			// Slides the block down from one full height above its place to its final position.
			TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE,
					0,Animation.ABSOLUTE,0,Animation.ABSOLUTE, -height, Animation.ABSOLUTE,
					0);
			anim.setDuration(SPIT_TICKET_ANIM_DURATION);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			mRlTicketContent.startAnimation(anim);
			mRlTicketContent.setVisibility(View.VISIBLE);
		}else {
			mIsExecutionAnim = true;
		}
	}
	/**
	 * 开始画倒计时间
	 */
	private void startCountDown() {
		// Cancels the previous task before replacing the Timer, so an older task stops posting
		// ticks.
		if (mTimer != null) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
		}
		mTimer = new Timer();
		
		mTimerTask = new CountDownTask();
		
		// Zero delay draws the first tick at once; later ticks follow every 1000 ms.
		mTimer.schedule(mTimerTask, 0, COUNTDOWN_DELAY);
	}
	
	/**
	 * 停止倒计时间
	 */
	private void stopCountDown() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public void stopCountDownTask() {
		// The stop takes effect through the flag: the next timer tick sees it and cancels the
		// timer.
		mPayFragmentHandler.sendEmptyMessage(STOP_COUNTDOWN_FLAG);
	}
	
	/**
	 * 倒计时间Task
	 */
	class CountDownTask extends TimerTask {
		@Override
		public void run() {
			
			if (mIsStopCountDown) {
				stopCountDown();
			} else {
				mPayFragmentHandler.sendEmptyMessage(MSG_COUNTDOWN_FLAG);
			}
		}
	}
	
	class PayModeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list field is set at construction, so this check only matters for an unexpected
			// null.
			if (null == mPaymodeList) {
				return 0;
			}
			return mPaymodeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaymodeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Inflates a cell only when no recycled view is offered; otherwise it reuses the
			// holder kept in the tag.
			if(null == v){
				v = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_view_order_pay_method, null);
				ViewHolderPayMode.findAndCacheView(v);
			}
			ViewHolderPayMode viewHold = (ViewHolderPayMode) v.getTag();
			bindView(viewHold, position);
			return v;
		}
		
	}
	/**
	 * 点击其他区域时关闭PopupWindow
	 */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the page closes the help popup before the event continues to the view.
            dismissRefundsPopup();
            return false;
        }
    };
	
	@Override
	public void onDestroy() {
		// Closes the popup and removes the pending auto-close, timer and queued messages, so
		// nothing runs against this fragment after it is destroyed.
		super.onDestroy();
		dismissRefundsPopup();	
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
		}
		stopCountDown();
		if (mPayFragmentHandler != null) {
			mPayFragmentHandler.removeCallbacksAndMessages(null);
			mPayFragmentHandler = null;
		}
	}
	public class PayFragmentHandler extends Handler{
		
		/**
		 * A weak reference, so queued messages do not keep the fragment alive; the body still
		 * reads the outer fragment's fields directly.
		 */
		private WeakReference<PayFragment> mPayFragmentReference;
		public PayFragmentHandler(PayFragment payFragment) {
			mPayFragmentReference = new WeakReference<PayFragment>(payFragment);
		}
		
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			PayFragment payFragment = mPayFragmentReference.get();
			// Drops the message if the fragment was collected or the activity is finishing, since
			// the body touches views and the activity.
			if (payFragment ==null || getActivity() == null ||getActivity().isFinishing()) {
				return;
			}
			switch (msg.what) {
			
			case MSG_COUNTDOWN_FLAG:
				// Reads the remaining time from the manager for the trade type. A missing manager
				// or an unknown type leaves 0, which takes the expiry path below.
				long expiredIn = 0;
				if (mActivity.mTradeType == TicketStub.TradeType.TICKET) {
					if (mTradeProcessManager != null) {
						expiredIn = mTradeProcessManager.getExpiredIn();
					} else {
						expiredIn = 0;
					}
				} else if (mActivity.mTradeType == TicketStub.TradeType.GROUPON) {
					if (mGrouponTradeProcessManager != null) {
						expiredIn = mGrouponTradeProcessManager.getExpiredIn();
					} else {
						expiredIn = 0;
					}
				}
				
				// Negative values are clamped, so an overdue order takes the same path as one that
				// has just expired.
				if (expiredIn < 0) {
					expiredIn = 0;
				}
				//开始执行 打出电影票的动画
	            if (mIsExecutionAnim) {
	                mIsExecutionAnim = false;
	                startAnim();
	            }
				// At zero the timer stops and the activity shows its finishing tip; the text below
				// still updates to the zero time.
				if (expiredIn == 0) {
					stopCountDown();
					mActivity.showTipDialog(getResources().getString(R.string.cinema_ticket_stub_order_invalid), TicketStub.DIALOG_TIP_FINISH_ACTIVITY);
				}
				
				// Formats the remaining time as minutes and seconds, wraps it in red HTML, inserts
				// it into countdownFormat and renders it.
				mTvCountdownTime.setText(Html.fromHtml(String.format(countdownFormat, StringUtils.toRedHtmlString(TimeUtil.getFormatTime(expiredIn, "mm分ss秒")))));
				break;
				
			case STOP_COUNTDOWN_FLAG:
				// CountDownTask reads this flag on its next run and cancels the timer.
				mIsStopCountDown = true;
				break;

			default:
				break;
			
			}
		}
	}
	
	/**
	 * Sets each code's icon and label by its value at the position; a null holder leaves the cell
	 * as inflated.
	 */
	private void bindView(ViewHolderPayMode viewHold, final int position ) {
		if (viewHold != null) {
			
			switch (mPaymodeList.get(position)) {
			
			case 12:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_weixin_app));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_weixin_app);
				break;
				
			case 4:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_alipay_app));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_alipay_app);
				break;
				
			case 7:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_alipay_web));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_alipay_web);
				break;
				
			case 14:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_union_app));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_unionpay_app);
				break;
			case 15:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_abc_bank));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_abc_app);
				break;
				
			case 2:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_wanda_debit_pay));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_wanda_debit);
				break;

			case 16:
				viewHold.mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_virtual_card_bill));
				viewHold.mTvPayMode.setText(R.string.cinema_order_pay_bill_pay);
			default:
				break;
			}
		}
	}
}
