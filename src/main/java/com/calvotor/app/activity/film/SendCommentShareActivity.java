/*
 * Lets a logged-in user edit a film comment and re-post it to Sina and/or QQ weibo, inside a
 * FilmBaseActivityGroup parent that shows toasts, the progress dialog and screen changes. initUI
 * fills the editor from intent extras and reads saved bindings into _isSina/_isQQ (account bound)
 * and isSinaShare/isQQShare (chosen for this post); the share icons then either toggle the choice
 * or start authorisation. send checks the 140-character limit and posts to Sina through
 * ShareThread, which reports to _handler, and to QQ through WeiboAPI, which reports to mCallBack.
 * Each success path runs shareSuccess, which raises the comment's share count, starts a
 * server-side record thread, broadcasts the updated entity and leaves the screen. shareSuccess
 * needs the _userBean that validateIsLogin stores before send runs.
 */
package com.calvotor.app.activity.film;

import android.annotation.SuppressLint;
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
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.R;
import com.calvotor.app.activity.QQWebView;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.film.ShareThread;
import com.calvotor.app.business.request.film.FilmCommentShareThread;
import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.film.CommentShareSuccessBean;
import com.calvotor.app.data.bean.film.DoShareFilmComment_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.weibo.sina.api.SinaOAuthV1AuthorizeWebView;
import com.weibo.tencent.api.OAuthV1;
import com.weibo.tencent.api.OAuthV1Client;

/**
 * 发表分享(或者分享)
 */
@SuppressLint("ParserError")
public class SendCommentShareActivity extends Activity implements View.OnClickListener, OnLightClickListener {
	// 字符串显示类名,用于log显示
	public static final String CLASSNAME = SendCommentShareActivity.class.getName();

	// 有限制的内容数目
	private static final int astrictContentNum = 140;
	// 分组父类
	private FilmBaseActivityGroup _parent = null;
	// 上下文
	private Context context = null;
	// 经度
	private double longitude = 0;
	// 纬度
	private double latitude = 0;
	// 返回数据类型
	private String requestFormat = "json";
	// 加载框
	private PopupWindow loadingWindow = null;
	// 加载loading标志
	private ProgressBar progressBar = null;

	/**
	 * 顶部部件
	 */
	// 返回按钮
	private HighlightButton _back = null;
	// 标题
	private TextView _title = null;
	// 分享按钮
	private Button _share = null;

	/**
	 * 内容部件
	 */
	// 内容
	private EditText _content = null;

	/**
	 * Driven only by clicks on the content box: the first click marks it open, the next click
	 * closes the keyboard and clears it. It does not follow the keyboard's real state.
	 */
	private boolean isKeyBoardOpen = false;

	// 内容数量
	private TextView _contentNumber = null;

	private UserDao _userDao = null;

	// 进度框
	private ProgressDialogUtil _progressDialogUtil = null;

	// 微博绑定业务
	private WeiboBindBusiness _weiboBindBusinessImpl = null;

	// 发布按钮
	private Button _send = null;

	// 新浪分享按钮
	private ImageView _sinaShare = null;

	// QQ分享按钮
	private ImageView _qqShare = null;

	/**
	 * Whether an account is bound for each service, set from saved bindings in initUI and by the
	 * authorisation paths; isSinaShare and isQQShare instead say whether this post goes to that
	 * service.
	 */
	private boolean _isSina = false;
	private boolean _isQQ = false;

	/**
	 * 监听内容输入框的变化
	 */
	private TextWatcher _textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogUtil.log(CLASSNAME + "---onTextChanged()");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			LogUtil.log(CLASSNAME + "---beforeTextChanged()");

		}

		/**
		 * 监听输入字符的变化，尽量做到一个字符计数。
		 */
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log(CLASSNAME + "---afterTextChanged()");
			Editable temp = s;

			// Remaining allowance, computed before any trimming, so 141 characters briefly shows
			// -1.
			int num = (astrictContentNum - s.length());
			_contentNumber.setText(String.valueOf(num));
			_contentSelectionStart = _content.getSelectionStart();
			_contentSelectionEnd = _content.getSelectionEnd();

			// Over the limit with the cursor past the start, the range from one before the cursor
			// to the selection end is removed; typing a 141st character at the end deletes index
			// 140 and leaves 140 characters.
			if (temp.length() > astrictContentNum && _contentSelectionStart > 0) {

				// 删除刚输入的字符
				s.delete(_contentSelectionStart - 1, _contentSelectionEnd);
				// setText moves the cursor, so the old end is saved first and restored afterwards;
				// setText also re-enters this watcher, which recounts the trimmed text.
				int used_selectionEnd = _contentSelectionEnd;
				_content.setText(s);
				_content.setSelection(used_selectionEnd);
			}

		}

	};
	/**
	 * Written only by the watcher and used straight away there.
	 */
	private int _contentSelectionStart;

	private int _contentSelectionEnd;

	// 微薄发送结果handler
	private Handler _handler = new Handler() {
		// Each message closes the progress dialog first, whether it reports success, failure or
		// that no service was chosen.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			_progressDialogUtil.closeProgressDialog();
			int what = msg.what;
			switch (what) {

			// Success cases also run shareSuccess, which leaves this screen; failure cases only
			// show a toast, so the user can retry.
			case MessageWhat.Weibo.SINA_SUCCESS:
				_parent.showToast(R.string.share_sian_success);
				shareSuccess();
				break;
			case MessageWhat.Weibo.SINA_FAIL:
				_parent.showToast(R.string.share_sian_fail);
				break;

			case MessageWhat.Weibo.QQ_SUCCESS:
				_parent.showToast(R.string.share_qq_success);
				shareSuccess();
				break;
			case MessageWhat.Weibo.QQ_FAIL:
				_parent.showToast(R.string.share_qq_fail);

				break;
			case MessageWhat.Weibo.NOT_SINA_QQ:
				_parent.showToast(R.string.share_unuse);

			}
		}

	};
	/**
	 * Filled by validate and passed to the Sina thread.
	 */
	private String _contentVal = null;
	/**
	 * Per-post choices, toggled by the share icons; send checks them only after confirming at
	 * least one account is bound.
	 */
	private boolean isSinaShare = false;
	private boolean isQQShare = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendcommentshare_activity);
		// The screen must be hosted in a FilmBaseActivityGroup: toasts, the progress dialog and
		// navigation all go through this parent.
		_parent = (FilmBaseActivityGroup) getParent();
		_userDao = new UserDao(this);
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_weiboBindBusinessImpl = new WeiboBindBusinessImpl(this);

		// The QQ client is built from the token saved under ACCESS_TOKEN, which onAuthPassed
		// writes; before any QQ authorisation the value may be missing.
		String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");

		AccountModel account = new AccountModel(accessToken);

		weiboAPI = new WeiboAPI(account);
		progressBar = new ProgressBar(this);

		context = getApplicationContext();
		// 得到手机GPS位置信息
		mLocation = Util.getLocation(context);
		// Without a location fix the coordinates stay 0 and are still sent with the QQ post.
		if (mLocation != null) {
			longitude = mLocation.getLongitude();
			latitude = mLocation.getLatitude();
		}

		/**
		 * 当微博返回的时候回调
		 */
		mCallBack = new HttpCallback() {
			// Any non-null ModelResult counts as a successful QQ post, whatever it contains; null
			// counts as failure.
			public void onResult(Object object) {
				// 得到返回的结果
				ModelResult result = (ModelResult) object;
				// 请求返回则隐藏对话框
				if (loadingWindow != null && loadingWindow.isShowing()) {
					loadingWindow.dismiss();
				}
				// 返回结果
				if (result != null) {

					_parent.showToast(R.string.share_qq_success);
					shareSuccess();
					_progressDialogUtil.closeProgressDialog();

				} else {
					progressBar.setVisibility(View.GONE);
					_parent.showToast(R.string.share_qq_fail);
				}
			}
		};
		// Runs last because initUI relies on the helpers created above.
		initUI();
	}

	/**
	 * 
	 * @Title: initUI
	 * @Description: 初始化界面
	 * @return void 返回类型
	 * @throws
	 */
	private void initUI() {
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_title = (TextView) findViewById(R.id.title);
		_send = (Button) findViewById(R.id.send);
		_send.setOnClickListener(this);
		_content = (EditText) findViewById(R.id.content);

		String contentTemp = getString(R.string.sharecomment_content);

		// The intent must carry extras; missing film_name or comment become empty strings so the
		// template replace below still works.
		String filmName = getIntent().getExtras().getString("film_name");

		if (filmName == null) {
			filmName = "";
		}

		String comment = getIntent().getExtras().getString("comment");
		if (comment == null) {
			comment = "";
		}

		// Every occurrence of the literal words filmName and comment in the resource text is
		// replaced; the second replace also scans the film name just inserted.
		String contentVal = contentTemp.replace("filmName", filmName).replace("comment", comment);

		LogUtil.log(CLASSNAME + "---initUI()---contentVal:" + contentVal);

		_content.setText(contentVal);
		_content.setText(contentVal);
		// The watcher is attached after the prefill, so the counter below starts at 140 and is
		// only recounted on the first edit.
		_content.addTextChangedListener(_textWatcher);
		_content.setOnClickListener(this);
		_contentNumber = (TextView) findViewById(R.id.contentNumber);
		_contentNumber.setText(String.valueOf(astrictContentNum));

		_sinaShare = (ImageView) findViewById(R.id.sinaShare);
		// A bound Sina account is also preselected for this post.
		_isSina = _weiboBindBusinessImpl.getSinaWeibo();
		LogUtil.log(CLASSNAME + "---initUI()---_isSina:" + _isSina);
		if (_isSina) {
			isSinaShare = _isSina;
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
		} else {
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);

		}

		_sinaShare.setOnClickListener(this);
		_qqShare = (ImageView) findViewById(R.id.qqShare);

		String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");

		LogUtil.log(CLASSNAME + "---initUI()---_isQQ:" + _isQQ);
		// Any non-empty stored token marks QQ as bound, and it is then preselected like Sina.
		if (!(accessToken == null || "".equals(accessToken))) {
			System.out.println("isqq为true");
			_isQQ = true;
		}
		LogUtil.log(CLASSNAME + "---initUI()---_isQQ:" + _isQQ);
		if (_isQQ) {

			isQQShare = _isQQ;
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt);

		} else {
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
		}
	}

	/**
	 * 
	 * @Title: shareSuccess
	 * @Description: 转播成功后调用的方法，修改review，修改本地评论，发送广播
	 * @return void 返回类型
	 * @throws
	 */
	private void shareSuccess() {

		// 得到评论对象
		WD20_CommentEntity wD20_CommentEntity = (WD20_CommentEntity) getIntent().getSerializableExtra("wD20_CommentEntity");
		// 获取转播数
		String shareNum = wD20_CommentEntity.getShareNum();
		// 递增
		String shareNumVal = null;

		// Missing count becomes "1", and "5" becomes "6"; a non-numeric count would throw
		// NumberFormatException. The entity extra must be present or this method fails.
		if (shareNum != null) {
			shareNumVal = String.valueOf(Integer.parseInt(shareNum) + 1);
		} else {
			shareNumVal = "1";
		}

		wD20_CommentEntity.setShareNum(shareNumVal);

		DoShareFilmComment_bySelfBean doShareFilmComment_bySelfBean = new DoShareFilmComment_bySelfBean();
		doShareFilmComment_bySelfBean.setReviewId(wD20_CommentEntity.getReviewId());
		// _userBean comes from the last validateIsLogin call, which the send click always runs
		// before send.
		doShareFilmComment_bySelfBean.setUserId(_userBean.getUserId());
		doShareFilmComment_bySelfBean.setFilmPK(getIntent().getExtras().getString("filmPk"));

		// Started without waiting, so the broadcast and navigation below happen whatever the
		// server call does.
		FilmCommentShareThread filmCommentShareThread = new FilmCommentShareThread(this, doShareFilmComment_bySelfBean);
		filmCommentShareThread.start();

		CommentShareSuccessBean commentShareSuccessBean = new CommentShareSuccessBean();
		int index = getIntent().getExtras().getInt("index");
		commentShareSuccessBean.setIndex(index);
		commentShareSuccessBean.setwD20_CommentEntity(wD20_CommentEntity);

		// Listeners get the updated entity together with the list index from the intent, so they
		// can refresh that row.
		SendBroadcastUtil.sendBroadcast(this, "commentShareSuccess", "commentShareSuccessBean",
				commentShareSuccessBean);

		// Runs once for each successful service, so with both chosen it can be reached twice.
		back();

	}

	/**
	 * 
	 * @Title: validate
	 * @Description: 验证表单
	 * @return boolean 返回类型
	 * @throws
	 */
	private boolean validate() {
		// Length counts UTF-16 characters: empty text or more than 140 shows a toast and returns
		// false.
		boolean tag = false;
		_contentVal = _content.getText().toString();
		if (_contentVal.length() == 0) {
			_parent.showToast(R.string.share_content_null);
		} else if (_contentVal.length() > astrictContentNum) {
			_parent.showToast(R.string.share_content_length);

		} else {
			tag = true;
		}

		return tag;
	}

	/**
	 * 
	 * @Title: send
	 * @Description: 发送
	 * @return void 返回类型
	 * @throws
	 */
	private void send() {
		if (validate()) {
			// Bound accounts are checked first; the per-post choices are checked after the
			// progress dialog opens, so the NOT_SINA_QQ message also closes it.
			if (!_isSina && !_isQQ) {
				_parent.showToast(R.string.share_null);
			} else {
				_progressDialogUtil.createProgressDialog(-1, R.string.share_ing);

				LogUtil.log(CLASSNAME + "---onClick()---isSinaShare:" + isSinaShare);
				LogUtil.log(CLASSNAME + "---onClick()---isQQShare:" + isQQShare);
				// 如果新浪和QQ的分享都没有被点击
				if (!isSinaShare && !isQQShare) {
					_handler.sendEmptyMessage(MessageWhat.Weibo.NOT_SINA_QQ);
				} else {

					if (isSinaShare) {
						// Posts the text saved by validate and gets _handler, whose SINA cases
						// show the outcome.
						ShareThread shareThread = new ShareThread(this, _handler, null, _contentVal);
						shareThread.set_isSina(isSinaShare);
						shareThread.start();

					}

					if (isQQShare) {
						// Rereads the editor text and sends it with the onCreate location; the
						// result goes to mCallBack and may arrive in any order relative to the
						// Sina thread.
						weiboAPI.addWeibo(context, _content.getText().toString(), requestFormat, longitude, latitude, 0, 0, mCallBack, null, 4);

					}

				}
			}
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		// Highlight-button callback, used here only for the back button.
		if (id == R.id.back) {
			back();
		}

	}

	@Override
	public void onClick(View v) {
		// Branches compare view identity; send and both share icons first require a logged-in user
		// and open the login screen otherwise.
		if (_back != null && _back.equals(v)) {
			back();
		} else if (_send != null && _send.equals(v)) {
			if (validateIsLogin()) {
				send();
			} else {
				openLoginActivity();
			}

		} else if (_content.equals(v)) {
			if (isKeyBoardOpen) {
				DeviceUtil.closeKeyboard(this, _content.getWindowToken());
				isKeyBoardOpen = false;
			} else {
				isKeyBoardOpen = true;
			}
		} else if (_sinaShare.equals(v)) {
			if (validateIsLogin()) {
				sinaShare();
			} else {
				openLoginActivity();
			}

		} else if (_qqShare.equals(v)) {
			if (validateIsLogin()) {
				qqShare();
			} else {
				openLoginActivity();
			}
		}
	}

	/**
	 * 
	 * @Title: sinaShare
	 * @Description: 新浪分享按钮点击方法
	 * @return void 返回类型
	 * @throws
	 */
	private void sinaShare() {
		// When bound, the icon toggles the per-post choice and its artwork; when not bound it
		// opens the Sina authorisation page, and the receiver below handles a sinaWeiboSuccess
		// action.
		if (_isSina) {
			if (isSinaShare) {
				_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
				isSinaShare = false;
			} else {
				_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
				isSinaShare = true;
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SinaOAuthV1AuthorizeWebView.class);
			startActivity(intent);
		}
	}

	/**
	 * 
	 * @Title: qqShare
	 * @Description: QQ微博分享按钮点击方法
	 * @return void 返回类型
	 * @throws
	 */
	private void qqShare() {
		// Mirrors sinaShare, but an unbound QQ account starts authorisation through auth with
		// APP_ID and APP_KEY.
		if (_isQQ) {
			if (isQQShare) {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
				isQQShare = false;
			} else {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
				isQQShare = true;
			}
		} else {
			auth(APP_ID, APP_KEY);
		}
	}

	/**
	 * 验证用户是否已经登录
	 */
	private UserBean _userBean = null;

	/**
	 * Also caches the queried user in _userBean, which shareSuccess later reads for the user id.
	 */
	public boolean validateIsLogin() {

		LogUtil.log(CLASSNAME + "---validateIsLogin()");
		// true 已登录;false 未登录
		_userBean = _userDao.query();

		if (_userBean != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 封装Intent对象,跳转到登录界面
	 */
	private void openLoginActivity() {
		LogUtil.log(CLASSNAME + "---openLoginActivity()");
		Intent intent = new Intent(this, LoginActivity.class);
		// Login is optional here, and the login screen is shown inside the same parent with slide
		// animations.
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_top_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only when both receiver and filter exist; the shared QQ OAuth HTTP client's
		// connection is then shut down as the screen goes away.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
		// close connection
		OAuthV1Client.getQHttpClient().shutdownConnection();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Returning false without calling super leaves the back key unhandled here, so it passes
		// on instead of taking the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回方法
	 *
	 * @Title: back
	 * @Description: 返回方法
	 * @return void 返回类型
	 * @throws
	 */
	private void back() {
		// 关闭键盘
		DeviceUtil.closeKeyboard(this, _content.getWindowToken());
		// 返回
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogUtil.log(CLASSNAME + "---onPause()");
		// Analytics pause and resume are paired across the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 获取地址位置
	private Location mLocation;

	/*
	 * OAuthV1 : QQ微博认证信息对象
	 */
	private OAuthV1 _oAuthQQ = null;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getIntent() afterwards returns this broadcast, so later extra reads, such as those
			// in shareSuccess, see its extras.
			SendCommentShareActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()" + "---action:" + action);
			// 接收广播消息
			if (action.equals("qqWeiboSuccess")) {

				_oAuthQQ = (OAuthV1) intent.getSerializableExtra("oauth");
				// 换取 accessToken 要联网，不能在主线程；结果回到主线程显示
				new Thread() {
					@Override
					public void run() {
						try {
							_oAuthQQ = OAuthV1Client.accessToken(_oAuthQQ);

							String tokent = _oAuthQQ.getOauthToken();
							String secret = _oAuthQQ.getOauthTokenSecret();
							String verifier = _oAuthQQ.getOauthVerifier();
							// The exchanged token, secret and verifier are stored as the Tencent
							// binding.
							_weiboBindBusinessImpl.saveTencentWeibo(tokent, secret, verifier);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Marks QQ bound but leaves isQQShare unchanged, so the user
									// still chooses whether this post goes there.
									_isQQ = true;
									_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
									_parent.showToast(R.string.user_qqweibo_auth_success);
								}
							});

						} catch (Exception e) {
							LogUtil.log(e);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_isQQ = false;
									_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
									_parent.showToast(R.string.user_qqweibo_auth_error);
								}
							});

						}
					}
				}.start();

			} else if (action.equals("sinaWeiboSuccess")) {
				String type = intent.getStringExtra("type");
				LogUtil.log(CLASSNAME + "---onReceive()" + "---type:" + type);

				// Only a type of "1" counts as success, and it marks Sina bound without choosing
				// it; any other value or a missing type clears _isSina and sets isSinaShare.
				if (type != null && type.equals("1")) {
					_isSina = true;
					isSinaShare = false;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
					_parent.showToast(R.string.user_sinaweibo_auth_success);
				} else {
					_isSina = false;
					isSinaShare = true;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
					_parent.showToast(R.string.user_sinaweibo_auth_error);
				}
			}
		}
	};

	/**
	 * intent filter
	 */
	private IntentFilter _intentFilter = null;

	// ::::::::::::::::::::::::::::qq微薄授权使用:::::::::::::::::::::
	
	private static final long APP_ID = 0L;//APP_ID,应用Id 
	/**
	 * Passed with APP_ID to AuthHelper.register when QQ is not yet bound.
	 */
	private static final String APP_KEY = "YOUR_APP_SECRET";

	/**
	 * Replaced in onAuthPassed so later posts use the new token.
	 */
	WeiboAPI weiboAPI;

	// 回调句柄
	HttpCallback mCallBack;
	
	/**
	 * 授权功能
	 * 
	 * @param appid 应用Id
	 * @param app_secket 应用密钥
	 */
	private void auth(long appid, String app_secket) {

		// The application context is captured for the persistence calls inside the callback.
		final Context context = getApplicationContext();
		// 授权
		AuthHelper.register(this, appid, app_secket, new OnAuthListener() {

			@Override
			public void onWeiBoNotInstalled() {
				// When the client app is missing or too old, the QQWebView screen opens instead.
				Toast.makeText(SendCommentShareActivity.this, "onWeiBoNotInstalled", 1000).show();

				Intent i = new Intent(SendCommentShareActivity.this, QQWebView.class);
				startActivity(i);

			}

			@Override
			public void onWeiboVersionMisMatch() {
				Toast.makeText(SendCommentShareActivity.this, "onWeiboVersionMisMatch", 1000).show();

				Intent i = new Intent(SendCommentShareActivity.this, QQWebView.class);
				startActivity(i);
			}

			@Override
			public void onAuthFail(int result, String err) {
				// Failure shows only the result code; the binding flags stay as they were.
				Toast.makeText(SendCommentShareActivity.this, "result : " + result, 1000).show();

			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(SendCommentShareActivity.this, "passed", 1000).show();

				// The token is saved under the same ACCESS_TOKEN key that onCreate and initUI
				// read; QQ is bound and switched on here at once, with a client for the new token.
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				// The client id comes from the SDK config's APP_KEY property, not from this
				// class's constant.
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				// Stored in whole seconds: 5,999 ms becomes 5.
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
				weiboAPI = new WeiboAPI(new AccountModel(token.accessToken));
				_isQQ = true;
				isQQShare = true;
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);

			}

		});

		// 腾讯微博开放平台 ：auth(@param activity Activity ,@param rePageAddr 回调地址)
		AuthHelper.auth(this, "");

	}

}
