/*
 * Runs a member-card top-up screen. It loads the amount options for the card type and the
 * available pay methods into two lists, submits the chosen amount and pay type to create a
 * recharge order, and hands the returned payment data to PayCardManager. After a pay success
 * callback, or a result code of 2010 in onActivityResult, startCharging polls the order detail
 * every two seconds for up to 30 seconds. Order status 30 opens the completion screen with the
 * card details, status 40 opens it marked as failed, and a timeout offers to keep waiting or
 * return to the wallet. The polling flag, handler and shared orderCallback tie the loop together,
 * and onDestroy stops it.
 */
package com.calvotor.app.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.format.PriceFormatter;
import com.mx.obrora.BaseTitleView;
import com.mx.obrora.CustomAlertDlg;
import com.library.widgets.SpaceItemDecoration;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.RouterManager;
import com.pridevik.utils.DensityUtils;
import com.mx.AppContext;
import com.mx.api.ApiConstants;
import com.mx.dramevik.CardRechargeBean;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.PaymentBean;
import com.mx.dramevik.RechargeCardOrderDetailBean;
import com.mx.dramevik.RechargesBean;
import com.mx.welnedor.MemberCardViewBean;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.adapter.PayMethodAdapter;
import com.calvotor.app.pay.adapter.RechargePriceAdapter;
import com.calvotor.app.pay.manager.PayCardManager;
import com.calvotor.app.pay.manager.PayResultCallback;
import com.calvotor.app.pay.viewbean.PayItemViewBean;
import com.calvotor.app.pay.viewbean.RechargesViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ChargeMemberCardActivity extends BaseActivity implements View.OnClickListener,
	RechargePriceAdapter.OnSelectListener {
	
	private String memberCardNo;//会员卡号
	private int memberCardTypeId;// 会员卡类型
	
	/**
	 * Set only by the pay method adapter callback; while it is false, submitRecharge shows a tip
	 * instead of creating an order.
	 */
	private boolean payMethodSelected = false; // 是否已选择支付方式
	
	/**
	 * Set from the create-order reply before payment starts; each poll sends it, or an empty
	 * string if it is still empty.
	 */
	private String orderId;//充值订单号
	
	/**
	 * Gates pollRunnable: startCharging sets it true and onDestroy sets it false, so a run that
	 * fires after teardown does nothing.
	 */
	private boolean polling = false;
	
	private TextView payNowButton;//立即充值
	private TextView cardNumberView;
	private View chargingView;
	private RecyclerView priceRecycler;
	private RechargePriceAdapter priceAdapter;
	
	private RecyclerView payMethodRecycler;// 支付列表
	private PayMethodAdapter payMethodAdapter;
	private PayMethodAdapter.PayMethodCallback payMethodSelectListener;
	
	/**
	 * The amount option sent on submit; setRechargeList preselects the first entry and onSelect
	 * replaces it.
	 */
	private RechargesViewBean selectedRecharge;
	
	/**
	 * Reported by the adapter callback; it is sent with the order and passed again to
	 * PayCardManager.pay.
	 */
	private int payType; // 支付类型
	
	private int payMethodIndex; // 用户选择的支付列表下标
	
	/****************订单轮询相关********************/
	private Runnable pollRunnable;
	private Handler handler;
	/**
	 * uptimeMillis when the current 30-second polling window began; every startCharging call
	 * resets it.
	 */
	private Long startTime;
	
	/**
	 * Recomputed on each poll; a value that is not positive means the window is over.
	 */
	private Long remainingMillis;//剩余时间
	
	/**
	 * Shared by every poll request, so each reply or failure decides whether the next poll is
	 * scheduled.
	 */
	private Callback orderCallback;
	
	/**
	 * Passed to PayCardManager both when paying and when releasing; only the success callback
	 * reacts, by starting the poll.
	 */
	private PayResultCallback paymentListener;
	
	@Override
	protected void initViews() {
		// Set again in onActivityResume, so the page tag is restored when the user comes back.
		AppContext.getInstance().currentPage = "recharge_member_card";
		memberCardNo = getIntent().getStringExtra("member_card_no");
		// A missing type id becomes 0 and is sent as card_type_id when loading the amount options.
		memberCardTypeId = getIntent().getIntExtra("member_card_type_id", 0);
		// 支付监听
		paymentListener = new PayResultCallback() {
			@Override
			public void onPaySuccess() {
				startCharging();
			}
			
			@Override
			public void onPayFailed(String code) {
			
			}
			
			@Override
			public void onPayCancel() {
			
			}
			
			@Override
			public void onPayFinished() {
			
			}
		};
	}
	
	@Override
	protected void restoreState(Bundle savedInstanceState) {
		// The layout must be set before the init methods below look up views; initPolling creates
		// the handler that startCharging posts to.
		setContentView(R.layout.act_charge_member_card);
		initTitleBar();
		initPayViews();
		initPolling();
	}
	
	/**
	 * 初始化轮询
	 */
	private void initPolling() {
		handler = new Handler();
		// 定时器，循环执行订单状态查询
		pollRunnable = new Runnable() {
			@Override
			public void run() {
				// Once polling is false a run has no effect, so a pending post left after
				// onDestroy sends no request.
				if (polling) {
					Long now = SystemClock.uptimeMillis();
					// Example: started at 100000 ms and now 112000 ms gives 30000 - 12000 = 18000
					// remaining, so another query is sent; at 131000 ms the value is -1000 and the
					// timeout dialog shows.
					remainingMillis = 30 * 1000 - (now - startTime);
					if (remainingMillis > 0) {
						// 轮询时查询一次订单状态，如果成功，停止轮询，否则等待两秒后再次轮询
						HashMap<String, String> params = new HashMap<>();
						params.put("order_id", TextUtils.isEmpty(orderId) ? "" : orderId);
						HttpClient.request(this, ApiConstants.QUERY_RECHARGE_ORDER_DETAIL, params,
								orderCallback);
					} else {
						// No new post is made here, so the loop stops until the user chooses to
						// keep waiting.
						showChargeTimeoutDialog();// 显示弹窗
					}
				}
			}
		};
		
		// Every failure path reposts the runnable two seconds later; successful replies go to
		// handleOrderStatus, which decides whether to repost.
		orderCallback = new Callback() {
			@Override
			public void onResponse(Object result, int id) {
				onOrderDetail((RechargeCardOrderDetailBean) result, id);
			}
			
			@Override
			public void onError(Call request, Exception e, int id) {
				// 请求失败
				handler.postDelayed(pollRunnable, 2000);
			}
			
			@Override
			public void onNetError(int id) {
				// 请求失败
				handler.postDelayed(pollRunnable, 2000);
			}
			
			public void onOrderDetail(RechargeCardOrderDetailBean result, int id) {
				handleOrderStatus(result);
			}
		};
    }
	
	/**
	 * 充值超时弹窗提示
	 */
	private void showChargeTimeoutDialog() {
		chargingView.setVisibility(View.GONE);
		DialogUtils.dismissLoading();
		final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				dialog.dismiss();
				// Resets startTime, giving a fresh 30-second window for the same orderId.
				startCharging(); // 重新开始轮询
			}
		});
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				// 返回我的钱包
				Intent intent = new Intent();
				// Opens the wallet with the member card flag, then closes this screen.
				intent.putExtra("flag", "fragment_member_card");
				RouterManager.getInstance().startActivity(ChargeMemberCardActivity.this,
						"com.calvotor.person.activity.MyWalletActivity", intent);
				finish();
			}
		});
		dialog.setLabels(getString(R.string.continue_to_wait), getString(R.string.back_to_my_wallet));
		dialog.setDlgContent(getString(R.string.charge_overtime_content));
	}
	
	/**
	 * 初始化支付view
	 */
	private void initPayViews() {
		cardNumberView = (TextView) findViewById(R.id.charge_card_number);
		cardNumberView.setText(String.format(getString(R.string.charge_member_card_no), memberCardNo));
		payMethodRecycler = (RecyclerView) findViewById(R.id.pay_method_recycler);
		chargingView = findViewById(R.id.charging_view);
		//支付方式列表
		LinearLayoutManager payLayoutManager = new LinearLayoutManager(this);
		payLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		payLayoutManager.canScrollVertically();
		payMethodRecycler.setLayoutManager(payLayoutManager);
		//充值金额列表
		priceRecycler = (RecyclerView) findViewById(R.id.charge_price_recyclerView);
		// Amount options show three per row, with 10 dp across and 20 dp down between cells.
		GridLayoutManager priceLayoutManager = new GridLayoutManager(this, 3);
		priceRecycler.setLayoutManager(priceLayoutManager);
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(GridLayoutManager.VERTICAL);
		itemDecoration.setHorizontalSpace(DensityUtils.dpToPx(this, 10));
		itemDecoration.setVerticalSpace(DensityUtils.dpToPx(this, 20));
		priceRecycler.addItemDecoration(itemDecoration);
		// Both adapters start empty and are filled by setData when their lists load.
		priceAdapter = new RechargePriceAdapter(this, new ArrayList<RechargesViewBean>());
		priceAdapter.setOnSelectListener(this);
		priceRecycler.setAdapter(priceAdapter);
		// 对支付渠道列表初始化
		payMethodAdapter = new PayMethodAdapter(this, new ArrayList<PayItemViewBean>());
		payMethodRecycler.setAdapter(payMethodAdapter);
		// 对支付渠道列表监听
		payMethodSelectListener = new PayMethodAdapter.PayMethodCallback() {
			@Override
			public void onPayMethodSelected(int payType, int index, String name, String iconUrl) {
				// Records the choice in fields; payMethodSelected unlocks submission and payType
				// is read by submitRecharge and launchPayment.
				payMethodSelected = true;
				ChargeMemberCardActivity.this.payType = payType;
				payMethodIndex = index;
			}
		};
		payMethodAdapter.setPayMethodCallback(payMethodSelectListener);
		payNowButton = (TextView) findViewById(R.id.charge_pay_now);
		payNowButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		View titleBar = findViewById(R.id.charge_member_card_title);
		TitleBarBinder titleBarBinder = new TitleBarBinder(this, titleBar,
				BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.ActionListener() {
			@Override
			public void onAction(BaseTitleView.ActionType actionType) {
				// Only the back action is handled; it closes the screen.
				if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
					finish();
				}
			}
		});
		titleBarBinder.setBackText(getResources().getString(R.string.ic_titlebar_back));
		titleBarBinder.setTitle(getResources().getString(R.string.pay_charge_member_card));
	}
	
	@Override
	protected void initData() {
		// Also used as the retry action of the error layouts, so a retry reloads both lists.
		loadRechargeOptions();
		loadPayMethods();
	}
	
	private void initEvents() {
	
	}
	
	@Override
	protected void refreshData() {
	
	}
	
	@Override
	protected void onActivityResume() {
		AppContext.getInstance().currentPage = "recharge_member_card";
	}
	
	@Override
	protected void onActivityPause() {
	
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.charge_pay_now) {
			submitRecharge();
		}
	}
	
	/**
	 * 请求会员卡充值选项列表
	 */
	private void loadRechargeOptions() {
		DialogUtils.showLoading(ChargeMemberCardActivity.this);
		HashMap<String, String> params = new HashMap<>();
		params.put("card_type_id", String.valueOf(memberCardTypeId));
		HttpClient.request(this, ApiConstants.RECHARGE_AMOUNTS, params, new Callback() {
			@Override
			public void onResponse(Object result, int id) {
				onRechargesLoaded((RechargesBean) result, id);
			}
			
			@Override
			public void onError(Call request, Exception e, int id) {
				// Errors replace the content with a fail or network layout whose click runs
				// initData again.
				DialogUtils.dismissLoading();
				DialogUtils.showDataFailLayout(ChargeMemberCardActivity.this, R
						.id.loading_data_fail_layout, new View.OnClickListener() {
					@Override
					public void onClick(View btn) {
						initData();
					}
				});
			}
			
			@Override
			public void onNetError(int id) {
				DialogUtils.dismissLoading();
				DialogUtils.showNetworkErrorLayout(ChargeMemberCardActivity.this, R.id
						.loading_network_error_layout, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initData();
					}
				});
			}
			
			public void onRechargesLoaded(RechargesBean result, int id) {
				DialogUtils.dismissLoading();
				// A null reply, a missing list or an empty amount list is treated like a request
				// error and shows the retry layout.
				if (result == null || result.getRes() == null || result.getRes().size() == 0) {
					DialogUtils.showDataFailLayout(ChargeMemberCardActivity.this, R
							.id.loading_data_fail_layout, new View.OnClickListener() {
						@Override
						public void onClick(View btn) {
							initData();
						}
					});
				} else {
					setRechargeList(result.getRes());
				}
			}
		});
	}
	
	/**
	 * Wraps each amount with its list index as id and marks the first one selected. Example: [100,
	 * 200, 500] gives ids 0, 1 and 2 with 100 preselected. Called only with a non-empty list.
	 */
	private void setRechargeList(List<Integer> mRecharges) {
		List<RechargesViewBean> rechargeList = new ArrayList<>();
		for (int i = 0; i < mRecharges.size(); i++) {
			RechargesViewBean bean = new RechargesViewBean();
			bean.id = i;
			if (i == 0) {
				bean.isSelect = true;
				selectedRecharge = bean;
			}
			bean.recharge = mRecharges.get(i);
			rechargeList.add(bean);
		}
		priceAdapter.setData(rechargeList);
	}
	
	/**
	 * 请求支付方式列表
	 */
	private void loadPayMethods() {
		DialogUtils.showLoading(this);
		HashMap<String, String> params = new HashMap<>();
		// cinemaId comes from the locally stored cinema_id; the other two values are fixed.
		params.put("cinemaId", LocalStore.getInstance().getString("cinema_id"));
		params.put("businessId", "3");
		params.put("channelType", "1");
		
		HttpClient.request(this, ApiConstants.PAY_METHOD_LIST, params, new Callback() {
			@Override
			public void onResponse(Object result, int id) {
				onPayMethodsLoaded((PayItemListBean) result, id);
			}
			
			@Override
			public void onError(Call request, Exception e, int id) {
				DialogUtils.dismissLoading();
				DialogUtils.showToast(ChargeMemberCardActivity.this, R.string.hint_request_fail_please_retry);
			}
			
			@Override
			public void onNetError(int id) {
				DialogUtils.dismissLoading();
				DialogUtils.showToast(ChargeMemberCardActivity.this, R.string.hint_no_network_please_retry);
			}
			
			public void onPayMethodsLoaded(PayItemListBean result, int id) {
				DialogUtils.dismissLoading();
				// Null entries are skipped; an empty list is only logged, leaving no method to
				// pick, so submit keeps showing the select tip.
				if (result != null && result.getPayMethodList() != null && result.getPayMethodList().size() > 0) {
					ArrayList<PayItemViewBean> payItems = new ArrayList<>();
					for (int index = 0; index < result.getPayMethodList().size(); ++index) {
						PayItemListBean.PayMethodListBean bean = result.getPayMethodList().get(index);
						if (bean != null) {
							PayItemViewBean item = new PayItemViewBean();
							item.setId(bean.getId());
							item.setPayName(bean.getName());
							item.setPayMethodType(bean.getPayMethodType());
							item.setPayIconUrl(bean.getIcon());
							payItems.add(item);
						}
					}
					payMethodAdapter.setData(payItems);
				} else {
					LogUtils.warn("获取第三方支付列表为空");
				}
			}
		});
	}
	
	/**
	 * 提交充值信息
	 */
	private void submitRecharge() {
		if (!payMethodSelected) {
			DialogUtils.showTip(this, getString(R.string.plz_select_pay_method));
		} else {
			DialogUtils.showLoading(this);
			HashMap<String, String> params = new HashMap<>();
			params.put("card_no", memberCardNo);
			// amount is the selected option's integer value as text; for example, 200 becomes
			// "200".
			params.put("amount", String.valueOf(selectedRecharge.recharge));//充值金额
			params.put("pay_type", String.valueOf(payType));//支付类型
			params.put("return_url", "demoapp/pay/finished");
			HttpClient.request(this, ApiConstants.CARD_RECHARGE, params, new Callback() {
				@Override
				public void onResponse(Object result, int id) {
					onRechargeResponse((CardRechargeBean) result, id);
				}
				
				@Override
				public void onError(Call request, Exception e, int id) {
					DialogUtils.dismissLoading();
					DialogUtils.showToast(ChargeMemberCardActivity.this, R.string.hint_request_fail_please_retry);
				}
				
				@Override
				public void onNetError(int id) {
					DialogUtils.dismissLoading();
					DialogUtils.showToast(ChargeMemberCardActivity.this, R.string.hint_no_network_please_retry);
				}
				
				public void onRechargeResponse(CardRechargeBean result, int id) {
					DialogUtils.dismissLoading();
					// Only biz code 0 proceeds, and orderId must be stored before launchPayment
					// because the pay call and later polls use it. Other codes show the server
					// message.
					if (result.getBizCode() == 0) {
						orderId = String.valueOf(result.getRes().getOrder_id());// 订单id
						launchPayment(result.getRes().getPayment());
					} else {
						DialogUtils.showTip(ChargeMemberCardActivity.this, result.getBizMsg());
					}
				}
			});
		}
	}
	
	/**
	 * 拉起支付
	 *
	 * @param paymentInfo 支付信息
	 */
	private void launchPayment(PaymentBean paymentInfo) {
		// PayCardManager is obtained on each call with the same listener; its success callback
		// starts polling.
		PayCardManager.getInstance(ChargeMemberCardActivity.this, paymentListener).pay(paymentInfo, payType, false, orderId);
	}
	
	/**
	 * 查询充值订单状态，30充值成功
	 */
	private void handleOrderStatus(RechargeCardOrderDetailBean order) {
		// A missing reply body counts as still pending and retries in two seconds.
		if (order != null && order.getRes() != null) {
			int status = order.getRes().getOrder_status();
			LogUtils.debug("轮询卡充值订单状态:", String.valueOf(status));
			switch (status) {
				case 30:  // 30成功
					chargingView.setVisibility(View.GONE);
					DialogUtils.dismissLoading();
					// Copies the card fields from the order reply into the view bean handed to the
					// completion screen.
					MemberCardViewBean memberCardInfoBean = new MemberCardViewBean();
					RechargeCardOrderDetailBean.ResBean.CardBean cardBean = order.getRes().getCard();
					// 卡面文案：XX余额
					String memberCardDescription2 = String.format(getString(R.string.recharge_card),
							PriceFormatter.format(cardBean.getBalance()));
					
					memberCardInfoBean.setMemberCardDescription1(cardBean.getCard_type_name());
					memberCardInfoBean.setMemberCardDescription2(memberCardDescription2);
					memberCardInfoBean.setEffectData(cardBean.getEffect_date());

					memberCardInfoBean.setMemberCardName(cardBean.getCategory_name());
					memberCardInfoBean.setMemberCardType(cardBean.getCategory());
					memberCardInfoBean.setMemberCardTypeId(cardBean.getCard_type_id());
					memberCardInfoBean.setMemberCardNo(cardBean.getCard_no());
					memberCardInfoBean.setImageUrl(cardBean.getImageUrl());
					
					// No repost happens on this path, so polling ends once the completion screen
					// opens.
					Intent intent = new Intent();
					intent.putExtra("member_card_view_bean", memberCardInfoBean);
					intent.putExtra("member_Card_charge_success", true);//充值成功
					RouterManager.getInstance().startActivity(this,
							"com.calvotor.person.activity.ChargeCardCompleteActivity", intent);
					break;
				// Status 40 opens the same completion screen with the success flag false and no
				// card data.
				case 40:  //40
					chargingView.setVisibility(View.GONE);
					DialogUtils.dismissLoading();
					Intent failIntent = new Intent();
					failIntent.putExtra("member_Card_charge_success", false);
					RouterManager.getInstance().startActivity(this,
							"com.calvotor.person.activity.ChargeCardCompleteActivity", failIntent);
					break;
				default:
					// Any other status is still in progress; the next check runs two seconds later
					// while the 30-second window lasts.
					handler.postDelayed(pollRunnable, 2000);
					break;
			}
		} else {
			handler.postDelayed(pollRunnable, 2000);
		}
	}
	
	@Override
	public void onSelect(RechargesViewBean bean) {
		// Called by the price adapter when the user taps an amount.
		selectedRecharge = bean;
	}
	
	
	@Override
	protected void onDestroy() {
		// Releases the pay manager, then stops polling by clearing the flag and removing any
		// pending run.
		PayCardManager.getInstance(this, paymentListener).release();
		polling = false;
		if (handler != null) {
			handler.removeCallbacks(pollRunnable);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2010 starts polling just as onPaySuccess does.
		if (resultCode == 2010) {
			startCharging();
		}
	}
	
	/**
	 * Starts or restarts a 30-second poll: shows the charging overlay and a loading message,
	 * records the start time and runs the first query at once.
	 */
	private void startCharging() {
		polling = true;
		chargingView.setVisibility(View.VISIBLE);
		DialogUtils.showLoadingMessage(this, getString(R.string.charge_card_ing));
		startTime = SystemClock.uptimeMillis(); // 轮询30秒
		handler.post(pollRunnable);
	}
}
