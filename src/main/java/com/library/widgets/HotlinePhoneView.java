/*
 * A row showing a hotline number that, when tapped and clickable, either dials straight away or
 * first opens a confirmation dialog whose OK button dials. The number comes from the global
 * configuration at construction or from setPhoneNumber(String). The shown text keeps dashes, while
 * the stored number used for dialing has them removed. The click and dialog flags come from XML
 * attributes or default to true. Dialing opens the phone dialer with the number filled in rather
 * than placing the call.
 */
package com.library.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevik.library.R;
import com.mx.AppContext;
import com.mx.obrora.CustomAlertDlg;

/**
 * <p>Package: com.library.widgets</p>
 * 自定义热线view
 */
public class HotlinePhoneView extends LinearLayout {

    public static final int ACTION_DIRECT = 0;
    public static final int ACTION_CONFIRM = 1;

    private View phoneIcon;
    private TextView phoneText;
    private CustomAlertDlg phoneDialog;
    private Context context;
    private String phoneNumber;
    /**
     * When true a tap opens the confirmation dialog; when false it dials directly.
     */
    private boolean showDialog;
    /**
     * 对于自定义View能否点击的标识
     */
    private boolean canClick;
    private int action;

    public HotlinePhoneView(Context context) {
        super(context);
        showDialog = true;
        canClick = true;
        this.context = context;
        initView(context);
    }

    public HotlinePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray phoneViewArray = context.obtainStyledAttributes(attrs, R.styleable.HotlineView);
        showDialog = phoneViewArray.getBoolean(R.styleable.HotlineView_showDialog, true);
        canClick = phoneViewArray.getBoolean(R.styleable.HotlineView_can_click, true);
        action = phoneViewArray.getInteger(R.styleable.HotlineView_action, ACTION_DIRECT);
        phoneViewArray.recycle();
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes in the XML are dropped;
        // addView then gives it default LinearLayout params.
        View view = inflater.inflate(R.layout.view_hotline_phone, null);
        phoneIcon = view.findViewById(R.id.phone_icon);
        phoneText = (TextView) view.findViewById(R.id.telephone_view_tv_number);
        // Loads the configured number; a later setPhoneNumber(String) call replaces it.
        setPhoneNumber();
        // The listener sits on the inflated child rather than on this view, and it checks canClick
        // at tap time, so later flag changes take effect.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick) {
                    if (showDialog) {
                        showCallDialog(context);
                    } else {
                        dial(context);
                    }
                }
            }
        });
        addView(view);
    }

    /**
     * 设置电话文字的颜色
     */
    public void setPhoneNumberTextColor(final int textColor) {
        if (phoneText != null) {
            // Posted to the text view's queue, so the color is applied on the UI thread after
            // pending work.
            phoneText.post(new Runnable() {
                @Override
                public void run() {
                    phoneText.setTextColor(textColor);
                }
            });
        }
    }

    /**
     * 电话文本加下划线
     */
    public void setUnderLine(boolean isUnderline){
        if(phoneText != null && isUnderline){
            // Adds the underline flag to the existing paint flags. Passing false never removes
            // an underline already set.
            phoneText.getPaint().setFlags(phoneText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    /**
     * 设置电话图标显示
     */
    public void setPhoneIconVisibility(int visibility) {
        if (phoneIcon != null) {
            phoneIcon.setVisibility(visibility);
        }
    }

    private void showCallDialog(final Context context) {
        // A new dialog is built on every tap; the field keeps the latest one so setPhoneLabel can
        // reach it.
        phoneDialog = new CustomAlertDlg(context, 7);
        phoneDialog.show();
        phoneDialog.setOkListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dial(context);
                phoneDialog.dismiss();
            }
        });
        phoneDialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneDialog.dismiss();
            }
        });
        // The content uses the stored number, which has its dashes removed.
        phoneDialog.setDlgContent(String.format(context.getResources().getString(R.string.hotline_call), phoneNumber));
        // Formats the same string with an empty number for use as the dialog's first label.
        String firstPhrase = String.format(getResources().getString(R.string.hotline_call), "");
        String secondPhrase = getResources().getString(R.string.btn_cancel);
        setPhoneLabel(firstPhrase, secondPhrase);
    }

    private void dial(Context context) {
        // E.g. a number shown as "010-1234" is dialed as tel:0101234; ACTION_DIAL only opens the
        // dialer, so no call is placed without the user.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_DIAL);
        context.startActivity(intent);
    }

    /**
     * 设置电话描述文本,第一行为描述,第二行为提示语
     */
    public void setPhoneLabel(String desc, String wantToContinue) {
        // Before the first tap there is no dialog, so labels set then are dropped; showCallDialog
        // sets its own labels each time.
        if (phoneDialog != null) {
            phoneDialog.setLabels(desc, wantToContinue);
        }
    }

    /**
     * 设置手机号
     */
    public void setPhoneNumber(String number) {
        phoneNumber = number;
        // Null or empty input leaves the shown text unchanged while the stored number becomes that
        // empty value.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(phoneNumber);
            if (phoneNumber.contains("-")) {
                phoneNumber = phoneNumber.replace("-", "");
            }
        }
    }

    /**
     * 使用全局配置中的号码
     */
    public void setPhoneNumber() {
        // Same handling as setPhoneNumber(String), but with the number from the global AppContext
        // instance.
        phoneNumber = AppContext.getInstance().hotlineNumber;
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(phoneNumber);
            if (phoneNumber.contains("-")) {
                phoneNumber = phoneNumber.replace("-", "");
            }
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setShowDialog(boolean show) {
        showDialog = show;
    }
}
