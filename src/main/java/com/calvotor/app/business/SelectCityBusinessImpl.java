/*
 * Loads the city list and each city's cinemas from XML into the application-wide cache held by
 * MApplication. initCityData2ApplicationCache picks a source, and one of two readCity2CinemasXml
 * overloads parses it with SaxXmlServiceImpl: first the city file, then a cinema map keyed by city
 * code. Each cinema list is attached to its matching city before the whole LetterAndCityBean is
 * stored with set_letterAndCityBean. The file-path overload falls back to the raw-resource
 * overload when parsing fails and the cache is still empty.
 */
package com.calvotor.app.business;

import android.content.Context;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.xml.SaxXmlService;
import com.calvotor.app.xml.SaxXmlServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市业务，主要用来读取本地缓存数据
 */
public class SelectCityBusinessImpl implements SelectCityBusiness{
	
	public static final String CLASSNAME = SelectCityBusinessImpl.class.getName();
	
	private Context _context = null;
	private String _dataDir = null;
	
	/**
	 * The data directory is resolved once here and prefixed to the second pair of XML paths on
	 * every load.
	 */
	public SelectCityBusinessImpl(Context context){
		_context = context;
		_dataDir = FileDirAndPath.getDataDir(_context);
	}
	
	/**
	 * 初始化数据
	 */
	public void initCityData2ApplicationCache(MApplication mApplication){
		LogUtil.log(CLASSNAME+"---initCityData2ApplicationCache()");
		//首先去查找缓存在File的xml文件
		if(new File(FileDirAndPath.Xml.CITYESXMLPATH).exists() && new File(FileDirAndPath.Xml.CINEMAXMLPATH).exists()){
			// Sources are tried in a fixed order, and a pair is used only when both its city and
			// cinema files exist: first the pair at the plain paths, then the pair under the data
			// directory, then the copies bundled as raw resources.
			this.readCity2CinemasXml(FileDirAndPath.Xml.CITYESXMLPATH, FileDirAndPath.Xml.CINEMAXMLPATH, mApplication);
		}else if(new File(_dataDir+FileDirAndPath.Xml.CITYESXMLPATH2).exists() && new File(_dataDir+FileDirAndPath.Xml.CINEMAXMLPATH2).exists()){
			this.readCity2CinemasXml(_dataDir+FileDirAndPath.Xml.CITYESXMLPATH2, _dataDir+FileDirAndPath.Xml.CINEMAXMLPATH2, mApplication);
		}else{
			this.readCity2CinemasXml(R.raw.cityes, R.raw.cinemas, mApplication);//否则就读取默认的
		}
	}
	
	/**
	 * 读cityxml,cinemaxml，本地xml文件
	 * @param citysXmlPath --有默认路径从raw读取的，有File更新过的
	 * @param cinemasXmlPath
	 */
	private void readCity2CinemasXml(String citysXmlPath,String cinemasXmlPath,MApplication mApplication){
		LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---citysXmlPath:"+citysXmlPath+",cinemasXmlPath:"+cinemasXmlPath);
		SaxXmlService saxXmlService = new SaxXmlServiceImpl();
		// Any parse or lookup failure is logged; an empty application cache is then filled from the
		// bundled raw resources, any other keeps whatever it held before.
		try{
			// A null result here only logs and leaves the cache unchanged; unlike an exception, it
			// does not trigger the raw-resource fallback.
			LetterAndCityBean letterAndCityBean = saxXmlService.readCityesXml(new File(citysXmlPath));
			if(letterAndCityBean != null){
				List<CityBean> _cityBeans=letterAndCityBean.get_cityBeans();
				HashMap<String,CityBean> _cityAndCinemaBeans = saxXmlService.readCinemaXml(new File(cinemasXmlPath));
				// The logged time covers only the merge loop below, not the two XML parses.
				long startTime = System.currentTimeMillis();
				// If the cinema parse returns null, the first lookup throws, and the catch below
				// handles it like any other failure.
				for(int i=0;i<_cityBeans.size();i++){
					// Each city code is looked up in the cinema map; a city without an entry is
					// left without cinemas.
					if(_cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode())!=null && _cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode()).get_cinemaBeans()!=null){
						_cityBeans.get(i).set_cinemaBeans(_cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode()).get_cinemaBeans());						
					}
				}
				long endTime = System.currentTimeMillis();
				LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---parsetime:"+(endTime-startTime));
				// The cache is replaced only after every city has been merged, so a failure
				// partway through the loop never publishes a partly merged list.
				mApplication.set_letterAndCityBean(letterAndCityBean);
			}else{
				LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---letterAndCityBean is null");
			}

		}catch(Exception e){
			LogUtil.log(e);
			if(mApplication.get_letterAndCityBean() == null){
				this.readCity2CinemasXml(R.raw.cityes, R.raw.cinemas, mApplication);
			}
		}
	}
	
	/**
	 * Reads the bundled copies by resource id through the Context and merges them the same way as
	 * the file-path overload. A failure here is only logged, so the cache keeps whatever it held
	 * and no further source is tried.
	 */
	private void readCity2CinemasXml(int citysResId,int cinemasResId,MApplication mApplication){
		LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---citysResId:"+citysResId+",cinemasResId:"+cinemasResId);
		SaxXmlService saxXmlService = new SaxXmlServiceImpl();
		try{
			LetterAndCityBean letterAndCityBean = saxXmlService.readCityesXml(_context, citysResId);
			if(letterAndCityBean != null){
				List<CityBean> _cityBeans=letterAndCityBean.get_cityBeans();
				HashMap<String,CityBean> _cityAndCinemaBeans = saxXmlService.readCinemaXml(_context, cinemasResId);
				long startTime = System.currentTimeMillis();
				for(int i=0;i<_cityBeans.size();i++){
					if(_cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode())!=null && _cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode()).get_cinemaBeans()!=null){
						_cityBeans.get(i).set_cinemaBeans(_cityAndCinemaBeans.get(_cityBeans.get(i).get_cityeCode()).get_cinemaBeans());						
					}
				}
				long endTime = System.currentTimeMillis();
				LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---parsetime:"+(endTime-startTime));
				mApplication.set_letterAndCityBean(letterAndCityBean);
			}else{
				LogUtil.log(CLASSNAME+"---readCity2CinemasXml()---letterAndCityBean is null");
			}

		}catch(Exception e){LogUtil.log(e);}
	}
	
}
