/*
 * Payment callback taking an H5PayBean, with int client-type constants 1 and 2.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.H5PayBean;

/**
 * 开始支付
 */

public interface JSH5PayListener {

    int CLIENT_TYPE_WECHAT = 1;
    int CLIENT_TYPE_ALIPAY = 2;

    void onPay(H5PayBean h5PayBean);
}
