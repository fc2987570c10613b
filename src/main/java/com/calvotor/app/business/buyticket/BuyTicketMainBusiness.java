/*
 * Declares the single operation for storing a located city and its data.
 */
package com.calvotor.app.business.buyticket;

public interface BuyTicketMainBusiness {

	/*
	 * 将定位到的城市，影院等数据保存到数据库和程序缓存中
	 */
	public boolean location(String cityCode,String cityName,String cityCount);
}
