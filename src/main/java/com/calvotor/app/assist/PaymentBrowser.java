/*
 * Hosts the pay web pages inside the browser base activity and reports a single result when it
 * closes. startWapPay packs the order, pay type, extra data, url, cookies and user agent into the
 * intent. The pay-done handler attached in initPrimaryFragment sets mPaid and finishes. finish
 * then reads the intent back to build the response, OK if mPaid was set and cancelled otherwise,
 * and broadcasts it. The title bar's back button finishes without setting mPaid.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvotor.app.R;
import com.mirero.pay.InternalConstants;
import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;
import com.mirero.pay.wappay.WapPayBrowser;
import com.mirero.pay.wappay.WapPaymentBrowser;
import com.mirero.uicomp.widget.iconview.IconTextView;

/**
 * A payment made on a bank's or Alipay's web pages. When the site reaches the app's pay-done
 * address the payment counts as made; leaving the pages before that counts as cancelled. Either
 * way the result is broadcast as a WandaPayResp.
 */
public class PaymentBrowser extends WapPaymentBrowser implements View.OnClickListener,
        InternalConstants {

    /** Where the pay sites go when the payment is done. */
    public static final String PAY_DONE_PREFIX = "wandaappcinema://paydone";

    private IconTextView mTitleView;

    /**
     * Stays false unless the pay-done handler runs; finish reads it to choose between RESULT_OK
     * and RESULT_CANCELED.
     */
    private boolean mPaid;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.cinema_assist_payment_browser);
        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        ImageView back = (ImageView) findViewById(R.id.title_bar_left_iv);
        back.setImageResource(R.drawable.cinema_icon_back);
        back.setOnClickListener(this);
    }

    @Override
    protected void updateTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    protected int getPrimaryFragmentStubId(int navId) {
        return R.id.fragment_stub;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_iv) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The guard keeps the response to one broadcast even if finish is called again while the
        // activity is already finishing.
        if (!isFinishing()) {
            Intent intent = getIntent();
            // Missing extras fall back to PAY_TYPE_ALIWAP for the pay type and 0 for the int data.
            WandaPay.broadcastResponse(this, new WandaPayResp(
                    intent.getStringExtra(INTENT_EXTRA_ORDER_ID),
                    intent.getIntExtra(INTENT_EXTRA_PAY_TYPE, WandaPay.PAY_TYPE_ALIWAP),
                    mPaid ? WandaPay.RESULT_OK : WandaPay.RESULT_CANCELED,
                    intent.getIntExtra(INTENT_EXTRA_INT_DATA, 0),
                    intent.getStringExtra(INTENT_EXTRA_STRING_DATA)));
        }
        super.finish();
    }

    @Override
    protected void initPrimaryFragment() {
        super.initPrimaryFragment();
        ((WapPayBrowser) mCurrentPrimaryFragment).setPayDoneHandler(new WapPayBrowser.PayDoneHandler() {
            @Override
            public void onSetPayDoneResult() {
                // mPaid has to be set before finish, because finish builds the response from it.
                mPaid = true;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Opens url to pay order orderId by payType (WandaPay.PAY_TYPE_*), sending cookies and
     * userAgent when given.
     */
    public static void startWapPay(Activity activity, int payType, String orderId, String url,
            int extraInt, String extraString, Bundle cookies, String userAgent) {
        Intent intent = new Intent(activity, PaymentBrowser.class);
        intent.putExtra(INTENT_EXTRA_PAY_TYPE, payType);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        intent.putExtra(INTENT_EXTRA_INT_DATA, extraInt);
        intent.putExtra(INTENT_EXTRA_STRING_DATA, extraString);
        intent.putExtra("browser_url", url);
        intent.putExtra("override_scheme_prefix", PAY_DONE_PREFIX);
        intent.putExtra("cookie_bundle", cookies);
        intent.putExtra("user_agent", userAgent);
        activity.startActivity(intent);
    }
}
