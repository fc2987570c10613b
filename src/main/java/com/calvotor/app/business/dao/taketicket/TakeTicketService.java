/*
 * Contract for the stored ticket orders: clear them all, write a batch, read one user's orders, or
 * test whether any exist.
 */
package com.calvotor.app.business.dao.taketicket;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;

import java.util.List;

public interface TakeTicketService {

	public void deleteAll();
	
	public void batchInsert(List<OrderBean> orderBeans);
	
	public List<OrderBean> querys(String userId);
	
	public boolean isHave();

}
