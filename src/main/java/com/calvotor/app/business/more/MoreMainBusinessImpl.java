/*
 * Backs the "more" screen. It dials the service number taken from a string resource, counts the
 * cities and cinemas held in the application's city data, checks a version's state, deletes the
 * cache directory, and reads and writes two reminder flags through PropertiesUtil. The context
 * given to the constructor is kept for the resource lookup and the call, and it also fixes the
 * data directory used when the flags are read. Each method logs its own name first and keeps no
 * state between calls.
 */
package com.calvotor.app.business.more;

import android.content.Context;

import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.util.FileUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.SystemUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreMainBusinessImpl implements MoreMainBusiness {
	public static final String CLASSNAME = MoreMainBusinessImpl.class.getName();
	private Context _context = null;
	private String _dataDir = null;

	/***
	 * 
	 * 
	 * 构造
	 */
	public MoreMainBusinessImpl(Context context) {
		this._context = context;
		// Resolved once here, so every reminder read uses the data directory of the context passed
		// at construction.
		this._dataDir = FileDirAndPath.getDataDir(this._context);
	}

	/**
	 * @Description: 拨打服务电话
	 * @param
	 * @return void
	 */
	public void callServiceTelephone() {
		LogUtil.log(CLASSNAME + "---callServiceTelephone()");
		SystemUtil.call(
				this._context,
				this._context.getResources().getString(R.string.servicetel));
	}

	/**
	 * @Description: 获取城市数量和影院数量
	 * @param @param mApplication
	 * @param @return 数组0:城市数量,数组1：影院数量
	 * @return String[]
	 */
	public String[] getCityAndCinemaNum(MApplication mApplication) {
		LogUtil.log(CLASSNAME + "---getCityAndCinemaNum()");
		int cityNum = 0;
		int cinemaNum = 0;
		// Each CityBean counts once and adds the size of its cinema list, so cities holding 3 and
		// 5 cinemas give {"2", "8"}, and an empty list gives {"0", "0"}. The city list and each
		// cinema list must be non-null.
		List<CityBean> cityBeans = mApplication.get_letterAndCityBean()
				.get_cityBeans();
		for (int i = 0; i < cityBeans.size(); i++) {
			cityNum++;
			cinemaNum += cityBeans.get(i).get_cinemaBeans().size();
		}
		String[] cityAndCinemaNum = { String.valueOf(cityNum),
				String.valueOf(cinemaNum) };
		return cityAndCinemaNum;
	}

	/**
	 * @Description: 判断版本状态是否为"0"
	 * @param @param version
	 * @return boolean
	 */
	public boolean validateVersionState(Version version) {
		LogUtil.log(CLASSNAME + "---validateVersionState()");
		// Only an exact "0" yields true. The version and its state must be non-null, or the equals
		// call throws.
		return version.get_w_state().equals("0") ? true : false;
	}

	/**
	 * @Description: 清除缓存
	 * @param
	 * @return void
	 */
	public void clearCache() {
		LogUtil.log(CLASSNAME + "---clearCache()");
		List<String> paths = new ArrayList<String>();
		// The list holds only the cache directory, so FileUtil.deleteDirAndFiles is asked to
		// remove that one tree.
		paths.add(FileDirAndPath.Cache.CACHEDIR);
		FileUtil.deleteDirAndFiles(paths);
	}

	/**
	 * @Description: 判断是否新建消息提醒
	 * @param @return
	 * @return boolean
	 */
	public boolean isNewFilmRemind() {
		LogUtil.log(CLASSNAME + "---isNewFilmRemind()");
		// A missing key falls back to "-1", so the reminder reads as off until "1" has been
		// stored. A stored "0", or any other value, also reads as off.
		return PropertiesUtil
				.getProperty(FileDirAndPath.Properties.PROPROPERTIESPATH,
						this._dataDir
								+ FileDirAndPath.Properties.PROPROPERTIESPATH2,
						"newFilmRemind", "-1").equals("1") ? true : false;
	}

	/**
	 * @Description: 判断是否优惠活动消息提醒
	 * @param @return
	 * @return boolean
	 */
	public boolean isSpecialOffersRemind() {
		LogUtil.log(CLASSNAME + "---isSpecialOffersRemind()");
		return PropertiesUtil
				.getProperty(FileDirAndPath.Properties.PROPROPERTIESPATH,
						this._dataDir
								+ FileDirAndPath.Properties.PROPROPERTIESPATH2,
						"specialOffersRemind", "-1").equals("1") ? true
				: false;
	}

	/**
	 * @Description: 保存“新建消息提醒”属性
	 * @param @param newFilmRemind
	 * @return void
	 */
	public void saveIsNewFilmRemind(String newFilmRemind) {
		LogUtil.log(CLASSNAME + "---saveIsNewFilmRemind()");
		PropertiesUtil.setProperty(
				FileDirAndPath.Properties.PROPROPERTIESPATH, "newFilmRemind",
				newFilmRemind, TimeUtil.getDate());
	}

	/**
	 * @Description: 保存“优惠消息提醒”属性
	 * @param @param specialOffersRemind
	 * @return void
	 */
	public void saveIsSpecialOffersRemind(String specialOffersRemind) {
		LogUtil.log(CLASSNAME + "---saveIsSpecialOffersRemind()");
		PropertiesUtil.setProperty(
				FileDirAndPath.Properties.PROPROPERTIESPATH,
				"specialOffersRemind", specialOffersRemind, TimeUtil.getDate());
	}
}
