/*
 * Detects the character encoding of files, URLs, streams, byte arrays and strings through one
 * shared cpdetector proxy, which a static initializer configures once. Every getEncodingType
 * overload ends in detectCodepage on that proxy and returns the charset name, or the literal "00"
 * when detection yields null. inputStreamToByte is a separate helper that buffers a whole stream
 * into memory.
 */
package com.calvotor.app.util;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.ParsingDetector;
import info.monitorenter.cpdetector.io.UnicodeDetector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

public class DetectorUtil {
	/**
	 * 编码探测器代理，内部包含多个具体的探测器，按添加顺序依次探测编码类型。
	 */
	private static CodepageDetectorProxy _codepageDetectorProxy = null;
	static {
		// The detectors are added in this order and the proxy consults them in that order, so the
		// parsing detector gets the first chance and the Unicode detector the last.
		_codepageDetectorProxy = CodepageDetectorProxy.getInstance();
		_codepageDetectorProxy.add(new ParsingDetector(false));
		_codepageDetectorProxy.add(JChardetFacade.getInstance());
		_codepageDetectorProxy.add(ASCIIDetector.getInstance()); 
		_codepageDetectorProxy.add(UnicodeDetector.getInstance()); 
	}
	/**
	 * Reads in 1024-byte chunks until read returns -1 and returns every byte read, so an empty
	 * stream gives an empty array. The stream is left open for the caller to close.
	 */
	public static byte[] inputStreamToByte(InputStream is)throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] bs =new byte[1024];
		int len;
		while(true){
			len = is.read(bs);
			if(len==-1){
				break;
			}
			bos.write(bs, 0, len);
		}
		byte[] b = bos.toByteArray();
		bos.close();
		return b;
	}
	/**
	 * 探测字节数组的编码类型
	 * @param b  被探测的字节数组
	 * @param length  长度
	 * @return  探测的编码类型
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static String getEncodingType(byte[] b,int length) throws IllegalArgumentException,IOException{
		ByteArrayInputStream stream = new ByteArrayInputStream(b);
		return getEncodingType(stream,length);
	}
	/**
	 * 探测字节数组的编码类型(实际是探测字符串的编码类型)
	 * @param content 字符串
	 * @return 编码类型
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static String getEncodingType(String content)throws IllegalArgumentException,IOException{
		// getBytes uses the platform default charset, so the result describes how that charset
		// encoded the text, not any encoding the string was first read with.
		ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
		return getEncodingType(stream,content.length());
	}
	/**
	 * 探测文件的编码类型
	 * @param file 文件
	 * @return 编码类型
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static String getEncodingType(File file) throws MalformedURLException,IOException{
		Charset charset = null;
		charset =_codepageDetectorProxy.detectCodepage(file.toURL());
		return charset!=null?charset.name():"00";
	}
	/**
	 * 探测字节流的编码类型
	 * @param inputStream  输入的字节流
	 * @param length  代码长度
	 * @return  编码类型
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static String getEncodingType(InputStream inputStream,int length)throws IllegalArgumentException,IOException{
		Charset charset = null;
		charset = _codepageDetectorProxy.detectCodepage(inputStream, length);
		return charset!=null?charset.name():"00";
	}
	/**
	 * 探测字节流的编码类型
	 * @param url 统一资源定位器
	 * @return 编码类型
	 * @throws IOException
	 */
	public static String getEncodingType(URL url)throws IOException{
		Charset charset = null;
		charset = _codepageDetectorProxy.detectCodepage(url);
		return charset!=null?charset.name():"00";
	}

}
