/*
 * Contract for a user's film reminder records: add or remove one by bean, fetch it, or check for
 * it by user id and film key.
 */
package com.calvotor.app.business.dao.film;

import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;

public interface FilmRemindService {
	
	public boolean insert(PayOrCancelAttention_bySelfBean payOrCancelAttention_bySelfBean);
	
	public boolean delete(PayOrCancelAttention_bySelfBean payOrCancelAttention_bySelfBean);
	
	public PayOrCancelAttention_bySelfBean query(String userId,String filmPk);
	
	public boolean isHave(String userId,String filmPk);
	
}
