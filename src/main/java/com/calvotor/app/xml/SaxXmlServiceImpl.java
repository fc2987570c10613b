/*
 * Implements the service with a JAXP SAX parser for reading and JDOM2 for writing. Each read first
 * asks DetectorUtil for the source's encoding, returns null without parsing when it reports "00",
 * and otherwise hands an InputSource to a new parser with LetterAndCityHandler or CinemaHandler,
 * returning what the handler collected. The writer emits the same dict layout the handlers read,
 * so its output can be read back by the matching read method.
 */
package com.calvotor.app.xml;

import android.content.Context;

import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.util.DetectorUtil;
import com.calvotor.app.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom2.Attribute;
import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.xml.sax.InputSource;

public class SaxXmlServiceImpl implements SaxXmlService {

	private static final String CLASSNAME = SaxXmlServiceImpl.class.getName();

	/**
	 * Reads a city document from a file through its URL; the stream is opened only after detection
	 * and is closed whether or not parsing succeeds.
	 */
	@Override
	public LetterAndCityBean readCityesXml(File file) throws Exception {
		LetterAndCityBean letterAndCityBean = null;
		InputStream in = null;
		URL url = file.toURI().toURL();
		String encoding = DetectorUtil.getEncodingType(url);
		LogUtil.log(CLASSNAME + "---readCityesXml()---encoding:" + encoding);
		if (encoding.equals("00")) {
			return letterAndCityBean;
		} else {
			// Upper-casing lets a detected "utf-8" match the UTF-8 branch; any other name goes to
			// InputStreamReader, which throws UnsupportedEncodingException for a charset it does
			// not know.
			encoding = encoding.toUpperCase();
			LogUtil.log(CLASSNAME + "---readCityesXml()---toUpperCase:"
					+ encoding);
			in = url.openStream();
			InputSource ins = null;
			// A source in any encoding other than UTF-8 is decoded by a reader, so the parser gets
			// characters and does not depend on the document's declared encoding.
			if (!encoding.equals("UTF-8")) {
				InputStreamReader streamReader = new InputStreamReader(in,
						encoding);
				ins = new InputSource(streamReader);
			} else if (encoding.equals("UTF-8")) {
				ins = new InputSource(in);
				// For UTF-8 the parser reads the raw bytes, with the encoding given as a hint.
				ins.setEncoding(encoding);
			}
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			LetterAndCityHandler handler = new LetterAndCityHandler();
			try {
				sp.parse(ins, handler);
			} finally {
				in.close();
			}
			letterAndCityBean = handler.getData();
		}
		return letterAndCityBean;
	}

	/**
	 * The raw resource stream is opened first and the whole body sits in the try, so it is closed
	 * on every path, including the early return on "00".
	 */
	@Override
	public LetterAndCityBean readCityesXml(Context context, int rsID)
			throws Exception {
		LetterAndCityBean letterAndCityBean = null;
		InputStream in = context.getResources().openRawResource(rsID);
		try {
		// available() gives the bytes readable without blocking, passed to the detector as the
		// length to examine.
		int length = in.available();
		String encoding = DetectorUtil.getEncodingType(in, length);
		LogUtil.log(CLASSNAME + "---readCityesXml()---encoding:" + encoding);
		if (encoding.equals("00")) {
			return letterAndCityBean;
		} else {
			encoding = encoding.toUpperCase();
			LogUtil.log(CLASSNAME + "---readCityesXml()---toUpperCase:"
					+ encoding);
			InputSource ins = null;
			if (!encoding.equals("UTF-8")) {
				InputStreamReader streamReader = new InputStreamReader(in,
						encoding);
				ins = new InputSource(streamReader);
			} else if (encoding.equals("UTF-8")) {
				ins = new InputSource(in);
				ins.setEncoding(encoding);
			}
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			LetterAndCityHandler handler = new LetterAndCityHandler();
			sp.parse(ins, handler);
			letterAndCityBean = handler.getData();
		}
		} finally {
			in.close();
		}
		return letterAndCityBean;
	}

	/**
	 * Same steps as the file variant of readCityesXml, but parsed with CinemaHandler into a map
	 * from city code to city.
	 */
	@Override
	public HashMap<String, CityBean> readCinemaXml(File file) throws Exception {
		HashMap<String, CityBean> cityBeans = null;
		InputStream in = null;
		URL url = file.toURI().toURL();
		String encoding = DetectorUtil.getEncodingType(url);
		LogUtil.log(CLASSNAME + "---readCinemaXml()---encoding:" + encoding);
		if (encoding.equals("00")) {
			return cityBeans;
		} else {
			encoding = encoding.toUpperCase();
			LogUtil.log(CLASSNAME + "---readCinemaXml()---toUpperCase:"
					+ encoding);
			in = url.openStream();
			InputSource ins = null;
			if (!encoding.equals("UTF-8")) {
				InputStreamReader streamReader = new InputStreamReader(in,
						encoding);
				ins = new InputSource(streamReader);
			} else if (encoding.equals("UTF-8")) {
				ins = new InputSource(in);
				ins.setEncoding(encoding);
			}
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			CinemaHandler handler = new CinemaHandler();
			try {
				sp.parse(ins, handler);
			} finally {
				in.close();
			}
			cityBeans = handler.getData();
		}
		return cityBeans;
	}

	/**
	 * Same steps as the resource variant of readCityesXml, with CinemaHandler; the stream is
	 * closed on every path.
	 */
	@Override
	public HashMap<String, CityBean> readCinemaXml(Context context, int rsId)
			throws Exception {
		HashMap<String, CityBean> cityBeans = null;
		InputStream in = context.getResources().openRawResource(rsId);
		try {
		int length = in.available();
		String encoding = DetectorUtil.getEncodingType(in, length);
		LogUtil.log(CLASSNAME + "---readCinemaXml()---encoding:" + encoding);
		if (encoding.equals("00")) {
			return cityBeans;
		} else {
			encoding = encoding.toUpperCase();
			LogUtil.log(CLASSNAME + "---readCinemaXml()---toUpperCase:"
					+ encoding);
			InputSource ins = null;
			if (!encoding.equals("UTF-8")) {
				InputStreamReader streamReader = new InputStreamReader(in,
						encoding);
				ins = new InputSource(streamReader);
			} else if (encoding.equals("UTF-8")) {
				ins = new InputSource(in);
				ins.setEncoding(encoding);
			}
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			CinemaHandler handler = new CinemaHandler();
			sp.parse(ins, handler);
			cityBeans = handler.getData();
		}
		} finally {
			in.close();
		}
		return cityBeans;
	}

	/**
	 * Writes a plist root with version 1.0 and a property-list doctype, holding one array with a
	 * dict per bean: key header letter, string header key, key data key, then an array of one
	 * string per data entry. An empty list gives an empty array; a null list or null data throws
	 * NullPointerException before any file is opened.
	 */
	@Override
	public boolean createCityOrCinemaXml(List<DictBean> dictBeans,
			String xmlPath) {
		boolean createResult = false;
		Element plist = new Element("plist");
		Attribute version = new Attribute("version", "1.0");
		plist.setAttribute(version);
		DocType docType = new DocType("plist");
		docType.setPublicID("-//Apple//DTD PLIST 1.0//EN");
		docType.setSystemID("http://www.apple.com/DTDs/PropertyList-1.0.dtd");
		Document doc = new Document(plist, docType);
		Element array = new Element("array");
		for (int i = 0; i < dictBeans.size(); i++) {
			DictBean dictBean = dictBeans.get(i);
			Element dict = new Element("dict");
			Element key = new Element("key");
			key.addContent(dictBean.get_w_headerLetter());
			dict.addContent(key);
			Element string = new Element("string");
			string.addContent(dictBean.get_w_headerKey());
			dict.addContent(string);
			Element key1 = new Element("key");
			key1.addContent(dictBean.get_w_dataKey());
			dict.addContent(key1);
			Element arraychild = new Element("array");
			List<String> strings = dictBean.get_w_data();
			for (int j = 0; j < strings.size(); j++) {
				Element string1 = new Element("string");
				string1.addContent(strings.get(j));
				arraychild.addContent(string1);
			}
			dict.addContent(arraychild);
			array.addContent(dict);
		}
		plist.addContent(array);
		XMLOutputter XMLOut = new XMLOutputter(FormatXML());
		// Returns true only when output and close both complete; FileNotFoundException, such as
		// for an unwritable path, and any other IOException are logged and give false.
		try {
			FileOutputStream out = new FileOutputStream(xmlPath);
			try {
				XMLOut.output(doc, out);
			} finally {
				out.close();
			}
			createResult = true;
		} catch (FileNotFoundException e) {
			LogUtil.log(e);
			createResult = false;
		} catch (IOException e) {
			LogUtil.log(e);
			createResult = false;
		}
		return createResult;
	}

	/**
	 * Set output format
	 * 
	 * @return Format
	 */
	private Format FormatXML() {
		// The compact format normalizes whitespace in text content; setting a one-space indent
		// adds indentation per nesting level, and the declaration names utf-8.
		Format format = Format.getCompactFormat();
		format.setEncoding("utf-8");
		format.setIndent(" ");
		return format;
	}
}
