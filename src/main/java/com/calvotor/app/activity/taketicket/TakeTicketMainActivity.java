/*
 * Lists the logged-in user's orders with tickets still to collect, with a count in the header, and
 * opens the QR screen for an order. onCreate checks login through UserDao, shows cached orders
 * from TakeTicketDao, and calls requestServer, which shows a loading view and starts a
 * RefreshThread. Results come back as broadcasts to _broadcastReceiver, which replaces the cache
 * and rebuilds the adapter or shows a no-network or no-data view. Login and logout broadcasts
 * re-run the login check through updateUI. _orderBeans is shared by the adapter, the header count
 * and item clicks.
 */
package com.calvotor.app.activity.taketicket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.adapter.TakeTicketAdapter;
import com.calvotor.app.business.dao.taketicket.TakeTicketDao;
import com.calvotor.app.business.dao.taketicket.TakeTicketService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.taketicket.RefreshThread;
import com.calvotor.app.business.taketicket.TakeTicketMainBusiness;
import com.calvotor.app.business.taketicket.TakeTicketMainBusinessImpl;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

public class TakeTicketMainActivity extends Activity implements View.OnClickListener,OnLightClickListener,AdapterView.OnItemClickListener {

	public static final String CLASSNAME = TakeTicketMainActivity.class.getName();
	/** 业务 */
	private TakeTicketMainBusiness _takeTicketMainBusinessImpl = null;
	/** TakeTicket上级Activity */
	private TakeTicketBaseActivityGroup _parent = null;
	/** 用户操作dao */
	private UserDao _userDao = null;
	/** 取票操作dao */
	private TakeTicketService _takeTicketDao = null;
	/** 用户信息 */
	private UserBean _userBean = null;
	/** 是否登录*/
	private boolean isLogin = false;
	/** 刷新按钮 */
	private HighlightButton _refresh = null;
	/** 头部 */
	private View _headerView = null;
	/** 底部 */
	private View _bottomView = null;
	/** 未取票场次数 */
	private TextView _notTakeTicketNum = null;
	/** 列表 */
	private ListView _takeKicketlistView = null;
	/**暂无数据加载界面*/
	private CustomBgView _customBgView = null;
	/** 取票适配器 */
	private TakeTicketAdapter _takeTicketAdapter = null;
	/** 订单List */
	private List<OrderBean> _orderBeans = null;
	/** 广播接受器  */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The latest broadcast intent is stored as this activity's intent.
			TakeTicketMainActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			if(action.equals("loginSuccess")) {
				updateUI(true);
			} else if (action.equals("loginOut")) {
				updateUI(false);
			} else if (action.equals("doQueryUnExchangeTicket_bySelf_result")) {//请求成功
				ResultOrdersBean resultOrdersBean = (ResultOrdersBean)intent.getSerializableExtra("resultOrdersBean");
				String resultCode = resultOrdersBean.getResultCode();
				LogUtil.log(CLASSNAME+"---onReceive()---resultCode:"+resultCode);
				// Only "1" is handled as success. The cache is cleared before inserting so orders
				// missing from the new result do not stay. An empty or null list shows the no-data
				// view and inserts nothing.
				if (resultCode.equals("1")) {
					//删除数据
					_takeTicketDao.deleteAll();
					_orderBeans = resultOrdersBean.getW_beanList();
					if (_orderBeans == null || _orderBeans.size()<=0) {
						notData();
					} else {
						//插入数据
						_takeTicketDao.batchInsert(_orderBeans);
						setVisibility(false);
						//设置ListView
						setListView();
					}
				} else {
					String resultDesc = resultOrdersBean.getResultDesc();
					// For any other code, the server's description is shown as a toast through the
					// parent group, and the list and cache are left unchanged.
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("doQueryUnExchangeTicket_bySelf_notnetwork")) {//网络连接不通
				_customBgView.showNotNetWorkView();
			} else if (action.equals("doQueryUnExchangeTicket_bySelf_exception")) {//服务器异常
				_customBgView.setNodataTextVal(R.string.no_data);
				_customBgView.showNotDataView();
			}
		}
	};
	/** 自定义广播Filter */
	private IntentFilter _intentFilter = null;
	/** 是否调用了onresume方法 */
	private boolean isOnresume = false;
	
	//======================方法实现===============================//
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.takeicketmain_activity);
		_takeTicketMainBusinessImpl = new TakeTicketMainBusinessImpl(this);
		_parent = (TakeTicketBaseActivityGroup)getParent();
		_userDao = new UserDao(this);
		_takeTicketDao = new TakeTicketDao(this);
		//初始化UI
		initUI();
		//设置ListView
		setListView();
		//验证是否登录
		validateIsLogin();
		//验证本地数据
		validateLocalData();
		//请求服务器数据
		requestServer();
    }
	
	/**
	 * 验证是否已经登录过
	 */
	public void validateIsLogin() {
		LogUtil.log(CLASSNAME+"---validateIsLogin()");
		_userBean = _userDao.query();
		if(_userBean != null) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		LogUtil.log(CLASSNAME+"---validateIsLogin()---isLogin:"+isLogin);
	}
	
	/**
	 * 验证本地数据
	 */
	private void validateLocalData() {
		LogUtil.log(CLASSNAME+"---validateLocalData()");
		if (isLogin) {
			// Here isLogin is true only when _userBean is non-null, so getUserId() has a bean to
			// read. Cached orders are filtered by that user id.
			_orderBeans = _takeTicketDao.querys(_userBean.getUserId());
			if (_orderBeans == null || _orderBeans.size()<=0) {
				LogUtil.log(CLASSNAME+"---validateLocalData()----local is not hava");
				notData();
			} else {
				LogUtil.log(CLASSNAME+"---validateLocalData()----local is hava");
				setVisibility(false);
				setListView();
			}
		} else {
			// isOnresume stays false during onCreate, so the login screen is opened from here only
			// after the first onResume.
			if (isOnresume) {
				//隐藏List
				setVisibility(true);
				//未登录时打开登录
				openLoginActivity();
			}
		}
	}
		
	private void notData() {
		LogUtil.log(CLASSNAME+"---notData()");
		//隐藏List
		setVisibility(true);
		_customBgView.setNodataTextVal(getString(R.string.no_data_notbuy));
		_customBgView.showNotDataView();
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME+"---initUI()");
		_refresh = (HighlightButton)findViewById(R.id.refresh);
		_refresh.setOnClickListener(this);
		_refresh.setOnLightClickListener(R.id.refresh, this);
		
		_takeKicketlistView = (ListView)findViewById(R.id.takeKicketlistView);
		_headerView = LayoutInflater.from(this).inflate(R.layout.taketicket_listview_topview,null);
		_bottomView = LayoutInflater.from(this).inflate(R.layout.taketicket_listview_bottomview,null);
		// The header is added as non-selectable and takes list position 0, so every order row is
		// shifted down by one.
		_takeKicketlistView.addHeaderView(_headerView,null,false);
		
		_notTakeTicketNum = (TextView)findViewById(R.id.notTakeTicketNum);
		_takeKicketlistView.setSelector(R.drawable.list_selector);
		_takeKicketlistView.setOnItemClickListener(this);
		
		_customBgView = (CustomBgView)findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}
	
	/**
	 * true shows the background view (loading, no data or no network) and hides the list, header
	 * and bottom views. false does the reverse and writes the order count. Callers pass false only
	 * after checking that _orderBeans is non-empty, because size() is read on it.
	 */
	private void setVisibility(boolean isShowBgOrListView) {
		LogUtil.log(CLASSNAME+"---setVisibility()---isShowBgOrListView:"+isShowBgOrListView);
		if (isShowBgOrListView) {
			_takeKicketlistView.setVisibility(View.GONE);
			_headerView.setVisibility(View.GONE);
			_bottomView.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		} else {
			_takeKicketlistView.setVisibility(View.VISIBLE);
			_headerView.setVisibility(View.VISIBLE);
			_bottomView.setVisibility(View.VISIBLE);
			// The header shows the number of orders in the current list. For example, 3 orders
			// display "3".
			_notTakeTicketNum.setText(String.valueOf(_orderBeans.size()));
			_customBgView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置ListView
	 */
	private void setListView() {
		LogUtil.log(CLASSNAME+"---setListView()");
		// A new adapter is built on each call over the current _orderBeans reference. In onCreate
		// this runs before the cache is read, so the list may still be null at that point.
		_takeTicketAdapter = new TakeTicketAdapter(this, _orderBeans, _takeTicketMainBusinessImpl);
		_takeKicketlistView.setAdapter(_takeTicketAdapter);
		_takeTicketAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log(CLASSNAME+"---onItemClick()---position:"+(position-1));
		// Position 0 is the header, so position-1 is the list index. For example, position 2 maps
		// to _orderBeans[1].
		if ((position-1) != -1) {
			//判断是否可以取票
			if (!_orderBeans.get(position-1).getW_haveticket().equals("0")) {
				String takeTicketNum = _orderBeans.get(position-1).getH_changePassword();
				SkipActivityUtil.toSkip(_parent,QRCodeActivity.class,false,R.anim.push_bottom_in,R.anim.push_top_out, "takeTicketNum",takeTicketNum);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(_refresh.equals(v)) {
			requestServer();
		} else if (v.getTag().equals("reload")) {
			LogUtil.log(CLASSNAME+"---onClick()---reload");
			//请求服务器数据
			requestServer();
		} else if (v.getTag().equals("setting")) {
			LogUtil.log(CLASSNAME+"---onClick()---setting");
			//打开网络设置
			DeviceUtil.startSettingActivity(this);
		} else if (v.getTag().equals("nodata")) {
			LogUtil.log(CLASSNAME+"---onClick()---nodata");
			//请求服务器数据
			requestServer();
		}
	}
	
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME+"---OnLightClick()");
		if (R.id.refresh == id && click) {
			requestServer();
		}
	}
	
	/**
	 * 向服务器请求数据
	 */
	private void requestServer() {
		//隐藏List
		setVisibility(true);
		// Each call starts a new RefreshThread with the current _userBean, which is null when not
		// logged in. Its result arrives later as one of the filtered broadcasts.
		_customBgView.showBgLoadingView();
		//定义向服务器请求线程
		RefreshThread refreshThread = new RefreshThread(this,_userBean);
		refreshThread.start();
	}
	
	/**
	 * 更新UI
	 * @param isRequest  是否请求服务器
	 */
	private void updateUI(boolean isRequest) {
		LogUtil.log(CLASSNAME+"---updateUI()");
		// After a login (true), data is re-requested from the server. After a logout, only local
		// data is re-checked, which hides the list and, once resumed, opens the login screen.
		validateIsLogin();
		if (isRequest) {
			requestServer();
		}
		validateLocalData();
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		//初始化广播接收器
		if (_intentFilter == null) {
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("loginSuccess");
		_intentFilter.addAction("loginOut");
		_intentFilter.addAction("doQueryUnExchangeTicket_bySelf_result");
		_intentFilter.addAction("doQueryUnExchangeTicket_bySelf_notnetwork");
		_intentFilter.addAction("doQueryUnExchangeTicket_bySelf_exception");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}
	
	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---onResume()");
		super.onResume();
		// The flag is set before any later validateLocalData call, so a logout broadcast after
		// this point can open the login screen.
		isOnresume = true;
		if(!isLogin){
			//未登录时打开登录
			openLoginActivity();
		} 
		// Every resume triggers a server refresh, including the first one right after onCreate has
		// already requested data.
		requestServer();
		MobclickAgent.onResume(TakeTicketMainActivity.this);
	}
	
	/**
	 * 打开登录
	 */
	private void openLoginActivity() {
		LogUtil.log(CLASSNAME+"---openLoginActivity()");
		Intent intent = new Intent(this,LoginActivity.class);
		intent.putExtra("isMustLogin", true);
		intent.putExtra("isClose", true);
		_parent.toActivity(LoginActivity.CLASSNAME, intent,R.anim.push_bottom_in,R.anim.push_top_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME+"---onDestroy()");
		// _intentFilter is non-null only once onStart has registered the receiver, so
		// unregisterReceiver is called only after a matching registration.
		if (_broadcastReceiver != null && _intentFilter != null) {
		   unregisterReceiver(_broadcastReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back is not consumed here; returning false leaves it unhandled by this screen.
			flag= false;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
        return flag;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		MobclickAgent.onPause(TakeTicketMainActivity.this);
	}
	
}
