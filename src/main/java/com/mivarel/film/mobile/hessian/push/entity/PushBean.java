/*
 * Holds one push message as a serializable value: a mode, title, text, extra link, and the primary
 * key and name of a film. Fields are only set and read through the accessors, and toString lists
 * all six.
 */
package com.mivarel.film.mobile.hessian.push.entity;

import java.io.Serializable;

public class PushBean implements Serializable {

	private static final long serialVersionUID = -1527564551944126569L;

	private String w_mode;   // 模式
	private String w_title; // 标题
	private String w_message; // 内容信息
	private String w_url; // 扩展连接
	private String w_filmPk;
	private String w_filmName;

	public String getW_mode() {
		return w_mode;
	}
	public void setW_mode(String w_mode) {
		this.w_mode = w_mode;
	}
	public String getW_title() {
		return w_title;
	}
	public void setW_title(String w_title) {
		this.w_title = w_title;
	}
	public String getW_message() {
		return w_message;
	}
	public void setW_message(String w_message) {
		this.w_message = w_message;
	}
	public String getW_url() {
		return w_url;
	}
	public void setW_url(String w_url) {
		this.w_url = w_url;
	}
	public String getW_filmPk() {
		return w_filmPk;
	}
	public void setW_filmPk(String w_filmPk) {
		this.w_filmPk = w_filmPk;
	}
	public String getW_filmName() {
		return w_filmName;
	}
	public void setW_filmName(String w_filmName) {
		this.w_filmName = w_filmName;
	}
	@Override
	public String toString() {
		// Appends every field in declaration order, separated by commas, and a null field prints
		// as "null". For example, mode "1" and title "Hi" with nothing else set give
		// "PushBean:[w_mode=1,w_title=Hi,w_message=null,w_url=null,w_filmPk=null,w_filmName=null]".
		StringBuffer str = new StringBuffer("PushBean:");
		str.append("[w_mode=");
		str.append(w_mode);
		str.append(",");
		str.append("w_title=");
		str.append(w_title);
		str.append(",");
		str.append("w_message=");
		str.append(w_message);
		str.append(",");
		str.append("w_url=");
		str.append(w_url);
		str.append(",");
		str.append("w_filmPk=");
		str.append(w_filmPk);
		str.append(",");
		str.append("w_filmName=");
		str.append(w_filmName);
		str.append("]");
		return str.toString();
	}
	
	
}
