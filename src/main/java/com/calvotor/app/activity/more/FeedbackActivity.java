/*
 * Collects a feedback message inside MoreBaseActivityGroup. The user picks one of five categories
 * from a popup, types up to 500 characters of content and a contact of up to 20 characters, and
 * sends it. A TextWatcher keeps a remaining-characters counter and trims overflow. validate()
 * checks both fields before a SubmitFeedbackThread is started with the stored user, the category
 * tag and the two texts. A progress dialog opened at send time is closed by the broadcast receiver
 * registered in onStart, which shows the outcome as a toast and leaves the screen on success.
 */
package com.calvotor.app.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.Result;
import com.calvotor.app.R;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.more.SubmitFeedbackThread;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.KeyboardLinearLayout;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FeedbackActivity extends Activity implements View.OnClickListener,
		KeyboardLinearLayout.onKybdsChangeListener, OnLightClickListener {
	/**
	 * Maximum content length; it sets the counter's starting value, the trim in the TextWatcher
	 * and the check in validate().
	 */
	private final static int astrictContentNum = 500;
	public static final String CLASSNAME = FeedbackActivity.class.getName();
	private MoreBaseActivityGroup _parent = null;
	private KeyboardLinearLayout _keyboardLayout = null;
	private HighlightButton _back = null;
	private RelativeLayout _classWindowlayout = null;
	private TextView _title = null;
	private ImageButton _classBtn = null;
	private Button _send = null;
	private EditText _content = null;
	private RelativeLayout _clear = null;
	private TextView _contentNumber = null;
	/**
	 * Cursor positions captured after each edit and used to find where overflow characters are
	 * cut.
	 */
	private int _contentSelectionStart;
	private int _contentSelectionEnd;
	private EditText _contactWay = null;
	private UserService _userDao = null;
	/**
	 * View id of the chosen category row, or -1 before any choice, in which case
	 * setFeedbackTypeFocus changes nothing.
	 */
	public int feedbackTypeId = -1;
	private boolean isKeyBoardOpen = false;

	private PopupWindow _classWindow = null;
	private LinearLayout _flashBack = null;
	private LinearLayout _memberServices = null;
	private LinearLayout _filmMessage = null;
	private LinearLayout _ticketPay = null;
	private LinearLayout _functionSuggest = null;

	/**
	 * Tag of the chosen category row, from "1" to "5"; it is sent as the category and stays null
	 * until a row is picked.
	 */
	private String classValue = null;
	private ProgressDialogUtil _progressDialogUtil = null;

	private TextWatcher _textWatcher = new TextWatcher() {
		// 输入的时候调用
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			LogUtil.log(CLASSNAME + "---onTextChanged()");
		}

		// 输入前调用
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			LogUtil.log(CLASSNAME + "---beforeTextChanged()");
		}

		// 输入后调用
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log(CLASSNAME + "---afterTextChanged()");
			Editable temp = s;
			// The remaining count is computed before any trim, so with 503 characters it briefly
			// reads -3. The setText below runs this watcher again on the 500-character text, which
			// sets the count to 0 and skips the trim.
			int num = astrictContentNum - s.length();
			_contentNumber.setText(String.valueOf(num));
			_contentSelectionStart = _content.getSelectionStart();
			_contentSelectionEnd = _content.getSelectionEnd();
			// Over the limit, the excess characters just before the cursor are removed. For a
			// single typed character that is the character just entered.
			if (temp.length() > astrictContentNum) {
				// Example: pasting up to 503 characters with the cursor at 300 gives an excess of
				// 3, so characters 297 to 299 are deleted.
				int excess = temp.length() - astrictContentNum;
				s.delete(_contentSelectionEnd - excess, _contentSelectionEnd);
				int tempSelection = _contentSelectionEnd;
				// Pushes the trimmed text back into the field; setText resets the selection, so
				// the saved position is reapplied afterwards.
				_content.setText(s);
				_content.setSelection(tempSelection);
			}
		}
	};

	private String contentVal = null;
	private String contactWayVal = null;
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME + "---onReceive()");
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// Each of the three actions closes the progress dialog opened by the send click before
			// reporting with a toast.
			if (action
					.equals("doSubmitConsultation22_bySelf_result")) {
				_progressDialogUtil.closeProgressDialog();
				Result result = (Result) intent.getSerializableExtra("result");
				String resultCode = result.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:"
						+ resultCode);
				// A result code of "1" is success: toast, then back() leaves the screen. Any other
				// code shows the result's own description text.
				if (resultCode.equals("1")) {
					_parent.showToast(R.string.feedback_send_success);
					back();
				} else {
					String resultDesc = result.getResultDesc();
					LogUtil.log(CLASSNAME + "---onReceive()---resultDesc:"
							+ resultDesc);
					_parent.showToast(resultDesc);
				}
			} else if (action
					.equals("doSubmitConsultation22_bySelf_notnetwork")) {
				// The notnetwork and exception actions show fixed resource messages and read
				// nothing from the intent.
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action
					.equals("doSubmitConsultation22_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};
	// 注册广播接收者
	private IntentFilter _intentFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		_parent = (MoreBaseActivityGroup) getParent();
		_userDao = new UserDao(this);
		initUI();
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		_keyboardLayout = (KeyboardLinearLayout) findViewById(R.id.keyboardLayout);
		_keyboardLayout.setOnkbdStateListener(this);
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		_classWindowlayout = (RelativeLayout) findViewById(R.id.classWindowlayout);
		_classWindowlayout.setOnClickListener(this);
		_title = (TextView) findViewById(R.id.title);
		_title.setOnClickListener(this);
		_classBtn = (ImageButton) findViewById(R.id.classBtn);
		_classBtn.setOnClickListener(this);

		_send = (Button) findViewById(R.id.send);
		_send.setOnClickListener(this);

		_content = (EditText) findViewById(R.id.content);
		_content.setOnClickListener(this);
		_content.addTextChangedListener(_textWatcher);
		_clear = (RelativeLayout) findViewById(R.id.content_clear_layout);
		_clear.setOnClickListener(this);
		_contentNumber = (TextView) findViewById(R.id.contentNumber);
		_contentNumber.setText(String.valueOf(astrictContentNum));
		_contactWay = (EditText) findViewById(R.id.contactWay);
	}

	// 在按钮后显示PopupWindow
	@SuppressLint({ "ResourceAsColor", "ParserError" })
	private void showClassWindow() {
		// A new popup and content view are inflated on every open, so the row fields below are
		// reassigned each time and point at the rows of the latest popup.
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.feedbackclass_view, null);
		contentView.setBackgroundResource(R.drawable.more_idea_bg);

		// The 220 by 400 size given here is replaced by WRAP_CONTENT on the next two lines.
		_classWindow = new PopupWindow(findViewById(R.id.title), 220, 400);
		_classWindow.setWidth(LayoutParams.WRAP_CONTENT);
		_classWindow.setHeight(LayoutParams.WRAP_CONTENT);
		_classWindow.setContentView(contentView);
		_classWindow.showAsDropDown(_classWindowlayout);

		_flashBack = (LinearLayout) contentView
				.findViewById(R.id.flash_back_layout);
		// Each row's tag is copied into classValue when that row is clicked.
		_flashBack.setTag("1");
		_flashBack.setOnClickListener(this);
		_memberServices = (LinearLayout) contentView
				.findViewById(R.id.member_services_layout);
		_memberServices.setTag("2");
		_memberServices.setOnClickListener(this);
		_filmMessage = (LinearLayout) contentView
				.findViewById(R.id.film_message_layout);
		_filmMessage.setTag("3");
		_filmMessage.setOnClickListener(this);
		_ticketPay = (LinearLayout) contentView
				.findViewById(R.id.ticket_pay_layout);
		_ticketPay.setTag("4");
		_ticketPay.setOnClickListener(this);
		_functionSuggest = (LinearLayout) contentView
				.findViewById(R.id.function_suggest_layout);
		_functionSuggest.setTag("5");
		_functionSuggest.setOnClickListener(this);
		// Re-highlights the previously chosen row, because the freshly inflated rows start with
		// their layout backgrounds.
		setFeedbackTypeFocus(true);
	}

	private void setFeedbackTypeFocus(boolean setFocus) {
		// Only the row whose id equals feedbackTypeId is touched: true paints it with list_color,
		// false with feedback_bg_color. The row fields must already have been set by
		// showClassWindow.
		switch (feedbackTypeId) {
		case R.id.flash_back_layout:
			if (setFocus) {
				_flashBack.setBackgroundResource(R.color.list_color);
			} else {
				_flashBack.setBackgroundResource(R.color.feedback_bg_color);
			}
			break;
		case R.id.member_services_layout:
			if (setFocus) {
				_memberServices.setBackgroundResource(R.color.list_color);
			} else {
				_memberServices.setBackgroundResource(R.color.feedback_bg_color);
			}
			break;
		case R.id.film_message_layout:
			if (setFocus) {
				_filmMessage.setBackgroundResource(R.color.list_color);
			} else {
				_filmMessage.setBackgroundResource(R.color.feedback_bg_color);
			}
			break;
		case R.id.ticket_pay_layout:
			if (setFocus) {
				_ticketPay.setBackgroundResource(R.color.list_color);
			} else {
				_ticketPay.setBackgroundResource(R.color.feedback_bg_color);
			}
			break;
		case R.id.function_suggest_layout:
			if (setFocus) {
				_functionSuggest.setBackgroundResource(R.color.list_color);
			} else {
				_functionSuggest.setBackgroundResource(R.color.feedback_bg_color);
			}
			break;
		}
	}

	private void back() {
		// The keyboard is closed before switching activities, and any open category popup is
		// dismissed afterwards so it does not stay on screen.
		DeviceUtil.closeKeyboard(this, _content.getWindowToken());
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
		_parent.showBottom();
		if (_classWindow != null) {
			if (_classWindow.isShowing()) {
				_classWindow.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back.equals(v)) {
			back();
		} else if (_classWindowlayout.equals(v) || _title.equals(v)
				|| _classBtn.equals(v)) {
			// The category title, its layout and the arrow button all toggle the popup, and the
			// arrow drawable flips to match the new state.
			boolean isShowing = false;
			if (_classWindow != null) {
				isShowing = _classWindow.isShowing();
			}
			LogUtil.log(CLASSNAME + "---onClick()---isShowing:" + isShowing);
			if (isShowing) {
				_classWindow.dismiss();
				_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			} else {
				_classBtn.setBackgroundResource(R.drawable.top_arrow_up_bt);
				showClassWindow();
			}
		} else if (_send.equals(v)) {
			DeviceUtil.closeKeyboard(this, _content.getWindowToken());
			// validate() also copies both fields into contentVal and contactWayVal, which the
			// thread below reads, so it must run first.
			if (validate()) {
				DeviceUtil.closeKeyboard(this, _content.getWindowToken());
				// The dialog is kept in a field so _broadcastReceiver can close it when a result
				// action arrives.
				_progressDialogUtil = new ProgressDialogUtil(_parent);
				_progressDialogUtil.createProgressDialog(-1,
						R.string.more_feedback);
				// The stored user, the category tag and both texts go to the thread; classValue is
				// passed as it is.
				UserBean userBean = _userDao.query();
				SubmitFeedbackThread SubmitFeedbackThread = new SubmitFeedbackThread(
						this, userBean, classValue, contentVal, contactWayVal);
				SubmitFeedbackThread.start();
			}

		} else if (_clear.equals(v)) {
			// Clearing also resets the counter; the TextWatcher would set the same 500 on the
			// empty text.
			_content.setText("");
			_contentNumber.setText(String.valueOf(astrictContentNum));
		} else if (_content.equals(v)) {
			// Taps on the content field alternate: the first only records the keyboard as open,
			// and the next closes it and clears the flag.
			if (isKeyBoardOpen) {
				DeviceUtil.closeKeyboard(this, _content.getWindowToken());
				isKeyBoardOpen = false;
			} else {
				isKeyBoardOpen = true;
			}
		} else if (_flashBack.equals(v)) {
			// Each category branch dismisses the popup, flips the arrow down, shows the category
			// name in the title and stores the row's tag. setFeedbackTypeFocus(false) runs while
			// feedbackTypeId still holds the previous row, so it clears that row before the new id
			// is recorded.
			_classWindow.dismiss();
			_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			_flashBack.setBackgroundResource(R.color.list_color);
			_title.setText(getResources()
					.getText(R.string.feedback_flash_back));
			classValue = _flashBack.getTag().toString();
			setFeedbackTypeFocus(false);
			feedbackTypeId = R.id.flash_back_layout;
		} else if (_memberServices.equals(v)) {
			_classWindow.dismiss();
			_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			_title.setText(getResources().getText(
					R.string.feedback_member_services));
			classValue = _memberServices.getTag().toString();
			_flashBack.setBackgroundResource(R.color.feedback_bg_color);
			setFeedbackTypeFocus(false);
			feedbackTypeId = R.id.member_services_layout;
		} else if (_filmMessage.equals(v)) {
			_classWindow.dismiss();
			_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			_title.setText(getResources().getText(
					R.string.feedback_film_message));
			classValue = _filmMessage.getTag().toString();
			setFeedbackTypeFocus(false);
			feedbackTypeId = R.id.film_message_layout;
		} else if (_ticketPay.equals(v)) {
			_classWindow.dismiss();
			_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			_title.setText(getResources().getText(R.string.feedback_ticket_pay));
			classValue = _ticketPay.getTag().toString();
			setFeedbackTypeFocus(false);
			feedbackTypeId = R.id.ticket_pay_layout;
		} else if (_functionSuggest.equals(v)) {
			_classWindow.dismiss();
			_classBtn.setBackgroundResource(R.drawable.top_arrow_down_bt);
			_title.setText(getResources().getText(
					R.string.feedback_function_suggest));
			classValue = _functionSuggest.getTag().toString();
			setFeedbackTypeFocus(false);
			feedbackTypeId = R.id.function_suggest_layout;
		}

	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()---id:" + id + ",click:"
				+ click);
		switch (id) {
		case R.id.back:
			back();
			break;

		default:
			break;
		}
	}

	private boolean validate() {
		boolean isValidate = false;
		contentVal = _content.getText().toString();
		contactWayVal = _contactWay.getText().toString();
		// Checks run in order and stop at the first failure, so empty content with an empty
		// contact shows only the content toast.
		if (contentVal.length() == 0) {
			_parent.showToast(R.string.toast_content_null);
		} else if (contentVal.length() > astrictContentNum) {
			_parent.showToast(R.string.toast_content_length);
		} else if (contactWayVal.length() == 0) {
			_parent.showToast(R.string.toast_contactWay_null);
		} else if (contactWayVal.length() > 20) {
			_parent.showToast(R.string.toast_contactWay_length);
		} else {
			isValidate = true;
		}
		return isValidate;
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// The null check keeps repeated onStart calls from registering the receiver twice.
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter
					.addAction("doSubmitConsultation22_bySelf_result");
			_intentFilter
					.addAction("doSubmitConsultation22_bySelf_notnetwork");
			_intentFilter
					.addAction("doSubmitConsultation22_bySelf_exception");
			// Registered on the first onStart and removed only in onDestroy.
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// _intentFilter is non-null only after onStart has registered the receiver, so this skips
		// unregistering when onStart never ran.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	/**
	 * Keyboard state as reported by KeyboardLinearLayout; it is kept apart from isKeyBoardOpen,
	 * which follows taps on the content field.
	 */
	boolean isKeyBoard = false;

	@Override
	public void onKeyBoardStateChange(int state) {
		switch (state) {
		// Only the show and hide states change isKeyBoard; any other value leaves it as it was.
		case KeyboardLinearLayout.KEYBOARD_STATE_SHOW:
			isKeyBoard = true;
			break;
		case KeyboardLinearLayout.KEYBOARD_STATE_HIDE:
			isKeyBoard = false;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Back dismisses an open popup and restores the bottom bar, then returns false so the key
		// is left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (_classWindow != null) {
				if (_classWindow.isShowing()) {
					_classWindow.dismiss();
				}
			}
			_parent.showBottom();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Session pause and resume are reported to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
