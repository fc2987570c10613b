/*
 * Packs two city and cinema values, a state flag and an optional advertisement into one query
 * bean, then broadcasts it as "doQueryCityAndCinema_bySelf" from a background thread. All inputs
 * come from the constructor.
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.data.bean.more.DoQueryCityAndCinema_bySelf;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: UpdateCityAndCinemaThread
 * 
 * @Description: (更新城市,影院)
 */
public class UpdateCityAndCinemaThread extends Thread {
	public static final String CLASSNAME = UpdateCityAndCinemaThread.class.getName();

	private Context _context;

	private WD20_Advertisement _advert;

	/**
	 * Must not be null; "1" is the only value that attaches the advertisement.
	 */
	private String _state;

	/**
	 * Must hold at least two entries: index 0 is the city value and index 1 the cinema value. A
	 * shorter array throws in run() before anything is sent.
	 */
	private String[] _cityAndCinemaNum;

	/**
	 * @Description (更新城市,影院构造函数)
	 **/
	public UpdateCityAndCinemaThread(Context context, String[] cityAndCinemaNum, String state, WD20_Advertisement advert) {
		LogUtil.log(CLASSNAME + "---UpdateCityAndCinemaThread()");
		_context = context;
		_cityAndCinemaNum = cityAndCinemaNum;
		_state = state;
		_advert = advert;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		DoQueryCityAndCinema_bySelf doQueryCityAndCinema_bySelf = new DoQueryCityAndCinema_bySelf();
		doQueryCityAndCinema_bySelf.setCityNum(_cityAndCinemaNum[0]);
		doQueryCityAndCinema_bySelf.setCinemaNum(_cityAndCinemaNum[1]);
		doQueryCityAndCinema_bySelf.setState(_state);
		// For any state other than "1", the advert argument is ignored even if it is non-null.
		if (_state.equals("1")) {
			doQueryCityAndCinema_bySelf.setAdvert(_advert);
		}
		SendBroadcastUtil.sendBroadcast(_context, "doQueryCityAndCinema_bySelf", "doQueryCityAndCinema_bySelf",
				doQueryCityAndCinema_bySelf);
	}
}
