/*
 * Reads and writes single keys in java.util.Properties files. setProperty rewrites one file in
 * place and reports success as a boolean. getProperty reads a key from a primary file and falls
 * back to a second file. Streams are closed explicitly and again through closeQuietly in finally
 * blocks.
 */
package com.calvotor.app.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesUtil {
	private static final String CLASSNAME = PropertiesUtil.class.getName();
	/**
	 * 向属性文件里设置一个新的值
	 * @param proPath   资源文件的路径
	 * @param name 属性名
	 * @param value 属性值
	 * @param setTime 设置的时间
	 * @return 是否设置成功
	 */
	public static boolean setProperty(String proPath,String name,String value, String setTime){
		LogUtil.log(CLASSNAME+"---setProperty()---proPath:"+proPath+",name:"+name+",value:"+value+",setTime:"+setTime);
		Properties properties = new Properties();
		InputStream ips = null;
		OutputStream ops = null;
		try {
			// A missing file makes this throw FileNotFoundException, so the method returns false
			// and no file is created.
			ips = new BufferedInputStream(new FileInputStream(proPath));
			properties.load(ips);
			// The output stream is opened only after load, because opening it truncates the file
			// that was just read.
			ops = new FileOutputStream(proPath);
			boolean isSet = false; 
			Enumeration<?> e = properties.propertyNames();
			// Existing keys are written back unchanged except the one equal to name, which takes
			// value. isSet records that match so that an absent key is added afterwards.
			if(e.hasMoreElements()){
				while(e.hasMoreElements()){
					String s = (String)e.nextElement();
					if(!s.equals(name)){
						properties.setProperty(s,properties.getProperty(s));	
					}else{
						properties.setProperty(s,value);
						isSet = true;
					}
				} 
			}   
			LogUtil.log(CLASSNAME+"---setProperty()---isSet:"+isSet);
			if(!isSet){
				properties.setProperty(name, value);
			}
			properties.store(ops, "setTime:"+setTime);
			
			ips.close();
			ops.flush();
			ops.close();
			return true;
		} catch (IOException e1) {
			LogUtil.log(e1);
			return false;
		} finally {
			closeQuietly(ips);
			closeQuietly(ops);
		}
		
	}
	/**
	 * 向属性文件里读取一个值
	 * @param proSdCardPath   sdcard上资源文件的路径
	 * @param proDataPath   本地资源文件的路径
	 * @param name 属性名
	 * @param defaultvalue 默认属性值
	 * @return String 属性值
	 */
	public static String getProperty(String proSdCardPath,String proDataPath,String name,String defaultvalue){
		// A value from the sdcard file is returned; if the sdcard file, its key or its read gives
		// defaultvalue, the value in proDataPath is returned instead.
		LogUtil.log(CLASSNAME+"---getProperty()---proSdCardPath:"+proSdCardPath+",proDataPath:"+proDataPath+",name:"+name+",defaultValue:"+defaultvalue);
		Properties properties = new Properties(); 
		// defaultvalue must not be null, because value_sd starts as defaultvalue and is compared
		// with equals below.
		String value_sd = defaultvalue;
		if(new File(proSdCardPath).exists()){
			InputStream ips = null;
			try {  
				ips =new BufferedInputStream(new FileInputStream(proSdCardPath));  
				properties.load(ips);
				value_sd = properties.getProperty(name,defaultvalue); 
				ips.close();
			} catch (Exception e) {
				LogUtil.log(e);
			} finally {
				closeQuietly(ips);
			}
		}
		String value_loc = defaultvalue;
		if (value_sd.equals(defaultvalue)) {
			if(new File(proDataPath).exists()){
				InputStream ips = null;
				try {  
					ips =new BufferedInputStream(new FileInputStream(proDataPath));  
					// The same Properties object is reused, so entries loaded from the sdcard file
					// stay and this load overwrites only keys present in the data file.
					properties.load(ips);
					value_loc = properties.getProperty(name,defaultvalue); 
					ips.close();
				} catch (Exception e) {
					LogUtil.log(e);
				} finally {
					closeQuietly(ips);
				}
			}
			if(!value_sd.equals(value_loc)){
				value_sd = value_loc;
			}
		}
		return value_sd;
	}

	/**
	 * Null-safe close that logs rather than rethrows, so finally blocks can call it on streams
	 * that were already closed or never opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogUtil.log(e);
			}
		}
	}
}
