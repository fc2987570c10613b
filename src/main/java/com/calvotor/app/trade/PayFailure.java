/*
 * Shows a payment-failure screen whose message and actions depend on two intent extras: a failure
 * type and an optional error text. Callers build the launching intent with buildIntent, and
 * onCreate reads those extras before the views are built so initView can choose its branch. The
 * back icon closes the screen. Only for the ticket-code-query failure, a button places a call to
 * the service phone. Resume and pause are reported to the Umeng analytics agent.
 */
package com.calvotor.app.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;

public class PayFailure extends Activity implements View.OnClickListener
{
    public static final String INTENT_EXTRA_FAIL_TYPE = "failType";

    public static final String INTENT_EXTRA_FAIL_MSG = "error_msg";

    /**
     * Also used as the default when the intent carries no failType, so any value other than
     * FAIL_TYPE_BY_QUERY_TICKET_CODE is shown as a pay failure.
     */
    public static final int FAIL_TYPE_BY_PAY = 1;

    public static final int FAIL_TYPE_BY_QUERY_TICKET_CODE = 2;

    private ImageView mBack;

    private TextView mTitle;

    private Button mBtnServicePhone;

    private TextView mTvFailMsg;

    /**
     * Optional caller-supplied text; null when the intent has no error_msg extra.
     */
    private String mFailMsg;

    private int mFailType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before initView, which branches on mFailType and mFailMsg; reading the intent
        // needs no view, so it can precede super.onCreate.
        getIntentExtra();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_pay_failure);
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView()
    {
        mBack = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.cinema_icon_back);
        mBack.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText(getString(R.string.cinema_assist_pay_failure_result));
        mTitle.setVisibility(View.VISIBLE);

        mTvFailMsg = (TextView) findViewById(R.id.fail_msg);

        mBtnServicePhone = (Button) findViewById(R.id.btn_service_phone);
        mBtnServicePhone.setOnClickListener(this);

        // Only type 2 shows the service-phone button; a type of 1, 3 or a missing extra falls into
        // the else branch and hides it.
        if (mFailType == FAIL_TYPE_BY_QUERY_TICKET_CODE)
        {
            mBtnServicePhone.setVisibility(View.VISIBLE);

            // A null or empty error text falls back to the type's default string resource, while a
            // non-empty message such as "timeout" is shown as given.
            if (TextUtils.isEmpty(mFailMsg))
            {
                mTvFailMsg.setText(R.string.cinema_assist_pay_failure_type_query_code);
            }
            else
            {
                mTvFailMsg.setText(mFailMsg);
            }
        }
        else
        {
            mBtnServicePhone.setVisibility(View.GONE);
            // Same fallback rule as the query branch, but with the pay-failure default text.
            if (TextUtils.isEmpty(mFailMsg))
            {
                mTvFailMsg.setText(R.string.cinema_assist_pay_failure_type_pay);
            }
            else
            {
                mTvFailMsg.setText(mFailMsg);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (R.id.title_bar_left_iv == id)
        {
            this.finish();
        }
        else if (R.id.btn_service_phone == id)
        {
            // ACTION_CALL starts the call directly instead of opening the dialer; on Android this
            // needs the CALL_PHONE permission.
            Intent intentDial = new Intent(Intent.ACTION_CALL);
            // The number comes from a string resource and is prefixed with the tel: scheme so the
            // intent resolves to the phone app.
            intentDial.setData(Uri.parse("tel:" + getString(R.string.cinema_settings_service_phone)));
            this.startActivity(intentDial);
        }
    }

    public void getIntentExtra()
    {
        // Keys must match the ones written in buildIntent; an absent failType yields
        // FAIL_TYPE_BY_PAY.
        mFailType = getIntent().getIntExtra(INTENT_EXTRA_FAIL_TYPE, FAIL_TYPE_BY_PAY);
        mFailMsg = getIntent().getStringExtra(INTENT_EXTRA_FAIL_MSG);
    }

    public static Intent buildIntent(Context context, int failType, String failMsg)
    {
        Intent intent = new Intent(context, PayFailure.class);
        intent.putExtra(INTENT_EXTRA_FAIL_TYPE, failType);
        intent.putExtra(INTENT_EXTRA_FAIL_MSG, failMsg);

        return intent;
    }

    public static Intent buildIntent(Context context, int failType)
    {
        // Passes a null message, so the screen shows the default text for the given type.
        return buildIntent(context, failType, null);
    }
}
