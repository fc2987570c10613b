/*
 * Lets a logged-in user write a short comment on a film, submit it in the background and
 * optionally post the same text to Sina and Tencent Weibo. Submission runs on SendCommentsThread,
 * and its outcome comes back as a broadcast. The receiver registered in onStart closes the
 * progress dialog, rebroadcasts the new comment as "sendCommentSuccess" and returns to the
 * previous page. Weibo authorization results come back through broadcasts or the Tencent SSO
 * listener. Each result sets two flags per service: whether the account is bound, and whether this
 * comment will be shared. The activity must run inside a FilmBaseActivityGroup, which shows its
 * toasts and performs all navigation.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.comment.entity.CommentEntityResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.QQWebView;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.film.ShareThread;
import com.calvotor.app.business.request.film.FilmCommentShareThread;
import com.calvotor.app.business.request.film.SendCommentsThread;
import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.KeyboardLinearLayout;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.film.CommentShareSuccessBean;
import com.calvotor.app.data.bean.film.DoShareFilmComment_bySelfBean;
import com.calvotor.app.data.bean.film.DoSubmitFilmComment_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.weibo.sina.api.SinaOAuthV1AuthorizeWebView;
import com.weibo.tencent.api.OAuthV1;
import com.weibo.tencent.api.OAuthV1Client;

public class SendCommentActivity extends Activity implements View.OnClickListener,
		OnLightClickListener, KeyboardLinearLayout.onKybdsChangeListener {
	/**
	 * The hosting activity group, cast from getParent() in onCreate; every toast, progress dialog
	 * and page change goes through it.
	 */
	private FilmBaseActivityGroup _parent = null;
	private MApplication _mApplication = null;
	private FilmBean _filmBean = null;
	/**
	 * Reads the stored logged-in user; query() returning null is treated everywhere as "not logged
	 * in".
	 */
	private UserService _userDao = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	private WeiboBindBusiness _weiboBindBusinessImpl = null;
	
	public static final String CLASSNAME = SendCommentActivity.class.getName();
	private static final int astrictContentNum = 140; // 评论字符限制个数

	// 用于保存编辑框光标的变量定义
	private int _contentSelectionStart, _contentSelectionEnd;
	
	private KeyboardLinearLayout _keyboardLayout = null;
	private HighlightButton _back = null;
	private TextView _title = null;
	private Button _send = null;
	private EditText _content = null;
	private RelativeLayout _clear = null;
	private TextView _contentNumber = null;
	private ImageView _sinaShare = null;
	private ImageView _qqShare = null;
	private boolean _isSina = false;
	private boolean _isQQ = false;
	
	/**
	 * Keeps the remaining-character counter in step with the text and trims input that goes past
	 * the 140-character limit.
	 */
	private TextWatcher _textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LogUtil.log(CLASSNAME+"---onTextChanged()");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			LogUtil.log(CLASSNAME+"---beforeTextChanged()");
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log(CLASSNAME+"---afterTextChanged()");
			
			// 限制个数
			Editable temp = s;

			// Remaining characters shown to the user, e.g. 130 typed characters give 140 - 130 =
			// 10.
			int num = astrictContentNum - s.length();

			_contentNumber.setText(String.valueOf(num));

			// Cursor positions are read after the edit, so the end index sits just past the
			// character that was typed.
			_contentSelectionStart = _content.getSelectionStart();
			_contentSelectionEnd = _content.getSelectionEnd();

			// 如果输入字符大于允许的输入字符
			if (temp.length() > astrictContentNum) {
				// Removes only the character just before the cursor, so typing a 141st character
				// with the cursor at the end deletes index 140 and undoes that keystroke.
				s.delete(_contentSelectionStart - 1, _contentSelectionEnd);
				int selection = _contentSelectionEnd;
				// setText fires this watcher again, so the counter is recomputed from the trimmed
				// text and ends at 0 instead of -1.
				_content.setText(s);
				_content.setSelection(selection);
			}
		}
	};
	
	/**
	 * The comment text captured by validateSend; requestServerBySendComment and the Sina
	 * ShareThread both read it afterwards.
	 */
	private String _contentVal = null;
	
	/**
	 * Whether this comment will be posted to Sina; it can only be true while _isSina (account
	 * bound) is true, and the share button toggles it.
	 */
	private boolean isSinaShare = false;
	
	// 腾讯微博授权信息
    private OAuthV1 _oAuthQQ = null;
    /**
     * Whether this comment will be posted to Tencent Weibo; it plays the same role for QQ that
     * isSinaShare plays for Sina.
     */
    private boolean isQQShare = false;
    
    /**
     * Tencent Weibo client built from the stored access token; it is rebuilt in onAuthPassed so
     * later posts use the new token.
     */
    private WeiboAPI weiboAPI;
	private HttpCallback mCallBack;
	private Location mLocation;
	private Context context=null;
	/**
	 * Coordinates sent with each Tencent post; they stay 0.0 when no location is available in
	 * onCreate.
	 */
	private double longitude=0.0;
	private double latitude=0.0;
	private String requestFormat="json";
	private PopupWindow loadingWindow = null;
	
	private ProgressBar progressBar =null;
            
	// 分享的回调handler
	private Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case MessageWhat.Weibo.SINA_SUCCESS:
				_parent.showToast(R.string.share_sian_success);
				break;
			case MessageWhat.Weibo.SINA_FAIL:
				_parent.showToast(R.string.share_sian_fail);
				break;
			case MessageWhat.Weibo.QQ_SUCCESS:
				_parent.showToast(R.string.share_qq_success);
				break;
			case MessageWhat.Weibo.QQ_FAIL:
				_parent.showToast(R.string.share_qq_fail);
				break;
			case MessageWhat.Weibo.NOT_SINA_QQ:
				_parent.showToast(R.string.share_unuse);
				break;
			}
		}
	};
	
	// 键盘是否打开的标识
	private boolean _isKeyBoardOpen = false;
	
	private UserBean _userBean = null;
	
	// 广播相关
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with each broadcast, so later getIntent() calls such
			// as those in shareSuccess read this broadcast's extras instead of the launch intent.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			
			// 1.添加影评
			if(action.equals("doSubmitFilmComment_bySelf_result")) {
				// Each of the three submit outcomes closes the dialog opened in
				// requestServerBySendComment, so the dialog never stays open after a reply.
				_progressDialogUtil.closeProgressDialog();
				// 添加影评操作
				CommentEntityResult commentEntityResult = (CommentEntityResult) intent.getSerializableExtra("commentEntityResult");
				// Result code "1" means the server stored the comment; any other code shows the
				// server's own description.
				if(commentEntityResult.getResultCode().equals("1")) {
					// 交互接口下载成功（影评添加成功）
					WD20_CommentEntity wD20_CommentEntity = null;
					if(commentEntityResult.getComments() != null) {
						// Takes only the first returned comment; if the list is null, the success
						// broadcast carries a null entity.
						wD20_CommentEntity = (WD20_CommentEntity) commentEntityResult.getComments().get(0);
					}
					SendBroadcastUtil.sendBroadcast(SendCommentActivity.this, "sendCommentSuccess", "wD20_CommentEntity", wD20_CommentEntity);
					
					_parent.showToast(R.string.film_sendcomment_success);
					back();
				}else {
					// 交互接口下载失败（影评添加失败）
					String resultDesc = commentEntityResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			// 没有网络链接
			else if(action.equals("doSubmitFilmComment_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			// 联网异常
			else if(action.equals("doSubmitFilmComment_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}else if(action.equals("qqWeiboSuccess")) {
				// QQ微博认证
				_oAuthQQ = (OAuthV1) intent.getSerializableExtra("oauth");
				// 换取 accessToken 要联网，不能在主线程；结果回到主线程显示
				new Thread() {
					@Override
					public void run() {
						try {
							_oAuthQQ = OAuthV1Client.accessToken(_oAuthQQ);
							String tokent = _oAuthQQ.getOauthToken();
							
							String  secret = _oAuthQQ.getOauthTokenSecret();
							String  verifier = _oAuthQQ.getOauthVerifier();
							
							// The exchanged token, secret and verifier are persisted through
							// WeiboBindBusiness before the UI reports success.
							_weiboBindBusinessImpl.saveTencentWeibo(tokent, secret, verifier);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_isQQ = true;
									isQQShare = true;
									_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
									_parent.showToast(R.string.user_qqweibo_auth_success);
								}
							});
						} catch (Exception e) {
							LogUtil.log(e);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// QQ微博认证失败
									_isQQ = false;
									isQQShare = false;
									_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
									_parent.showToast(R.string.user_qqweibo_auth_error);
								}
							});
						}
					}
				}.start();
			}else if(action.equals("sinaWeiboSuccess")) {
				String type = intent.getStringExtra("type");
				LogUtil.log(CLASSNAME+"---onReceive()---type:"+type);
				// Type "1" marks a successful Sina authorization; a missing or other type is
				// treated as failure and greys the button.
				if(type!=null && type.equals("1")) {
					// 新浪微博授权成功
					_isSina = true;
					isSinaShare = true;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
					_parent.showToast(R.string.user_sinaweibo_auth_success);
				}else {
					// 新浪微博授权失败
					_isSina = false;
					isSinaShare = false;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
					_parent.showToast(R.string.user_sinaweibo_auth_error);
				}
			}
		}
	};
	
	// 广播接收类
	private IntentFilter _intentFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
		// 1.基本操作
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendcomment_activity);
		// Throws ClassCastException if the activity is not hosted by a FilmBaseActivityGroup,
		// because every later toast and page change relies on _parent.
		_parent = (FilmBaseActivityGroup)getParent();
		_mApplication = (MApplication)getApplication();
		_filmBean = (FilmBean)getIntent().getSerializableExtra("filmBean");
		_userDao = new UserDao(SendCommentActivity.this);
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_weiboBindBusinessImpl = new WeiboBindBusinessImpl(SendCommentActivity.this);
		
		// The WeiboAPI is built even when no token is stored; initUI checks the same key to decide
		// whether QQ sharing is available.
		String accessToken=Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		AccountModel account=new AccountModel(accessToken);
		weiboAPI=new WeiboAPI(account);
		progressBar =new ProgressBar(this);
		context=getApplicationContext();
		mLocation = Util.getLocation(context);
		if (mLocation != null) {
			longitude = mLocation.getLongitude();
			latitude = mLocation.getLatitude();
		}
		// Receives the result of weiboAPI.addWeibo from the send button; a non-null result counts
		// as a successful Tencent post, and null shows the failure toast.
		mCallBack = new HttpCallback() {
			 @Override
		     public void onResult(Object object)
		     {
				 ModelResult result=(ModelResult)object;
				 if(loadingWindow!=null&& loadingWindow.isShowing()){
					 loadingWindow.dismiss();
				 }
					if(result!=null){
						_parent.showToast(R.string.share_qq_success);
						_progressDialogUtil.closeProgressDialog();
						return;
					}else{
						progressBar.setVisibility(View.GONE);
						_parent.showToast(R.string.share_qq_fail);
					}
		     }
		};
		
		initUI();
	}
	
	// 初始化UI方法
	private void initUI() {
		LogUtil.log(CLASSNAME+"---initUI()");
		_keyboardLayout = (KeyboardLinearLayout)findViewById(R.id.keyboardLayout);
		_keyboardLayout.setOnkbdStateListener(this);
		
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back,this);
		_title = (TextView)findViewById(R.id.title);
		_send = (Button)findViewById(R.id.send);
		_send.setOnClickListener(this);
		_content = (EditText)findViewById(R.id.content);
		_content.setOnClickListener(this);
		_content.addTextChangedListener(_textWatcher);
		_clear = (RelativeLayout)findViewById(R.id.content_clear_layout);
		_clear.setOnClickListener(this);
		_contentNumber = (TextView)findViewById(R.id.contentNumber);
		_contentNumber.setText(String.valueOf(astrictContentNum));
		_sinaShare = (ImageView)findViewById(R.id.sinaShare);
		// Sina is treated as bound when WeiboBindBusiness says so; sharing then starts switched on
		// and the button is shown in colour.
		_isSina = _weiboBindBusinessImpl.getSinaWeibo();
		LogUtil.log(CLASSNAME+"---initUI()---_isSina:"+_isSina);
		if(_isSina) {
			isSinaShare = _isSina;
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
		}else {
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
		}
		_sinaShare.setOnClickListener(this);
		_qqShare = (ImageView)findViewById(R.id.qqShare);
		String accessToken=Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		LogUtil.log(CLASSNAME+"---initUI()---_isQQ:"+_isQQ);
		// Tencent is treated as authorized whenever a non-empty ACCESS_TOKEN is stored; nothing
		// here checks whether the token has expired.
		if(accessToken!=null&&!"".equals(accessToken)){
			System.out.println("isqq为true");
			_isQQ=true;
		}
		LogUtil.log(CLASSNAME+"---initUI()---_isQQ:"+_isQQ);
		if(_isQQ) {
			isQQShare = _isQQ;
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
		}else {
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
		}
		_qqShare.setOnClickListener(this);
	}

	// 发表评论验证函数
	private boolean validateSend() {
		LogUtil.log(CLASSNAME+"---validateSend()");
		_contentVal = _content.getText().toString();
		
		if(_contentVal == null || _contentVal.length() == 0) {
			_parent.showToast(R.string.film_comment_null);
		}else if(_contentVal.length()<5) {
			_parent.showToast(R.string.film_comment_length);
		}else {
			return true;
		}
		return false;
	}
	
	// 发表评论请求函数
	private void requestServerBySendComment(boolean isCancel) {
		LogUtil.log(CLASSNAME+"---requestServerBySendComment()");
		_progressDialogUtil.createProgressDialog(-1, R.string.sendcomment_ing);
		SendCommentsThread sendCommentsThread =null;
		// 1.非取消
		if(!isCancel) {
			// 1.封装请求参数
			DoSubmitFilmComment_bySelfBean doSubmitFilmComment_bySelfBean = new DoSubmitFilmComment_bySelfBean();
			doSubmitFilmComment_bySelfBean.setFilmPK(_filmBean.get_h_filmPK());
			doSubmitFilmComment_bySelfBean.setContent(_contentVal);
			UserBean userBean = _userDao.query();
			doSubmitFilmComment_bySelfBean.setUserId(userBean.getUserId());
			doSubmitFilmComment_bySelfBean.setNickName(userBean.getNickName());
			// 2.开始请求
			 sendCommentsThread = new SendCommentsThread(SendCommentActivity.this,isCancel, doSubmitFilmComment_bySelfBean);
			 sendCommentsThread.start();
		}
		// 2.取消
		else {
			// 1.开始请求
			 sendCommentsThread = new SendCommentsThread(SendCommentActivity.this,isCancel, null);
			 sendCommentsThread.start();
		}
	}
	
	// 返回方法
	private void back() {
		LogUtil.log(CLASSNAME+"---back()");
		DeviceUtil.closeKeyboard(SendCommentActivity.this, _content.getWindowToken());
		_parent.backActivity(_parent, R.anim.push_right_in,R.anim.push_right_out);
	}
	
	// HighlightButton点击OnLightClick接口实现方法
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME+"---OnLightClick()");
		// 1.返回
		if(id == R.id.back) {
			back();
		}
	}
	
	// 新浪微博分享
	private void sinaShare() {
		// When the account is bound, a tap only toggles whether this comment is shared. When it is
		// not bound, the tap opens the Sina authorization page, whose result arrives as
		// "sinaWeiboSuccess".
		if(_isSina) {
			if(isSinaShare) {
				_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
				isSinaShare = false;
			}else {
				_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
				isSinaShare = true;
			}
		}else{	
			Intent intent = new Intent();
        	intent.setClass(SendCommentActivity.this, SinaOAuthV1AuthorizeWebView.class);
        	startActivity(intent);
		}		
	}
	
	// QQ微博分享
	private void qqShare() {
		// Same toggle as sinaShare. When unbound, Tencent SSO starts, and onAuthPassed turns
		// sharing on.
		if(_isQQ) {
			if(isQQShare) {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
				isQQShare = false;
			}else {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
				isQQShare = true;
			}
		}else {
			auth(0L,"YOUR_TENCENT_APP_SECRET");
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---onClick()");
		// 1.返回
		if(_back!=null && _back.equals(v)) {
			back();
		}
		// 2.发送
		else if(_send!=null && _send.equals(v)) {
			// 1.验证登录信息
			UserBean userBean = _userDao.query();
			// Sending always submits the comment first. The optional Weibo posts then start at
			// once, without waiting for the server to confirm the comment.
			if(userBean!=null){
			// a.登录发送
				// 验证
				if(validateSend()) {
					requestServerBySendComment(false);
					LogUtil.log(CLASSNAME+"---onClick()---isSinaShare:"+isSinaShare);
		        	LogUtil.log(CLASSNAME+"---onClick()---isQQShare:"+isQQShare);
		        	if(isSinaShare) {
		        		ShareThread shareThread = new ShareThread(SendCommentActivity.this, _handler,null, _contentVal);
		    			shareThread.set_isSina(isSinaShare);
		    			shareThread.start();
		        	}
		        	if(isQQShare) {
		        		// Reads the text again from the field; it equals _contentVal here because
		        		// nothing runs between validation and this call.
		        		weiboAPI.addWeibo(context, _content.getText().toString(), requestFormat,longitude,latitude, 0, 0,mCallBack,null,4);
		        	}
				}
			
			
			} else {			
				// b.未登录的去登录界面
				Intent intent = new Intent(SendCommentActivity.this, LoginActivity.class);
				intent.putExtra("isMustLogin", false);
				_parent.toActivity(LoginActivity.CLASSNAME, intent,R.anim.push_bottom_in, R.anim.push_top_out);
			}

		}
		// 3.输入框点击
		else if(_content!=null && _content.equals(v)) {
			// Tapping the field toggles the keyboard: if the keyboard is open it is closed,
			// otherwise the tap only records that it is now opening.
			if(_isKeyBoardOpen){
				// 关闭键盘
				DeviceUtil.closeKeyboard(SendCommentActivity.this, _content.getWindowToken());
				_isKeyBoardOpen = false;		
			}else {
				_isKeyBoardOpen = true;
			}
		}
		// 4.清空输入
		else if(_clear!=null && _clear.equals(v)) {
			// Setting empty text goes through the text watcher, which resets the counter to 140.
			_content.setText("");
		}
		// 5.新浪微博分享
		else if(_sinaShare!=null && _sinaShare.equals(v)) {
			if(validateIsLogin()) {
				// 1.已登录操作
				sinaShare();
			}else {
				// 2.未登录操作
				openLoginActivity();
			}
		}
		// 6.QQ微博分享
		else if(_qqShare!=null && _qqShare.equals(v)) {
			if(validateIsLogin()) {
				// 1.已登录操作
				qqShare();
			}else {
				// 2.未登录操作
				openLoginActivity();
			}
		}
	}
	
	// 判断是否登录
	public boolean validateIsLogin() {
		LogUtil.log(CLASSNAME+"---validateIsLogin()");
		_userBean = _userDao.query();
		if(_userBean != null) {
			return true;
		}
		return false;
	}
	
	// 新开登录界面
	private void openLoginActivity() {
		LogUtil.log(CLASSNAME+"---openLoginActivity()");
		Intent intent = new Intent(SendCommentActivity.this, LoginActivity.class);
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent,R.anim.push_bottom_in, R.anim.push_top_out);
	}
	
	// 键盘状态变化相应实现的接口方法
	@Override
	public void onKeyBoardStateChange(int state) {
		// Keeps _isKeyBoardOpen in step with the layout's reported keyboard state, so taps on the
		// field toggle the keyboard correctly.
		switch(state) {
		// 1.键盘打开
		case KeyboardLinearLayout.KEYBOARD_STATE_SHOW:
			_isKeyBoardOpen = true;
			break;
		// 2.键盘关闭
		case KeyboardLinearLayout.KEYBOARD_STATE_HIDE:
			_isKeyBoardOpen = false;
			break;
		}
	}
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---onStart()");
		// 0.基本操作
		super.onStart();
		
		// 1.注册广播接收（只注册一次，到 onDestroy 注销；停止时也要收到授权和发表的结果）
		if(_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("doSubmitFilmComment_bySelf_result");
		_intentFilter.addAction("doSubmitFilmComment_bySelf_notnetwork");
		_intentFilter.addAction("doSubmitFilmComment_bySelf_exception");
		_intentFilter.addAction("sinaWeiboSuccess");
		_intentFilter.addAction("qqWeiboSuccess");
		// The permission argument limits delivery to senders holding SendBroadcastUtil.PERMISSION;
		// the null scheduler runs onReceive on the main thread.
		SendCommentActivity.this.registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	
	@Override
	protected void onDestroy() {
		// 1.基本操作
		super.onDestroy();
		LogUtil.log(CLASSNAME+"---onDestroy()");
		
		// 2.注销广播接收
		if(_broadcastReceiver!=null && _intentFilter!=null) {
			SendCommentActivity.this.unregisterReceiver(_broadcastReceiver);
		}
	}
	
	// 重写按键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		//监控/拦截/屏蔽返回键 
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 友盟统计暂停
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Pairs with MobclickAgent.onResume in onResume so the analytics session covers only the
		// time this page is visible.
		MobclickAgent.onPause(SendCommentActivity.this);
	}

	// 友盟统计重新开始
	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---onResume()");
		super.onResume();
		MobclickAgent.onResume(SendCommentActivity.this);
	}

	// 腾讯微博授权登录
	private void auth(long appid,String app_secket){		
		final Context context=getApplicationContext();
		// The listener must be registered before AuthHelper.auth starts the SSO flow, because the
		// flow reports only to the registered listener.
		AuthHelper.register(SendCommentActivity.this, appid, app_secket, new OnAuthListener() {
			
			//如果未安装腾讯微博客户端
			@Override
			public void onWeiBoNotInstalled() {
				Toast.makeText(SendCommentActivity.this,"onWeiBoNotInstalled", 1000).show();
				// Without a usable Tencent Weibo client, authorization falls back to the QQWebView
				// page.
				Intent i =new Intent(SendCommentActivity.this,QQWebView.class);
				startActivity(i);
			}
			
			//如果腾讯微博客户端版本不匹配
			@Override
			public void onWeiboVersionMisMatch() {
				Toast.makeText(SendCommentActivity.this,"onWeiboVersionMisMatch", 1000).show();
				Intent i =new Intent(SendCommentActivity.this,QQWebView.class);
				startActivity(i);				
			}

			@Override
			public void onAuthFail(int result, String err) {
				Toast.makeText(SendCommentActivity.this, "result : " + result, 1000).show();
			}
			//授权成功
			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(SendCommentActivity.this,"passed", 1000).show();
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				// Authorization time is stored in whole seconds, e.g. 1,500,000,000,123 ms becomes
				// 1500000000.
				Util.saveSharePersistent(context, "AUTHORIZETIME",	String.valueOf(System.currentTimeMillis()/1000l));
				// Rebuilds the client with the new token; without this, later posts would keep
				// using the token read in onCreate.
				weiboAPI=new WeiboAPI(new AccountModel(token.accessToken));
				_isQQ = true;
				isQQShare = true;
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
			}
		});
		AuthHelper.auth(SendCommentActivity.this, "");
	}

	
	// 分享成功
	private void shareSuccess() {
		// Reads the comment from the intent most recently set by the broadcast receiver, so that
		// broadcast must have carried "wD20_CommentEntity", "filmPk" and "index" extras.
		WD20_CommentEntity wD20_CommentEntity = (WD20_CommentEntity) getIntent().getSerializableExtra("wD20_CommentEntity");
		String shareNum = wD20_CommentEntity.getShareNum();
		String shareNumVal = null;
		if(shareNum!=null) {
			// The share count is stored as text. "4" becomes "5", a missing count becomes "1", and
			// non-numeric text makes parseInt throw NumberFormatException.
			int num = Integer.parseInt(shareNum);
			num++;
			shareNumVal = String.valueOf(num);
		}else {
			shareNumVal = "1";
		}
		wD20_CommentEntity.setShareNum(shareNumVal);
		
		DoShareFilmComment_bySelfBean doShareFilmComment_bySelfBean = new DoShareFilmComment_bySelfBean();
		doShareFilmComment_bySelfBean.setReviewId(wD20_CommentEntity.getReviewId());
		// Uses _userBean cached by validateIsLogin, so a login check must have run first or this
		// throws NullPointerException.
		doShareFilmComment_bySelfBean.setUserId(_userBean.getUserId());
		doShareFilmComment_bySelfBean.setFilmPK(getIntent().getExtras().getString("filmPk"));
		FilmCommentShareThread filmCommentShareThread = new FilmCommentShareThread(SendCommentActivity.this, doShareFilmComment_bySelfBean);
		filmCommentShareThread.start();
		
		// 发送广播
		com.calvotor.app.data.bean.film.CommentShareSuccessBean commentShareSuccessBean = new CommentShareSuccessBean();
		int index = getIntent().getExtras().getInt("index");
		commentShareSuccessBean.setIndex(index);
		commentShareSuccessBean.setwD20_CommentEntity(wD20_CommentEntity);
		// The broadcast carries the list index and the updated entity, so the receiver can refresh
		// that one row with the new share count.
		SendBroadcastUtil.sendBroadcast(SendCommentActivity.this, "commentShareSuccess", "commentShareSuccessBean", commentShareSuccessBean);
		
		back();
	}
}
