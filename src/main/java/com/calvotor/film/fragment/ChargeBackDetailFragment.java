/*
 * Shows the refund details of one order. preCreate reads the order id, refund status and sub-order
 * ids from the fragment arguments; createContentView inflates the layout, sets up the title bar
 * and binds the views; afterViewCreated then starts the request. requestRefundDetails shows a
 * loading dialog and posts the parameters to the refund-details endpoint. A successful reply fills
 * the amount, account, state and time texts; a business error, a null reply or a network failure
 * shows a failed layout whose click sends the request again. Both the title bar action and the
 * back key finish the host activity, and page start and end statistics are sent on resume and
 * pause.
 */
package com.calvotor.film.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.format.PriceFormatter;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.BaseFragment;
import com.pridevik.frame.FrameApplication;
import com.pridevik.managers.LogUtils;
import com.mx.api.ApiConstants;
import com.mx.dramevik.RefundDetails;
import com.mx.talrabex.StatManager;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.film.R;

import java.util.HashMap;

import okhttp3.Call;

public class ChargeBackDetailFragment extends BaseFragment
{
    /**
     * Set in preCreate. The title bar, the loading dialog, the request and both finish paths use
     * it, so it must be assigned before any of them run.
     */
    private BaseActivity activity;

    private View rootView;
    private LinearLayout detailRoot;
    private TextView salaryText;
    private TextView backAccountText;
    private TextView backStateText;
    private TextView backAccountTimeText;
    private View emptyLayout;
    private View networkErrorLayout;
    private View failedLayout;
    private String orderId = "";
    /**
     * Read with getInt, which gives 0 when the argument is absent. requestRefundDetails sends it
     * as "type" and may rewrite it.
     */
    private int refundStatus;
    private String subOrderIds = "";

    @Override
    protected void preCreate()
    {
        activity = (BaseActivity) getActivity();
        // The argument is read as a plain Object. String.valueOf turns a missing key into the text
        // "null", not into a null reference.
        orderId = String.valueOf(getArguments().get("all_order_charge"));
        refundStatus = getArguments().getInt("key_order_refund_status");
        subOrderIds = getArguments().getString("subOrderIds");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_charge_back_detail, null);
        initTitleBar();
        bindViews();
        return rootView;
    }

    private void initTitleBar()
    {
        View view = rootView.findViewById(R.id.nav);
        // Every title bar action is treated the same way, whatever actionType it carries: a
        // statistics event is sent and then the activity is finished.
        new TitleBarBinder(activity, view, BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.OnActionListener()
        {
            @Override
            public void onAction(BaseTitleView.ActionType actionType)
            {
                StatManager.onEvent(getActivity(), "1015001" );
                activity.finish();
            }
        }).setTitle(getResources().getString(R.string.film_charge_back_detail));
    }

    /**
     * 此处绑定view控件
     */
    private void bindViews()
    {
        detailRoot = (LinearLayout) rootView.findViewById(R.id.lla_detail_root);
        salaryText = (TextView) rootView.findViewById(R.id.tv_order_salary);
        backAccountText = (TextView) rootView.findViewById(R.id.tv_back_account);
        backStateText = (TextView) rootView.findViewById(R.id.tv_back_state);
        backAccountTimeText = (TextView) rootView.findViewById(R.id.tv_back_account_time);

        failedLayout = rootView.findViewById(R.id.loading_failed_layout);
        emptyLayout = rootView.findViewById(R.id.loading_data_empty_layout);
        networkErrorLayout = rootView.findViewById(R.id.loading_network_error_layout);

    }

    @Override
    public boolean onBackKey(int keyCode, KeyEvent event)
    {
        // Only KEYCODE_BACK is consumed here, by finishing the activity and returning true. Every
        // other key goes to the base fragment.
        boolean isHandle;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            activity.finish();
            isHandle = true;
        } else
        {
            isHandle = super.onBackKey(keyCode, event);
        }
        return isHandle;
    }

    /**
     * 请求退款详情
     */
    private void requestRefundDetails()
    {
        // Each callback path dismisses this dialog first: onResponse through handleRefundDetails,
        // onError and onNetError.
        DialogUtils.showLoading(activity);
        HashMap<String, String> map = new HashMap<>();
        // A status of 0, including the default for a missing argument, is stored back as 1.
        // Retries therefore also send type "1".
        if (refundStatus == 0)
        {
            refundStatus = 1;
        }

        // Only status 2 adds subOrderIds. For example, status 2 sends orderId, type "2" and
        // subOrderIds, while status 0 sends only orderId and type "1".
        if (refundStatus == 2)
        {
            map.put("subOrderIds", subOrderIds);
        }
        map.put("orderId", orderId);
        map.put("type", String.valueOf(refundStatus));
        // The reply is cast to RefundDetails in onResponse before it is handled.
        HttpClient.request(activity, ApiConstants.REFUND_DETAILS, map, new Callback()
        {
            @Override
            public void onResponse(Object response, int id)
            {
                handleRefundDetails((RefundDetails) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                DialogUtils.dismissLoading();
                showRetryView();
            }

            // A bizCode of 0 counts as success. Any other code shows the server's bizMsg as a
            // toast and then the retry view. A null reply goes straight to the retry view with no
            // toast.
            public void handleRefundDetails(RefundDetails details, int id)
            {
                DialogUtils.dismissLoading();
                if (details != null)
                {
                    //成功
                    if (details.getBizCode() == 0)
                    {
                        showRefundDetails(details);
                    } else
                    {
                        DialogUtils.showToast(getActivity(), details.getBizMsg());
                        showRetryView();
                    }
                } else
                {
                    showRetryView();
                }
            }

            @Override
            public void onNetError(int id)
            {
                DialogUtils.dismissLoading();
                showRetryView();
            }
        });
    }

    /**
     * The click on the failed layout calls requestRefundDetails again. That call shows the loading
     * dialog again and sends the same, possibly rewritten, status.
     */
    private void showRetryView()
    {
        DialogUtils.showFailedLayout(failedLayout, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestRefundDetails();
            }
        });
    }

    /**
     * Makes the detail container visible and copies the amount, account, status prompt and success
     * time from the reply into their text views.
     */
    private void showRefundDetails(RefundDetails details)
    {
        detailRoot.setVisibility(View.VISIBLE);
        // A zero amount is shown as a plain "0" and skips PriceFormatter; other amounts are cast to
        // long and formatted by it.
        if (details.getRefundMoney() == 0)
        {
            salaryText.setText(String.format(activity.getResources().getString(R.string.seat_total_price), String.valueOf(0)));
        } else
        {
            String money = PriceFormatter.format((long) details.getRefundMoney());
            LogUtils.log("Price", money);
            salaryText.setText(String.format(FrameApplication.getInstance().getResources().getString(R.string.seat_total_price), money));
        }
        backAccountText.setText(details.getRefundAccount());
        backStateText.setText(details.getStatusPrompt());
        backAccountTimeText.setText(details.getRefundSuccessTime());
    }

    /**
     * Runs after the views are bound, which the callbacks need, since they write into those views.
     */
    @Override
    protected void afterViewCreated()
    {
        requestRefundDetails();
        StatManager.onEvent(getActivity(), "1015002" );
    }

    @Override
    protected void onFragmentDestroy()
    {

    }

    @Override
    protected void onFragmentResume() {
        // Paired with onPageEnd in onFragmentPause under the same page id, so each visible period
        // is reported as one page span.
        StatManager.onPageStart(getActivity(),"1015");
    }

    @Override
    protected void onFragmentPause() {
        StatManager.onPageEnd(getActivity(),"1015");
    }

}
