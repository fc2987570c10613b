/*
 * Drives the user-centre screen hosted inside a UserBaseActivityGroup, switching between a
 * logged-in and a logged-out layout depending on whether UserDao returns a stored user.
 * validateIsLogin loads that user into _userBean and isLogin, and initUI then reads both to fill
 * texts, toggle visibility and, through setOnClickListener, enable or grey out the member entries.
 * Clicks open sibling screens through the parent group, while a dynamically registered receiver
 * reacts to login, payment, recharge and head-photo upload broadcasts. Logging out runs through a
 * confirmation dialog whose reply arrives at _handler, which deletes the stored user, clears both
 * weibo bindings and rebuilds the screen.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.taketicket.QRCodeActivity;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.request.user.UploadUserHeadImageThread;
import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.data.bean.user.UploadUserPhoto_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.TimeUtil;

public class UserMainActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	/**
	 * Fully qualified class name, used as the prefix of every log line and passed to the parent
	 * group for navigation.
	 */
	public final static String CLASSNAME = UserMainActivity.class.getName();

	/**
	 * Request code for the camera capture started by the photo-source dialog; the parent group,
	 * not this activity, starts it and so receives its result.
	 */
	public final static int REQ_CHOOSE_C = 1;

	/**
	 * Request code for picking an existing image from the gallery, also started on the parent
	 * group.
	 */
	public final static int REQ_CHOOSE_P = 2;

	/**
	 * Request code kept alongside the two photo-source codes.
	 */
	public final static int REQ_CROP = 3;

	/**
	 * Hosting activity group, taken from getParent in onCreate; navigation, toasts, progress
	 * dialogs and activity results all go through it.
	 */
	private UserBaseActivityGroup _parent = null;

	private UserDao _userDao = null;

	private MApplication _mApplication = null;

	private ProgressDialogUtil _progressDialogUtil = null;

	/**
	 * Used only on logout to drop the Sina weibo binding.
	 */
	private WeiboBindBusiness _WeiboBindBusinessImpl = null;

	/**
	 * User record returned by UserDao.query; null means nobody is logged in, and every logged-in
	 * click handler reads it.
	 */
	private UserBean _userBean = null;

	/**
	 * Built in validateIsLogin only when a user exists, so loadHeadImage must not reach the loader
	 * with a real URL before a successful login check.
	 */
	private AsyncImgLoader _asyncImgLoader = null;

	private String _imageName = null;

	/**
	 * Mirror of _userBean != null, recomputed by validateIsLogin and read by initUI and
	 * setOnClickListener.
	 */
	private boolean isLogin = false;

	private Button _register = null;

	// 当前用户的登陆状态
	private Button _loginOrLoginOut = null;

	// 该用户登陆的情况下
	private ImageView _headImage = null;

	/**
	 * Visible only when logged in; opens the same photo-source dialog as tapping the head image.
	 */
	private ImageButton _uploadHeadImage = null;

	private TextView _nickName = null;

	private ImageButton _modifyUserInfo = null;

	// 获取用户等级
	private TextView _userGrade = null;

	// 获取可用积分
	private TextView _availableIntegral = null;

	// 捆绑的手机号
	private TextView _bindingMobile = null;

	private ImageButton _modifyBindingMobile = null;

	/**
	 * Marker shown when the stored user's pending-payment order count is anything other than "0".
	 */
	private ImageView _isOrder = null;

	private TextView _messageNum = null;

	private TextView _commentNum = null;

	// 该用户未登陆的情况下
	private ImageView _indicatingArrow = null;

	private LinearLayout _loginOutlayout = null;

	private LinearLayout _logininglayout = null;

	private TextView _myMoneyCardVal = null;

	private TextView _myMoneyCardValNote = null;

	private TextView _myOrderVal = null;

	private TextView _myCommentVal = null;

	private TextView _messageCentreVal = null;

	private TextView _weiboBindingVal = null;

	private TextView _forgetPassVal = null;

	private TextView _myqrCodeVal = null;

	private LinearLayout _myMoneyCardLayout = null;

	private LinearLayout _myOrderLayout = null;

	private LinearLayout _myCommentLayout = null;

	private LinearLayout _messageCentreLayout = null;

	private LinearLayout _weiboBindingLayout = null;

	private LinearLayout _forgetPassLayout = null;

	private LinearLayout _myqrCodeLayout = null;

	/**
	 * Receives the dialog replies for the logout confirmation built in loginOut; what 1 is the
	 * first of the two codes loginOut gives the dialog helper with this handler, and any other
	 * value is only logged.
	 */
	private Handler _handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---what:" + what);
			if (what == 1) {
				// Steps below run only when the stored user row is removed, so a failed delete
				// leaves the screen and weibo bindings untouched.
				boolean isDeleteOK = _userDao.delete(1);
				if (isDeleteOK) {
					LogUtil.log(CLASSNAME
							+ "---handleMessage()---delete is ok");
					deleteQQWeibo();
					deleteSinaWeibo();
					// Re-querying after the delete turns isLogin false, so initUI redraws the
					// logged-out layout; the order matters because initUI reads isLogin.
					validateIsLogin();
					initUI();
					// Lets other screens listening for "loginOut" react to the logout.
					SendBroadcastUtil.sendBroadcast(UserMainActivity.this,
							"loginOut", null, null);
				} else {
					LogUtil.log(CLASSNAME
							+ "---handleMessage()---delete is not ok");
				}
			}
		}
	};

	// 是否已跳转到订单界面
	private boolean isToMyOrderActivity = false;

	// 是否已跳转到充值中心界面
	private boolean isToMemberCardActivity = false;

	/**
	 * Registered in onStart for six actions and requiring SendBroadcastUtil.PERMISSION from
	 * senders.
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces this activity's current intent with the received broadcast.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("loginSuccess")) {
				validateIsLogin();
				initUI();
			} else if (action.equals("nowPay")) {
				// Navigation is skipped while nobody is logged in; with type true and no recharge
				// screen open, the order list opens once with type "1", otherwise the flag simply
				// takes the broadcast value, e.g. type false clears it for the next payment.
				if ((_userBean != null)) {
					boolean type = intent.getBooleanExtra("type", false);
					if (type && !isToMemberCardActivity) {
						if (!isToMyOrderActivity) {
							toMyOrderActivity("1");
						}
					} else {
						isToMyOrderActivity = type;
					}
				}
			} else if (action.equals("rechargeMoney")) {
				// Mirror of the "nowPay" branch: type true opens the recharge screen unless it or
				// the order list is already flagged as open; otherwise the recharge flag takes the
				// broadcast value.
				if ((_userBean != null)) {
					boolean type = intent.getBooleanExtra("type", false);
					if (type && !isToMyOrderActivity) {
						if (!isToMemberCardActivity) {
							toMemberCardActivity();
						}
					} else {
						isToMemberCardActivity = type;
					}
				}
			} else if (action.equals("uploadUserPhoto_bySelf_result")) {
				// All three upload outcomes close the progress dialog opened in
				// requestServerByUploadUserPhoto.
				_progressDialogUtil.closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				// A "1" flag means the server accepted the upload; the new image location then
				// comes back in doFunName, and "-1" there is treated as a failure.
				if (resultTorFBean.get_w_flag().equals("1")) {
					// 取用户头像url的路径
					String dufunName = resultTorFBean.getDoFunName();
					if (!dufunName.equals("-1")) {
						LogUtil.log(CLASSNAME + "---onReceive()---dufunName:"
								+ dufunName);
						// Reloads the head image from the returned location.
						loadHeadImage(dufunName);
					} else {
						_parent.showToast(R.string.user_uploadheadimage_fail);
					}
				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					// Server-side rejection: its own description is shown as the toast.
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("uploadUserPhoto_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("uploadUserPhoto_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};

	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		// Inflating the layout must come before initUI, which looks up every view by id.
		this.setContentView(R.layout.usermain_activity);
		_mApplication = (MApplication) getApplication();
		// Assumes this activity always runs inside a UserBaseActivityGroup; the cast fails
		// otherwise.
		_parent = (UserBaseActivityGroup) getParent();
		_userDao = new UserDao(this);
		// 先判断一下手机缓存中是否已经存有用户的相关信息
		validateIsLogin();
		initUI();
		// Registers this instance with the group, which uses it when handling the camera or
		// gallery results it receives.
		_parent.setUserMainActivity(this);
		_WeiboBindBusinessImpl = new WeiboBindBusinessImpl(this);
		// Created after initUI; the receiver that closes this dialog is only registered later in
		// onStart.
		_progressDialogUtil = new ProgressDialogUtil(_parent);
	}

	/**
	 * 
	 * 验证是否已经登陆， 如果已经登陆的情况下，就返回用户的信息
	 * 
	 */
	public void validateIsLogin() {
		LogUtil.log(CLASSNAME + "---validateIsLogin()");
		// Reads whatever user row UserDao has stored; its presence alone decides the logged-in
		// state.
		_userBean = _userDao.query();
		if (_userBean != null) {
			isLogin = true;
			// A new image loader is built on every successful check, including each time the
			// receiver or handler re-runs this method.
			_asyncImgLoader = new AsyncImgLoader(2, 5, 20000L, _mApplication);
		} else {
			isLogin = false;
		}
		LogUtil.log(CLASSNAME + "---validateIsLogin()---isLogin:" + isLogin);
	}

	/**
	 * Shows the placeholder head first, then loads the image for httpUrl asynchronously; a null or
	 * empty URL leaves just the placeholder.
	 */
	private void loadHeadImage(String httpUrl) {
		LogUtil.log(CLASSNAME + "---loadHeadImage()---httpUrl:" + httpUrl);
		_headImage.setBackgroundResource(R.drawable.member_head_nologin);
		if (httpUrl != null && !httpUrl.equals("")) {
			// The MD5 of the URL becomes both the view's tag and the loader's cache name, so a
			// later load with another URL retags the view.
			String tag = MD5Util.getMD5(httpUrl);
			_headImage.setTag(tag);
			LogUtil.log(CLASSNAME + "---loadHeadImage()---tag:" + tag);
			_asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl,
					new AsyncImgCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageName) {
							// findViewWithTag on the ImageView itself returns it only while its
							// tag still equals this load's tag, so a stale image for an earlier
							// URL is dropped.
							ImageView filmImage = (ImageView) _headImage
									.findViewWithTag(tag);
							if ((filmImage != null) && (imageDrawable != null)) {
								filmImage.setBackgroundDrawable(imageDrawable);
								// Detaches the drawable's callback after it is set as the
								// background.
								imageDrawable.setCallback(null);
							}
						}
					});
		}
	}

	/**
	 * Looks up every view afresh and applies the state in isLogin; safe to call repeatedly, which
	 * the receiver and logout handler do after the login state changes.
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		_register = (Button) findViewById(R.id.register);
		_register.setOnClickListener(this);

		_loginOrLoginOut = (Button) findViewById(R.id.loginOrLoginOut);
		_loginOrLoginOut.setOnClickListener(this);

		_logininglayout = (LinearLayout) findViewById(R.id.logininglayout);
		_loginOutlayout = (LinearLayout) findViewById(R.id.loginOutlayout);
		_indicatingArrow = (ImageView) findViewById(R.id.member_arrow_profile);

		_modifyBindingMobile = (ImageButton) findViewById(R.id.modifyBindingMobile);
		_isOrder = (ImageView) findViewById(R.id.isOrder);
		_messageNum = (TextView) findViewById(R.id.messageNum);
		_commentNum = (TextView) findViewById(R.id.commentNum);

		_headImage = (ImageView) findViewById(R.id.headImage);
		_uploadHeadImage = (ImageButton) findViewById(R.id.uploadHeadImage);
		_nickName = (TextView) findViewById(R.id.nickName);
		_modifyUserInfo = (ImageButton) findViewById(R.id.modifyUserInfo);
		_userGrade = (TextView) findViewById(R.id.userGrade);
		_availableIntegral = (TextView) findViewById(R.id.availableIntegral);
		_bindingMobile = (TextView) findViewById(R.id.bindingMobile);

		_myMoneyCardVal = (TextView) findViewById(R.id.myMoneyCardVal);
		_myMoneyCardValNote = (TextView) findViewById(R.id.myMoneyCardValNote);
		_myOrderVal = (TextView) findViewById(R.id.myOrderVal);
		_myCommentVal = (TextView) findViewById(R.id.myCommentVal);
		_messageCentreVal = (TextView) findViewById(R.id.messageCentreVal);
		_weiboBindingVal = (TextView) findViewById(R.id.weiboBindingVal);
		_forgetPassVal = (TextView) findViewById(R.id.forgetPassVal);
		_myqrCodeVal = (TextView) findViewById(R.id.myqrCodeVal);

		_myMoneyCardLayout = (LinearLayout) findViewById(R.id.myMoneyCardLayout);
		_myOrderLayout = (LinearLayout) findViewById(R.id.myOrderLayout);
		_myCommentLayout = (LinearLayout) findViewById(R.id.myCommentLayout);
		_messageCentreLayout = (LinearLayout) findViewById(R.id.messageCentreLayout);
		_weiboBindingLayout = (LinearLayout) findViewById(R.id.weiboBindingLayout);
		_forgetPassLayout = (LinearLayout) findViewById(R.id.forgetPassLayout);
		_myqrCodeLayout = (LinearLayout) findViewById(R.id.myqrCodeLayout);

		LogUtil.log(CLASSNAME + "---initUI()---isLogin:" + isLogin);
		if (isLogin) {
			_register.setVisibility(View.GONE);
			// The tag, not the text, tells onClick whether this button logs in or logs out.
			_loginOrLoginOut.setTag("loginOut");
			_loginOrLoginOut.setText(getString(R.string.user_loginout_btval));

			_logininglayout.setVisibility(View.VISIBLE);
			_loginOutlayout.setVisibility(View.GONE);
			_indicatingArrow.setVisibility(View.GONE);

			_modifyBindingMobile.setVisibility(View.VISIBLE);
			_commentNum.setVisibility(View.VISIBLE);

			// Requires _userBean, which isLogin being true guarantees here.
			loadHeadImage(_userBean.getIcon());
			_uploadHeadImage.setVisibility(View.VISIBLE);
			_nickName.setText(_userBean.getNickName());
			_userGrade.setText(_userBean.getLevel());
			_availableIntegral.setText(_userBean.getPoint());
			_bindingMobile.setText((_userBean.getMobileNo()));

			// Counts are compared as strings; e.g. getOnPayOrderNum "0" hides the marker while "2"
			// shows it.
			if (_userBean.getOnPayOrderNum().equals("0")) {
				_isOrder.setVisibility(View.GONE);
			} else {
				_isOrder.setVisibility(View.VISIBLE);
			}

			// A nonzero message count is shown as its own text, e.g. "3".
			if (_userBean.getMessageNum().equals("0")) {
				_messageNum.setVisibility(View.GONE);
			} else {
				_messageNum.setVisibility(View.VISIBLE);
				_messageNum.setText(_userBean.getMessageNum());
			}

		} else {
			// Null URL resets the head to the placeholder without touching the image loader, which
			// may not exist when logged out.
			loadHeadImage(null);
			_register.setVisibility(View.VISIBLE);
			_loginOrLoginOut.setTag("login");
			_loginOrLoginOut.setText(getString(R.string.user_login_btval));

			_logininglayout.setVisibility(View.GONE);
			_loginOutlayout.setVisibility(View.VISIBLE);
			_indicatingArrow.setVisibility(View.VISIBLE);

			_modifyBindingMobile.setVisibility(View.GONE);
			_isOrder.setVisibility(View.GONE);
			_messageNum.setVisibility(View.GONE);
			_commentNum.setVisibility(View.GONE);

			_headImage.setBackgroundResource(R.drawable.member_head_nologin);
			_uploadHeadImage.setVisibility(View.GONE);
		}
		// Clickability follows isLogin, so it must run after the visibility switch above.
		setOnClickListener();
	}

	/**
	 * Listeners are attached only when logged in; in both cases setClickableAndTextColor then sets
	 * clickability and text colour from the login state.
	 */
	private void setOnClickListener() {
		LogUtil.log(CLASSNAME + "---setOnClickListener()");
		if (isLogin) {
			_headImage.setOnClickListener(this);
			_uploadHeadImage.setOnClickListener(this);
			_modifyUserInfo.setOnClickListener(this);
			_modifyBindingMobile.setOnClickListener(this);
			_myMoneyCardLayout.setOnClickListener(this);
			_myOrderLayout.setOnClickListener(this);
			_myCommentLayout.setOnClickListener(this);
			_messageCentreLayout.setOnClickListener(this);
			_weiboBindingLayout.setOnClickListener(this);
			_forgetPassLayout.setOnClickListener(this);
			_myqrCodeLayout.setOnClickListener(this);
			// Logged-in entries get white text and are clickable.
			setClickableAndTextColor(true, getResources().getColor(
					R.color.white));
		} else {
			// Logged-out entries are made unclickable and tinted grey, even though listeners
			// attached by an earlier logged-in pass stay in place.
			setClickableAndTextColor(false, getResources().getColor(
					R.color.tintgray));
		}
	}

	/**
	 * 设置是否可单击和按钮上面的文字颜色
	 * 
	 * @param clickable
	 *            true or false
	 * @param color
	 *            颜色
	 */
	private void setClickableAndTextColor(boolean clickable, int color) {
		LogUtil.log(CLASSNAME + "---setClickableAndTextColor()---clickable:"
				+ clickable + ",color:" + color);
		// The eleven clickable views and eight value labels here match the ones wired in
		// setOnClickListener.
		_headImage.setClickable(clickable);
		_uploadHeadImage.setClickable(clickable);
		_modifyUserInfo.setClickable(clickable);
		_modifyBindingMobile.setClickable(clickable);
		_myMoneyCardLayout.setClickable(clickable);
		_myOrderLayout.setClickable(clickable);
		_myCommentLayout.setClickable(clickable);
		_messageCentreLayout.setClickable(clickable);
		_weiboBindingLayout.setClickable(clickable);
		_forgetPassLayout.setClickable(clickable);
		_myqrCodeLayout.setClickable(clickable);

		_myMoneyCardVal.setTextColor(color);
		_myMoneyCardValNote.setTextColor(color);
		_myOrderVal.setTextColor(color);
		_myCommentVal.setTextColor(color);
		_messageCentreVal.setTextColor(color);
		_weiboBindingVal.setTextColor(color);
		_forgetPassVal.setTextColor(color);
		_myqrCodeVal.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if ((_register != null) && (_register.equals(v))) {
			_parent.toActivity(RegisterActivity.CLASSNAME, new Intent(this,
					RegisterActivity.class), R.anim.push_bottom_in,
					R.anim.push_top_out);
		} else if ((_loginOrLoginOut != null) && (_loginOrLoginOut.equals(v))) {
			// Tag set by initUI: "login" opens the login screen without forcing login, "loginOut"
			// asks for confirmation first.
			String tag = _loginOrLoginOut.getTag().toString();
			if (tag.equals("login")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("isMustLogin", false);
				_parent.toActivity(LoginActivity.CLASSNAME, intent,
						R.anim.push_bottom_in, R.anim.push_top_out);
			} else if (tag.equals("loginOut")) {
				loginOut();
			}
		} else if ((_headImage != null) && (_headImage.equals(v))) {
			// The two item labels are ordered camera then gallery; their indices 0 and 1 are what
			// onClick(DialogInterface, int) switches on.
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,
					_handler);
			AlertDialog alertDialog = alertDialogUtil.getAlertDialog(
					R.string.alertdialog_exit_selectheard, new String[] {
							"相机拍照", "手机相册" }, this, R.string.bt_cancel_val, MessageWhat.UserMainActivity._CANCEL);
			alertDialog.show();
		} else if ((_uploadHeadImage != null) && (_uploadHeadImage.equals(v))) {
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,
					_handler);
			AlertDialog alertDialog = alertDialogUtil.getAlertDialog(
					R.string.alertdialog_exit_selectheard, new String[] {
							"相机拍照", "手机相册" }, this, R.string.bt_cancel_val, MessageWhat.UserMainActivity._CANCEL);
			alertDialog.show();
		} else if ((_modifyUserInfo != null) && (_modifyUserInfo.equals(v))) {
			Intent intent = new Intent(this, ModifyUserInfoActivity.class);
			intent.putExtra("userInfo", _userBean);
			_parent.toActivity(ModifyUserInfoActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if ((_myMoneyCardLayout != null)
				&& (_myMoneyCardLayout.equals(v))) {
			toMemberCardActivity();
		} else if ((_modifyBindingMobile != null)
				&& (_modifyBindingMobile.equals(v))) {
			_parent.toActivity(ModifyMobileNumActivity.CLASSNAME, new Intent(
					this, ModifyMobileNumActivity.class), R.anim.push_left_in,
					R.anim.push_left_out);
		} else if ((_myOrderLayout != null) && (_myOrderLayout.equals(v))) {
			// Opening the order list from here hides the pending-payment marker and passes type
			// "0", unlike "1" used for the "nowPay" broadcast.
			_isOrder.setVisibility(View.GONE);
			toMyOrderActivity("0");
		} else if ((_myCommentLayout != null) && (_myCommentLayout.equals(v))) {
			Intent intent = new Intent(this, MyCommentActivity.class);
			intent.putExtra("userInfo", _userBean);
			_parent.toActivity(MyCommentActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if ((_messageCentreLayout != null)
				&& (_messageCentreLayout.equals(v))) {
			// Clears the unread count text before opening the message centre.
			_messageNum.setText("");
			Intent intent = new Intent(this, MyMessageActivity.class);
			intent.putExtra("userInfo", _userBean);
			_parent.toActivity(MyMessageActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if ((_weiboBindingLayout != null)
				&& (_weiboBindingLayout.equals(v))) {
			Intent intent = new Intent(this, WeiboBindActivity.class);
			intent.putExtra("userInfo", _userBean);
			_parent.toActivity(WeiboBindActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if ((_forgetPassLayout != null) && (_forgetPassLayout.equals(v))) {
			Intent intent = new Intent(this, ModifyPassActivity.class);
			intent.putExtra("userInfo", _userBean);
			_parent.toActivity(ModifyPassActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);

		} else if ((_myqrCodeLayout != null) && (_myqrCodeLayout.equals(v))) {
			// The user's business number is required for the QR code; null or empty shows a toast
			// instead of opening the screen.
			String businessNo = _userBean.getBusinessNo();
			if ((businessNo == null) || (businessNo.length() == 0)) {
				_parent.showToast(R.string.user_qrcode_null);
			} else {
				SkipActivityUtil.toSkip(
						_parent,
						QRCodeActivity.class,
						false,
						R.anim.push_bottom_in,
						R.anim.push_top_out,
						"takeTicketNum",
						businessNo);
			}
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogUtil.log(CLASSNAME + "---onClick()---which:" + which);
		switch (which) {
		case 0:
			// 相机拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// Started on the parent so that the group, which was given this instance in onCreate,
			// receives the picture.
			_parent.startActivityForResult(intent, REQ_CHOOSE_C);
			break;
		case 1:
			// 手机相册
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			_parent.startActivityForResult(i, REQ_CHOOSE_P);
			break;
		}
	}

	/**
	 * Opens a progress dialog and starts a background upload; the thread's outcome returns as one
	 * of the three uploadUserPhoto_bySelf broadcasts, each closing the dialog. data must be
	 * non-null even when isCancel is true, because its length is logged.
	 */
	public void requestServerByUploadUserPhoto(boolean isCancel, byte[] data) {
		_progressDialogUtil.createProgressDialog(-1,
				R.string.user_uploadheadimage);
		LogUtil.log(CLASSNAME + "---requestServerByUploadUserPhoto()---"
				+ "isCancel:" + isCancel + ",data.length:" + data.length);
		UploadUserHeadImageThread uploadUserHeadImageThread = null;
		if (!isCancel) {
			UploadUserPhoto_bySelfBean uploadUserPhoto_bySelfBean = new UploadUserPhoto_bySelfBean();
			uploadUserPhoto_bySelfBean.setsUserID(_userBean.getUserId());
			// Each upload gets a name built from TimeUtil.getDateStr plus ".jpg".
			uploadUserPhoto_bySelfBean.setsFileName(TimeUtil.getDateStr()
					+ ".jpg");
			uploadUserPhoto_bySelfBean.setbFilebody(data);
			uploadUserPhoto_bySelfBean.setiFileLen(data.length);
			uploadUserHeadImageThread = new UploadUserHeadImageThread(this,
					isCancel, uploadUserPhoto_bySelfBean);
		} else {
			// A cancel request starts the thread without a payload.
			uploadUserHeadImageThread = new UploadUserHeadImageThread(this,
					isCancel, null);
		}
		uploadUserHeadImageThread.start();
	}

	private void toMemberCardActivity() {
		// Flag is set before navigating so a following "rechargeMoney" broadcast does not open the
		// screen again.
		this.isToMemberCardActivity = true;
		Intent intent = new Intent(this, MemberCardActivity.class);
		intent.putExtra("userInfo", _userBean);
		_parent.toActivity(MemberCardActivity.CLASSNAME, intent,
				R.anim.push_left_in, R.anim.push_left_out);
	}

	private void toMyOrderActivity(String type) {
		// type is passed on to the order list: "0" from the menu entry, "1" after a "nowPay"
		// broadcast.
		this.isToMyOrderActivity = true;
		Intent intent = new Intent(this, MyOrderActivity.class);
		intent.putExtra("userInfo", _userBean);
		intent.putExtra("type", type);
		_parent.toActivity(MyOrderActivity.CLASSNAME, intent,
				R.anim.push_left_in, R.anim.push_left_out);
	}

	private void loginOut() {
		LogUtil.log(CLASSNAME + "---loginOut()");
		// The dialog reports back through _handler with 1 or 2; only 1 leads to the delete and
		// redraw in handleMessage.
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		alertDialogUtil.getAlertDialog(
				getString(R.string.alertdialog_exit_title),
				getString(R.string.alertdialog_exit_content1),
				getString(R.string.bt_confirm_val),
				getString(R.string.bt_cancel_val), 1, 2).show();
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// onStart runs on every return to the foreground; a non-null filter means the receiver is
		// already registered, so it is not registered twice.
		if (_intentFilter != null) {
			return;
		}
		// 定义IntentFilter对象
		_intentFilter = new IntentFilter();
		// 将广播行为添加到IntentFilter中
		_intentFilter.addAction("loginSuccess");
		_intentFilter.addAction("nowPay");
		_intentFilter.addAction("rechargeMoney");

		_intentFilter.addAction("uploadUserPhoto_bySelf_result");
		_intentFilter.addAction("uploadUserPhoto_bySelf_notnetwork");
		_intentFilter.addAction("uploadUserPhoto_bySelf_exception");
		// 注册广播接收器
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only if onStart ever registered, which a non-null filter indicates.
		if ((_broadcastReceiver != null) && (_intentFilter != null)) {
			// 解除广播接收器
			unregisterReceiver(_broadcastReceiver);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Paired with onResume for the analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
	
	private void deleteQQWeibo() {
		// Clears the Tencent weibo SDK's shared preferences, dropping the QQ weibo binding on
		// logout.
		Util.clearSharePersistent(getApplicationContext());
	}

	private void deleteSinaWeibo() {
		LogUtil.log(CLASSNAME + "---deleteSinaWeibo()");
		_WeiboBindBusinessImpl.deleteSinaWeibo();
	}
}
