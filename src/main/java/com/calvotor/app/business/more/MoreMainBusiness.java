package com.calvotor.app.business.more;

import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.calvotor.app.MApplication;

/**
 * Business operations for the "more" screen. getCityAndCinemaNum returns counts as strings, with
 * the city count at index 0 and the cinema count at index 1. Reminder flags are saved as strings,
 * not booleans.
 */
public interface MoreMainBusiness {
	/**
	 * @Description: 拨打服务电话
	 * @param  
	 * @return void
	 */
	public void callServiceTelephone();
	/**
	 * @Description: 获取城市数量和影院数量
	 * @param @param mApplication
	 * @param @return 数组0:城市数量,数组1：影院数量
	 * @return String[]
	 */
	public String[] getCityAndCinemaNum(MApplication mApplication);
	/**
	 * @Description: 判断版本状态是否为"0"
	 * @param @param version
	 * @return boolean
	 */
	public boolean validateVersionState(Version version);
	/**
	 * @Description: 清除缓存
	 * @param  
	 * @return void
	 */
	public void clearCache();
	/**
	 * @Description: 判断是否新建消息提醒
	 * @param @return
	 * @return boolean
	 */
	public boolean isNewFilmRemind();
	/**
	 * @Description: 判断是否优惠活动消息提醒
	 * @param @return
	 * @return boolean
	 */
	public boolean isSpecialOffersRemind();
	/**
	 * @Description: 保存“新建消息提醒”属性
	 * @param @param newFilmRemind
	 * @return void
	 */
	public void saveIsNewFilmRemind(String newFilmRemind);
	/**
	 * @Description: 保存“优惠消息提醒”属性
	 * @param @param specialOffersRemind
	 * @return void
	 */
	public void saveIsSpecialOffersRemind(String specialOffersRemind);
}
