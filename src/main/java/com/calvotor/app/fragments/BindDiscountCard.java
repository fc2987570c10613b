/*
 * Form for binding a card: the bind type is read from the fragment arguments in onCreate, before
 * onCreateView uses it to set the labels, the button text and the card type. Tapping the button
 * checks the card number and password and then calls the hosting BindDiscount activity. For type 0
 * the activity fetches the card's basic info, and for the other types it binds the card directly.
 * The host activity must be BindDiscount, because the cast would fail otherwise.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.R;

public class BindDiscountCard extends Fragment implements OnClickListener {
    private EditText        mCardNoView;
    private EditText        mPasswordView;
    private Button          mButton;
    /**
     * Type from the arguments: 0, 1 and 2 are accepted, and any other value makes initData throw.
     */
    private int             mBindType;
    /**
     * Card type code sent when binding, derived from mBindType in initData.
     */
    private int             mCardType;
    private TextView        mCardNoTitleView;
    private TextView        mPasswordTitleView;
    /**
     * Key shared by buildArguments and getBundle.
     */
    private static final String INTENT_EXTRA_BIND_TYPE     = "bindType";
    
    @Override   
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cinema_fragment_bind_discount_card, null);
        // initView must run before initData, because initData sets text on views that initView
        // looks up.
        initView(v);
        initData();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }
    
    private void initView(View v) {
        mCardNoTitleView = (TextView) v.findViewById(R.id.card_no_title);
        mPasswordTitleView = (TextView) v.findViewById(R.id.card_password_title);
        mCardNoView = (EditText) v.findViewById(R.id.card_no);
        mPasswordView = (EditText) v.findViewById(R.id.card_password);
        mButton = (Button) v.findViewById(R.id.btn_bind);
        mButton.setOnClickListener(this);
        // Type 0 is a two-step flow, so the button reads "next" instead of "bind".
        if (mBindType == 0) {
            mButton.setText(getString(R.string.cinema_cinema_product_next));
        } else {
            mButton.setText(getString(R.string.cinema_my_wallet_bind));   
        }
    }
    
    private void initData() {
        if (mBindType == 0) {
            setView(R.string.cinema_my_wallet_debit_card, R.string.cinema_my_wallet_card_no);
            // Maps the bind type to the card type code: 0 gives 2, 1 gives 1, 2 gives 3.
            mCardType = 2;
        } else if (mBindType == 1) {
            setView(R.string.cinema_my_wallet_discount_card, R.string.cinema_my_wallet_card_no);
            mCardType = 1;
        } else if (mBindType == 2) {
            setView(R.string.cinema_my_wallet_frequency_card, R.string.cinema_my_wallet_card_no);
            mCardType = 3;
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    private void setView(int title,int number) {
        mCardNoTitleView.setText(number);
        mPasswordTitleView.setText(R.string.cinema_my_wallet_password);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_bind == id) {
            bindDiscount();
        }
    }

    /**
     * Checks the fields in order (empty number, empty password, password under 6 characters),
     * marks only the first failure, and calls the activity only when all checks pass.
     */
    private void bindDiscount() {
        final String cardNumber = mCardNoView.getText().toString();
        String passWord = mPasswordView.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            mCardNoView.requestFocus();
            mCardNoView.setError(getString(R.string.cinema_my_wallet_bindcard_error_prompt));
        } else if (TextUtils.isEmpty(passWord)) {
            mPasswordView.requestFocus();
            mPasswordView.setError(getString(R.string.cinema_my_wallet_bindcard_password_error_prompt));
        } else if (passWord.length()<6) {
            mPasswordView.requestFocus();
            mPasswordView.setError(getString(R.string.cinema_my_wallet_bindcard_password_length_error_prompt));
        } else if (mBindType == 0) {
            ((BindDiscount)getActivity()).FetchCardBasicInfo(cardNumber, passWord);
        } else {
            ((BindDiscount)getActivity()).bindDiscountCard(cardNumber, passWord, mCardType);
        }
    }
    
    private void getBundle() {
        // Requires arguments built with buildArguments, since getArguments() is dereferenced
        // directly.
        mBindType = getArguments().getInt(INTENT_EXTRA_BIND_TYPE);
    }
    
    public static Bundle buildArguments(int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(INTENT_EXTRA_BIND_TYPE, type);
        return mBundle;
    }
    
    @Override
    public void onResume() {
        // Page timing is reported to analytics, with onPause closing the page that is started
        // here.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }
    
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
    
    /**
     * Clears both inputs.
     */
    public void clearInputText() {
        mCardNoView.setText("");
        mPasswordView.setText("");
    }
}
