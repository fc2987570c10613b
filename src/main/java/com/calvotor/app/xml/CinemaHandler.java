/*
 * Builds a map from city code to city from SAX events on a property-list style document. Each dict
 * becomes a city whose code is the string read before its array, and each string inside that array
 * becomes one cinema parsed from a comma-separated record; key elements are ignored. startElement
 * creates the current city, list and cinema, characters fills a shared text buffer, and endElement
 * fills, attaches and clears them level by level.
 */
package com.calvotor.app.xml;

import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CinemaHandler extends DefaultHandler {

	private static final String CLASSNAME = CinemaHandler.class.getName();
	private CityBean _cityBean;
	private List<CinemaBean> _cinemaBeans;
	private CinemaBean _cinemaBean;
	/**
	 * Created at the first dict, so getData returns null for a document without one; a later city
	 * with an equal code replaces the earlier one in the map.
	 */
	private HashMap<String, CityBean> _cityBeans;
	private long startTime;
	private int cinemaNum = 0;// 所有的影院数量
	/**
	 * SAX may split one text node across several characters calls, so text is appended here and
	 * cleared at each element start.
	 */
	private StringBuilder sb = new StringBuilder();

	public HashMap<String, CityBean> getData() {
		return _cityBeans;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		startTime = System.currentTimeMillis();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		sb.setLength(0);
		if (name.equals("")) {
			name = localName;
		}
		if (name.equals("dict")) {
			if (_cityBeans == null) {
				_cityBeans = new HashMap<String, CityBean>();
			}
			_cityBean = new CityBean();
		} else if ((_cityBean != null) && (name.equals("array"))) {
			_cinemaBeans = new ArrayList<CinemaBean>();
		} else if ((_cinemaBeans != null) && (name.equals("string"))) {
			_cinemaBean = new CinemaBean();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (name.equals("")) {
			name = localName;
		}
		String value = sb.toString();
		if ((_cityBean != null) && (_cinemaBeans == null)
				&& (name.equals("string"))) {
			_cityBean.set_cityeCode(value);
		} else if ((_cinemaBeans != null) && (_cinemaBean != null)
				&& (name.equals("string"))) {
			cinemaNum++;
			// name,shortName,id,address,telephone,longitude#latitude
			String[] cinemaBean = value.split(",", -1);
			_cinemaBean.set_cinemaId(cinemaBean[2]);
			_cinemaBean.set_cinemaName(cinemaBean[0]);
			_cinemaBean.set_cinemaShortName(cinemaBean[1]);
			_cinemaBean.set_addRess(cinemaBean[3]);
			_cinemaBean.set_telephone(cinemaBean[4]);
			String[] latAndLon = cinemaBean[5].split("#");
			// A sixth field "116.3#39.9" gives longitude 116.3 and latitude 39.9; without a '#'
			// both become empty strings.
			if (latAndLon.length > 1) {
				_cinemaBean.set_latitude(latAndLon[1]);
				_cinemaBean.set_longitude(latAndLon[0]);
			} else {
				_cinemaBean.set_latitude("");
				_cinemaBean.set_longitude("");
			}
		}
		if (name.equals("dict")) {
			_cityBeans.put(_cityBean.get_cityeCode(), _cityBean);
			_cityBean = null;
		} else if ((_cityBean != null) && (name.equals("array"))) {
			_cityBean.set_cinemaBeans(_cinemaBeans);
			_cinemaBeans = null;
		} else if ((_cinemaBeans != null) && (name.equals("string"))) {
			_cinemaBeans.add(_cinemaBean);
			_cinemaBean = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		long endTime = System.currentTimeMillis();
		LogUtil.log(CLASSNAME + "---endDocument()---parsetime:"
				+ (endTime - startTime));
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String name = new String(ch, start, length);
		sb.append(ch, start, length);
	}
}
