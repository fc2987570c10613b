/*
 * Collects index letters and cities from a property-list style document into one
 * LetterAndCityBean. Inside each dict the string before the array is an index letter, and each
 * string in the array is a "name,code" city entry; two flags track whether parsing is inside a
 * dict and inside its array. The lists are created once and shared by all dicts, so they end up
 * flat across the whole document, and endDocument attaches them to the bean.
 */
package com.calvotor.app.xml;

import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LetterAndCityHandler extends DefaultHandler {

	private static final String CLASSNAME = LetterAndCityHandler.class
			.getName();
	/**
	 * Created at the first dict; if the document has none, endDocument attaches nothing and
	 * getData returns null.
	 */
	private LetterAndCityBean _letterAndCityBean = null;
	private List<String> _letterList = null;
	private List<CityBean> _cityBeans = null;
	private List<String> _letterAndCityNameList = null;
	private CityBean _cityBean = null;
	private long startTime;
	private boolean isReadLetter = false;
	private boolean isReadCity = false;
	private StringBuilder sb = new StringBuilder();

	public LetterAndCityBean getData() {
		return _letterAndCityBean;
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
			if (_letterAndCityBean == null) {
				_letterAndCityBean = new LetterAndCityBean();
			}
			if (_letterList == null) {
				_letterList = new ArrayList<String>();
			}
			isReadLetter = true;
		} else if (isReadLetter && (name.equals("array"))) {
			if (_cityBeans == null) {
				_cityBeans = new ArrayList<CityBean>();
			}
			if (_letterAndCityNameList == null) {
				_letterAndCityNameList = new ArrayList<String>();
			}
			isReadCity = true;
		} else if (isReadCity && (name.equals("string"))) {
			_cityBean = new CityBean();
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
		if (isReadLetter && !isReadCity && (name.equals("string"))) {
			_letterList.add(value);
		} else if (isReadCity && (name.equals("string"))) {
			// Splitting "Name,0101" gives name "Name" and code "0101"; an entry with no comma
			// throws ArrayIndexOutOfBoundsException.
			String[] cityNameAndCode = value.split(",");
			_cityBean.set_cityeName(cityNameAndCode[0]);
			_cityBean.set_cityeCode(cityNameAndCode[1]);
			// Prefixes the name with the most recent letter, so letter "B" and name "Name" give
			// "BName"; this needs a letter string before the array, or get(-1) throws.
			_letterAndCityNameList.add(_letterList.get(_letterList.size() - 1)
					+ cityNameAndCode[0]);
		}
		// Clearing the flags on the closing tags returns to the outer level; the city bean is
		// added only after it was filled above.
		if (name.equals("dict")) {
			isReadLetter = false;
		} else if (isReadLetter && (name.equals("array"))) {
			isReadCity = false;
		} else if (isReadCity && (name.equals("string"))) {
			_cityBeans.add(_cityBean);
			_cityBean = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (_letterAndCityBean != null) {
			_letterAndCityBean.set_letterList(_letterList);
			_letterAndCityBean.set_cityBeans(_cityBeans);
			_letterAndCityBean
					.set_letterAndCityNameList(_letterAndCityNameList);
		}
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
