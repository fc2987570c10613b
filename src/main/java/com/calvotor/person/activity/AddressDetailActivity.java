/*
 * Collects a prize recipient's name, phone and delivery address and posts them to the
 * prize-address endpoint, together with the activity and lottery ids taken from the launching
 * intent. restoreState sets the layout, builds the title bar and binds the three input fields. The
 * title bar's right-hand action runs validation and then a confirmation dialog, and only the
 * dialog's OK button calls submitAddress. A successful response returns
 * MyPrizeListActivity.RESULT_CODE and closes the screen, while any failure keeps it open with a
 * toast.
 */
package com.calvotor.person.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.library.utils.DialogUtils;
import com.mx.obrora.BaseTitleView;
import com.mx.obrora.CustomAlertDlg;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.utils.TextCheckUtils;
import com.mx.api.ApiConstants;
import com.mx.dramevik.ResultBean;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.person.R;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 填写收货地址
 */
public class AddressDetailActivity extends BaseActivity {
    /**
     * Applied to the address field as an InputFilter.LengthFilter, so typed or pasted text beyond
     * 200 characters is cut off rather than rejected.
     */
    private static final int MAX_ADDRESS_LENGTH = 200;    //地址最大支持的长度
    private String activityId = "";
    private String lotteryId = "";
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;

    @Override
    protected void initViews() {
        // If either extra is absent, the field becomes null and replaces the empty-string default,
        // and that null is later put into the request parameters as it is.
        lotteryId = getIntent().getStringExtra("lotteryId");
        activityId = getIntent().getStringExtra("activity_id");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_address_detail);
        initAppInfo();
        registerCloseReceiver();
    }

    private void initAppInfo() {
        View nav = findViewById(R.id.nav);
        TitleBarBinder mTitleBar = new TitleBarBinder(this, nav, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER,
                new BaseTitleView.ActionListener() {
                    @Override
                    public void onAction(BaseTitleView.ActionType actionType) {
                        // Back closes without sending anything, while the right-hand text button,
                        // labelled btn_ok, starts the validate-and-confirm path.
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                            AddressDetailActivity.this.finish();
                        } else if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                            showConfirmDialog();
                        }
                    }
                });
        mTitleBar.setRightText(getResources().getString(R.string.btn_ok));
        mTitleBar.setTitle(getResources().getString(R.string.write_address));
    }

    private void registerCloseReceiver() {
        // Binds the three fields that checkInput and submitAddress read, so they must be bound
        // before the title action can be used.
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        addressEdit = (EditText) findViewById(R.id.et_address);
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_ADDRESS_LENGTH)});
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResume() {
    }

    @Override
    protected void onActivityPause() {
    }

    @Override
    protected void refreshData() {
    }

    /**
     * 判断输入框输入的信息是否正确
     *
     * @return true 所有信息正确 false 信息错误
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time: empty name, then a phone rejected by TextCheckUtils.isMobileNumber, then empty
        // address. Whitespace-only text is not empty to TextUtils.isEmpty and passes.
        boolean result = false;
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            DialogUtils.showToast(this, R.string.write_name);
        } else if (!TextCheckUtils.isMobileNumber(phoneEdit.getText().toString())) {
            DialogUtils.showToast(this, R.string.write_phone_num_tip);
        } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            DialogUtils.showToast(this, R.string.write_address_name);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 提交地址之前对于地址的填写准确做一次确认；<br>
     * 所有的输入信息是准确的，才弹出确认提示框；<br>
     * 输入信息有一项有误，则会告知用户。
     */
    private void showConfirmDialog() {
        // When validation fails, the toast from checkInput is the only feedback and no dialog is
        // created.
        if (checkInput()) {
            final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
            dialog.show();
            dialog.setLabels(getString(R.string.confirm_the_correct), getString(R.string.btn_cancel));
            dialog.setDlgContent(getString(R.string.submit_address_name_tip));
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog, and the entered text stays in the fields for
                    // editing.
                    dialog.dismiss();
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog is closed before submitAddress shows its loading
                    // indicator.
                    dialog.dismiss();
                    submitAddress();    //提交这个地址
                }
            });
        }
    }

    /**
     * 提交用户收货地址到服务器
     */
    private void submitAddress() {
        // The loading indicator shown here is dismissed in each of the three callbacks below, so
        // every outcome clears it.
        DialogUtils.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        // Values are read at submit time, after confirmation, so they reflect whatever was in the
        // fields when OK was pressed.
        params.put("sendMobile", phoneEdit.getText().toString());
        params.put("sendAddress", addressEdit.getText().toString());
        params.put("sendName", nameEdit.getText().toString());
        params.put("activityId", activityId);
        params.put("lotteryId", lotteryId);
        HttpClient.post(this, ApiConstants.SUBMIT_PRIZE_ADDRESS, params, new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                // The response is cast straight to ResultBean. Success needs both a non-null bean
                // and isResult() true, and anything else shows submit_fail.
                ResultBean resultBean = (ResultBean) response;
                DialogUtils.dismissLoading();
                if (resultBean != null && resultBean.isResult()) {
                    DialogUtils.showToast(AddressDetailActivity.this, R.string.submit_success);
                    // MyPrizeListActivity reloads its list when the returned result code matches
                    // the request code it used, and this value is 0x79.
                    AddressDetailActivity.this.setResult(MyPrizeListActivity.RESULT_CODE);
                    AddressDetailActivity.this.finish();
                } else {
                    DialogUtils.showToast(AddressDetailActivity.this, R.string.submit_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showToast(AddressDetailActivity.this, R.string.submit_fail);
            }

            @Override
            public void onNetError(int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showToast(AddressDetailActivity.this, R.string.submit_fail);
            }
        });
    }
}
