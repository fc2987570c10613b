/*
 * Lets a logged-in user post a film's prefilled blurb and poster to Sina weibo, QQ weibo, or both,
 * from inside a parent activity group. onCreate reads the film from the intent, merges the locally
 * stored view focus, and builds the QQ client from a persisted token; initUI then fills the text,
 * the image and the two toggle buttons. Two pairs of flags drive sharing: _isSina and _isQQ record
 * whether an account is authorized, and isSinaShare and isQQShare record whether the user picked
 * it. share() runs the Sina post on a ShareThread that reports to _handler, and the QQ post
 * through weiboAPI.addPic, which reports to mCallBack. Authorization results arrive by broadcast
 * or through the auth listener and flip those flags; each success path calls shareSuccess.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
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
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.QQWebView;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.business.dao.film.FilmBaseDao;
import com.calvotor.app.business.dao.film.FilmBaseService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.film.ShareThread;
import com.calvotor.app.business.request.film.FilmShareThread;
import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.BigPicBean;
import com.calvotor.app.data.bean.film.ShareFilm_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.weibo.sina.api.SinaOAuthV1AuthorizeWebView;
import com.weibo.tencent.api.OAuthV1;
import com.weibo.tencent.api.OAuthV1Client;

import java.util.List;

/**
 * 分享
 */
public class ShareActivity extends Activity implements View.OnClickListener, OnLightClickListener {
	/** 分享的时候需要的东西  **/
	private WeiboAPI weiboAPI;
	/**
	 * Wraps progressBar in a 100x100 popup; mCallBack dismisses it only if it is showing.
	 */
	private PopupWindow loadingWindow = null;// 转菊花的
	private ProgressBar progressBar = null;// 转菊花的
	private HttpCallback mCallBack;
	private Location mLocation;
	private Context context = null;
	private Drawable toDrawable;
	/**
	 * Coordinates sent with the QQ post; they stay 0 when Util.getLocation returns null.
	 */
	private double longitude = 0;
	private double latitude = 0;
	/**
	 * Response format handed to weiboAPI.addPic.
	 */
	private String requestFormat = "json";
	
	public static final String CLASSNAME = ShareActivity.class.getName();
	/**
	 * The limit enforced by _textWatcher, and also the starting value of the remaining-count
	 * label.
	 */
	private final static int astrictContentNum = 140;								//限制输入长度

	private MApplication _mApplication = null;

	private FilmBaseActivityGroup _parent = null;
	/**
	 * "0" picks the film-share title and any other value picks the comment-share title; initUI
	 * calls equals on it, so the intent must carry this extra.
	 */
	private String _type = null;													//影片的分享方式
	private FilmBean _filmBean = null;												//影片对象

	private AsyncImgLoader _asyncImgLoader = null;									//异步加载图片interface
	private WeiboBindBusiness _weiboBindBusinessImpl = null;						//检查新浪微博或QQ微博获取accessToken是否已经存在
	private ProgressDialogUtil _progressDialogUtil = null;

	private boolean isKeyBoardOpen = false;											//键盘状态
	private FilmBaseService _filmBaseDao = null;									//影片分享信息的操作
	private UserDao _userDao = null;
	
	/**
	 * Receives the Sina result from ShareThread. Every message closes the progress dialog and then
	 * calls back(), so the screen leaves whatever the outcome. Only the two success cases call
	 * shareSuccess.
	 */
	private Handler _handler = new Handler() {										//分享Hendler
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			_progressDialogUtil.closeProgressDialog();
			
			switch (msg.what) {
			case MessageWhat.Weibo.SINA_SUCCESS:					//分享新浪成功
				_parent.showToast(R.string.share_sian_success);
				
				shareSuccess();
				
				break;
			case MessageWhat.Weibo.SINA_FAIL:						//分享新浪失败
				_parent.showToast(R.string.share_sian_fail);
				
				break;
			case MessageWhat.Weibo.QQ_SUCCESS:					//分享qq成功
				_parent.showToast(R.string.share_qq_success);
				
				shareSuccess();
				break;
			case MessageWhat.Weibo.QQ_FAIL:					//分享qq失败
				_parent.showToast(R.string.share_qq_fail);
			break;
			case MessageWhat.Weibo.NOT_SINA_QQ:					//未选择分享方式
				_parent.showToast(R.string.share_unuse);
				break;
			}
			
			back();
		};
	};
	private HighlightButton _back = null;											//返回Button
	private TextView _title = null;
	private Button _share = null;													//分享Button
	private EditText _content = null;												//内容EditText
	private ImageView _filmImage = null;											//影片图片
	private TextView _contentNumber = null;											//内容剩余字数
	private ImageView _sinaShare = null;											//新浪分享Button
	private ImageView _qqShare = null;												//QQ分享Button
	/**
	 * Authorization state. The isSinaShare and isQQShare flags further down hold the user's
	 * current selection, which can only be true while the matching account is authorized.
	 */
	private boolean _isSina = false;												//是否已获取新浪微博的accessToken
	private boolean _isQQ = false;													//是否已获取QQ微博的accessToken
	private String tag = null;
	


	/** 监听输入改变事件 **/
	private int _contentSelectionStart;
	private int _contentSelectionEnd;
	private TextWatcher _textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LogUtil.log(CLASSNAME + "---onTextChanged()");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			LogUtil.log(CLASSNAME + "---beforeTextChanged()");
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log(CLASSNAME + "---afterTextChanged()");
			Editable temp = s;
			// Remaining count can go negative for a moment: 141 characters shows -1 until the trim
			// below runs.
			int num = astrictContentNum - s.length();
			_contentNumber.setText(String.valueOf(num));

			// Selection is read before the delete because the delete moves it.
			_contentSelectionStart = _content.getSelectionStart();
			_contentSelectionEnd = _content.getSelectionEnd();

			// Removes the single character before the caret, e.g. with the caret at 141 in a
			// 141-char text it deletes index 140. setText then fires this watcher again with 140
			// characters, so the label ends at 0.
			if (temp.length() > astrictContentNum) {
				s.delete(_contentSelectionStart - 1, _contentSelectionEnd);
				int selection = _contentSelectionEnd;
				_content.setText(s);
				_content.setSelection(selection);
			}
		}

	}; 
	
	private String _contentVal = null;
	private boolean isSinaShare = false;											//是否选择新浪分享
	private boolean isQQShare = false;												//是否选择QQ分享
	private OAuthV1 _oAuthQQ = null;
	
	private UserBean _userBean = null;												//执行分享的用户
	
	/** 获取qq,sina广播 **/
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with the broadcast.
			ShareActivity.this.setIntent(intent);

			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// qq微博认证成功
			if (action.equals("qqWeiboSuccess")) {
				_oAuthQQ = (OAuthV1) intent.getSerializableExtra("oauth");
				// On success both flags turn on and the button is lit; the catch path marks the
				// account unauthorized and greys the button.
				try {
					_isQQ = true;
					isQQShare = true;
					_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
					
					_parent.showToast(R.string.user_qqweibo_auth_success);
				} catch (Exception e) {
					LogUtil.log(e);

					_isQQ = false;
					isQQShare = true;
					_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
					

					_parent.showToast(R.string.user_qqweibo_auth_error);
				}

			}
			// sina微博认证成功
			else if (action.equals("sinaWeiboSuccess")) {
				String type = intent.getStringExtra("type");
				LogUtil.log(CLASSNAME + "---onReceive()---type:" + type);
				// Only type "1" counts as success; a missing type or any other value clears both
				// Sina flags.
				if (type != null && type.equals("1")) {
					_isSina = true;
					isSinaShare = true;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
					
					_parent.showToast(R.string.user_sinaweibo_auth_success);
				} else {
					_isSina = false;
					isSinaShare = false;
					_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
					
					_parent.showToast(R.string.user_sinaweibo_auth_error);
				}
			}
		}
	};

	private IntentFilter _intentFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share_activity);
		
		// Token saved by auth(); the client is built even when no token is stored yet.
		String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN") ;
  		AccountModel account = new AccountModel(accessToken);
		weiboAPI = new WeiboAPI(account);

		_mApplication = (MApplication) getApplication();
		// The host must be a FilmBaseActivityGroup; it supplies toasts, navigation and the
		// progress dialog.
		_parent = (FilmBaseActivityGroup) getParent();

		_type = getIntent().getStringExtra("type");
		_filmBean = (FilmBean) getIntent().getSerializableExtra("filmBean");
		
		_filmBaseDao = new FilmBaseDao(this);
		// The filmBean extra is required. A locally stored copy, when found, overrides the view
		// focus used in the blurb.
		FilmBean baseFilmBean = _filmBaseDao.query(_filmBean.get_h_filmPK());
		if (baseFilmBean!=null) {
			_filmBean.set_h_viewFocus(baseFilmBean.get_h_viewFocus());
		}
		
		_userDao = new UserDao(this);
		
		_asyncImgLoader = new AsyncImgLoader(2, 5, 20 * 1000L,_mApplication);
		_weiboBindBusinessImpl = new WeiboBindBusinessImpl(this);
		
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		

		// Any non-null result counts as a successful QQ post.
		mCallBack = new HttpCallback() {
			
			@Override
			public void onResult(Object object) {
				ModelResult result = (ModelResult) object;
				if (loadingWindow != null && loadingWindow.isShowing())
					loadingWindow.dismiss();		
				if (result != null) {
					_parent.showToast(R.string.share_qq_success);
					shareSuccess();
					_progressDialogUtil.closeProgressDialog();
				} else {
					progressBar.setVisibility(View.GONE);
					_parent.showToast(R.string.share_qq_fail);
					_progressDialogUtil.closeProgressDialog();
				}
			}
		};
		
		progressBar = new ProgressBar(this);
		loadingWindow = new PopupWindow(progressBar, 100, 100);
		context = getApplicationContext();
		mLocation = Util.getLocation(context);
		if (mLocation != null) {
			longitude = mLocation.getLongitude();
			latitude = mLocation.getLatitude();
		}
		this.initUI();
		
	}

	/**
	 * Records a share after a post succeeds. It sends the film key and user id on a
	 * FilmShareThread, then bumps the local count. It needs _userBean, which validateIsLogin fills
	 * before share() can run.
	 */
	private void shareSuccess() {
		ShareFilm_bySelfBean shareFilm_bySelfBean = new ShareFilm_bySelfBean();
		shareFilm_bySelfBean.setH_filmPK(_filmBean.get_h_filmPK());
		shareFilm_bySelfBean.setH_userId(_userBean.getUserId());
		FilmShareThread filmShareThread = new FilmShareThread(ShareActivity.this, shareFilm_bySelfBean);
		filmShareThread.start();



		String shareNumVal = null;
		String shareNum = _filmBean.get_h_shareNum();
		// Stored count is a decimal string: "7" becomes "8", and null becomes "1". A non-numeric
		// value would make parseInt throw.
		if (shareNum!=null) {
			shareNumVal = String.valueOf(Integer.parseInt(shareNum) + 1);
		} else {
			shareNumVal = "1";
		}
		// 更新shareNum(分享次数)
		_filmBaseDao.updatShareNum(_filmBean.get_h_filmPK(), shareNumVal);
		//发送广播分享成功
		SendBroadcastUtil.sendBroadcast(ShareActivity.this, "weiboShareSuccess", "filmPk", _filmBean.get_h_filmPK());
	}

	private void initUI() {
		_back = (HighlightButton) this.findViewById(R.id.back);				//返回
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		_title = (TextView) this.findViewById(R.id.title);					//标题
		// Equals is called on _type, so the intent must carry the type extra.
		if (_type.equals("0")) {
			_title.setText(R.string.sharefilm_title);
			
		} else {
			_title.setText(R.string.sharecomment_title);
			
		}

		_share = (Button) this.findViewById(R.id.share);					//分享
		_share.setOnClickListener(this);

		_content = (EditText) this.findViewById(R.id.content);				//内容
		String contentTemp = this.getString(R.string.share_content);
		String filmName = this._filmBean.get_h_filmName();
		
		if (filmName==null) {
			filmName = "";
		}
		String viewFocus = this._filmBean.get_h_viewFocus();
		if (viewFocus!=null) {
			viewFocus = "，" + viewFocus + "，";
		} else {
			viewFocus = "";
		}
		String showDate = this._filmBean.get_h_showDate();
		if (showDate==null) {
			showDate = "";
		}
		// Placeholder words in the template are replaced literally. A view focus of X becomes
		// "，X，", and any null piece becomes an empty string.
		String contentVal = contentTemp.replace("filmName", filmName)
				.replace("viewFocus", viewFocus)
				.replace("showDate", showDate);
		LogUtil.log(CLASSNAME + "---initUI()---contentVal:"+contentVal);
		this._content.setText(contentVal);
		// The watcher is added after the prefilled text, so that text is not trimmed. The label
		// shows the full limit until the first edit.
		_content.addTextChangedListener(_textWatcher);

		_content.setOnClickListener(this);
		

		
		_filmImage = (ImageView) this.findViewById(R.id.filmImage);			//影片图片
		List<WD20_ImageObject> images = this._filmBean.get_w_imgList();
		// Only the first image in the list is used; an empty or null list, or a blank URL, falls
		// back to the default picture.
		if (images != null && images.size() > 0) {
			String httpUrl = images.get(0).get_h_imgUrl();
			if (httpUrl == null || httpUrl.equals("")) {
				_filmImage.setBackgroundResource(R.drawable.default_share_pic);
			} else {
				// MD5 of the URL serves as both the cache file name and the view tag; share()
				// rebuilds the cached file path from this same value.
				tag = MD5Util.getMD5(httpUrl);
				_filmImage.setTag(tag);
				Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl,
						new AsyncImgCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageName) {
								// Looking up the tag on the view itself returns it only while the
								// tag still matches this URL.
								ImageView filmImage = (ImageView) _filmImage
										.findViewWithTag(tag);
								if (filmImage != null && imageDrawable != null) {
									// toDrawable is what the QQ post uploads, so QQ sharing fails
									// until an image has loaded.
									toDrawable = imageDrawable;
									if (toDrawable!=null) {
										System.out.println("toDrawable!=null");
									}
									filmImage.setImageDrawable(imageDrawable);
								}
							}
						});
				// A null return means the image is not available yet; the callback sets it later.
				if (imageDrawable == null) {
					_filmImage.setImageResource(R.drawable.default_share_pic);
				} else {
					toDrawable = imageDrawable;
					_filmImage.setImageDrawable(imageDrawable);
					
					
				}
				

					 
					
				// Hands the current picture to the enlarged view through the static
				// BigPicBean.bitmap.
				_filmImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Intent ii = new Intent();
						ii.setClass(ShareActivity.this, BigPicShareActivity.class);
						Drawable db = _filmImage.getDrawable();
						BigPicBean.bitmap  = drawableToBitmap(db);
						System.out.println("经过了");
						 startActivity(ii);
					}
				});
			}
		} else {
			_filmImage.setBackgroundResource(R.drawable.default_share_pic);
		}
		

		_contentNumber = (TextView) this.findViewById(R.id.contentNumber);	//内容剩余字数
		_contentNumber.setText(String.valueOf(astrictContentNum));

		_sinaShare = (ImageView) this.findViewById(R.id.sinaShare);			//新浪微博分享
		// A stored Sina binding marks the account as authorized and selects it by default.
		_isSina = _weiboBindBusinessImpl.getSinaWeibo();
		LogUtil.log(CLASSNAME + "---initUI()---_isSina:"+_isSina);
		if (_isSina) {
			isSinaShare = _isSina;
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt);
		} else {
			_sinaShare.setBackgroundResource(R.drawable.share_sina_bt_gray);
		}
		_sinaShare.setOnClickListener(this);

		_qqShare = (ImageView) this.findViewById(R.id.qqShare);				//QQ微博分享
	    String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN") ;
		// QQ counts as authorized whenever a non-empty access token is persisted.
		if(accessToken!=null && !"".equals(accessToken))
		{
			System.out.println("isqq为true");
			_isQQ = true;
		}
		LogUtil.log(CLASSNAME + "---initUI()---_isQQ:"+_isQQ);
		if (_isQQ) {
			isQQShare = _isQQ;
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
		} else {
			_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
		}
		_qqShare.setOnClickListener(this);

	}

	private void back() {
		// Closes the keyboard before the parent group pops this screen with the slide-right
		// animations.
		DeviceUtil.closeKeyboard(this, this._content.getWindowToken());
		
		this._parent.backActivity(this._parent, R.anim.push_right_in,
				R.anim.push_right_out);

	
	}
	
	private boolean validate() {
		boolean flag = true;
		this._contentVal = this._content.getText().toString();
		// Only an empty text is rejected; whitespace-only content passes.
		if (_contentVal.length()==0) {
			this._parent.showToast(R.string.share_content_null);
			flag = false;
		}
		return flag;
	}
	
	private void share() {
		if (!validate()) {  
			return;
		}
		
		// With neither account authorized, only a toast is shown and no dialog opens.
		if (!_isSina && !_isQQ) {
			this._parent.showToast(R.string.share_null);
		} else {

			// The dialog is closed by _handler for Sina, and by mCallBack or the branches below
			// for QQ.
			_progressDialogUtil.createProgressDialog(-1, R.string.share_ing);
			
			String filePath = null;
			// filePath stays null when there is no image URL, and the Sina thread then receives
			// null.
			if (tag!=null) {
				filePath = FileDirAndPath.Cache.CACHEDIR + tag ;
			}

			// The accounts are authorized but none is selected, so the message goes through
			// _handler, which closes the dialog and leaves.
			if (!(isSinaShare||isQQShare)) {
				_handler.sendEmptyMessage(MessageWhat.Weibo.NOT_SINA_QQ);
			} else {
				if (isSinaShare||isQQShare) {
					if (isSinaShare) {
						ShareThread shareThread = new ShareThread(this, this._handler, filePath ,_contentVal);
						shareThread.set_isSina(isSinaShare);
						shareThread.start();
					}
					if (isQQShare) {

						// 微博发表带图片
						if(toDrawable!=null){
							
							
							Bitmap bm = drawableToBitmap(toDrawable);
							weiboAPI.addPic(context, _content.getText()
									.toString(), requestFormat, longitude,
									latitude, bm, 0, 0, mCallBack, null,
									4);
						} else {
							_parent.showToast(R.string.share_qq_fail);
							if (!isSinaShare) {
								_progressDialogUtil.closeProgressDialog();
							}
						}
						// When only QQ is selected, the screen leaves at once without waiting for
						// mCallBack; when Sina also runs, _handler calls back() instead.
						if (!isSinaShare) {
							back();
						}
					}
				}
			}

			
		}
		
	}
	
	private void sinaShare() {
		// When authorized, this toggles the selection and the button image; otherwise it opens the
		// Sina authorize page, whose result comes back through the broadcast.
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
	
	private void qqShare() {
		// When authorized, this toggles the selection; otherwise it starts the QQ sign-in through
		// auth().
		if (_isQQ) {
			if (isQQShare) {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt_gray);
				isQQShare = false;
			} else {
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
				isQQShare = true;
			}
		} else {
			// 腾讯微博应用的appid和secket
			auth(0L, "YOUR_APP_SECRET");
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		switch (id) {
		case R.id.back:// 返回
			back();
			
			break;

		}

	}

	/**
	 * The share and weibo buttons all require a logged-in user; without one, the login screen
	 * opens instead.
	 */
	@Override
	public void onClick(View v) {
		if (this._back.equals(v)) {//返回
			back();
			
		} else if (this._content.equals(v)) {//内容
			// Keyboard state is only tracked by taps on the field: the first tap marks it open,
			// and the next tap closes it.
			if (isKeyBoardOpen) {
				DeviceUtil.closeKeyboard(this, this._content.getWindowToken());
				isKeyBoardOpen = false;
			} else {
				isKeyBoardOpen = true;
			}
			
		} else if (this._share.equals(v)) { //分享

				if (validateIsLogin()) {									//判断是否登录
					// 判断用户是否已经登陆授权
					String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
					if(accessToken!=null && !"".equals(accessToken))
					{
						_isQQ = true;
					}
					share();
		  		}
		   else {
				openLoginActivity();
			}
			
		} else if (this._sinaShare.equals(v)) {//新浪认证
			if (validateIsLogin()) {									//判断是否登录
				sinaShare();
				
			} else {
				openLoginActivity();
			}
			
		} else if (this._qqShare.equals(v)) {//QQWeibo认证			
			if (validateIsLogin()) {									//判断是否登录
				qqShare();
			} else {
				openLoginActivity();
			}

		}
		
	}
	
	
	/** ****检查用户是否已经登录 **/
	public boolean validateIsLogin() {
		LogUtil.log(CLASSNAME + "---validateIsLogin()");
		// Also caches the user that shareSuccess later reads.
		_userBean = _userDao.query();
		if (_userBean == null) {
			return false;
		} else {
			return true;
		}
	}
	
	
	/** ****未登录,打开登录页面 **/
	private void openLoginActivity() {
		LogUtil.log(CLASSNAME + "---openLoginActivity()");

		Intent intent = new Intent(this, LoginActivity.class);
		// Login is optional here, so the login screen may be left without logging in.
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_top_out);
	}


	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");

		super.onStart();
		// 只注册一次，到 onDestroy 注销；授权页在前时也要收到结果
		if (this._intentFilter != null) {
			return;
		}
		this._intentFilter = new IntentFilter();
		this._intentFilter.addAction("sinaWeiboSuccess");
		this._intentFilter.addAction("qqWeiboSuccess");
		
		// Only senders holding SendBroadcastUtil.PERMISSION reach the receiver.
		this.registerReceiver(this._broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");

		// A non-null filter means onStart registered the receiver, so it is unregistered only in
		// that case.
		if (this._broadcastReceiver != null
				&& this._intentFilter != null) {
			this.unregisterReceiver(_broadcastReceiver);
		}
		OAuthV1Client.getQHttpClient().shutdownConnection();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// For the back key, the Activity default handling is skipped and false is returned; other
		// keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// umeng
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
    	super.onResume();
		MobclickAgent.onResume(this); 
	}
	/**
	 * Registers a listener and then starts QQ sign-in. If the app is missing or its version does
	 * not match, a web sign-in page opens. On success, the token fields are persisted, weiboAPI is
	 * rebuilt with the new token, and QQ is marked authorized and selected.
	 */
	private void auth(long appid,//应用id
			String app_secket){//应用secket
		//获取本应用的上下文
		Context context = getApplicationContext();    		
		// 进行注册
		AuthHelper.register(this, appid, app_secket,new OnAuthListener(){
			@Override
			public void onWeiBoNotInstalled() {	    				
				Toast.makeText(ShareActivity.this, "onWeiBoNotInstalled", 1000).show();
				Intent i = new Intent(ShareActivity.this,QQWebView.class);
				startActivity(i);
			}
			@Override
			public void onWeiboVersionMisMatch() {
				Toast.makeText(ShareActivity.this, "onWeiboVersionMisMatch", 1000).show();
				Intent i = new Intent(ShareActivity.this,QQWebView.class);
				startActivity(i);
			}
			@Override
			public void onAuthFail(int result, String err) {
				Toast.makeText(ShareActivity.this, "result : " + result, 1000).show();
     		}
     		@Override
     		public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(ShareActivity.this, "passed", 1000).show();					
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken) ;
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn)) ;
				Util.saveSharePersistent(context, "OPEN_ID", token.openID) ;
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "") ;
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY")) ;
				// Authorization time is stored in seconds since the epoch.
				Util.saveSharePersistent(context, "AUTHORIZETIME",
						String.valueOf(System.currentTimeMillis()/1000l)) ;	    				
				weiboAPI = new WeiboAPI(new AccountModel(token.accessToken));
				_isQQ = true;
				isQQShare = true;
				_qqShare.setBackgroundResource(R.drawable.share_qq_bt);
				
			}    
		});	   
		// 执行授权
		AuthHelper.auth(this, "");
	}
	/**
	 * Renders a drawable at its intrinsic size. It uses ARGB_8888 unless the drawable reports
	 * itself opaque, in which case it uses RGB_565 at half the bytes per pixel.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {  
		  
	    int w = drawable.getIntrinsicWidth();  
	    int h = drawable.getIntrinsicHeight();  
	  
	    Bitmap bitmap = Bitmap  
	            .createBitmap(  
	                    w,  
	                    h,  
	                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
	                            : Bitmap.Config.RGB_565);  
	    Canvas canvas = new Canvas(bitmap);  
	    // Bounds must match the bitmap size, or the drawable would draw at its old bounds.
	    drawable.setBounds(0, 0, w, h);  
	    drawable.draw(canvas);  
	    return bitmap;  
	}  
}
