/*
 * Holds one application version record: id, name, number, state, upload time, app name, notice
 * title and text, download address, platform name and code, and channel code, all as serializable
 * Strings. The no-argument constructor leaves every field null except the channel code, which
 * starts empty. The two-argument constructor fills only the version number and platform code.
 * toString prints every field except the id.
 */
package com.mivarel.film.mobile.hessian.manage.entity;

import java.io.Serializable;

/**
 * 版本信息
 * 
 */
public class Version implements Serializable{

	/**
	 * Fixed so that serialized versions stay readable after recompiling; altering it breaks
	 * deserialization of earlier data.
	 */
	private static final long serialVersionUID = -2021176966226584446L;
	
	private String _w_id;
	private String _w_name;				/*版本名称*/
	private String _w_num;				/*版本号*/
	private String _w_state;			/*版本状态*/
	private String _w_addtime;			/*上传时间*/
	private String _w_appname;			/*应用名称*/
	private String _w_notifyTitle;		/*提示标题*/
	private String _w_notifyContent;	/*提示内容*/
	private String _w_updateUrl;		/*下载地址*/
	private String _w_p_name;			/*平台名称*/
	private String _w_p_code;			/*平台代码*/
	/**
	 * The only field with an initializer, so it reads as "" instead of null until a setter
	 * replaces it; set_w_c_code(null) still makes it null.
	 */
	private String _w_c_code="";		/*渠道代码*/
	
	/**
	 * Every field stays null here except _w_c_code, which its initializer has already set to "".
	 */
	public Version(){
		
	}
	
	/**
	 * Fills just two fields; e.g. new Version("3","p1") prints
	 * _w_name=null,_w_num=3,...,_w_p_code=p1,_w_c_code= with an empty channel code.
	 */
	public Version(String _w_num,String _w_p_code){
		this._w_num = _w_num;
		this._w_p_code = _w_p_code;
	}
	
	public String get_w_id() {
		return _w_id;
	}
	public void set_w_id(String _w_id) {
		this._w_id = _w_id;
	}
	public String get_w_name() {
		return _w_name;
	}
	public void set_w_name(String _w_name) {
		this._w_name = _w_name;
	}
	public String get_w_num() {
		return _w_num;
	}
	public void set_w_num(String _w_num) {
		this._w_num = _w_num;
	}
	public String get_w_state() {
		return _w_state;
	}
	public void set_w_state(String _w_state) {
		this._w_state = _w_state;
	}
	public String get_w_addtime() {
		return _w_addtime;
	}
	public void set_w_addtime(String _w_addtime) {
		this._w_addtime = _w_addtime;
	}
	public String get_w_appname() {
		return _w_appname;
	}
	public void set_w_appname(String _w_appname) {
		this._w_appname = _w_appname;
	}
	public String get_w_notifyTitle() {
		return _w_notifyTitle;
	}
	public void set_w_notifyTitle(String _w_notifyTitle) {
		this._w_notifyTitle = _w_notifyTitle;
	}
	public String get_w_notifyContent() {
		return _w_notifyContent;
	}
	public void set_w_notifyContent(String _w_notifyContent) {
		this._w_notifyContent = _w_notifyContent;
	}
	public String get_w_updateUrl() {
		return _w_updateUrl;
	}
	public void set_w_updateUrl(String _w_updateUrl) {
		this._w_updateUrl = _w_updateUrl;
	}
	public String get_w_p_name() {
		return _w_p_name;
	}
	public void set_w_p_name(String _w_p_name) {
		this._w_p_name = _w_p_name;
	}
	public String get_w_p_code() {
		return _w_p_code;
	}
	public void set_w_p_code(String _w_p_code) {
		this._w_p_code = _w_p_code;
	}
	public String get_w_c_code() {
		return _w_c_code;
	}
	public void set_w_c_code(String _w_c_code) {
		this._w_c_code = _w_c_code;
	}
	
	@Override
	public String toString() {
		// _w_id is left out, so two records that differ only by id produce identical text.
		StringBuilder sb  = new StringBuilder();
		sb.append("Version:[");
		sb.append("_w_name=");
		sb.append(_w_name);
		sb.append(",");
		sb.append("_w_num=");
		sb.append(_w_num);
		sb.append(",");
		sb.append("_w_state=");
		sb.append(_w_state);
		sb.append(",");
		sb.append("_w_addtime=");
		sb.append(_w_addtime);
		sb.append(",");
		sb.append("_w_appname=");
		sb.append(_w_appname);
		sb.append(",");
		sb.append("_w_notifyTitle=");
		sb.append(_w_notifyTitle);
		sb.append(",");
		sb.append("_w_notifyContent=");
		sb.append(_w_notifyContent);
		sb.append(",");
		sb.append("_w_updateUrl=");
		sb.append(_w_updateUrl);
		sb.append(",");
		sb.append("_w_p_name=");
		sb.append(_w_p_name);
		sb.append(",");
		sb.append("_w_p_code=");
		sb.append(_w_p_code);
		sb.append(",");
		sb.append("_w_c_code=");
		sb.append(_w_c_code);
		sb.append("]");
		return this != null? sb.toString() : "Version:[]";
	}
	
	
}
