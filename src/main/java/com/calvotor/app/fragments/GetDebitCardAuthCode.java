/*
 * Second step of binding a debit card: enter the SMS code. It requires a BindDiscount host
 * activity, which holds the card number, password and mobile, and it casts to that activity
 * throughout. Creating the view requests a fresh code for that mobile, shows the number masked,
 * and resumes any countdown from a request made under a minute ago. The bind button hands every
 * field plus the entered code to the host's bindDebitCard. A millisecond timestamp in default
 * shared preferences links startCountDown, which writes it, and initData, which reads it.
 */
package com.calvotor.app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mirero.app.cinema.net.UserAPIGetAuthCode;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CountDownButton;
import com.calvotor.app.widget.TipDialog;

public class GetDebitCardAuthCode extends Fragment implements View.OnClickListener {
	
	/**
	 * This preference key holds the time in ms of the last successful code request; 0 (absent)
	 * means no countdown to resume.
	 */
	private static final String LAST_REQUEST_VERIFICATION_TIME = "changePhoneLastQueryVerificationTime";

	private CountDownButton mCountDownButton;
	private EditText phoneNumber;
	private EditText mSmsAuthCode;
	private SharedPreferences mSp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.cinema_fragment_bind_card_authcode, null);
		initView(view);
		// initData depends on mCountDownButton from initView, so this order matters. getAuthCode
		// then requests a new code on every view creation, even when a countdown was resumed.
		initData();
		getAuthCode();
		return view;
	}
	
    private void initData() {
        mSp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        
        long lastTime = mSp.getLong(LAST_REQUEST_VERIFICATION_TIME, 0);
        
        // Resume a countdown still running from a request within the last minute
        if (lastTime != 0 && (System.currentTimeMillis() - lastTime) < 60000L)  {
            // For a request made 20,500 ms ago, this is (60000 − 20500) / 1000 = 39.5, truncated
            // by integer division to 39 seconds.
            int countDowntime = (int) ((60000L - (System.currentTimeMillis() - lastTime)) / 1000);
            
            mCountDownButton.startCountDown(countDowntime);
        }
    }
	
	private void initView(View view) {
		phoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
		mSmsAuthCode = (EditText) view.findViewById(R.id.et_sms_authcode);
		view.findViewById(R.id.btn_bind).setOnClickListener(this);
		
		// Show the phone number with its middle digits masked
		String phoneNum = ((BindDiscount)getActivity()).mobile;
		// The number must have at least 7 characters; an 11-character one keeps its first 3 and
		// last 4 characters around "****".
		phoneNumber.setHint(phoneNum.substring(0,3) + "****" + phoneNum.substring(7, phoneNum.length()));
		
		mCountDownButton = (CountDownButton) view.findViewById(R.id.btn_count_down);
        mCountDownButton.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p, R.drawable.cinema_countdown_bg_selector);
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_bind == id) {
			bindDiscount();		
		}
	}
	
    private void bindDiscount() {
        String sms = mSmsAuthCode.getText().toString();
        // An empty code opens a tip dialog and sends nothing to the host.
        if (TextUtils.isEmpty(sms)) {
        	promptDialog();
        } else {
        	String cardNumber = ((BindDiscount)getActivity()).cardNumber;
        	String passWord = ((BindDiscount)getActivity()).passWord;
        	String mobile = ((BindDiscount)getActivity()).mobile;
        	
        	((BindDiscount)getActivity()).bindDebitCard(cardNumber, passWord, mobile, sms, 2);        	
        }                        
    }
    
    private void promptDialog() {
        mSmsAuthCode.requestFocus();
        // The positive button's listener is empty, so OK adds no action of its own.
        new TipDialog.Builder(getActivity()) 
                .setContent(R.string.cinema_my_wallet_bindcard_authcode_empty_error_prompt)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_i_know, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {
                    }
                }).build().show();
    }
	
	private void getAuthCode() {
        DialogUtils.getInstance().displayProgressDialog(getActivity(), R.string.cinema_register_getting_authcode);
        
        
        UserAPIGetAuthCode api = new UserAPIGetAuthCode(((BindDiscount)getActivity()).mobile, 7);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The dialog is dismissed before the activity check, so it is cleared even when
                // the fragment has detached.
                DialogUtils.getInstance().dismissProgressDialog();
                
				// The callback can arrive after the fragment is detached; with no activity, the
				// countdown and toast are skipped.
				if (getActivity() != null) {
					// Status 0 counts as success. It starts the countdown and shows a fixed "sent"
					// message; any other status shows the server's msg instead.
					if (response.status == 0) {
						startCountDown();
					}
					
					Toast.makeText(
							getActivity(),
							response.status == 0 ? getString(R.string.cinema_register_getting_authcode_sent) : response.msg,
							Toast.LENGTH_SHORT).show();
				}
            }
        });

        WandaRestClient.execute(api);
    }
	
    public void startCountDown() {
        // The timestamp is committed before the countdown starts, so a screen reopened within 60 s
        // resumes from it.
        mSp.edit().putLong(LAST_REQUEST_VERIFICATION_TIME, System.currentTimeMillis()).commit();
        mCountDownButton.startCountDown();
    }
	
}
