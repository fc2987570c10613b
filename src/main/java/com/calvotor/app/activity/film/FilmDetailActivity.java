/*
 * Shows the detail page for one film inside a parent activity group. onCreate takes the film from
 * the intent and then, depending on connectivity, either builds the page from the locally stored
 * copy or asks the server for fresh detail. Server work runs on worker threads that report back
 * through broadcasts. The receiver registered in onStart dispatches on the action to update the
 * UI, the local like, remind and detail stores, and the shared comment list. initTopUI must run
 * before any request or visibility change. initUI must run before setPrevues and
 * initCommentsListView, because both use views that initUI inflates and binds.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.comment.entity.CommentEntityResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.adapter.CommentAdapter;
import com.calvotor.app.adapter.FilmDetailPosterAdapter;
import com.calvotor.app.async.AsyncImg2BitmapCallback;
import com.calvotor.app.async.AsyncImg2BitmapLoader;
import com.calvotor.app.business.dao.film.FilmDetailDao;
import com.calvotor.app.business.dao.film.FilmDetailService;
import com.calvotor.app.business.dao.film.FilmLikeDao;
import com.calvotor.app.business.dao.film.FilmLikeService;
import com.calvotor.app.business.dao.film.FilmRemindDao;
import com.calvotor.app.business.dao.film.FilmRemindService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.film.SaveFilmDetailThread;
import com.calvotor.app.business.request.film.CommentsThread;
import com.calvotor.app.business.request.film.FilmDetailThread;
import com.calvotor.app.business.request.film.FilmsRemindThread;
import com.calvotor.app.business.request.film.FilmsScoreThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.customview.FilmTextView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.LikeProgressBarView;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.PullToRefreshBase;
import com.calvotor.app.customview.PullToRefreshListView;
import com.calvotor.app.data.bean.film.CustomFilmBeanResult;
import com.calvotor.app.data.bean.film.DoQueryFilmComments_bySelfBean;
import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.data.bean.film.DoScoreFilm_bySelfBean;
import com.calvotor.app.data.bean.film.FilmLikeBean;
import com.calvotor.app.data.bean.film.FilmToBuyTicketBean;
import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single listener for its own buttons, the prevue gallery and the pull-to-refresh
 * list. onClick and the gallery callbacks tell the sources apart by view identity or by view tag.
 */
public class FilmDetailActivity extends Activity implements
		View.OnClickListener, OnLightClickListener, AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener {
	/**
	 * Used as the log prefix here. Other screens' CLASSNAME constants are the keys passed to
	 * _parent.toActivity.
	 */
	public static final String CLASSNAME = FilmDetailActivity.class.getName();
	/**
	 * Set from getParent in onCreate. All navigation, toasts and the bottom menu go through it.
	 */
	private FilmBaseActivityGroup _parent = null;

	/**
	 * The group's own parent. It is used only to switch to the buy-ticket tab.
	 */
	private MainActivity _mainParent = null;

	/**
	 * Starts as the intent's bean, of which only the primary key and name are read before detail
	 * arrives. It is then replaced by the stored copy or by the server reply, and all later UI
	 * reads the replacement.
	 */
	private FilmBean _filmBean = null;

	private MApplication _mApplication = null;
	
	private MainServices _mainServices = null;

	/**
	 * Local detail store. It is queried by film key in onCreate and written by
	 * SaveFilmDetailThread after a successful server reply.
	 */
	private FilmDetailService _filmDetailDao = null;

	/**
	 * Created in onCreate and closed in onDestroy. It loads the still images into the header.
	 */
	private AsyncImg2BitmapLoader _asyncImgLoader = null;// 加载网络图片

	/**
	 * Local remind records. A successful subscribe inserts a record and a successful cancel
	 * deletes one. initUI consults it when the server gives no attention value.
	 */
	private FilmRemindService _filmRemindDao = null;

	private UserService _userDao = null;

	/**
	 * Null while logged out. It is refreshed by the loginSuccess and loginOut broadcasts, while
	 * the like and remind clicks query the user store again on their own.
	 */
	private UserBean _userBean = null;

	/**
	 * Opened before each score or remind request. Every result, no-network and exception branch
	 * for those requests closes it.
	 */
	private ProgressDialogUtil _progressDialogUtil = null;

	private FilmLikeService _filmLikeDao = null;

	/**
	 * Rebuilt with a fresh timestamp on each detail request. The receiver applies a detail reply
	 * only when that reply's timestamp equals this one, so if reload is pressed twice, the reply
	 * to the first press is ignored.
	 */
	private DoQueryFilmInfo_bySelfBean _doQueryFilmInfo_bySelfBean = null;

	/**
	 * Holds the most recently started detail thread. back() replaces it with a cancel thread that
	 * carries no request bean.
	 */
	private FilmDetailThread _filmDetailThread = null;

	// Title
	private HighlightButton _back = null;

	private TextView _filmTitle = null;

	// ListView
	private PullToRefreshListView _commentsListview = null;

	/**
	 * The inner ListView of the pull-to-refresh view. initUI adds the header view to it and
	 * initCommentsListView sets its adapter.
	 */
	private ListView _actualListView = null;
	//BgView
	private CustomBgView _customBgView = null;
	// Information
	private boolean _isFilmType;// true：上映影片 false：即将上映

	private TextView _regisseur = null;// 导演

	private TextView _leading = null;// 主演

	private TextView _filmTypeName = null;// 影片类型

	private TextView _area = null;// 地区

	private TextView _duration = null;// 时长

	private TextView _showYearDate = null;// 上映日期

	private RelativeLayout _likAndWantLayout = null;// 喜欢数或想看数

	private RelativeLayout _filmLikeInfoLayout = null;// 电影喜欢度

	private LinearLayout _likeDetailsLayout = null;

	private TextView _likAndWantVal = null;

	private TextView _likAndWantTitle = null;

	private Button _likeFilm = null;// 喜欢电影

	private Button _unlikeFilm = null;// 不喜欢电影

	private Button _filmShare = null;// 分享

	/**
	 * Its tag, "buyticket", "remind" or "cancelRemind", is what onClick branches on. The remind
	 * reply swaps the tag so that the next click does the opposite action.
	 */
	private Button _buyTicket = null;// 购票

	// Details
	private FilmTextView _filmInfo = null;// 剧情简介

	private TextView _filmInfoEllipsis = null;// 剧情简介的省略号

	/**
	 * Toggles the synopsis between short and full. Each click flips _isPackup.
	 */
	private ImageButton _packup = null;

	private boolean _isPackup = true;

	private LinearLayout _filmImageLayout = null;

	private ImageView _filmImageNoe = null;

	private ImageView _filmImageTwo = null;

	private ImageView _filmImageThree = null;

	// Comment
	private TextView _commentNum = null;// 获取评论总数

	private ImageButton _editComment = null;// 添加评论

	// TopView Prevues
	private CustomGallery _prevues = null;// 预告片

	private ImageView _filmVideo = null;// 相关预告片

	private LinearLayout _filmVideoPointLayout = null;

	/**
	 * Only the first three entries are shown in the header. The photo screen receives the whole
	 * bean.
	 */
	private List<WD20_FilmImgEntity> _filmImages = null;// 剧照集合

	// 影片剧照
	private Bitmap filmBitmapOne = null;

	private Bitmap filmBitmapTwo = null;

	private Bitmap filmBitmapThree = null;

	// 相关预告片集合
	private List<WD20_FilmVideoEntity> _videos = null;

	private FilmDetailPosterAdapter _filmPosterAdapter = null;

	/**
	 * Set by both gallery selection and gallery click, so playVideo plays the item last touched.
	 */
	private int _position = 0;// 播放当前影片

	// Comments
	private List<WD20_CommentEntity> _comments = null;

	private CommentAdapter _commentsAdapter = null;// 影片评论

	// Comments_page
	private int page=1;
	private	String _page = "1";
	private String _pageSize = "10" ;

	// 服务相关
	private DoScoreFilm_bySelfBean _doScoreFilm_bySelfBean = null;

	/**
	 * "1" means subscribe and "0" means cancel. onClick sets it before validateRemind, and the
	 * remind reply reads it again to update the UI.
	 */
	private String _remindType = null;
	private PayOrCancelAttention_bySelfBean _payOrCancelAttention_bySelfBean = null;
	// 广播
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			setIntent(intent);
			setIntent(intent);
			String action = intent.getAction();										  
			LogUtil.log(CLASSNAME + "---onReceive()---action:"+ action);
			// A reply from an older or other request carries a different timestamp and is skipped.
			// Only result code "1" builds the page.
			if (action.equals("doQueryFilmInfo_bySelf_result")) {//影片详情,返回结果

				CustomFilmBeanResult customFilmBeanResult = (CustomFilmBeanResult) intent
				.getSerializableExtra("customFilmBeanResult");

				if (customFilmBeanResult.getTimestamp().equals(_doQueryFilmInfo_bySelfBean.getTimestamp())) {
					FilmBeanResult filmBeanResult = customFilmBeanResult.getFilmBeanResult();
					String resultCode = filmBeanResult.getResultCode();
					if (resultCode.equals("1")) {
						
						setMainLayoutVisibility(true);

						_filmBean = filmBeanResult.getFilm();
						// initUI has to run first. setPrevues and initCommentsListView use the
						// gallery, dot layout and comment-count views that it inflates.
						initUI();
						setPrevues();// 预览电影
						
						initCommentsListView();
						
						//保存影片详情 
						SaveFilmDetailThread saveFilmDetailThread = new SaveFilmDetailThread(FilmDetailActivity.this, _filmBean);
						saveFilmDetailThread.start();
					} else {
						_customBgView.showNotDataView();
						
						String resultDesc = filmBeanResult.getResultDesc();
						_parent.showToast(resultDesc);
					}
				}
				
			} else if (action.equals("doQueryFilmInfo_bySelf_notnetwork")) {
				_customBgView.showNotNetWorkView();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if (action.equals("doQueryFilmInfo_bySelf_exception")) {
				_customBgView.showNotDataView();
				_parent.showToast(R.string.loading_result_exception);
			}else if (action.equals("doQueryFilmComments_bySelf_result")) {
				// Stops the pull indicator before looking at the result, so it also stops on empty
				// or failed pages.
				_commentsListview.onRefreshComplete();
				
				CommentEntityResult commentEntityResult = (CommentEntityResult) intent
				.getSerializableExtra("commentEntityResult");
				String resultCode = commentEntityResult.getResultCode();
				if (resultCode.equals("1")) {
					List<WD20_CommentEntity> _commentsTemp = commentEntityResult.getComments();
					if (_commentsTemp != null && _commentsTemp.size() > 0) {
						// Selection is the old size. With 10 comments shown and 10 more arriving
						// it is 10, so the list moves to where the new page starts. With none
						// shown it stays 0.
						int selection = 0;
		
						//已有评论时追加并定位到新数据，否则追加后定位到顶部
						if(_comments != null && _comments.size() >0){
							selection = _comments.size();
							_comments.addAll( _commentsTemp);
						}else{
							_comments.addAll(_commentsTemp);
						}

						_commentsAdapter.notifyDataSetChanged();
						LogUtil.log(CLASSNAME + "---onReceive()---selection:"+ selection);
						_actualListView.setSelection(selection);// 定位
					}else{
						// An empty page is reported with a toast, and page is not rolled back.
						_parent.showToast(R.string.comment_ishave);
					}
				} else {
					String resultDesc = commentEntityResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
				
			}else if (action.equals("doQueryFilmComments_bySelf_notnetwork")) {
				_commentsListview.onRefreshComplete();
				
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if (action.equals("doQueryFilmComments_bySelf_exception")) {
				_commentsListview.onRefreshComplete();
				
				_parent.showToast(R.string.loading_result_exception);
			}else if (action.equals("sendCommentSuccess")) {

				WD20_CommentEntity wD20_CommentEntity = (WD20_CommentEntity) intent.getSerializableExtra("wD20_CommentEntity");
				if(wD20_CommentEntity != null){
					_comments.add(wD20_CommentEntity);//只是新添加了一条评论，所以直接添加
					_commentsAdapter.notifyDataSetChanged();
				}else{
					_page= "1";
					_pageSize = "10";
					_comments.removeAll(_comments);
					_commentsAdapter.notifyDataSetChanged();
					requestServerByComments(false);
				}
				
			} else if (action
					.equals("payOrCancelAttention_bySelf_result")) {// 影片订阅,处理返回的结果

				_progressDialogUtil.closeProgressDialog();

				ResultTorFBean resultTorFBean = (ResultTorFBean) intent.getSerializableExtra("resultTorFBean");
				String resultCode = resultTorFBean.getResultCode();
				if (resultCode.equals("1")) {
					String flag = resultTorFBean.get_w_flag();
					if (flag.equals("1")) {// 订阅或取消订阅成功
						
						if (_remindType.equals("1")) {
							_filmBean.set_w_attention("1");
							_filmRemindDao.insert(_payOrCancelAttention_bySelfBean);
							//广播
							SendBroadcastUtil.sendBroadcast(FilmDetailActivity.this, "remindSuccess", "filmPk", _filmBean.get_h_filmPK());
						} else {
							_filmBean.set_w_attention("0");
							_filmRemindDao.delete(_payOrCancelAttention_bySelfBean);
							//广播
							SendBroadcastUtil.sendBroadcast(FilmDetailActivity.this, "unremindSuccess", "filmPk", _filmBean.get_h_filmPK());
						}
						if (_remindType.equals("1")) {
							_buyTicket.setTag("cancelRemind");
							_buyTicket.setText(getResources().getString(R.string.film_cancelremind_ticket));
						} else {
							_buyTicket.setTag("remind");
							_buyTicket.setText(getResources().getString(R.string.film_remind_ticket));
						}
					}else {
						if (_remindType.equals("1")) {
							_parent.showToast(R.string.film_remind_fail);
						} else {
							_parent.showToast(R.string.film_unremind_fail);
						}	
					}
					

				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}

			} else if (action
					.equals("payOrCancelAttention_bySelf_notnetwork")) {

				_progressDialogUtil.closeProgressDialog();

				_parent.showToast(R.string.loading_result_notnetwork);

			} else if (action
					.equals("payOrCancelAttention_bySelf_exception")) {

				_progressDialogUtil.closeProgressDialog();

				_parent.showToast(R.string.loading_result_exception);

			} else if (action.equals("doScoreFilm_bySelf_result")) {// 影片喜欢度,返回结果

				_progressDialogUtil.closeProgressDialog();

				Result result = (Result) intent.getSerializableExtra("result");
				String resultCode = result.getResultCode();
				if (resultCode.equals("1")) {
					if (_doScoreFilm_bySelfBean.getScore().equals("1")) {// 表示喜欢
						_likeFilm.setText("我喜欢");
						_likeFilm.setClickable(false);
						_unlikeFilm.setVisibility(View.GONE);
						_unlikeFilm.setClickable(false);
					} else {// 不喜欢
						_likeFilm.setVisibility(View.GONE);
						_unlikeFilm.setText("我不喜欢");
						_likeFilm.setClickable(false);
						_unlikeFilm.setClickable(false);
					}
					
					
					
					//清除喜欢度缓存
					FilmLikeBean filmLikeBean = new FilmLikeBean();
					filmLikeBean.setUserId(_userBean.getUserId());
					filmLikeBean.setFilmPk(_filmBean.get_h_filmPK());
					_filmLikeDao.delete(filmLikeBean);
					
					filmLikeBean.setIsLike(_doScoreFilm_bySelfBean.getScore());
					LogUtil.log(CLASSNAME + "---onReceive()---filmLikeBean:"+ filmLikeBean);
					_filmLikeDao.insert(filmLikeBean);// 缓存喜欢度
				} else {
					String resultDesc = result.getResultDesc();
					_parent.showToast(resultDesc);
				}

			} else if (action.equals("doScoreFilm_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();

				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doScoreFilm_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();

				_parent.showToast(R.string.loading_result_exception);
			} else if (action.equals("loginSuccess")) {
				_userBean = _userDao.query();
			}else if (action.equals("loginOut")) {
				_userBean =null;
				
			}else if (action.equals("commentShareSuccess")) {
				
				WD20_CommentEntity wD20_CommentEntity = (WD20_CommentEntity) intent
				.getSerializableExtra("wD20_CommentEntity");
				int index = intent.getIntExtra("index", 0);
				
				_comments.set(index, wD20_CommentEntity);
				_commentsAdapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * Non-null once the receiver has been registered. onStart uses it so the receiver is
	 * registered only once in the activity's life, and onDestroy uses it to decide whether to
	 * unregister.
	 */
	private IntentFilter _intentFilter = null;

	// 内部通信
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case MessageWhat.FilmDetailActivity._COMMENT_SHARE:
				
				break;
			default:
				int index = msg.arg1;
				Intent intent = new Intent(FilmDetailActivity.this,SendCommentShareActivity.class);
				
				intent.putExtra("filmPk", _filmBean.get_h_filmPK());
				intent.putExtra("film_name", _filmBean.get_h_filmName());
				intent.putExtra("comment", _comments.get(index).getReviewContent());
				
				WD20_CommentEntity wD20_CommentEntity = _comments.get(index);
				intent.putExtra("wD20_CommentEntity", wD20_CommentEntity);
				// The index travels to the share screen and comes back with commentShareSuccess,
				// so the receiver can replace the right entry.
				intent.putExtra("index", index);
				
				_parent.toActivity(SendCommentShareActivity.CLASSNAME,
						intent, R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			}
		}
	};

	/**
	 * Requires the extras "filmBean" and "_isFilmType" and a FilmBaseActivityGroup parent that
	 * sits inside MainActivity. On wifi it always requests detail. On another connection it uses
	 * the stored copy when there is one and refreshes only the comments. With no network it shows
	 * the stored copy or the no-network view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmdetail_activity);

		_filmBean = (FilmBean) getIntent().getSerializableExtra("filmBean");

		_isFilmType = getIntent().getExtras().getBoolean("_isFilmType");

		_parent = (FilmBaseActivityGroup) getParent();
		LogUtil.log(CLASSNAME + "---_parent:" + _parent);
		// Registers this instance with the group, so the group can reach the current detail page.
		_parent.setFilmDetailActivity(this);
		
		_mainParent = (MainActivity) _parent.getParent();

		_mApplication = (MApplication) getApplication();
		
		_mainServices =_mApplication.get_mainServices();
		
		_filmDetailDao = new FilmDetailDao(this);

		_filmRemindDao = new FilmRemindDao(this);

		_userDao = new UserDao(this);

		_progressDialogUtil = new ProgressDialogUtil(_parent);
		
		
		_asyncImgLoader = new AsyncImg2BitmapLoader(10, 20, 20000L,_mApplication);

		//用户信息
		_userBean = _userDao.query();
		
		_filmLikeDao = new FilmLikeDao(this);
		
		//初始化UI
		initTopUI();
		
		//判断网络
		boolean isNetWork = _mainServices.isNetWork();
		boolean isWifi = _mainServices.isWifi();
		if(isNetWork){//有网络
			if(isWifi){//wifi状态,请求网络
				setMainLayoutVisibility(false);
				requestServerByFilmDetail(false);
			}else{//网络状态

				//查询数据库
				FilmBean filmBeanTemp = _filmDetailDao.query(_filmBean.get_h_filmPK());
				if(filmBeanTemp != null){

					_filmBean = filmBeanTemp;
					//初始化内容
					setMainLayoutVisibility(true);
					initUI();
					//设置预览文件
					setPrevues();
					//初始化评论
					initCommentsListView();

					//评论-请求网络
					requestServerByComments(false);
				}else{
					//请求网络
					setMainLayoutVisibility(false);
					requestServerByFilmDetail(false);
				}
			}
		}else{//无网络
			//查询数据库
			FilmBean filmBeanTemp = _filmDetailDao.query(_filmBean.get_h_filmPK());
			if(filmBeanTemp != null){

				_filmBean = filmBeanTemp;
				//初始化内容
				setMainLayoutVisibility(true);
				initUI();
				//设置预览文件
				setPrevues();
				//初始化评论
				initCommentsListView();
			}else{
				setMainLayoutVisibility(false);
				//显示无网络提示
				_customBgView.showNotNetWorkView();
			}
		}
	}
	/**
	 * 影片详情-请求服务
	 */
	public void requestServerByFilmDetail(boolean isCancel) {
		if(!isCancel)
		{
			//影片详情-开启加载页面
			_customBgView.showBgLoadingView();
			
			_doQueryFilmInfo_bySelfBean = new DoQueryFilmInfo_bySelfBean();
			_doQueryFilmInfo_bySelfBean.setTimestamp(TimeUtil.getDateStr());
			_doQueryFilmInfo_bySelfBean.setFilmPk(_filmBean.get_h_filmPK());
			if(_userBean != null)
			{
				_doQueryFilmInfo_bySelfBean.setUserId(_userBean.getUserId());
			}
			_filmDetailThread = new FilmDetailThread(this,isCancel,_doQueryFilmInfo_bySelfBean);
			android.os.Process.setThreadPriority((int) _filmDetailThread.getId());// 设置优先级
		}else{
			
			_filmDetailThread = new FilmDetailThread(this,isCancel,null);
		}
		_filmDetailThread.start();
	}
	/**
	 * 初始化top UI
	 */
	private void initTopUI() {
		LogUtil.log(CLASSNAME + "---initTopUI()");
		// -------head--------start
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		_filmTitle = (TextView) findViewById(R.id.title);
		String filmNameVal = _filmBean.get_h_filmName();
		if (filmNameVal != null) {
			_filmTitle.setText(filmNameVal);
		}
		// -------head--------end

		// ListView
		_commentsListview = (PullToRefreshListView) findViewById(R.id.filmComments);
		_actualListView = _commentsListview.getRefreshableView(); 
		_commentsListview.setOnRefreshListener(this);
		
		// Like
		_filmLikeInfoLayout = (RelativeLayout) findViewById(R.id.filmLikeInfoLayout);
		_filmLikeInfoLayout.setPadding(0, 80, 0, 0);
		_filmLikeInfoLayout.setVisibility(View.GONE);
		_likeDetailsLayout = (LinearLayout) findViewById(R.id.filmlikedetails_layout);
		
		//BgView
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}
	/**
	 * 设置控件的可视
	 * @param isVisibility true:可视 false:不可视
	 */
	private void setMainLayoutVisibility(boolean isVisibility){
		LogUtil.log(CLASSNAME + "---initUI()---isVisibility:" + isVisibility);

		if(isVisibility){
			_commentsListview.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
		}else{
			_commentsListview.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Inflates the header, fills it from _filmBean and adds it above the comments. Depending on
	 * _isFilmType it sets up either the like controls or the remind controls.
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		View mainView = LayoutInflater.from(this).inflate(
				R.layout.filmdetail_topview, null);

		_prevues = (CustomGallery) mainView.findViewById(R.id.prevues);
		_prevues.setOnItemSelectedListener(this);
		_prevues.setOnItemClickListener(this);
		_filmVideo = (ImageView) mainView.findViewById(R.id.filmVideo);
		_filmVideo.setOnClickListener(this);
		_filmVideoPointLayout = (LinearLayout) mainView
				.findViewById(R.id.filmVideoPointLayout);

		_regisseur = (TextView) mainView.findViewById(R.id.regisseur);
		// Director is cut to 8 characters and cast to 22, each with ".." appended when cut. Both
		// values must be non-null for subString.
		_regisseur.setText(subString(_filmBean.get_h_regisseur(), 8));

		_leading = (TextView) mainView.findViewById(R.id.leading);
		_leading.setText(subString(_filmBean.get_h_leading(), 22));

		_filmTypeName = (TextView) mainView.findViewById(R.id.filmTypeName);
		_filmTypeName.setText(_filmBean.get_h_filmTypeName());

		_area = (TextView) mainView.findViewById(R.id.area);
		_area.setText(_filmBean.get_h_area());

		_duration = (TextView) mainView.findViewById(R.id.duration);
		_duration.setText(_filmBean.get_h_duration());

		_showYearDate = (TextView) mainView.findViewById(R.id.showYearDate);
		_showYearDate.setText(_filmBean.get_h_filmYear() + "-"+ _filmBean.get_h_showDate());

		// 喜欢度与购票
		_likAndWantLayout = (RelativeLayout) mainView
				.findViewById(R.id.likAndWantLayout);
		_likAndWantVal = (TextView) mainView.findViewById(R.id.likAndWantVal);
		_likAndWantTitle = (TextView) mainView
				.findViewById(R.id.likAndWantTitle);
		_likeFilm = (Button) mainView.findViewById(R.id.likeFilm);
		_unlikeFilm = (Button) mainView.findViewById(R.id.unlikeFilm);
		_filmShare = (Button) mainView.findViewById(R.id.filmShare);
		_filmShare.setOnClickListener(this);
		_buyTicket = (Button) mainView.findViewById(R.id.buyTicket);
		_buyTicket.setOnClickListener(this);
		 
		// Released film: if a cached like record exists for this user, only the chosen button
		// shows and neither button is clickable. Otherwise, and when logged out, both buttons show
		// and are wired to onClick.
		if (_isFilmType) {// 上映影片
			_likAndWantLayout.setBackgroundResource(R.drawable.poster_like_bg);
			_likAndWantLayout.setOnClickListener(this);
			_likAndWantVal.setText(_filmBean.get_w_like());
			_likAndWantTitle.setText(R.string.film_like);
			_likAndWantVal.setOnClickListener(this);
			_likAndWantTitle.setOnClickListener(this);

			
				
			if(_userBean != null){
				FilmLikeBean filmLikeBean = new FilmLikeBean();
				filmLikeBean.setUserId(_userBean.getUserId());
				filmLikeBean.setFilmPk(_filmBean.get_h_filmPK());
				FilmLikeBean _filmLikeBean = _filmLikeDao.query(filmLikeBean);
				if(_filmLikeBean != null){
					LogUtil.log(CLASSNAME
							+ "---initUI()---_filmLikeBean:"
							+ _filmLikeBean.toString());
					if(_filmLikeBean.getIsLike().equals("1")){
						_likeFilm.setText("我喜欢");
						_unlikeFilm.setVisibility(View.GONE);
					}else{
						_likeFilm.setVisibility(View.GONE);
						_unlikeFilm.setText("我不喜欢");
					}
					_likeFilm.setClickable(false);
					_unlikeFilm.setClickable(false);
				}else{
					_likeFilm.setVisibility(View.VISIBLE);
					_likeFilm.setOnClickListener(this);
					_unlikeFilm.setVisibility(View.VISIBLE);
					_unlikeFilm.setOnClickListener(this);;
				}
			}else{
				_likeFilm.setVisibility(View.VISIBLE);
				_likeFilm.setOnClickListener(this);
				_unlikeFilm.setVisibility(View.VISIBLE);
				_unlikeFilm.setOnClickListener(this);;
			}

			_buyTicket.setBackgroundResource(R.drawable.user_btn_orange);
			_buyTicket.setText(getResources().getString(R.string.film_buy_ticket));
			_buyTicket.setTag("buyticket");
		} else {// 即将上映

			_likAndWantLayout
					.setBackgroundResource(R.drawable.poster_remind_bg);
			_likAndWantVal.setText(_filmBean.get_h_careNum());
			_likAndWantTitle.setText(R.string.film_want);
			_likeFilm.setVisibility(View.INVISIBLE);
			_unlikeFilm.setVisibility(View.GONE);

			_buyTicket.setBackgroundResource(R.drawable.user_btn_green);
			boolean isRemind = false;
			// isRemind stays false when logged out. A non-empty server attention value decides
			// first, where "1" means subscribed. If that value is empty, the local remind store is
			// asked, but only when the application reports that its base-save thread succeeded.
			if(_userBean != null){
				String attention = _filmBean.get_w_attention();
				if(attention != null && !attention.equals("")){
					if(attention.equals("1")){
						isRemind = true;
					}else{
						isRemind= false;
					}
				}else{
					boolean saveFilmBaseResult = _mApplication.is_saveFilmBaseThreadResult();
					if(saveFilmBaseResult){
						isRemind = _filmRemindDao.isHave(_userBean.getUserId(),_filmBean.get_h_filmPK());
					}else{
						isRemind = saveFilmBaseResult;
					}
				}
			}

			if (isRemind) {
				_buyTicket.setTag("cancelRemind");
				_buyTicket.setText(getResources().getString(R.string.film_cancelremind_ticket));
			} else {
				_buyTicket.setTag("remind");
				_buyTicket.setText(getResources().getString(R.string.film_remind_ticket));
			}
		}

		// 剧情简介
		_filmInfo = (FilmTextView) mainView.findViewById(R.id.filmInfo);
		_filmInfo.setOnClickListener(this);
		// The HTML synopsis is reduced to plain text. The false argument and _isPackup false start
		// it in the short state.
		_filmInfo.setText(Html.fromHtml(_filmBean.get_h_filmDetailInfo()).toString(), false);
		_filmInfoEllipsis = (TextView) mainView.findViewById(R.id.filmInfo_ellipsis);
		_isPackup= false;// 设置剧情简介显示状态
		_packup = (ImageButton) mainView.findViewById(R.id.packup);
		_packup.setOnClickListener(this);

		// 影片剧照
		_filmImageLayout = (LinearLayout) mainView.findViewById(R.id.filmImageLayout);
		_filmImageNoe = (ImageView) mainView.findViewById(R.id.filmImageNoe);
		_filmImageTwo = (ImageView) mainView.findViewById(R.id.filmImageTwo);
		_filmImageThree = (ImageView) mainView.findViewById(
				R.id.filmImageThree);
		// 默认显示
		_filmImageNoe.setBackgroundResource(R.drawable.default_poster_list);
		_filmImageTwo.setBackgroundResource(R.drawable.default_poster_list);
		_filmImageThree.setBackgroundResource(R.drawable.default_poster_list);
		//加载图片
		_filmImages = _filmBean.get_h_picList();
		// A view is tagged with the MD5 of its URL, and the callback looks the view up by that
		// tag. If the view's tag has changed by then, the lookup returns null and the late image
		// is dropped.
		if (_filmImages != null && _filmImages.size() > 0) {
			_filmImageLayout.setVisibility(View.VISIBLE);
			_filmImageLayout.setOnClickListener(this);
			for (int i = 0; i < _filmImages.size(); i++) {
				String imagUrl = _filmImages.get(i).get_h_imgUrl();
				if (i == 0) {
					if (imagUrl != null && !imagUrl.equals("")) {
						final String tag = MD5Util.getMD5(imagUrl);
						_filmImageNoe.setTag(tag);
						filmBitmapOne = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR,tag,imagUrl, new AsyncImg2BitmapCallback() {

											@Override
											public void imageLoaded(Bitmap bitmap,String imageName) {
												ImageView filmImage = (ImageView) _filmImageNoe.findViewWithTag(tag);
												if (filmImage != null) {
													filmImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
												}
											}
										});
					}
				} else if (i == 1) {
					if (imagUrl != null && !imagUrl.equals("")) {
						final String tag = MD5Util.getMD5(imagUrl);
						_filmImageTwo.setTag(tag);
						filmBitmapTwo = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR,tag,imagUrl, new AsyncImg2BitmapCallback() {

											@Override
											public void imageLoaded(Bitmap bitmap,String imageName) {
												ImageView filmImage = (ImageView) _filmImageTwo.findViewWithTag(tag);
												if (filmImage != null) {
													filmImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
												}
											}
										});
					}
				} else if (i == 2) {
					if (imagUrl != null && !imagUrl.equals("")) {
						final String tag = MD5Util.getMD5(imagUrl);
						_filmImageThree.setTag(tag);
						filmBitmapThree = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR,tag,imagUrl, new AsyncImg2BitmapCallback() {
											@Override
											public void imageLoaded(Bitmap bitmap,String imageName) {
												ImageView filmImage = (ImageView) _filmImageThree.findViewWithTag(tag);
												if (filmImage != null) {
													filmImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
												}
											}
										});
					}
					// Stops the loop after the third still, since there are only three image
					// views.
					break;
				}

			}
		} else {
			// With no stills, the whole row and each image view are hidden, and the row is not
			// wired for clicks.
			_filmImageLayout.setVisibility(View.GONE);
			_filmImageNoe.setVisibility(View.GONE);
			_filmImageTwo.setVisibility(View.GONE);
			_filmImageThree.setVisibility(View.GONE);
		}

		// 评论
		_commentNum = (TextView) mainView.findViewById(R.id.commentNum);
		_editComment = (ImageButton) mainView.findViewById(R.id.editComment);
		_editComment.setOnClickListener(this);
		//把topview添加到ListView中
		_actualListView.addHeaderView(mainView, null, false);

	}
	/**
	 * 清理图片资源
	 */
	private void clearFilmBitmap(){
		if (filmBitmapOne != null && !filmBitmapOne.isRecycled()) {
			filmBitmapOne.recycle();
			filmBitmapOne = null;
		}
		if (filmBitmapTwo != null && !filmBitmapTwo.isRecycled()) {
			filmBitmapTwo.recycle();
			filmBitmapTwo = null;
		}
		if (filmBitmapThree != null && !filmBitmapThree.isRecycled()) {
			filmBitmapThree.recycle();
			filmBitmapThree = null;
		}
	}
	/**
	 * 设置预览片
	 */
	private void setPrevues() {
		_videos = _filmBean.get_h_videoList();
		String type = "0";//0:有预告片   1：没有预告片
		if (_videos != null && _videos.size() > 0) {
			type = "0";
			_filmVideo.setVisibility(View.VISIBLE);
			_filmVideoPointLayout.setVisibility(View.VISIBLE);
			createFilmVideoPoint(0);
		}else{
			type = "1";
			_filmVideo.setVisibility(View.GONE);
			_filmVideoPointLayout.setVisibility(View.GONE);
		}

		_filmPosterAdapter = new FilmDetailPosterAdapter(_mApplication,this,type,_videos,_prevues);
		_prevues.setAdapter(_filmPosterAdapter);

	}

	/**
	 * Adds one dot per video, with the dot at position orange and the rest gray. It only appends,
	 * so callers must clear the layout first, as onItemSelected does.
	 */
	private void createFilmVideoPoint(int position) {
		if (_videos != null && _videos.size() > 0) {
			_filmVideoPointImage = new ImageView[_videos.size()];
			for (int i = 0; i < _videos.size(); i++) {
				_filmVideoPointImage[i] = new ImageView(this);
				if (i == position) {
					_filmVideoPointImage[i].setImageResource(R.drawable.poster_ad_dot_orgen);
				} else {
					_filmVideoPointImage[i].setImageResource(R.drawable.poster_ad_dot_gray);
				}
				_filmVideoPointImage[i].setPadding(6, 0, 6, 0);
				_filmVideoPointLayout.addView(_filmVideoPointImage[i]);
			}
		}
	}

	/**
	 * 播放视频*
	 */
	public void playVideo() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String type = "video/mp4";
		if (_videos != null) {
			Uri uri = Uri.parse(_videos.get(_position).get_h_videoUrl());
			intent.setDataAndType(uri, type);
			startActivity(intent);

		} else {
			Toast.makeText(this, "没有相关视频", Toast.LENGTH_SHORT).show();
		}
	}

	private ImageView[] _filmVideoPointImage = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		_position = position;
		playVideo();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The dots are rebuilt so that the orange one follows the selection.
		_filmVideoPointLayout.removeAllViews();
		createFilmVideoPoint(position);
		_position = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 设置评论个数并获取评论
	 */
	private void setCommentNum() {
		_comments = _filmBean.get_h_comments();
		if (_comments == null) {
			_comments = new ArrayList<WD20_CommentEntity>();
		}
		String commentNumVal = _filmBean.get_h_commentNum();
		_commentNum.setText(commentNumVal == null ? "0" : commentNumVal);
	}
	/**
	 * 初始化评论ListView
	 */
	private void initCommentsListView() {
		setCommentNum();
		
		_commentsAdapter = new CommentAdapter(_mApplication,this, _comments,_actualListView,_handler);
		_actualListView.setAdapter(_commentsAdapter);
	}
	@Override
	public void onRefresh() {
		page = page +1;
		_page = String.valueOf(page);
		requestServerByComments(false);
	}
	/**
	 * 评论-请求服务
	 */
	public void requestServerByComments(boolean isCancel) {
		CommentsThread commentsThread;
		if (!isCancel) {
			DoQueryFilmComments_bySelfBean doQueryFilmComments_bySelfBean = new DoQueryFilmComments_bySelfBean();
			doQueryFilmComments_bySelfBean.setFilmPK(_filmBean.get_h_filmPK());
			doQueryFilmComments_bySelfBean.setPage(_page);
			doQueryFilmComments_bySelfBean.setPageSize(_pageSize);
			commentsThread = new CommentsThread(this, isCancel,
					doQueryFilmComments_bySelfBean);
		} else {
			commentsThread = new CommentsThread(this, isCancel, null);
		}
		commentsThread.start();
	}

	/**
	 * Starts the cancel form of the detail request before leaving, then pops this screen and shows
	 * the group's bottom menu again.
	 */
	private void back() {

		requestServerByFilmDetail(true);
		//返回上一级页面
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
		//底部菜单，显示
		_parent.showBottom();
	}

	/**
	 * 电影喜欢度
	 * @param filmBean
	 */
	public void showFilmLikeInfo(FilmBean filmBean) {
		_filmLikeInfoLayout.setVisibility(View.VISIBLE);

		setTweenAnim(R.anim.alpha_anim);

		LikeProgressBarView likBar = (LikeProgressBarView) _filmLikeInfoLayout.findViewById(R.id.like_bar);

		String likeVal = filmBean.get_w_like().replace("%", "");

		likBar.start(Integer.parseInt(likeVal));

		// 设置喜欢的人数
		TextView likeNum = (TextView) _filmLikeInfoLayout.findViewById(R.id.likeNum);
		String likeNumVal = getString(R.string.film_like_num);
		String favorNum = filmBean.get_h_favorNum();
		favorNum = (favorNum == null || favorNum.equals("") ? "0" : favorNum);
		likeNumVal = likeNumVal.replace("liknum", favorNum);
		likeNum.setText(likeNumVal);

		// 设置喜欢里总数
		TextView likeSum = (TextView) _filmLikeInfoLayout
				.findViewById(R.id.likeSum);
		String likeSumVal = getString(R.string.film_like_sum);
		String allNum = filmBean.get_h_allNum();
		allNum = (allNum == null || allNum.equals("") ? "0" : allNum);
		likeSumVal = likeSumVal.replace("likesum", allNum);
		likeSum.setText(likeSumVal);

		_filmLikeInfoLayout.setOnClickListener(this);
	}

	/**
	 * The animation is attached to the inner details layout, not to the outer panel.
	 */
	public void setTweenAnim(int animId) {
		_likeDetailsLayout.setAnimation(AnimationUtils.loadAnimation(this,
				animId));
	}

	/**
	 * Each identity check is guarded against null, because header views exist only after initUI
	 * has run. The overlay's buttons are told apart by their tags "reload", "setting" and
	 * "nodata".
	 */
	public void onClick(View v) {
		if (_back != null && _back.equals(v)) {
			back();
		} else if ((_likAndWantLayout != null && _likAndWantLayout.equals(v))|| (_likAndWantVal != null && _likAndWantVal.equals(v))|| (_likAndWantTitle != null && _likAndWantTitle.equals(v))) {
			if (_isFilmType) {
				showFilmLikeInfo(_filmBean);
			}
		} else if (_filmLikeInfoLayout != null && _filmLikeInfoLayout.equals(v)) {//关闭喜欢度
			_filmLikeInfoLayout.setVisibility(View.GONE);
		} else if (v.getTag() != null && v.getTag().equals("reload")) {//枚举重新加载
			requestServerByFilmDetail(false);
		} else if (v.getTag() != null && v.getTag().equals("setting")) {//设置网络
			DeviceUtil.startSettingActivity(FilmDetailActivity.this);
		} else if (v.getTag() != null && v.getTag().equals("nodata")) {//无数据重新加载
			requestServerByFilmDetail(false);
		} else if (_filmVideo != null && _filmVideo.equals(v)) {//播放视频
			playVideo();
		} else if (_likeFilm != null && _likeFilm.equals(v)) {
			// Asks the user store at click time instead of using _userBean. A logged-out user is
			// sent to login.
			UserBean userBean = _userDao.query();
			if (userBean != null) {
				_progressDialogUtil.createProgressDialog(-1,R.string.filmlike_ing);
				requestServerByFilmLikeOrUnLike(userBean, "1",false);
			} else {
				openLoginActivity();
			}
		} else if (_unlikeFilm != null && _unlikeFilm.equals(v)) {
			UserBean userBean = _userDao.query();
			if (userBean != null) {
				_progressDialogUtil.createProgressDialog(-1,R.string.filmunlike_ing);
				// "-1" is the dislike score. The reply handler treats any score other than "1" as
				// a dislike.
				requestServerByFilmLikeOrUnLike(userBean, "-1",false);
			} else {
				// 跳转登录
				openLoginActivity();
			}
		} else if (_filmShare != null && _filmShare.equals(v)) {//分享
			Intent intent = new Intent(FilmDetailActivity.this,
					ShareActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("filmBean", _filmBean);
			_parent.toActivity(ShareActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if (_buyTicket != null && _buyTicket.equals(v)) {
			String tag = _buyTicket.getTag().toString();
			if (tag.equals("buyticket")) {

				// Switches the main activity to its buy-ticket tab first, then broadcasts the film
				// key so that tab can open this film with its bottom menu hidden.
				_mainParent.onCheckedChanged(_mainParent.get_buyTicket(), true);
				
				FilmToBuyTicketBean filmToBuyTicketBean = new FilmToBuyTicketBean();
				filmToBuyTicketBean.setFilmPk(_filmBean.get_h_filmPK());
				filmToBuyTicketBean.setShowBottom(false);
				SendBroadcastUtil.sendBroadcast(FilmDetailActivity.this, "toFilmBuyTicket", "filmToBuyTicketBean", filmToBuyTicketBean);
			} else if (tag.equals("remind")) {// 订阅
				_remindType = "1";
				validateRemind();
			} else if (tag.equals("cancelRemind")) {// 取消订阅
				_remindType = "0";
				validateRemind();
			}
		} else if ((_filmInfo != null && _filmInfo.equals(v))|| (_packup != null && _packup.equals(v))) {
			// Flips between short text with an ellipsis and full text. The same HTML-to-text
			// conversion is redone with the new state.
			if (_isPackup) {
				_filmInfoEllipsis.setVisibility(View.VISIBLE);
				_packup.setImageResource(R.drawable.top_arrow_down_bt);
				_isPackup = false;
			} else {
				_filmInfoEllipsis.setVisibility(View.GONE);
				_packup.setImageResource(R.drawable.top_arrow_up_bt);
				_isPackup = true;
			}

			_filmInfo.setText(Html.fromHtml(_filmBean.get_h_filmDetailInfo()).toString(), _isPackup);
		} else if (_editComment != null && _editComment.equals(v)) {
			Intent intent = new Intent(this, SendCommentActivity.class);
			intent.putExtra("filmBean", _filmBean);
			_parent.toActivity(SendCommentActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if (_filmImageLayout != null && _filmImageLayout.equals(v)) {
			// Opens the photo screen only when stills exist. Otherwise it shows a toast.
			if (_filmImages != null && _filmImages.size() > 0) {
				Intent intent = new Intent(this, FilmPhotosActivity.class);
				intent.putExtra("filmBean", _filmBean);
				_parent.toActivity(FilmPhotosActivity.CLASSNAME, intent,
						R.anim.push_left_in, R.anim.push_left_out);
			} else {
				_parent.showToast("亲，精彩剧照没有了！");
			}
		}
	}

	/**
	 * 影片喜欢度-请求服务
	 * @param userBean
	 * @param score
	 */
	private void requestServerByFilmLikeOrUnLike(UserBean userBean,String score, boolean isCancel) {
		FilmsScoreThread filmsScoreThread;
		if(!isCancel){
			_doScoreFilm_bySelfBean = new DoScoreFilm_bySelfBean();
			_doScoreFilm_bySelfBean.setFilmPK(_filmBean.get_h_filmPK());
			_doScoreFilm_bySelfBean.setUserId(userBean.getUserId());
			_doScoreFilm_bySelfBean.setScore(score);
			filmsScoreThread = new FilmsScoreThread(this,isCancel,_doScoreFilm_bySelfBean);
		}else{
			filmsScoreThread = new FilmsScoreThread(FilmDetailActivity.this, isCancel, null);
		}
		
		filmsScoreThread.start();
	}

	/**
	 * 验证订阅
	 */
	private void validateRemind() {
		UserBean userBean = _userDao.query();
		if (userBean != null) {
			// 请求服务器，订阅影片
			requestServerByfilmRemind(false,userBean);
		} else {
			// 跳转登录
			openLoginActivity();
		}
	}

	// 跳转登录
	private void openLoginActivity() {
		Intent intent = new Intent(FilmDetailActivity.this, LoginActivity.class);
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_top_out);
	}

	/**
	 * 影片提醒-请求服务
	 * @param isCancel
	 * @param userBean
	 */
	private void requestServerByfilmRemind(boolean isCancel,UserBean userBean) {
		
		if (_remindType.equals("1")) {
			_progressDialogUtil.createProgressDialog(-1,R.string.remind_ing);
		} else {
			_progressDialogUtil.createProgressDialog(-1,R.string.unremind_ing);
		}
		FilmsRemindThread filmsRemindThread;
		if(!isCancel){
			_payOrCancelAttention_bySelfBean = new PayOrCancelAttention_bySelfBean();
			_payOrCancelAttention_bySelfBean.setH_filmPK(_filmBean.get_h_filmPK());
			_payOrCancelAttention_bySelfBean.setH_userId(userBean.getUserId());
			_payOrCancelAttention_bySelfBean.setW_type(_remindType);
			filmsRemindThread = new FilmsRemindThread(this,isCancel,_payOrCancelAttention_bySelfBean);
		}else{
			filmsRemindThread = new FilmsRemindThread(FilmDetailActivity.this,isCancel,null);
		}
		SendBroadcastUtil.sendBroadcast(FilmDetailActivity.this,"filmRemind","payOrCancelAttention_bySelfBean",_payOrCancelAttention_bySelfBean);
		filmsRemindThread.start();
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		if (id == R.id.back) {
			back();
		}
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("doQueryFilmInfo_bySelf_result");
		_intentFilter.addAction("doQueryFilmInfo_bySelf_notnetwork");
		_intentFilter.addAction("doQueryFilmInfo_bySelf_exception");
		_intentFilter.addAction("doQueryFilmComments_bySelf_result");
		_intentFilter.addAction("doQueryFilmComments_bySelf_notnetwork");
		_intentFilter.addAction("doQueryFilmComments_bySelf_exception");
		_intentFilter.addAction("sendCommentSuccess");
		_intentFilter.addAction("payOrCancelAttention_bySelf_result");
		_intentFilter.addAction("payOrCancelAttention_bySelf_notnetwork");
		_intentFilter.addAction("payOrCancelAttention_bySelf_exception");
		_intentFilter.addAction("doScoreFilm_bySelf_result");
		_intentFilter.addAction("doScoreFilm_bySelf_notnetwork");
		_intentFilter.addAction("doScoreFilm_bySelf_exception");
		_intentFilter.addAction("loginSuccess");
		_intentFilter.addAction("loginOut");
		_intentFilter.addAction("commentShareSuccess");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
		
		//释放内存
		if(_filmPosterAdapter != null)
		{
			_filmPosterAdapter.clearAdapter();
			_filmPosterAdapter=null;
		}
		
		if(_asyncImgLoader!=null)
		{
			_asyncImgLoader.close();
			_asyncImgLoader = null;
		}
		clearFilmBitmap();

		if(_commentsAdapter != null)
		{
			_commentsAdapter.clear();
			_commentsAdapter =null;
		}
	}

	/**
	 * Back runs back() and is not passed on to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			back();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Example: ("ABCDEFGHIJ", 8) returns "ABCDEFGH..", while strings at or under the length come
	 * back unchanged. str must not be null.
	 */
	private String subString(String str, int length) {
		String rString = str;
		if (rString.length() > length) {
			rString = str.substring(0, length)+"..";
		}
		return rString;
	}
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "film_details");
	}
}
