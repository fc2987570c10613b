/*
 * Carries one OrderBean back from the payment platform service in addition to MobileResult's
 * contents; toString prints "ResultOrderBean:[]" when no order is set.
 */
package com.mivarel.film.mobile.hessian.payment.entity;

import com.mivarel.film.mobile.module.error.MobileResult;

import java.io.Serializable;

/**
 * 支付平台服务出参订单对象类
 */
public class ResultOrderBean extends MobileResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private OrderBean w_bean;

	public OrderBean getW_bean() {
		return w_bean;
	}

	public void setW_bean(OrderBean w_bean) {
		this.w_bean = w_bean;
	}

	@Override
	public String toString() {
		return w_bean == null ? "ResultOrderBean:[]" : "ResultOrderBean [w_bean=" + w_bean + "]";
	}

	
}
