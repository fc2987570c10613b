/*
 * Serializable holder for three string fields, _w_content, _w_type and _w_addTime, each with a
 * getter and setter and none parsed or validated here.
 */
package com.mivarel.film.mobile.hessian.message.entity;

import java.io.Serializable;

public class WD20_Message implements Serializable{

	private static final long serialVersionUID = 2238667910670338495L;
	
	private String _w_content;
	
	private String _w_type;
	
	private String _w_addTime;

	public String get_w_content() {
		return _w_content;
	}

	public void set_w_content(String _w_content) {
		this._w_content = _w_content;
	}

	public String get_w_type() {
		return _w_type;
	}

	public void set_w_type(String _w_type) {
		this._w_type = _w_type;
	}

	public String get_w_addTime() {
		return _w_addTime;
	}

	public void set_w_addTime(String _w_addTime) {
		this._w_addTime = _w_addTime;
	}

	@Override
	public String toString() {
		// Fields are joined with commas in declaration order, and null fields print as the text
		// null because string concatenation converts them instead of throwing.
		return "WD20_Message:["
				+ "_w_content="+this._w_content + ","
				+ "_w_type=" + this._w_type + ","
				+ "_w_addTime=" + this._w_addTime+"]";
	}
}
