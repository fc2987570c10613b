/*
 * A serializable holder for a list of OrderBean entries that travels between steps of the
 * ticket-buying flow; the setter stores the caller's list reference and the getter returns it,
 * with no copy.
 */
package com.calvotor.app.data.bean.buyticket;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import java.io.Serializable;
import java.util.List;

/**
 * 购票流程中传递的订单
 */
public class CustomOrderBean implements Serializable {

	private List<OrderBean> orderBeans;

	public List<OrderBean> getOrderBeans() {
		return orderBeans;
	}

	public void setOrderBeans(List<OrderBean> orderBeans) {
		this.orderBeans = orderBeans;
	}
}
