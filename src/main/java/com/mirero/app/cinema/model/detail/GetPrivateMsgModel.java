/*
 * Plain data holder for one private message: sender and receiver ids, nicknames and photo URLs, a
 * title, content, a read flag, a creation time and an id held in mid. Each field has a getter and
 * setter that store and return it unchanged with no checks, so every field stays null until its
 * setter is called.
 */
package com.mirero.app.cinema.model.detail;

public class GetPrivateMsgModel {
	/**
	 * Boxed Long, so it can stay null; assigning getCreatetime() to a primitive long while it is
	 * unset throws NullPointerException.
	 */
	private Long createtime;
	private String content;
	private String senduserid;
	private String title;
	private String receiverusernick;
	private String receiveruserid;
	/**
	 * Kept as a String, not a boolean, so whatever text the setter receives is stored as is and
	 * callers must compare the text themselves.
	 */
	private String isread;
	private String senduserphotourl;
	private String receiveruserphotourl;
	private String mid;
	private String sendusernick;

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReceiverusernick() {
		return receiverusernick;
	}

	public void setReceiverusernick(String receiverusernick) {
		this.receiverusernick = receiverusernick;
	}

	public String getSenduserid() {
		return senduserid;
	}

	public void setSenduserid(String senduserid) {
		this.senduserid = senduserid;
	}

	public String getReceiveruserid() {
		return receiveruserid;
	}

	public void setReceiveruserid(String receiveruserid) {
		this.receiveruserid = receiveruserid;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getSenduserphotourl() {
		return senduserphotourl;
	}

	public void setSenduserphotourl(String senduserphotourl) {
		this.senduserphotourl = senduserphotourl;
	}

	public String getReceiveruserphotourl() {
		return receiveruserphotourl;
	}

	public void setReceiveruserphotourl(String receiveruserphotourl) {
		this.receiveruserphotourl = receiveruserphotourl;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSendusernick() {
		return sendusernick;
	}

	public void setSendusernick(String sendusernick) {
		this.sendusernick = sendusernick;
	}
}
