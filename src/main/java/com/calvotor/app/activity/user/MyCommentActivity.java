/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, fetched page by page, and
 * lets the user delete one after a confirm dialog. Requests run on CommentThread and
 * DeleteCommentThread. Their outcomes come back as broadcasts, which the receiver registered in
 * onStart handles by action name. The first non-empty page builds the list through initList, and
 * later pages from pulling to refresh are appended to the same _comments list. The confirm dialog
 * answers through _handler, which starts the delete for _selectedWD20_CommentEntity.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.member.entity.ResultFilmCommentBean;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.adapter.MyCommentAdapter;
import com.calvotor.app.business.request.user.CommentThread;
import com.calvotor.app.business.request.user.DeleteCommentThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.PullToRefreshBase;
import com.calvotor.app.customview.PullToRefreshListView;
import com.calvotor.app.data.bean.user.DoDeleteFilmComment_bySelfBean;
import com.calvotor.app.data.bean.user.QueryOwnComments_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MyCommentActivity extends Activity implements View.OnClickListener,
		OnLightClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener
{
	/** 获取包名+类名 */
	public static final String CLASSNAME = MyCommentActivity.class.getName();

	/** 登录用户信息 */
	private UserBean _userBean = null;
	/** 父container */
	private BaseActivityGroup _parent = null;
	/** Application */
	private MApplication _mApplication = null;
	/** ProgressDialogUtil */
	private ProgressDialogUtil _progressDialogUtil = null;

	/** 界面返回Button */
	private HighlightButton _back = null;
	/** 包含所有数据的LinearLayout */
	private LinearLayout _windowLayout = null;
	/** 加载数据错误提示View */
	private CustomBgView _customBgView = null;

	/** 我的评论列表ListView */
	private PullToRefreshListView _commentsListView = null;
	/** 我的评论列表ActualListView */
	private ListView _actualListView = null;
	/** 适配Adapter */
	private MyCommentAdapter _myCommentAdapter;
	/** 评论列表 */
	private List<WD20_CommentEntity> _comments = null;

	/** 是否初始化ListView标志 */
	private boolean isInitList = false;

	/** 主线程用Handler */
	private Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Only the confirm answer from the dialog opened in onItemClick is handled; the
				// _CANCEL message matches no case and does nothing.
				case MessageWhat.MyCommentActivity._CONFIRM:
					// 删除评论
					requestServerByDeleteComment(false);
					break;
			}
		}
	};
	
	/**
	 * Set in onItemClick; the delete request reads its review id and film key, and a successful
	 * delete removes this entry from _comments.
	 */
	private WD20_CommentEntity _selectedWD20_CommentEntity = null;

	/**
	 * Page number sent with each query, kept as a string that follows page.
	 */
	private String _page = "1";

	/**
	 * Page size sent with every query; it is never changed.
	 */
	private String _pageSize = "10";

	/**
	 * Numeric page counter; it starts at 1, grows in onRefresh and is decremented when a
	 * later-page request fails with no network or an exception.
	 */
	private int page = 1;

	/**
	 * Records the number of loaded comments at the start of each refresh.
	 */
	private int lastNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.log(CLASSNAME + "---onCreate()");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycomment_activity);

		// The user id from this extra is read by both the query and the delete request builders.
		_userBean = (UserBean) getIntent().getSerializableExtra("userInfo");
		// The activity runs inside a BaseActivityGroup; the parent supplies the dialog context,
		// toasts and back navigation.
		_parent = (BaseActivityGroup) this.getParent();
		_mApplication = (MApplication) this.getApplication();
		_progressDialogUtil = new ProgressDialogUtil(_parent);

		initUI();
		// Start with the list area hidden and the background view visible, so it can show the
		// loading or no-network state.
		setWindowVisibility(false);

		MainServices mainServices = _mApplication.get_mainServices();
		// Only query when the service reports a network; otherwise the no-network view is shown
		// and its reload click repeats the query through onClick.
		if (mainServices != null && mainServices.isNetWork())
		{
			_customBgView.showBgLoadingView();

			// 我的评论
			requestServerByMyComment(false);
		}
		else
		{
			_customBgView.showNotNetWorkView();
		}
	}

	/**
	 * 控制包含数据的LinearLayout和_customBgView的显示和隐藏
	 * 
	 * @param isVisibility
	 */
	private void setWindowVisibility(boolean isVisibility)
	{
		LogUtil.log(CLASSNAME + "---setWindowVisibility()---isVisibility:"
				+ isVisibility);

		if (isVisibility)
		{
			_windowLayout.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
		}
		else
		{
			_windowLayout.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 对页面内容进行初始化
	 */
	private void initUI()
	{
		LogUtil.log(CLASSNAME + "---initUI()");

		// 获取界面控件
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_windowLayout = (LinearLayout) findViewById(R.id.windowLayout);
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}

	private void initList()
	{
		LogUtil.log(CLASSNAME + "---initList()");

		// Once set, later result broadcasts append to _comments instead of building the list
		// again.
		isInitList = true;
		_commentsListView = (PullToRefreshListView) findViewById(R.id.commentListview);
		_actualListView = _commentsListView.getRefreshableView();
		_actualListView.setOnItemClickListener(this);

		// 设置TopView
		View topView = LayoutInflater.from(this).inflate(
				R.layout.mymessage_listview_topview, null);
		// The header takes adapter position 0, so row positions in onItemClick are one ahead of
		// indexes in _comments.
		_actualListView.addHeaderView(topView, null, false);
		
		//设置底部view
		View bottomView = LayoutInflater.from(this).inflate(
				R.layout.mymessage_listview_bottomview, null);
		_actualListView.addFooterView(bottomView, null, false);
		
		// The adapter is given _comments; later pages and deletions change _comments and then call
		// notifyDataSetChanged.
		_myCommentAdapter = new MyCommentAdapter(this, _comments);
		_actualListView.setAdapter(_myCommentAdapter);

		// 加载监听
		_commentsListView.setOnRefreshListener(this);
	}

	/**
	 * 删除评论
	 * 
	 * @param isCancel
	 */
	private void requestServerByDeleteComment(boolean isCancel)
	{
		// The dialog is opened before the thread starts and is closed by each of the three delete
		// broadcasts.
		_progressDialogUtil.createProgressDialog(-1,
				R.string.deletecomment_ing);

		DeleteCommentThread deleteCommentThread = null;
		// With isCancel true no bean is built and the thread gets null; _handler always passes
		// false.
		if (!isCancel) // 表示不是点击的取消请求按钮
		{
			DoDeleteFilmComment_bySelfBean doDeleteFilmComment_bySelfBean = new DoDeleteFilmComment_bySelfBean();
			doDeleteFilmComment_bySelfBean
					.setReviewId(_selectedWD20_CommentEntity.getReviewId());
			doDeleteFilmComment_bySelfBean.setUserId(_userBean.getUserId());
			doDeleteFilmComment_bySelfBean
					.setFilmPK(_selectedWD20_CommentEntity.getFilmPK());

			deleteCommentThread = new DeleteCommentThread(this, isCancel,
					doDeleteFilmComment_bySelfBean);
		}
		else
		{
			deleteCommentThread = new DeleteCommentThread(this, isCancel, null);
		}

		deleteCommentThread.start();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		LogUtil.log(CLASSNAME + "---onItemClick()---arg2:" + position);
		
		// Position 0 is the header, so it is skipped; other positions map to index position - 1,
		// e.g. position 3 selects _comments.get(2).
		if((position - 1)!=-1){
			this._selectedWD20_CommentEntity = this._comments.get(position - 1);
			
			// 弹出删除评论提示Dialog
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,
					_handler);
			// Confirm posts _CONFIRM to _handler, which runs the delete.
			alertDialogUtil.getAlertDialog(R.string.alertdialog_exit_title,
					R.string.alertdialog_exit_content_deletecomment,
					R.string.bt_confirm_val, R.string.bt_cancel_val,
					MessageWhat.MyCommentActivity._CONFIRM, MessageWhat.MyCommentActivity._CANCEL).show();
		}
	}

	/**
	 * 获取评论
	 * 
	 * @param isCancel
	 */
	private void requestServerByMyComment(boolean isCancel)
	{
		LogUtil.log(CLASSNAME + "---getMessage()");

		CommentThread commentThread = null;
		// The query carries the user id, the current _page and _pageSize.
		if (!isCancel) // 表示不是点击的取消请求按钮
		{
			QueryOwnComments_bySelfBean queryOwnComments_bySelfBean = new QueryOwnComments_bySelfBean();
			queryOwnComments_bySelfBean.setH_userId(_userBean.getUserId());
			queryOwnComments_bySelfBean.setH_page(_page);
			queryOwnComments_bySelfBean.setH_pageSize(_pageSize);
			commentThread = new CommentThread(this, isCancel,
					queryOwnComments_bySelfBean);
		}
		else
		{
			commentThread = new CommentThread(this, isCancel, null);
		}

		// The answer arrives later as one of the queryOwnComments_bySelf_* broadcasts.
		commentThread.start();
	}

	/**
	 * 返回
	 */
	private void back()
	{
		LogUtil.log(CLASSNAME + "---back()");
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void onRefresh()
	{
		LogUtil.log(CLASSNAME + "---onRefresh()");
		
		// Advance to the next page before requesting; after the first page, page becomes 2 and
		// _page "2". The failure branches in the receiver undo this step.
		page = page + 1;
		_page = String.valueOf(page);
		lastNum = _comments.size();
		requestServerByMyComment(false);
	}

	@Override
	public void onClick(View v)
	{
		LogUtil.log(CLASSNAME + "---onClick()");

		// The back button is matched by identity; other clicks come from the background view and
		// are told apart by their tag.
		if (_back.equals(v))
		{
			// 返回
			back();
		}
		else if (v.getTag().equals("reload"))
		{
			LogUtil.log(CLASSNAME + "---onClick()---reload");

			// 重新加载
			requestServerByMyComment(false);
		}
		else if (v.getTag().equals("setting"))
		{
			LogUtil.log(CLASSNAME + "---onClick()---setting");

			// 系统设置
		}
		else if (v.getTag().equals("nodata"))
		{
			LogUtil.log(CLASSNAME + "---onClick()---nodata");

			// 无数据
			requestServerByMyComment(false);
		}
	}

	@Override
	public void OnLightClick(int id, boolean click)
	{
		LogUtil.log(CLASSNAME + "---OnLightClick()");

		// The highlight callback from the back button also leads to back().
		if (id == R.id.back)
		{
			// 返回
			back();
		}
	}

	@Override
	protected void onStart()
	{
		LogUtil.log(CLASSNAME + "---onStart()");

		super.onStart();

		// onStart runs on every return to the foreground, so a non-null filter means the receiver
		// is already registered and must not be registered again.
		if (_intentFilter != null)
		{
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("queryOwnComments_bySelf_result");
		_intentFilter
				.addAction("queryOwnComments_bySelf_notnetwork");
		_intentFilter
				.addAction("queryOwnComments_bySelf_exception");
		_intentFilter.addAction("doDeleteFilmComment_bySelf_result");
		_intentFilter
				.addAction("doDeleteFilmComment_bySelf_notnetwork");
		_intentFilter
				.addAction("doDeleteFilmComment_bySelf_exception");

		// Only broadcasts from senders holding SendBroadcastUtil.PERMISSION are delivered to this
		// receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");

		// Unregister only when onStart has registered, which the non-null filter shows.
		if (_broadcastReceiver != null && _intentFilter != null)
		{
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogUtil.log(CLASSNAME + "---onKeyDown()");

		// Back is reported as not handled, and super is not called for it here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Umeng analytics session tracking is paired between onPause and onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}

	/**
	 * Created once in onStart; it also marks whether the receiver has been registered.
	 */
	private IntentFilter _intentFilter = null;

	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The latest broadcast becomes the activity's current intent.
			setIntent(intent);
			String action = intent.getAction();

			LogUtil.log(CLASSNAME + "---onReceive()---" + "action:" + action);

			if (action.equals("queryOwnComments_bySelf_result"))
			{
				ResultFilmCommentBean resultFilmCommentBean = (ResultFilmCommentBean) (intent
						.getSerializableExtra("resultFilmCommentBean"));
				String resultCode = resultFilmCommentBean.getResultCode();
				// "1" is the success code; any other code shows the server's description as a
				// toast.
				if (resultCode.equals("1"))
				{
					List<WD20_CommentEntity> commentsTemp = resultFilmCommentBean
							.getW_beanList();
					// A null or empty page means there are no more comments; a toast says so and
					// the list is left unchanged.
					if (commentsTemp != null && commentsTemp.size() > 0)
					{
						setWindowVisibility(true);

						if (_comments == null)
						{
							_comments = new ArrayList<WD20_CommentEntity>();
						}

						// On the first non-empty page the received list becomes _comments and
						// initList builds the view; later pages are appended to it.
						if (isInitList)
						{
							_comments.addAll(commentsTemp);
							_myCommentAdapter.notifyDataSetChanged();
						}
						else
						{
							_comments = commentsTemp;
							initList();
						}
					}
					else
					{
						// 提示已经到底部
						_parent.showToast(R.string.comment_ishave);
					}
					
					// _commentsListView is set only by initList, so if it is still null no page
					// has ever had data and the no-data view is shown.
					if(_commentsListView!=null)
					{
						_commentsListView.onRefreshComplete();
					}
					else
					{
						_customBgView.showNotDataView();

						// 设置提示文字
						_customBgView
								.setNodataTextVal("\u4eb2!\u6ca1\u6709\u8bc4\u8bba\u54e6\uff01");
					}
				}
				else
				{
					// On failure, end the pull animation if the list exists; otherwise show the
					// no-data view, whose click retries.
					if (isInitList)
					{
						_commentsListView.onRefreshComplete();
					}
					else
					{
						_customBgView.showNotDataView();
					}

					String resultDesc = resultFilmCommentBean
							.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			else if (action
					.equals("queryOwnComments_bySelf_notnetwork"))
			{
				// A failure before the list exists shows the no-network view; after it exists,
				// only the refresh is ended and a toast shown.
				if (!isInitList)
				{
					_customBgView.showNotNetWorkView();
				}
				else
				{
					_commentsListView.onRefreshComplete();
					// Roll back the page advanced in onRefresh so the next pull asks for the same
					// page again; a failed request for page 3 resets page to 2, and the next pull
					// asks for 3 again.
					page = page - 1;
					_page = String.valueOf(page);
					_parent.showToast(R.string.loading_result_notnetwork);
				}
			}
			else if (action.equals("queryOwnComments_bySelf_exception"))
			{
				// An exception before the list exists shows the no-data view, whose click retries
				// the first page.
				if (!isInitList)
				{
					_customBgView.showNotDataView();
				}
				else
				{
					_commentsListView.onRefreshComplete();
					page = page - 1;
					_page = String.valueOf(page);
					_parent.showToast(R.string.loading_result_exception);
				}
			}
			else if (action.equals("doDeleteFilmComment_bySelf_result"))
			{
				// Each delete outcome closes the dialog opened in requestServerByDeleteComment.
				_progressDialogUtil.closeProgressDialog();
				Result result = (Result) intent.getSerializableExtra("result");
				String resultCode = result.getResultCode();

				if (resultCode.equals("1"))
				{
					// 删除评论成功
					_parent.showToast(R.string.deletecomment_success);
					// Remove the entry from the local list by object so its row disappears without
					// fetching the page again.
					_comments.remove(_selectedWD20_CommentEntity);
					_myCommentAdapter.notifyDataSetChanged();
				}
				else
				{
					String resultDesc = result.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			else if (action
					.equals("doDeleteFilmComment_bySelf_notnetwork"))
			{
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			else if (action
					.equals("doDeleteFilmComment_bySelf_exception"))
			{
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};
}
