/*
 * Tracks one payment started from the web page. h5Pay records the request's callback name, token
 * key and pay type, then passes the bean to the listener. payComplate later builds the JSON reply
 * from that stored state. Only the latest request is kept, so a second h5Pay before completion
 * replaces the first one's values.
 */
package com.library.jssdk.jsobj;

import android.app.Activity;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.H5PayBean;
import com.library.jssdk.beans.PayCompleteBean;
import com.library.jssdk.listener.JSH5PayListener;

public class JSH5PayObj {
    private Activity payActivity;
    private String callbackName;
    private String tokenKey;
    private JSH5PayListener listener;
    private int payType;

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public JSH5PayObj(Activity payActivty) {
        this.payActivity = payActivty;
    }

    public String payComplate(PayCompleteBean bean) {
        BaseModelBean baseBean = new BaseModelBean();
        Gson gson = new Gson();
        if (bean != null) {
            // The reply echoes the pay type stored by h5Pay; it is 0 if h5Pay never ran with a
            // listener set.
            bean.setPayType(payType);
            baseBean.setData(bean);
            baseBean.setSuccess(true);
        } else {
            baseBean.setSuccess(false);
            baseBean.setErrMsg("数据为空");
        }
        if (callbackName != null && tokenKey != null) {
            baseBean.setCallbackName(callbackName);
            baseBean.setTokenKey(tokenKey);
        }
        return gson.toJson(baseBean);
    }

    public void setListener(JSH5PayListener listener) {
        this.listener = listener;
    }

    public JSH5PayListener getListener() {
        return listener;
    }

    /**
     * H5发起支付
     *
     * @param bean data.businessParameters.payType int 支付方式
     */
    public void h5Pay(H5PayBean bean) {
        if (listener != null) {
            // State is stored only when a listener exists, so without one a later payComplate
            // reply carries no token key or callback name.
            callbackName = bean.getCallbackName();
            tokenKey = bean.getTokenKey();
            payType = bean.getBusinessParameters().getPayType();

            listener.onPay(bean);
        }
    }
}
