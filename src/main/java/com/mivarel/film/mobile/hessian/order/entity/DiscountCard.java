/*
 * Serializable holder for four string values, _h_discountPrice, _h_onLinePrice, _h_num and
 * _h_goodsPrice, with one-line accessors and a toString that lists them all.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName DiscountCard.java
 * @description 根据接口需求设计的实现类
 */
public class DiscountCard implements Serializable{

	private static final long serialVersionUID = -2148691785789109795L;
	
	/**
	 * Prices and the quantity are kept as strings, so no numeric parsing or range check happens in
	 * this class; callers must convert them before doing any arithmetic.
	 */
	private String _h_discountPrice;
	private String _h_onLinePrice;
	private String _h_num;
	private String _h_goodsPrice;
	
	public String get_h_discountPrice() {return this._h_discountPrice;}
	public void set_h_discountPrice(String _h_discountPrice) {this._h_discountPrice = _h_discountPrice;}
	public String get_h_onLinePrice() {return this._h_onLinePrice;}
	public void set_h_onLinePrice(String _h_onLinePrice) {this._h_onLinePrice = _h_onLinePrice;}
	public String get_h_num() {return this._h_num;}
	public void set_h_num(String _h_num) {this._h_num = _h_num;}
	public String get_h_goodsPrice() {return this._h_goodsPrice;}
	public void set_h_goodsPrice(String _h_goodsPrice) {this._h_goodsPrice = _h_goodsPrice;}
	
	@Override
	public String toString() {
		// Values are joined with commas in field order, and a null field prints as null.
		String disStr = "DiscountCard:["
				+"_h_discountPrice="+this._h_discountPrice+","
				+"_h_onLinePrice="+this._h_onLinePrice+","
				+"_h_num="+this._h_num+","
				+"_h_goodsPrice="+this._h_goodsPrice+"]";
		return disStr;
	}
}
