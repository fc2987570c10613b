/*
 * Wraps a ResultOrdersBean with the timestamp of the order query that produced it, so the receiver
 * can match each result to its query. Both fields are plain stored references with no checks.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import java.io.Serializable;

/**
 * 订单查询结果，带上请求时的 timestamp
 */
public class CustomResultOrdersBean implements Serializable {

	private String timestamp;
	private ResultOrdersBean resultOrdersBean;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public ResultOrdersBean getResultOrdersBean() {
		return resultOrdersBean;
	}

	public void setResultOrdersBean(ResultOrdersBean resultOrdersBean) {
		this.resultOrdersBean = resultOrdersBean;
	}
}
