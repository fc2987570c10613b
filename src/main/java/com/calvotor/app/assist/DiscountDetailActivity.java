/*
 * Shows the wallet screen with four card views (discount card, debit card, voucher and gift
 * coupon), each filled with the same null placeholders, a type, a number label and a validity
 * label. Each card's submit button and the title-bar back icon route to this activity's onClick,
 * which opens a matching web page in BrowserActivity or finishes. Analytics session tracking is
 * started and stopped in onResume and onPause.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.widget.DiscountCardView;

public class DiscountDetailActivity extends Activity implements View.OnClickListener {

    private ImageView mBack;
    private DiscountCardView mDiscountCard;
    private DiscountCardView mDebitCard;
    private DiscountCardView mVoucherCoupon;
    private DiscountCardView mGiftCoupon;

    /**
     * The layout must be set before the findViewById lookups, and all four cards must be bound
     * before initData fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_discount_detail);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setText(R.string.cinema_my_wallet_card_coupon);
        this.mBack = (ImageView) findViewById(R.id.title_bar_left_iv);
        this.mBack.setVisibility(View.VISIBLE);
        this.mBack.setOnClickListener(this);
        this.mBack.setImageResource(R.drawable.cinema_icon_back);
        this.mDiscountCard = (DiscountCardView) findViewById(R.id.dcv_discount_card);
        this.mDebitCard = (DiscountCardView) findViewById(R.id.dcv_debit_card);
        this.mVoucherCoupon = (DiscountCardView) findViewById(R.id.dcv_voucher_coupon);
        this.mGiftCoupon = (DiscountCardView) findViewById(R.id.dcv_gift_coupon);
        this.initData();
    }

    /**
     * Pairs with onPause so the analytics agent counts the time this screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The ResourceType suppression covers passing R.dimen ids, not pixel values, straight into
     * setStubPadding.
     */
    @SuppressWarnings("ResourceType")
    private void initData() {
        // All four cards get the same setup: null first and third arguments, their own type
        // constant, a number label, the shared validity label, identical side padding and a click
        // route to this activity.
        this.mDiscountCard.setShowCardView(null,
                getString(R.string.cinema_discount_discount_card_number), null,
                DiscountCardView.DiscountCardType.DISCOUNTCARD,
                getString(R.string.cinema_discount_valid_time));
        this.mDiscountCard.setStubPadding(R.dimen.cinema_wallet_layout_padding_left, 0,
                R.dimen.cinema_wallet_layout_padding_right,0);
        this.mDiscountCard.getmDiscountSubmit().setOnClickListener(this);
        this.mDebitCard.setShowCardView(null,
                getString(R.string.cinema_discount_debit_card_number),
                null, DiscountCardView.DiscountCardType.DEBITCARD,
                getString(R.string.cinema_discount_valid_time));
        this.mDebitCard.setStubPadding(R.dimen.cinema_wallet_layout_padding_left, 0,
                R.dimen.cinema_wallet_layout_padding_right,0);
        this.mDebitCard.getmDiscountSubmit().setOnClickListener(this);
        this.mVoucherCoupon.setShowCardView(null,
                getString(R.string.cinema_discount_voucher_number),
                null, DiscountCardView.DiscountCardType.VOUCHERCOUPON,
                getString(R.string.cinema_discount_valid_time));
        this.mVoucherCoupon.setStubPadding(R.dimen.cinema_wallet_layout_padding_left, 0,
                R.dimen.cinema_wallet_layout_padding_right,0);
        this.mVoucherCoupon.getmDiscountSubmit().setOnClickListener(this);
        this.mGiftCoupon.setShowCardView(null,
                getString(R.string.cinema_discount_gift_coupon_number), null,
                DiscountCardView.DiscountCardType.GIFTCOUPON,
                getString(R.string.cinema_discount_valid_time));
        this.mGiftCoupon.setStubPadding(R.dimen.cinema_wallet_layout_padding_left, 0,
                R.dimen.cinema_wallet_layout_padding_right,0);
        this.mGiftCoupon.getmDiscountSubmit().setOnClickListener(this);
    }

    /**
     * Builds an intent with no extras; the screen needs no input.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, DiscountDetailActivity.class);
    }

    /**
     * Dispatch is by view id alone; a click with an id matching none of the branches does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_discount_submit) {
            // Each card button opens its own page with a matching title string; the last argument
            // is an empty string.
            startActivity(BrowserActivity.buildIntent(this,
                    "http://api.cinema.example/filmserver/favor/mydiscountcard.html",
                    getString(R.string.cinema_discount_discount_card_title),
                    ""));
        } else if (id == R.id.bt_debit_submit) {
            startActivity(BrowserActivity.buildIntent(this,
                    "http://api.cinema.example/filmserver/favor/mymembercard.html",
                    getString(R.string.cinema_discount_debit_card_title), ""));
        } else if (id == R.id.bt_voucher_submit) {
            startActivity(BrowserActivity.buildIntent(this,
                    "http://api.cinema.example/filmserver/favor/myvoucher.html",
                    getString(R.string.cinema_discount_voucher_title), ""));
        } else if (id == R.id.bt_coupon_submit) {
            startActivity(BrowserActivity.buildIntent(this,
                    "http://api.cinema.example/filmserver/favor/mycoupon.html",
                    getString(R.string.cinema_discount_coupon_title), ""));
        } else if (id == R.id.title_bar_left_iv) {
            // The back icon closes the screen and returns to the previous activity.
            finish();
        }
    }
}
