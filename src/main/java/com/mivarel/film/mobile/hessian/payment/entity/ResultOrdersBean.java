/*
 * Carries a list of OrderBean plus an unPay string back from the payment platform service,
 * extending MobileResult.
 */
package com.mivarel.film.mobile.hessian.payment.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 支付平台服务出参订单列表对象类
 */
public class ResultOrdersBean extends MobileResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<OrderBean> w_beanList;
	private String unPay;

	public List<OrderBean> getW_beanList() {
		return w_beanList;
	}

	public void setW_beanList(List<OrderBean> w_beanList) {
		this.w_beanList = w_beanList;
	}

	

	public ResultOrdersBean() {
		super();
		// unPay starts as "0", so it is only null if setUnPay is passed null.
		this.unPay = "0";
	}

	public String getUnPay() {
		return unPay;
	}

	public void setUnPay(String unPay) {
		this.unPay = unPay;
	}

	/**
	 * Joins each bean's toString with no separator and returns an empty string when
	 * HessianUtil.listIsEmpty reports the list empty, so toString then shows "resultOrdersBean
	 * [w_beanList=]".
	 */
	private String printBeanList(List<OrderBean> list){
		String result = "";
		if(!HessianUtil.listIsEmpty(list)){
			StringBuffer buffer = new StringBuffer();
			for(OrderBean bean : list){
				buffer.append(bean.toString());
			}
			result = buffer.toString();
		}
		return result;
	}
	
	@Override
	public String toString() {
		return "resultOrdersBean [w_beanList=" + printBeanList(w_beanList)
				+ "]";
	}

	
}
