/*
 * Declares reading of the two parsed document kinds, either from an Android raw resource or from a
 * file, and writing of such a document from dictionary data. City reads return letters and cities
 * in one bean; cinema reads return cities keyed by code, each with its cinemas.
 */
package com.calvotor.app.xml;

import android.content.Context;

import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface SaxXmlService {

	/**
	 * 读取城市xml的内容(Android环境)
	 */
	public LetterAndCityBean readCityesXml(Context context, int rsID)
			throws Exception;

	/**
	 * 读取城市xml的内容(java环境)
	 */
	public LetterAndCityBean readCityesXml(File file) throws Exception;

	/**
	 * 读取影院xml的内容(Android环境)
	 */
	public HashMap<String, CityBean> readCinemaXml(Context context, int rsId)
			throws Exception;

	/**
	 * 读取影院xml的内容(java环境)
	 */
	public HashMap<String, CityBean> readCinemaXml(File file) throws Exception;

	/**
	 * 生成用于功能查询需求的指定格式xml文件
	 * 
	 * @param dictBeans
	 *            ,城市或影院数据
	 * @param xmlPath
	 *            ,新xml文件路径
	 * @return ,创建新的xml文件是否成功
	 */
	public boolean createCityOrCinemaXml(List<DictBean> dictBeans,
			String xmlPath);
}
