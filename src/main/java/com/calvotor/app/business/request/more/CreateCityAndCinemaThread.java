/*
 * Writes city and/or cinema dictionary lists to XML files on a background thread, with a type code
 * choosing which files. Only when the writes succeed does it reload the city cache into the given
 * MApplication through SelectCityBusinessImpl, and then it broadcasts "updateCityAndCinema" with
 * no payload. The cache reload always comes before that broadcast.
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.business.SelectCityBusiness;
import com.calvotor.app.business.SelectCityBusinessImpl;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.xml.SaxXmlService;
import com.calvotor.app.xml.SaxXmlServiceImpl;

import java.util.List;

/**
 * 
 * @Title: CreateCityAndCinemaThread
 * 
 * @Description: (生成对应城市与影院的xml)
 */
public class CreateCityAndCinemaThread extends Thread {
	public static final String CLASSNAME = CreateCityAndCinemaThread.class.getName();

	private Context _context;

	private MApplication _mApplication;

	private List<DictBean> _cityList;

	private List<DictBean> _cinemaList;

	/**
	 * Selects the work: "0" writes both files, "1" only the city file, "2" only the cinema file;
	 * any other value writes nothing. It must not be null, because equals is called on it.
	 */
	private String _type;

	/**
	 * @Description (生成对应城市与影院的xml构造函数)
	 **/
	public CreateCityAndCinemaThread(MApplication mApplication, Context context, String type, List<DictBean> cityList,
			List<DictBean> cinemaList) {
		LogUtil.log(CLASSNAME + "---CreateCityAndCinemaThread()");
		_mApplication = mApplication;
		_context = context;
		_type = type;
		_cityList = cityList;
		_cinemaList = cinemaList;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");

		SaxXmlService saxXmlService = new SaxXmlServiceImpl();
		// Stays false for an unrecognised type, so neither the cache reload nor the broadcast
		// happens.
		boolean createResult = false;
		if (_type.equals("0")) { // 生成城市和影院的xml
			// The cinema write below is the left operand of &&, so it still runs when this city
			// write fails; for example, city false and cinema true gives false overall.
			createResult = saxXmlService.createCityOrCinemaXml(_cityList, FileDirAndPath.Xml.CITYESXMLPATH);
			// For "0" the outcome is true only when both the city and the cinema writes
			// succeed.
			createResult = saxXmlService.createCityOrCinemaXml(_cinemaList, FileDirAndPath.Xml.CINEMAXMLPATH) && createResult;
		} else if (_type.equals("1")) {
			createResult = saxXmlService.createCityOrCinemaXml(_cityList, FileDirAndPath.Xml.CITYESXMLPATH);
		} else if (_type.equals("2")) {
			createResult = saxXmlService.createCityOrCinemaXml(_cinemaList, FileDirAndPath.Xml.CINEMAXMLPATH);
		}

		// The logged result is the combined value for type "0" and the single write's value for
		// "1" and "2".
		LogUtil.log(CLASSNAME + "---run()---createResult:" + createResult);

		if (createResult) {
			// 修改城市,影院缓存
			SelectCityBusiness selectCityBusiness = new SelectCityBusinessImpl(_context);
			// The reload fills the MApplication instance given to the constructor, so the cache it
			// updates belongs to the caller.
			selectCityBusiness.initCityData2ApplicationCache(_mApplication);

			SendBroadcastUtil.sendBroadcast(_context, "updateCityAndCinema", null, null);
		}

	}
}
