/*
 * Holds the logged-in user on the device: identity, profile fields, the session token and
 * counters. Every field is a String, counters included. The setters replace values one at a time
 * without checks, so a partial update leaves the other fields as they were. No serialVersionUID is
 * declared, so Java derives one from the class's shape. Adding or removing a field changes that
 * id, and a UserBean serialized earlier then fails to read back with InvalidClassException.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 本地保存的登录用户
 */
public class UserBean implements Serializable {

	private String userId;
	private String businessNo;
	private String name;
	private String nickName;
	private String state;
	private String level;
	private String userType;
	private String gender;
	private String email;
	private String mobileNo;
	private String birthday;
	private String icon;
	private String token;
	/**
	 * The message count, pending-payment order count and point balance are all text.
	 * Integer.parseInt throws on a null, empty or non-numeric value, so check each one before
	 * doing arithmetic with it.
	 */
	private String messageNum;
	private String onPayOrderNum;
	private String point;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(String messageNum) {
		this.messageNum = messageNum;
	}

	public String getOnPayOrderNum() {
		return onPayOrderNum;
	}

	public void setOnPayOrderNum(String onPayOrderNum) {
		this.onPayOrderNum = onPayOrderNum;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
