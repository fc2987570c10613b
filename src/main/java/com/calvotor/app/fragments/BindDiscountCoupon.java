/*
 * Form for binding a voucher or gift coupon by its number, configured from a bind type read from
 * the fragment arguments in onCreate. Type 3 maps to coupon type 1 and also shows the protocol
 * text, type 4 maps to coupon type 2, and any other type throws. Tapping the button checks that
 * the number is not empty and then asks the hosting BindDiscount activity to bind the coupon.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.R;

public class BindDiscountCoupon extends Fragment implements OnClickListener {
    private EditText        mCardNoView;
    private int             mBindType;
    /**
     * Coupon type code sent to the activity: 1 for bind type 3, 2 for bind type 4.
     */
    private int        couponType;
    private TextView        mCardNoTitleView;
    private TextView mCouponProtocol;
    /**
     * Same key name as the card form, so buildArguments and getBundle must agree on it.
     */
    private static final String INTENT_EXTRA_BIND_TYPE  = "bindType";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cinema_fragment_bind_discount_coupon, null);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        mCardNoTitleView = (TextView) v.findViewById(R.id.card_no_title);
        mCardNoView = (EditText) v.findViewById(R.id.card_no);
        mCouponProtocol = (TextView) v.findViewById(R.id.lift_coupon_protocol);
        v.findViewById(R.id.btn_bind).setOnClickListener(this);
    }
    
    private void initData() {
        // Only type 3 sets the protocol text from resources; type 4 makes the view visible with
        // the layout's own text.
        if (mBindType == 3) {
            couponType = 1;
            setView(R.string.cinema_my_wallet_voucher, R.string.cinema_my_wallet_coupon_no);
            mCouponProtocol.setText(getResources().getString(R.string.cinema_my_wallet_lift_card_protocol));
            mCouponProtocol.setVisibility(View.VISIBLE);
        } else if (mBindType == 4) {
            mCouponProtocol.setVisibility(View.VISIBLE);
            couponType = 2;
            setView(R.string.cinema_my_wallet_gift_coupon, R.string.cinema_my_wallet_coupon_no);
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    private void setView(int title,int number) {
        mCardNoTitleView.setText(number);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_bind == id) {
            bindDiscount();
        }
    }
    
    /**
     * An empty number puts the error on the field and keeps focus there; otherwise the request
     * goes to the host activity, which must be BindDiscount for the cast.
     */
    private void bindDiscount() {
        final String cardNumber = mCardNoView.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            mCardNoView.requestFocus();
            mCardNoView.setError(getString(R.string.cinema_my_wallet_bindcard_certificate_error_prompt));
        } else {            
            ((BindDiscount)getActivity()).bindCouponDialog(cardNumber, cardNumber, couponType);
        }
    }
    
    public static Bundle buildArguments(int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(INTENT_EXTRA_BIND_TYPE, type);
        return mBundle;
    }
    
    private void getBundle() {
        // Requires arguments from buildArguments, since getArguments() is used without a null
        // check.
        mBindType = getArguments().getInt(INTENT_EXTRA_BIND_TYPE);
    }

    @Override
    public void onResume() {
        // Opens the analytics page, which onPause closes.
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
     * Clears the coupon number field.
     */
    public void clearInputText() {
        mCardNoView.setText("");
    }
}
