/*
 * Answers the page's pay-type query by asking the listener for an int. It wraps that int in a
 * PayType inside a Gson-serialized BaseModelBean and echoes the request's token key and callback
 * name.
 */
package com.library.jssdk.jsobj;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.PayType;
import com.library.jssdk.beans.PayTypeBean;

public class JSSupportTypeObj {
	private JSSupportTypeListener listener;

	public JSSupportTypeListener getListener() {
		return listener;
	}

	public void setListener(JSSupportTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * 查询h5页面支持的支付类型
	 */
	public String supportPayType(PayTypeBean bean) {
		BaseModelBean baseBean = new BaseModelBean();
		Gson gson = new Gson();
		baseBean.setTokenKey(bean.getTokenKey());
		baseBean.setCallbackName(bean.getCallbackName());
		baseBean.setSuccess(true);
		if (listener != null) {
			baseBean.setSuccess(true);

			PayType payType = new PayType();
			payType.setSupportPayType(listener.supportPayType());
			baseBean.setData(payType);

		} else {
			// Without a listener, the reply still carries the token key and callback name, but
			// success is false, an error message is set and no data is included.
			baseBean.setSuccess(false);
			baseBean.setErrMsg("回调没有设置,无法获取返回值!");
		}
		
		return gson.toJson(baseBean);
	}
}
