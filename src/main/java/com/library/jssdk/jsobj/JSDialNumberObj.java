/*
 * Opens the phone's dialer with a number taken from a page's request; ACTION_DIAL only fills in
 * the number, so the user still places the call.
 */
package com.library.jssdk.jsobj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.library.jssdk.beans.DialBean;

public class JSDialNumberObj {
    private Activity context;

    public JSDialNumberObj(Activity context) {
        this.context = context;
    }

    /**
     * 打开拨号界面并填入号码，号码为空时不处理
     */
    public void dialNumber(DialBean bean) {
        DialBean.DialNumber number = bean.getBusinessParameters();
        if (number == null || TextUtils.isEmpty(number.getPhoneNumber())) {
            return;
        }
        // The number goes into the tel: URI exactly as supplied, with no checking of its
        // characters.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.getPhoneNumber()));
        context.startActivity(intent);
    }
}
