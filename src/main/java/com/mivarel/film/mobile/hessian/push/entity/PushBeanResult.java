/*
 * Returns a result code, a description and a list of PushBean from the message push web service;
 * it is serializable, and toString gives a one-line summary.
 */
package com.mivarel.film.mobile.hessian.push.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 消息推送webservice返回对象类
 */
public class PushBeanResult implements Serializable {

	private static final long serialVersionUID = 4268842914153612550L;
	
	private String resultCode;
	private String resultDesc;
	private List<PushBean> pushBeans;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public List<PushBean> getPushBeans() {
		return pushBeans;
	}
	public void setPushBeans(List<PushBean> pushBeans) {
		this.pushBeans = pushBeans;
	}
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("PushBeanResult:");
		// A list that HessianUtil.listIsEmpty judges empty prints as "[NULL]"; otherwise the
		// list's own toString shows each PushBean inside brackets through PushBean.toString.
		str.append("[resultCode=")
		   .append(resultCode)
		   .append(",")
		   .append("resultDesc=")
		   .append(resultDesc)
		   .append(",")
		   .append("pushBeans=")
		   .append(HessianUtil.listIsEmpty(pushBeans) ? "[NULL]" : pushBeans.toString())
		   .append("]");
		return str.toString();
	}
	
	
}
