package com.calvotor.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds three lists. Getters and setters pass the list references through without copying, so
 * edits a caller makes to a returned list show up in this bean.
 */
public class LetterAndCityBean implements Serializable {
	private List<String> _letterList;//字母集合
	private List<String> _letterAndCityNameList;//转化为字母集和城市名称集合的数据
	private List<CityBean> _cityBeans;//城市集合

	/**
	 * @return the _letterList
	 */
	public List<String> get_letterList() {
		return _letterList;
	}

	/**
	 * @param _letterList the _letterList to set
	 */
	public void set_letterList(List<String> _letterList) {
		this._letterList = _letterList;
	}

	/**
	 * @return the _cityBeans
	 */
	public List<CityBean> get_cityBeans() {
		return _cityBeans;
	}

	/**
	 * @param _cityBeans the _cityBeans to set
	 */
	public void set_cityBeans(List<CityBean> _cityBeans) {
		this._cityBeans = _cityBeans;
	}

	/**
	 * @return the _letterAndCityNameList
	 */
	public List<String> get_letterAndCityNameList() {
		return _letterAndCityNameList;
	}

	/**
	 * @param _letterAndCityNameList the _letterAndCityNameList to set
	 */
	public void set_letterAndCityNameList(List<String> _letterAndCityNameList) {
		this._letterAndCityNameList = _letterAndCityNameList;
	}

}
