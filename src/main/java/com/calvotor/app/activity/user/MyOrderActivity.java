/*
 * Shows the signed-in member's orders inside a parent activity group: one pending-payment order in
 * a panel at the top with a live countdown, and a paged pull-to-refresh history list below it.
 * Queries and cancellations run on background threads, and their outcomes come back as broadcasts
 * handled by the receiver registered in onStart. Each query result is matched to the latest
 * request by timestamp. The first order with state "0" is taken out of the page into the pending
 * panel and starts the parent's countdown, and the rest fill or extend the list. The page number
 * is kept in two fields that move together and are rolled back when a load fails.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.adapter.MyOrdersAdapter;
import com.calvotor.app.business.request.buyticket.CancelOrderThread;
import com.calvotor.app.business.request.user.MemberOrdersThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.PullToRefreshBase;
import com.calvotor.app.customview.PullToRefreshListView;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.buyticket.DoCancelOrder_bySelfBean;
import com.calvotor.app.data.bean.user.CustomResultOrdersBean;
import com.calvotor.app.data.bean.user.DoQueryOrders_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends Activity implements OnLightClickListener,View.OnClickListener,
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener{
	
	public static final String  CLASSNAME = MyOrderActivity.class.getName();
	private UserBean _userBean = null;
	/**
	 * Read from the "type" extra. When it equals "1", finding a pending order in a result opens
	 * its details at once, so it must be non-null whenever a result holds a pending order.
	 */
	private String _type = null;			
	/**
	 * Cast in onCreate, so this activity must be hosted by a BaseActivityGroup. The parent
	 * provides toasts, navigation, the countdown thread and the dialog context.
	 */
	private BaseActivityGroup _parent = null;			//获取父类
	private MApplication _mApplication = null;	
	private ProgressDialogUtil _progressDialogUtil = null;	//取消订单按钮progreessbar
	private HighlightButton _back = null;		//后退按钮
	private RelativeLayout _unPayOrderLayout = null;			//待支付订单界面
	private LinearLayout _listViewLayout = null;				//历史订单界面
	private CustomBgView _customBgView = null;					//客户背景框	
	private TextView _filmName = null;					//待支付--电影名称
	private TextView _countDown = null;					//待支付--倒计时
	private TextView _showDateTime = null;				//待支付--放映时间
	private TextView _orderMoney = null;				//待支付--订单金额
	private Button _goPay = null;						//待支付--支付按钮
	private Button _cancelOrder = null;					//待支付--取消按钮
	private RelativeLayout _secondLine = null;			//待支付--分界线
	private PullToRefreshListView _orderListview = null;//历史订单--经典带有刷新功能的listview控件
	private ListView _actualListView = null;			//_orderListview内部实际的listview
	private MyOrdersAdapter _myOrdersAdapter = null;	//历史订单--adapter
	private View _topView = null;               // ListView头视图
	private View _bottomView = null;	        // ListView脚步视图
	/**
	 * String copy of page that is sent as the query parameter; every change to page is followed by
	 * a matching update of this field.
	 */
	private String _page = "1";							//历史订单--参数(当前显示第几页数据) 默认为1
	private String _pageSize = "10";					//历史订单--参数(每页显示数据条数) 默认为10
	/**
	 * Rebuilt on every query. Its timestamp is compared with each incoming result so that only the
	 * answer to the latest request is applied.
	 */
	private DoQueryOrders_bySelfBean doQueryOrders_bySelfBean = null;    //历史订单--参数bean--记录信息
	/**
	 * Raised by one on each pull, lowered again by refreshFailed, and never lowered below 1.
	 */
	private int page =1;								//历史订单--参数--(滚动条到最底部时也就是松手时累加一页数据) 默认第一次为1
	/**
	 * Receives the confirm dialog's button messages; only _CONFIRM triggers work, and _CANCEL
	 * matches no case.
	 */
	private Handler _handler = new Handler(){

		public void handleMessage(Message msg) {
			int id = msg.what;
			switch (id) {
			case MessageWhat.MyOrderActivity._CONFIRM:
				//确认取消订单
				//开启progressDialog
				requestServerByCancelOrder();
				break;


			}
		}
	};
	/**
	 * False until initListView runs. It decides whether an empty or failed load shows the
	 * full-screen background view (first load) or only a toast (later pages), and "nowPay" sets it
	 * back to false.
	 */
	private boolean isInitList = false;
	/**
	 * Backing list shared with the adapter. The first page is assigned directly, and later pages
	 * are appended to this same instance so the adapter sees them.
	 */
	private List<OrderBean> _orderBeans = null;
	/**
	 * The order shown in the pending panel, or null when there is none; pay, cancel and the
	 * panel's text all read it.
	 */
	private OrderBean unOrderBean = null;
	/**
	 * Stores each broadcast as the activity's current intent, then dispatches on its action
	 * string.
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			//记录当前Intent信息
			MyOrderActivity.this.setIntent(intent);
			//获取action
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()" + "---action:" + action);
			if(action.equals("doQueryOrders_bySelf_result")){
				//获取bean(各接口的返回结果bean) 每接口都要检测
				CustomResultOrdersBean customResultOrdersBean = (CustomResultOrdersBean) intent.getSerializableExtra("customResultOrdersBean");
				// Drops stale answers. For example, if a page-2 load is still running when
				// "nowPay" sends a new page-1 query with a new timestamp, the old page-2 result no
				// longer matches and is ignored.
				if(customResultOrdersBean.getTimestamp().equals(doQueryOrders_bySelfBean.getTimestamp())){
					try {
						ResultOrdersBean resultOrdersBean = customResultOrdersBean.getResultOrdersBean();
						//获取数据是否获取成功(最先判断)
						String resultCode = resultOrdersBean.getResultCode();
						// Code "1" means the query succeeded; any other code shows the server's
						// description and rolls the page back.
						if(resultCode.equals("1")){
							//订单数据获取成功
							//获取订单集合
							List<OrderBean> orderBeansTemp = resultOrdersBean.getW_beanList();
							if(orderBeansTemp != null && orderBeansTemp.size() > 0){
								// On the first load, a page with exactly one order switches the
								// background view to its no-data state with the user_myorder_one
								// text; otherwise the background view is hidden.
								if(!isInitList && orderBeansTemp.size() == 1){
									_customBgView.setNodataTextVal(getString(R.string.user_myorder_one));
									_customBgView.showNotDataView();
								}else {
									setCustomBgViewVisibility(true);
								}
								boolean isReturn = false;
								boolean isRemoved = false;
								// Only the first order with state "0" is taken. It is removed from
								// the page, and the loop breaks right away, so the index shift
								// caused by the removal never matters.
								for (int i = 0; i < orderBeansTemp.size(); i++) {
									if(orderBeansTemp.get(i).getH_state().equals("0")){
										unOrderBean = orderBeansTemp.get(i);
										isRemoved = true;
										// If the pending order was the only entry, nothing is left
										// for the list. For example, a page of one order in state
										// "0" is removed, leaving size 0, and the handler returns
										// before touching the list.
										if(orderBeansTemp.size() == 1){
											isReturn = true;
										}
										//删除待支付的
										orderBeansTemp.remove(i);
										// The parent's countdown is initialised, given this
										// order's h_useTime, and then started, in that order. The
										// "orderTimeDown" branch below shows each tick.
										_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownInit);
										//设置倒计时时间
										_parent.get_countDowntThread().set_defaultTime(unOrderBean.getH_useTime());
										_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownStart);
										initUnOrderData();
										//待支付了就直接拿去支付了，跳到订单详情页面
										if(_type.equals("1")){
											toOrderDetailsActivity(unOrderBean);
										}
										break;
									}
								} 
								if(isReturn){
									return;
								}
								if(_orderBeans == null){
									_orderBeans = new ArrayList<OrderBean>();
								}
								// Row 0 of the ListView is the header view, so list indexes are
								// shifted by one. For example, with 10 rows already loaded, a new
								// page selects position 11, which is its first new row. After a
								// pending order is removed, position 1 (the first data row) is
								// selected instead.
								if(isInitList){//如果已经初始化
									int position = 0;
									if(isRemoved){
										//因为删除了一条待付款，所以要滚动到第一条位置
										position = 1;
									}else {
										//滚动到新加载数据的位置
										position = _orderBeans.size() + 1;
									}
									_orderBeans.addAll(orderBeansTemp);
									//滚动到position位置
									_actualListView.setSelection(position);
									_myOrdersAdapter.notifyDataSetChanged();
									_orderListview.onRefreshComplete();
								}else{
									//第一次初始化listview界面，或者直接是执行待支付界面的
									_orderBeans = orderBeansTemp;
									initListView();
								}
								
							}else {
								//数据集合没有数据
								if(!isInitList){
									//显示暂时无数据 
									_customBgView.setNodataTextVal(getString(R.string.user_myorder_null));
									_customBgView.showNotDataView();
								}else {
									//吐司提示没有更多数据
									_parent.showToast(R.string.user_myorder_null);
								}
								_orderListview.onRefreshComplete();
							}
							
						}else {
							//订单数据获取失败
							//显示空白界面，提供重新加载
							_customBgView.showNotDataView();
							//错误原因吐司
							String resultDesc = resultOrdersBean.getResultDesc();
							_parent.showToast(resultDesc);
							refreshFailed();
						}
					} catch (Exception e) {
						_customBgView.showNotDataView();
						refreshFailed();
					}

				}
			}else if(action.equals("doQueryOrders_bySelf_notnetwork")){
				// Offline before the list exists: show the full-screen no-network view with its
				// reload and settings buttons; afterwards, show a toast and undo the page step.
				if(!isInitList){
					_customBgView.showNotNetWorkView();
				}else {
					_parent.showToast(R.string.loading_result_notnetwork);
					refreshFailed();
				}
			}else if(action.equals("doQueryOrders_bySelf_exception")){
				if(!isInitList){
					_customBgView.showNotDataView();
				}else {
					_parent.showToast(R.string.loading_result_exception);
					refreshFailed();
				}
			}else if(action.equals("orderTimeDown")){
				// Countdown tick carrying text in the orderCountDownt extra. When it reaches
				// "00:00", the pending panel and its separator are hidden.
				String orderCountDownt = intent.getStringExtra("orderCountDownt");
				if(_countDown != null){
					_countDown.setText(orderCountDownt);
					if(orderCountDownt.equals("00:00")){
						_unPayOrderLayout.setVisibility(View.GONE);
						_secondLine.setVisibility(View.GONE);

					}

				}
			}else if(action.equals("refundOrderSuccess")){
				OrderBean orderBean = (OrderBean)intent.getSerializableExtra("orderBean");
				LogUtil.log(CLASSNAME + "---onReceive()" + "---orderBean:" + orderBean.toString());
				// Marks the first history entry whose h_snId matches the refunded order with state
				// "12", then redraws the list.
				for (int i = 0; i < _orderBeans.size(); i++) {
					if(_orderBeans.get(i).getH_snId().equals(orderBean.getH_snId())){
						_orderBeans.get(i).setH_state("12");
						LogUtil.log(CLASSNAME + "---onReceive()" + "---i:" + i);
						break;
					}
				}
				_myOrdersAdapter.notifyDataSetChanged();
			}else if(action.equals("doCancelOrder_bySelf_result")){
				// Each of the three cancel outcomes closes the progress dialog opened by
				// requestServerByCancelOrder.
				_progressDialogUtil.closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent.getSerializableExtra("resultTorFBean");
				String resultCode = resultTorFBean.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()" + "---resultCode:" + resultCode);
				if(resultCode.equals("1")){
					// The order counts as cancelled only when resultCode and _w_flag are both "1".
					// Then the countdown stops, the pending order is cleared and the panel is
					// hidden; the separator is hidden only if the history has entries.
					if(resultTorFBean.get_w_flag().equals("1")){
						_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownStop);
						unOrderBean = null;
						_unPayOrderLayout.setVisibility(View.GONE);
						if(_orderBeans != null && _orderBeans.size() > 0){
							_secondLine.setVisibility(View.GONE);
						}
						_parent.showToast(R.string.cancelunorder_success);
					}else {
						_parent.showToast(R.string.cancelunorder_fail);
					}

				}else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}else if(action.equals("doCancelOrder_bySelf_notnetwork")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if(action.equals("doCancelOrder_bySelf_exception")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}else if(action.equals("nowPay")){
				//待付款布局不显示，让加载布局显示
				_unPayOrderLayout.setVisibility(View.GONE);
				_listViewLayout.setVisibility(View.GONE);
				//listviewj不初始化
				isInitList = false;
				page = 1;
				_page = String.valueOf(page);
				//待付款订单数据清空
				unOrderBean = null;
				//历史订单数据清空
				if(_orderBeans != null){
					_orderBeans.clear();
					
				}
				if(_myOrdersAdapter != null){
					_myOrdersAdapter.notifyDataSetChanged();
				}
				//加载布局显示
				setCustomBgViewVisibility(false);
				requestServerByOrder(false);
			}else if(action.equals("doCancelOrder_bySelf_result")){
				//如果待付款布局正在显示则直接隐藏
				if(_unPayOrderLayout.getVisibility() == View.VISIBLE){
					_unPayOrderLayout.setVisibility(View.GONE);
					unOrderBean = null;
				}
			}

		}

	};
	/**
	 * Also records whether the receiver was registered: onStart registers only while it is null,
	 * and onDestroy unregisters only when it is set.
	 */
	private IntentFilter _intentFilter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		//设置layout
		this.setContentView(R.layout.myorder_activity);
		//初始化数据bean
		_userBean = (UserBean) this.getIntent().getSerializableExtra("userInfo");
		// The "userInfo" extra must be present, because every query reads its user id.
		_type = this.getIntent().getStringExtra("type");
		//获取父类对象
		_parent = (BaseActivityGroup) this.getParent();
		//获取application对象
		_mApplication = (MApplication) this.getApplication();
		//初始化界面内容
		initUI();
		// initUI must run first because this call needs _customBgView; the loading state shows
		// until the first result arrives.
		setCustomBgViewVisibility(false);
		// Only query when the application's main service reports a network; otherwise show the
		// no-network view, whose buttons are handled in onClick by tag.
		if(_mApplication.get_mainServices().isNetWork()){
			//请求服务器获取历史订单
			requestServerByOrder(false);
		}else {
			_customBgView.showNotNetWorkView();
		}
		// Created before any cancel can start, since requestServerByCancelOrder and the cancel
		// branches of the receiver use it.
		_progressDialogUtil = new ProgressDialogUtil(_parent);
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		//后退按钮
		_back = (HighlightButton)this.findViewById(R.id.back);
		// The back button is wired to both the highlight callback and the plain click callback,
		// and both end in back().
		_back.setOnLightClickListener(R.id.back, this);
		_back.setOnClickListener(this);
		//订单布局
		_unPayOrderLayout = (RelativeLayout) this.findViewById(R.id.unPayOrderLayout);
		_listViewLayout = (LinearLayout) this.findViewById(R.id.listViewLayout);
		//加载布局
		_customBgView = (CustomBgView) this.findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		// All three background-view buttons report to onClick, which tells them apart by their
		// tags "reload", "setting" and "nodata".
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);


		//初始化待支付布局内容
		initUnOrderLayout();
	}
	//显示加载背景
	private void setCustomBgViewVisibility(boolean isVisibility) {
		LogUtil.log(CLASSNAME + "---setCustomBgViewVisibility()" + "---isVisibility:" + isVisibility);
		// true hides the background view once data is ready; false shows it for loading and error
		// states.
		if(isVisibility){
			_customBgView.setVisibility(View.GONE);
		}else {
			_customBgView.setVisibility(View.VISIBLE);
		}
		
	}

	private void initUnOrderLayout() {
		LogUtil.log(CLASSNAME + "---initUnOrderLayout()");
		_filmName = (TextView) this.findViewById(R.id.filmName);
		_countDown = (TextView) this.findViewById(R.id.countDown);
		// The countdown digits use a font loaded from the app's assets; this method runs once,
		// from initUI.
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf");
		_countDown.setTypeface(type);
		_showDateTime = (TextView) this.findViewById(R.id.showDateTime);
		_orderMoney = (TextView)this.findViewById(R.id.orderMoney);
		_goPay = (Button)this.findViewById(R.id.goPay);
		_goPay.setOnClickListener(this);
		_cancelOrder = (Button)this.findViewById(R.id.cancelOrder);
		_cancelOrder.setOnClickListener(this);
		_secondLine = (RelativeLayout) this.findViewById(R.id.secondLine);
		// The separator stays hidden until a pending order is shown.
		_secondLine.setVisibility(View.GONE);
	}
	private void initUnOrderData(){
		LogUtil.log(CLASSNAME + "---initUnOrderData()");
		// Requires unOrderBean to be non-null; the show time is the date and the time joined by
		// one space.
		_unPayOrderLayout.setVisibility(View.VISIBLE);
		_filmName.setText(unOrderBean.getH_filmName());
		_showDateTime.setText(unOrderBean.getH_showDate() + " " +unOrderBean.getH_showTime());
		_orderMoney.setText(unOrderBean.getH_money());
		_secondLine.setVisibility(View.VISIBLE);
	}
	private void initListView() {
		LogUtil.log(CLASSNAME + "---initListView()");
		_listViewLayout.setVisibility(View.VISIBLE);
		// Set before any result is applied, so all later results are treated as follow-up pages.
		isInitList = true;
		_orderListview = (PullToRefreshListView) this.findViewById(R.id.orderListview);
		_actualListView = _orderListview.getRefreshableView();
		_actualListView.setOnItemClickListener(this);
		// Header and footer are added only once, because a "nowPay" reset calls this method again
		// on the same ListView; the adapter, however, is rebuilt each time around the current
		// backing list.
		if(_topView == null){
		// 初始化ListView头视图
		_topView = LayoutInflater.from(this).inflate(
				R.layout.mymessage_listview_topview, null);
		// 初始化ListView脚步视图
		_bottomView = LayoutInflater.from(this).inflate(
				R.layout.mymessage_listview_bottomview, null);

		_actualListView.addHeaderView(_topView, null, false);// 添加头视图
		_actualListView.addFooterView(_bottomView, null, false);// 添加脚步视图
		}
		_myOrdersAdapter = new MyOrdersAdapter(this, _orderBeans);
		_actualListView.setAdapter(_myOrdersAdapter);
		_orderListview.setOnRefreshListener(this);

	}
	private void requestServerByOrder(boolean isCancel) {
		LogUtil.log(CLASSNAME + "---requestServerByOrder()");
		//开启BgLoadingView
		_customBgView.showBgLoadingView();
		MemberOrdersThread ordersThread = null;
		// Every call in this class passes false, which builds a fresh query with a new timestamp,
		// the user id, _page and _pageSize; true starts the thread with no query bean.
		if(!isCancel){
			//获取数据获取器
			doQueryOrders_bySelfBean = new DoQueryOrders_bySelfBean();
			doQueryOrders_bySelfBean.setTimestamp(TimeUtil.getDateStr());
			doQueryOrders_bySelfBean.setUserID(_userBean.getUserId());	
			//历史订单
			doQueryOrders_bySelfBean.setPage(_page);
			doQueryOrders_bySelfBean.setPageSize(_pageSize);
			ordersThread = new MemberOrdersThread(this, isCancel, doQueryOrders_bySelfBean);

		}else {
			ordersThread = new MemberOrdersThread(this, isCancel, null);
		}

		ordersThread.start();	
	}
	/**
	 * Uses the pending order's h_snId and h_userId, so it needs unOrderBean to be set; the confirm
	 * dialog is reached from the cancel button inside the pending panel.
	 */
	private void requestServerByCancelOrder() {
		//显示进度条
		_progressDialogUtil.createProgressDialog(-1, R.string.cancelorder_ing);
		DoCancelOrder_bySelfBean doCancelOrder_bySelfBean = new DoCancelOrder_bySelfBean();
		doCancelOrder_bySelfBean.setSnID(unOrderBean.getH_snId());
		doCancelOrder_bySelfBean.setUserId(unOrderBean.getH_userId());
		CancelOrderThread cancelOrderThread = new CancelOrderThread(this,doCancelOrder_bySelfBean);
		cancelOrderThread.start();
	}

	@Override
	public void onRefresh() {
		LogUtil.log(CLASSNAME + "---onRefresh()");
		// The page is raised before the request; if the load fails, refreshFailed lowers it again.
		// For example, page 2 becomes 3, the request fails, and the page returns to 2.
		page ++;
		_page = String.valueOf(page);
		requestServerByOrder(false);
	}
	private void refreshFailed() {
		// Acts only once the list exists; it steps the page back, but not below 1, and ends the
		// pull animation.
		if(isInitList){
			if(page > 1){
				page --;
				_page = String.valueOf(page);
			}
			_orderListview.onRefreshComplete();
		}
	}
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		// Returns through the parent group with a slide-right animation.
		_parent.backActivity(_parent,R.anim.push_right_in, R.anim.push_right_out);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.log(CLASSNAME + "---onItemClick()" + "---position:" + position);
		// Position 0 is the header, so rows map to position - 1; for example, tapping position 3
		// opens _orderBeans.get(2).
		if((position-1) != -1){
			toOrderDetailsActivity(_orderBeans.get(position - 1));
		}
	}
	//去详情界面
	private void toOrderDetailsActivity(OrderBean orderBean) {
		LogUtil.log(CLASSNAME + "---toOrderDetailsActivity()");
		CustomOrderBean customOrderBeans = new CustomOrderBean();
		List<OrderBean> orderBeans = new ArrayList<OrderBean>();
		orderBeans.add(orderBean);
		customOrderBeans.setOrderBeans(orderBeans);
		Intent intent = new Intent(this,OrderDetailsActivity.class);
		intent.putExtra("customOrderBean", customOrderBeans);
		boolean isShowAffirmOrderRoRefundMoneyLayout = false;
		boolean isAffirmOrderOrRefundMoney = false;
		String state = orderBean.getH_state();
		if(state.equals("0")){
			isShowAffirmOrderRoRefundMoneyLayout = true;
			isAffirmOrderOrRefundMoney = true;
		}else if(state.equals("2")){
			isShowAffirmOrderRoRefundMoneyLayout = true;
			isAffirmOrderOrRefundMoney = false;
		}
		intent.putExtra("isShowAffirmOrderRoRefundMoneyLayout", isShowAffirmOrderRoRefundMoneyLayout);
		intent.putExtra("isAffirmOrderOrRefundMoney", isAffirmOrderOrRefundMoney);
		_parent.toActivity(OrderDetailsActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		// Buttons are matched by identity first; clicks from the background view are matched by
		// their tag.
		if(_back != null && _back.equals(v)){
			//后退
			back();
			
		}else if(_cancelOrder != null && _cancelOrder.equals(v)){
			//取消订单
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,_handler);
			// The dialog posts _CONFIRM or _CANCEL to _handler, and only _CONFIRM leads to
			// requestServerByCancelOrder.
			alertDialogUtil.getAlertDialog(getString(R.string.alertdialog_pay_title), getString(R.string.alertdialog_exit_content_cancelorder), getString(R.string.bt_confirm_val), getString(R.string.bt_cancel_val), MessageWhat.MyOrderActivity._CONFIRM, MessageWhat.MyOrderActivity._CANCEL).show();
		}else if(_goPay != null && _goPay.equals(v)){
			//前往支付
			toOrderDetailsActivity(unOrderBean);
		}else if(_unPayOrderLayout != null && _unPayOrderLayout.equals(v)){
			//前往支付
			toOrderDetailsActivity(unOrderBean);
			
		}else if(v != null && v.getTag().equals("reload")){//网络无法使用后，重新加载按钮
			LogUtil.log(CLASSNAME + "---onClick()" + "---reload");
			// Retries with the current _page value.
			requestServerByOrder(false);

		}else if(v != null && v.getTag().equals("setting")){//网络无法使用后，设置网络按钮
			LogUtil.log(CLASSNAME + "---onClick()" + "---setting");
			DeviceUtil.startSettingActivity(this);
		}else if(v != null && v.getTag().equals("nodata")){
			//数据为空
			LogUtil.log(CLASSNAME + "---onClick()" + "---nodata");
			requestServerByOrder(false);
		}
	
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Acts only when the highlight button reports a completed click.
		if(id == R.id.back && click){//返回箭头
			back();
		}
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// Registration happens once for the activity's life even though onStart repeats, so
		// broadcasts still update the screen while it is stopped. The permission argument limits
		// senders to holders of SendBroadcastUtil.PERMISSION.
		if(_intentFilter != null){
			return;
		}
		// 创建意图过滤器，用于接收广播
		_intentFilter = new IntentFilter();
		// 指定广播发送的action
		_intentFilter.addAction("doQueryOrders_bySelf_result");
		_intentFilter.addAction("doQueryOrders_bySelf_notnetwork");
		_intentFilter.addAction("doQueryOrders_bySelf_exception");
		_intentFilter.addAction("orderTimeDown");
		_intentFilter.addAction("refundOrderSuccess");
		_intentFilter.addAction("doCancelOrder_bySelf_result");
		_intentFilter.addAction("doCancelOrder_bySelf_notnetwork");
		_intentFilter.addAction("doCancelOrder_bySelf_exception");
		_intentFilter.addAction("nowPay");
		_intentFilter.addAction("doCancelOrder_bySelf_result");
		this.registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only if onStart registered the receiver.
		if(_broadcastReceiver != null && _intentFilter != null){
			this.unregisterReceiver(_broadcastReceiver);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Skips Activity's default back handling and reports the key as not handled.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Ends the analytics session for this screen; onResume opens it again.
		MobclickAgent.onPause(this);  
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		// Pairs with onPause to start the analytics session for this screen.
		MobclickAgent.onResume(this); 
	}

}
