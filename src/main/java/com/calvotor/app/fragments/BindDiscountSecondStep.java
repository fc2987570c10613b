/*
 * Shows the second step of binding a card or coupon: a title bar whose title is chosen from an
 * integer bind type passed in the fragment arguments. Callers build those arguments with
 * buildArguments. onCreateView reads the type back through getBundle before initView looks up the
 * title-bar views and initData sets the title, so the type is always read before the title is
 * chosen.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;

public class BindDiscountSecondStep extends Fragment implements View.OnClickListener {
    private static final String INTENT_EXTRA_BIND_TYPE = "bindType";
    /**
     * Bind type read from the arguments. Values 0 to 4 each select a title string; any other value
     * leaves the title as the layout defines it.
     */
    private int mBindType;
    private IconTextView mTitleView;
    private ImageView mBackView;
    private Button mBindByHandView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_bind_discount_second_step, null);
        // Must run before initData, which reads mBindType. Arguments without the key yield 0 from
        // Bundle.getInt, which selects the debit card title.
        getBundle();
        initView(view);
        initData();
        return view;
    }

    @SuppressWarnings("deprecation")
    private void initView(View view) {
        mBackView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackView.setOnClickListener(this);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setImageResource(R.drawable.cinema_icon_back);
        mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);
        // The right-hand title-bar button is reused as a visible white text button for binding by
        // hand.
        mBindByHandView = (Button) view.findViewById(R.id.title_bar_right_btn);
        mBindByHandView.setVisibility(View.VISIBLE);
        mBindByHandView.setTextColor(getResources().getColorStateList(R.color.white));
        mBindByHandView.setText(R.string.cinema_my_wallet_bind_by_hand);
        view.findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        view.findViewById(R.id.title_bar_right_btn).setOnClickListener(this);
    }

    private void initData() {
        if (mBindType == 0) {
            mTitleView.setText(R.string.cinema_my_wallet_debit_card);
        } else if (mBindType == 1) {
            mTitleView.setText(R.string.cinema_my_wallet_discount_card);
        } else if (mBindType == 2) {
            mTitleView.setText(R.string.cinema_my_wallet_frequency_card);
        } else if (mBindType == 3) {
            mTitleView.setText(R.string.cinema_my_wallet_voucher_coupon);
        } else if (mBindType == 4) {
            mTitleView.setText(R.string.cinema_my_wallet_gift_coupon);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getBundle() {
        mBindType = getArguments().getInt(INTENT_EXTRA_BIND_TYPE);
    }

    /**
     * Uses the same key that getBundle reads, so a fragment given this bundle as its arguments
     * shows the matching title; for example, bindType 3 gives the voucher coupon title.
     */
    public static Bundle buildArguments(int bindType) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(INTENT_EXTRA_BIND_TYPE, bindType);
        return mBundle;
    }
}
