/*
 * Shows the signed-in user's messages in a pull-to-refresh list inside a parent activity group.
 * onCreate reads the user from the launching intent and hides the list. It then shows a loading
 * view and starts a MessageThread request if there is a network, or shows a no-network view if
 * not. Results come back as broadcasts to the receiver registered in onStart. The first non-empty
 * page builds the list through initList, and later pages are appended. The isInitList flag decides
 * whether a response updates the list or the background placeholder view.
 */
package com.calvotor.app.activity.user;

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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivarel.film.mobile.hessian.message.entity.MessageResult;
import com.mivarel.film.mobile.hessian.message.entity.WD20_Message;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.adapter.MyMessageAdapter;
import com.calvotor.app.business.request.user.MessageThread;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.PullToRefreshBase;
import com.calvotor.app.customview.PullToRefreshListView;
import com.calvotor.app.data.bean.user.DoqueryUserMessages_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends Activity implements View.OnClickListener, OnLightClickListener,
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener {
	public final static String CLASSNAME = MyMessageActivity.class.getName();
	// 代理上下文
	private UserBean _userBean = null;
	/**
	 * Parent activity group, used for toasts and back navigation; the cast in onCreate needs this
	 * activity to be hosted in a BaseActivityGroup.
	 */
	private BaseActivityGroup _parent = null;
	private MApplication _mApplication = null;
	// 布局控件
	private HighlightButton _back = null;
	private LinearLayout _windowLayout = null;
	// 背景提示控件类
	private CustomBgView _customBgView = null;
	// 消息列表控件类
	private PullToRefreshListView _messagesListView = null;
	// 适配器类
	private MyMessageAdapter _myMessageAdapter;
	// ListView实际控件
	private ListView _actualListView = null;

	/**
	 * Backing list handed to the adapter; later pages are added to this same list so
	 * notifyDataSetChanged picks them up.
	 */
	private List<WD20_Message> _messages = null;

	/**
	 * Set once by initList; before that, outcomes go to the placeholder view, and after it they
	 * only end the pull-to-refresh.
	 */
	private boolean isInitList = false;
	// 页码
	private String _page = "1";
	// 每页条数
	private String _pageSize = "10";
	// 倒序起始序号
	private String _lastNum = "0";
	// 页码
	private int page = 1;
	// 倒序起始序号
	private int lastNum = 0;

	// 广播接收器相关
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's current intent with the broadcast, so later getIntent calls
			// return it instead of the launching intent.
			MyMessageActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("doqueryUserMessages_bySelf_result")) {
				MessageResult messageResult = (MessageResult) intent.getSerializableExtra("messageResult");
				// Result code "1" counts as success; any other code shows the server's description
				// as a toast.
				if (messageResult.getResultCode().equals("1")) {
					List<WD20_Message> messagesTemp = messageResult.getMessages();
					if (messagesTemp != null && messagesTemp.size() > 0) {
						setWindowVisibility(true);
						if (_messages == null) {
							_messages = new ArrayList<WD20_Message>();
						}
						// Once the list exists, new pages are appended; otherwise the first
						// non-empty page creates the list.
						if (isInitList) {
							// The header view takes list position 0, so old items sit at 1..size
							// and size+1 is the first new item; with 10 loaded, the list jumps to
							// position 11.
							int position = _messages.size() + 1;
							_messages.addAll(messagesTemp);
							_actualListView.setSelection(position);
							_messagesListView.onRefreshComplete();
							_myMessageAdapter.notifyDataSetChanged();
						} else {
							// On first load the received list itself becomes the backing list
							// before the adapter is created.
							_messages = messagesTemp;
							initList();
						}
					} else {
						// An empty page during a refresh only ends the refresh; on first load the
						// no-data placeholder with its text is shown; a toast follows in both
						// cases.
						if (isInitList) {
							_messagesListView.onRefreshComplete();
						} else {
							_customBgView.setNodataTextVal(getString(R.string.user_mymessage_null));
							_customBgView.showNotDataView();
						}
						_parent.showToast(R.string.user_mymessage_null);
					}
				} else {
					if (isInitList) {
						_messagesListView.onRefreshComplete();
					} else {
						_customBgView.showNotDataView();
					}
					// 加载信息失败
					String resultDesc = messageResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("doqueryUserMessages_bySelf_notnetwork")) {
				// Network and exception broadcasts follow the same split: end the refresh if the
				// list exists, otherwise switch the placeholder.
				if (isInitList) {
					_messagesListView.onRefreshComplete();
				} else {
					_customBgView.showNotNetWorkView();
				}
				// 无网络
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doqueryUserMessages_bySelf_exception")) {
				if (isInitList) {
					_messagesListView.onRefreshComplete();
				} else {
					_customBgView.showNotDataView();
				}
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};

	/**
	 * Left null until onStart; onStart also uses it as the marker that the receiver is registered.
	 */
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		// 视图
		setContentView(R.layout.mymessage_activity);
		// The "userInfo" extra must be present, because requestServerByMyMessage reads its user
		// id.
		_userBean = (UserBean) getIntent().getSerializableExtra("userInfo");
		_parent = (BaseActivityGroup) getParent();
		_mApplication = (MApplication) getApplication();
		initUI();
		// 加载我的消息
		setWindowVisibility(false);
		// Without the main services or a network, no request is made and only the no-network
		// placeholder is shown.
		MainServices mainServices = _mApplication.get_mainServices();
		if (mainServices != null && mainServices.isNetWork()) {
			_customBgView.showBgLoadingView();
			requestServerByMyMessage();
		} else {
			_customBgView.showNotNetWorkView();
		}
	}

	// 窗口样式
	private void setWindowVisibility(boolean isVisibility) {
		LogUtil.log(CLASSNAME + "---setWindowVisibility()---isVisibility:" + isVisibility);
		// Exactly one of the message window and the placeholder view is visible at a time.
		if (isVisibility) {
			_windowLayout.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
		} else {
			_windowLayout.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The placeholder's reload, setting and no-data clicks all go to onClick, which tells them
	 * apart by the view's tag.
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_windowLayout = (LinearLayout) findViewById(R.id.windowLayout);
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}

	/**
	 * Runs once, on the first non-empty page; it attaches a non-selectable header and footer
	 * before setting the adapter.
	 */
	private void initList() {
		LogUtil.log(CLASSNAME + "---initList()");
		isInitList = true;
		_messagesListView = (PullToRefreshListView) findViewById(R.id.messagesListView);
		_actualListView = _messagesListView.getRefreshableView();
		View topView = LayoutInflater.from(this).inflate(R.layout.mymessage_listview_topview, null);
		_actualListView.addHeaderView(topView, null, false);
		// 底部
		View bottomView = LayoutInflater.from(this).inflate(R.layout.mymessage_listview_bottomview, null);
		_actualListView.addFooterView(bottomView, null, false);
		_myMessageAdapter = new MyMessageAdapter(this, _messages);
		_actualListView.setAdapter(_myMessageAdapter);
		_messagesListView.setOnRefreshListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Builds the request from the current paging strings and runs it on a separate thread, so the
	 * result only returns through the broadcast receiver.
	 */
	private void requestServerByMyMessage() {
		LogUtil.log(CLASSNAME + "---requestServer()");
		DoqueryUserMessages_bySelfBean doqueryUserMessages_bySelfBean = new DoqueryUserMessages_bySelfBean();
		doqueryUserMessages_bySelfBean.setUserId(_userBean.getUserId());
		doqueryUserMessages_bySelfBean.setPage(_page);
		doqueryUserMessages_bySelfBean.setPageSize(_pageSize);
		doqueryUserMessages_bySelfBean.setLastNum(_lastNum);
		MessageThread messageThread = new MessageThread(this, doqueryUserMessages_bySelfBean);
		messageThread.start();
	}

	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onRefresh() {
		LogUtil.log(CLASSNAME + "---onRefresh()");
		// Each pull asks for the next page and passes the count already loaded; after a first page
		// of 10, page becomes 2 and lastNum 10.
		page++;
		_page = String.valueOf(page);
		lastNum = _messages.size();
		_lastNum = String.valueOf(lastNum);
		requestServerByMyMessage();
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		// The back button is matched by identity; other clicks come from the placeholder and are
		// matched by their string tag.
		if (_back.equals(v)) {
			back();
		} else if (v.getTag().equals("reload")) {
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			requestServerByMyMessage();
		} else if (v.getTag().equals("setting")) {
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
		} else if (v.getTag().equals("nodata")) {
			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			requestServerByMyMessage();
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Only the back button's id triggers navigation; other ids are ignored.
		switch (id) {
		case R.id.back:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// Registration happens only when the filter is still null, so repeated onStart calls do
		// not register the receiver twice.
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("doqueryUserMessages_bySelf_result");
			_intentFilter.addAction("doqueryUserMessages_bySelf_notnetwork");
			_intentFilter.addAction("doqueryUserMessages_bySelf_exception");
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// The filter is only set when the receiver was registered, so this unregisters only a
		// receiver that onStart actually added.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Reports the back key as unhandled and skips the default handling, so this activity does
		// not finish itself on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
