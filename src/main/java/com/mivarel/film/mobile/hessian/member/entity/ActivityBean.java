/*
 * Describes one entry of an activity list with a city code, id, icon and title, all serializable
 * Strings set and read through plain accessors. toString lists the four values separated by comma
 * and space.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

/**  
 * 活动列表
 */
public class ActivityBean implements Serializable{
	
	/**
	 * A fixed value of 1 keeps serialized entries compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	
	private String h_cityCode;
	private String h_ticketId;//ID号
	private String h_icon;//图标
	private String h_titile;//标题
	
	
	public String getH_cityCode() {
		return h_cityCode;
	}
	public void setH_cityCode(String h_cityCode) {
		this.h_cityCode = h_cityCode;
	}
	public String getH_ticketId() {
		return h_ticketId;
	}
	public void setH_ticketId(String h_ticketId) {
		this.h_ticketId = h_ticketId;
	}
	public String getH_icon() {
		return h_icon;
	}
	public void setH_icon(String h_icon) {
		this.h_icon = h_icon;
	}
	public String getH_titile() {
		return h_titile;
	}
	public void setH_titile(String h_titile) {
		this.h_titile = h_titile;
	}
	
	@Override
	public String toString() {
		// A fresh entry prints activityBean:[h_cityCode=null, h_ticketId=null, h_icon=null,
		// h_titile=null], with a lowercase label unlike the class name.
		StringBuilder sb = new StringBuilder();
		sb.append("activityBean:[");
		sb.append("h_cityCode="+h_cityCode+", ");
		sb.append("h_ticketId="+h_ticketId+", ");
		sb.append("h_icon="+h_icon+", ");
		sb.append("h_titile="+h_titile);
		sb.append("]");
		return sb.toString();
	}
	
}
