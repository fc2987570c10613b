/*
 * Holds one account binding record: state, id, data type, access token, token secret and source
 * system, all Strings with direct getters and setters. Nothing is validated or defaulted, so each
 * value may be null until set. toString prints all six values, including both token fields
 * verbatim, in declaration order.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

public class BindingBean implements Serializable {

	/**
	 * A fixed value of 1 keeps serialized bindings readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	
	private String h_state;//当前状态
	private String h_bindingId;//主键ID
	private String h_type;//数据类型
	/**
	 * The token and the secret below are separate fields, and nothing here requires both to be set
	 * together.
	 */
	private String h_accessToken;//oauth_token
	private String h_accessTokenSecret;//oauth_verify
    private String h_source;//系统来源
	
	public String getH_state() {
		return h_state;
	}
	public void setH_state(String h_state) {
		this.h_state = h_state;
	}
	public String getH_bindingId() {
		return h_bindingId;
	}
	public void setH_bindingId(String h_bindingId) {
		this.h_bindingId = h_bindingId;
	}
	public String getH_type() {
		return h_type;
	}
	public void setH_type(String h_type) {
		this.h_type = h_type;
	}
	public String getH_accessToken() {
		return h_accessToken;
	}
	public void setH_accessToken(String h_accessToken) {
		this.h_accessToken = h_accessToken;
	}
	public String getH_accessTokenSecret() {
		return h_accessTokenSecret;
	}
	public void setH_accessTokenSecret(String h_accessTokenSecret) {
		this.h_accessTokenSecret = h_accessTokenSecret;
	}
	public String getH_source() {
		return h_source;
	}
	public void setH_source(String h_source) {
		this.h_source = h_source;
	}
	@Override
	public String toString() {
		// Each field is followed by comma and space except the last, e.g.
		// bindingBean:[h_state=null, ..., h_source=null] for a fresh bean.
		StringBuilder sb = new StringBuilder();
		sb.append("bindingBean:[");
		sb.append("h_state="+h_state+", ");
		sb.append("h_bindingId="+h_bindingId+", ");
		sb.append("h_type="+h_type+", ");
		sb.append("h_accessToken="+h_accessToken+", ");
		sb.append("h_accessTokenSecret="+h_accessTokenSecret+", ");
		sb.append("h_source="+h_source);
		sb.append("]");
		return sb.toString();
	}
	
}
