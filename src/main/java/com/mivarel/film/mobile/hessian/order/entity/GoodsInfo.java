/*
 * Serializable holder for a goods id, a count and a goods name, all strings with one-line
 * accessors; it has no toString override, so printing it gives Object's default
 * class-name-and-hash form.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName GoodsInfo.java
 * @description 根据接口需求设计的实体类
 */
public class GoodsInfo implements Serializable {

	private static final long serialVersionUID = 7145770353000189456L;
	
	private String _h_goodId;
	private String _h_Count;
	private String _h_goodName;
	
	public String get_h_goodId() {return this._h_goodId;}
	public void set_h_goodId(String _h_goodId) {this._h_goodId = _h_goodId;}
	public String get_h_Count() {return this._h_Count;}
	public void set_h_Count(String _h_Count) {this._h_Count = _h_Count;}
	public String get_h_goodName() {return this._h_goodName;}
	public void set_h_goodName(String _h_goodName) {this._h_goodName = _h_goodName;}
}
