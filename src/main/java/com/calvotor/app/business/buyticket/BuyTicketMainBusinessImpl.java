/*
 * Picks a default cinema for a located city. It finds the city code in the application's cached
 * city list and takes that city's first cinema. It then stores that cinema, together with the
 * given city code, name and count, as the current choice, updating an existing stored choice or
 * inserting a new one.
 */
package com.calvotor.app.business.buyticket;

import android.content.Context;

import com.calvotor.app.MApplication;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.util.LogUtil;

/**
 * 购票首页业务
 */
public class BuyTicketMainBusinessImpl implements BuyTicketMainBusiness {

	public static final String CLASSNAME = BuyTicketMainBusinessImpl.class.getName();

	private Context _context = null;
	private CityAndCinemaService _cityAndCinemaDao = null;

	public BuyTicketMainBusinessImpl(Context context) {
		_context = context;
		_cityAndCinemaDao = new CityAndCinemaDao(context);
	}

	/**
	 * 在程序缓存的城市中找到定位到的城市，取它的第一家影院，连同城市一起保存为当前选择
	 */
	@Override
	public boolean location(String cityCode, String cityName, String cityCount) {
		LogUtil.log(CLASSNAME + "---location()---cityCode:" + cityCode);
		LetterAndCityBean letterAndCityBean = ((MApplication) _context.getApplicationContext()).get_letterAndCityBean();
		// With no cached city list there is nothing to match, so the location is not saved and
		// false is returned.
		if (letterAndCityBean == null || letterAndCityBean.get_cityBeans() == null) {
			return false;
		}
		for (CityBean cityBean : letterAndCityBean.get_cityBeans()) {
			// cityCode must not be null; a city whose cinema list is null or empty is skipped, and
			// the loop goes on looking.
			if (cityCode.equals(cityBean.get_cityeCode()) && cityBean.get_cinemaBeans() != null
					&& cityBean.get_cinemaBeans().size() > 0) {
				// A fresh bean holds the located name and count rather than the cached city's own
				// fields.
				CityBean selected = new CityBean();
				selected.set_cityeCode(cityCode);
				selected.set_cityeName(cityName);
				selected.set_cinemaCount(cityCount);
				CinemaBean cinemaBean = cityBean.get_cinemaBeans().get(0);
				if (_cityAndCinemaDao.isHave()) {
					return _cityAndCinemaDao.update(selected, cinemaBean);
				}
				return _cityAndCinemaDao.insert(selected, cinemaBean);
			}
		}
		return false;
	}
}
