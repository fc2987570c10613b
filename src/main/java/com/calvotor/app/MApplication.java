/*
 * Runs as the process-wide Android Application: on start it compares a stored version number with
 * the built-in one and, when none is stored or they differ, copies the bundled city XML, cinema
 * XML and pro files to the sdcard and the data directory. It then loads city data into memory
 * through SelectCityBusinessImpl. Between screens it holds shared state through plain getters and
 * setters: the located city, main services, two ad lists, the auto-login flag, the main activity
 * and the result of a save thread. The other lifecycle callbacks only log and then call the
 * superclass.
 */
package com.calvotor.app;

import android.app.Application;
import android.content.res.Configuration;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.business.MApplicationBusiness;
import com.calvotor.app.business.MApplicationBusinessImpl;
import com.calvotor.app.business.SelectCityBusiness;
import com.calvotor.app.business.SelectCityBusinessImpl;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.LogUtil;

import java.util.List;

public class MApplication extends Application {

	/**
	 * Fully qualified class name, used as the prefix of every log line in this class.
	 */
	public final static String CLASSNAME = MApplication.class.getName();

	/**
	 * Stays null until onCreate assigns it, so initCopyXml2Pro2Font may only run after onCreate
	 * has begun.
	 */
	private MApplicationBusiness _mApplicationBusinessImpl= null;
	
	private SelectCityBusiness _selectCityBusinessImpl= null;
	
	/**定位当前城市实体*/
	private LetterAndCityBean _letterAndCityBean = null; 
	/**应用之all范围主业务*/
	private MainServices _mainServices;
	/**屏幕锁相关的广告*/
	private List<WD20_Advertisement> _lockerAds;
	
	/**narrow类型的广告*/
	private List<WD20_Advertisement> _narrowAds;  
	
	/**影片基础数据保存线程的执行结果*/
	private boolean _saveFilmBaseThreadResult; 
	
	
	
	/**
	 * 自动登录标记
	 */
	private boolean isAutoLogin = false;
	
	/**主Activity引用*/
	private MainActivity _mainActivity;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.log(CLASSNAME+"---onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		LogUtil.log(CLASSNAME+"---onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		LogUtil.log(CLASSNAME+"---onTerminate()");
		super.onTerminate();
	}

	@Override
	public void onCreate() {
		LogUtil.log(CLASSNAME+"---onCreate()");
		super.onCreate();
		// Must be created before getVersionNum and the copy steps below, because they all go
		// through it.
		_mApplicationBusinessImpl = new MApplicationBusinessImpl(getApplicationContext());
		String versionNum = _mApplicationBusinessImpl.getVersionNum();
		LogUtil.log(CLASSNAME+"---onCreate()---versionNum:"+versionNum);
		// "-1" from getVersionNum means no version is stored, so the files are copied without
		// deleting anything first.
		if (!versionNum.equals("-1")){
			// Versions are compared as integers: a stored "25" against the built-in "26" deletes
			// the old files and copies again, while equal numbers skip copying. A stored value
			// that is not numeric makes parseInt throw during startup.
			if(Integer.parseInt(MProductAndVersionInfo.Version.num) != Integer.parseInt(versionNum)){
				_mApplicationBusinessImpl.deleteXml2Pro2Font();
				initCopyXml2Pro2Font();
			}
		}else{
			initCopyXml2Pro2Font();			
		}
		
		//业务逻辑
		_selectCityBusinessImpl = new SelectCityBusinessImpl(getApplicationContext());
		//COPY CITYXML到内存
		_selectCityBusinessImpl.initCityData2ApplicationCache(this);
	} 

	/**  
	 * 
	 * 安装程序的文件（xml&pro&font）到sdcard及dataDirectory  
	 */
	public void initCopyXml2Pro2Font() {
		// Each file set is written twice, once to the sdcard and once to the data directory, in
		// the order cities, cinemas, pro.
		_mApplicationBusinessImpl.copyCitysXmLToSdcard();
		_mApplicationBusinessImpl.copyCitysXmlToDataDir();
		_mApplicationBusinessImpl.copyCinemasXmlToSdcard();
		_mApplicationBusinessImpl.copyCinemasXmlToDataDir();
		_mApplicationBusinessImpl.copyProToSdcard();
		_mApplicationBusinessImpl.copyProToDataDir();
	}
	
	public LetterAndCityBean get_letterAndCityBean() {
		return _letterAndCityBean;
	}

	public void set_letterAndCityBean(LetterAndCityBean _letterAndCityBean) {
		this._letterAndCityBean = _letterAndCityBean;
	}

	public MainServices get_mainServices() {
		return _mainServices;
	}

	public void set_mainServices(MainServices _mainServices) {
		this._mainServices = _mainServices;
	}

	public List<WD20_Advertisement> get_lockerAds() {
		return _lockerAds;
	}

	public void set_lockerAds(List<WD20_Advertisement> _lockerAds) {
		this._lockerAds = _lockerAds;
	}

	public List<WD20_Advertisement> get_narrowAds() {
		return _narrowAds;
	}

	public void set_narrowAds(List<WD20_Advertisement> _narrowAds) {
		this._narrowAds = _narrowAds;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public MainActivity get_mainActivity() {
		return _mainActivity;
	}

	/**
	 * The application keeps this activity reference for as long as the process runs, unless it is
	 * set back to null.
	 */
	public void set_mainActivity(MainActivity _mainActivity) {
		this._mainActivity = _mainActivity;
	}

	/**
	 * Reads false until some caller sets it.
	 */
	public boolean is_saveFilmBaseThreadResult() {
		return _saveFilmBaseThreadResult;
	}

	public void set_saveFilmBaseThreadResult(boolean _saveFilmBaseThreadResult) {
		this._saveFilmBaseThreadResult = _saveFilmBaseThreadResult;
	}
	
}
