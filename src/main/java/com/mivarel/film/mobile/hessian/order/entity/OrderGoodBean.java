/*
 * Serializable holder for one goods line of an order: codes, ids, name, prices, count, sale and
 * order times, exchange password and a full name, all as strings with plain getters and setters.
 * Only the full name takes part in toString.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName OrderGoodBean.java
 * @description 根据接口需求设计的实体对象
 */
public class OrderGoodBean implements Serializable{
	/**
	 * An explicit serialVersionUID keeps previously serialized instances readable after compatible
	 * edits; changing the value makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 7380683753296850810L;
	
	/** 附加码 */
	private String _h_addCode;
	/** 订单用户SNID */
	private String _h_Snid;
	/** 订单商品Snid */
	private String _h_goodSnid;
	/** 商品ID */
	private String _h_goodsId;
	/** 商品名称 */
	private String _h_goodsName;
	/** 销售价格 */
	private String _h_sellPrice;
	/** 商品价格 */
	private String _h_Price;
	/** 商品购买数量 */
	private String _h_sellCount;
	/** 关联东西 */
	private String _h_Compound;
	/** 卖品销售ID */
	private String _h_sellId;
	/**订单取票、兑换密码*/
	private String _h_Pass;
	/** 订单出售时间 */
	private String _h_sellTime;
	/**订单时间*/
	private String _h_orderTime;
	/** 商品全名字段*/
	private String _h_fullName;
	
	public String get_h_addCode() {return _h_addCode;}
	public void set_h_addCode(String _h_addCode) {this._h_addCode = _h_addCode;}
	public String get_h_Snid() {return _h_Snid;}
	public void set_h_Snid(String _h_Snid) {this._h_Snid = _h_Snid;}
	public String get_h_goodSnid() {return _h_goodSnid;}
	public void set_h_goodSnid(String _h_goodSnid) {this._h_goodSnid = _h_goodSnid;}
	public String get_h_goodsId() {return _h_goodsId;}
	public void set_h_goodsId(String _h_goodsId) {this._h_goodsId = _h_goodsId;}
	public String get_h_goodsName() {return _h_goodsName;}
	public void set_h_goodsName(String _h_goodsName) {this._h_goodsName = _h_goodsName;}
	/**
	 * Both price values and the sell count are plain strings, so totals must be computed by
	 * callers after parsing; setters accept any text, including null.
	 */
	public String get_h_sellPrice() {return _h_sellPrice;}
	public void set_h_sellPrice(String _h_sellPrice) {this._h_sellPrice = _h_sellPrice;}
	public String get_h_Price() {return _h_Price;}
	public void set_h_Price(String _h_Price) {this._h_Price = _h_Price;}
	public String get_h_sellCount() {return _h_sellCount;}
	public void set_h_sellCount(String _h_sellCount) {this._h_sellCount = _h_sellCount;}
	public String get_h_Compound() {return _h_Compound;}
	public void set_h_Compound(String _h_Compound) {this._h_Compound = _h_Compound;}
	public String get_h_sellId() {return _h_sellId;}
	public void set_h_sellId(String _h_sellId) {this._h_sellId = _h_sellId;}
	/**
	 * _h_Pass is returned exactly as stored and never appears in toString output.
	 */
	public String get_h_Pass() {return _h_Pass;}
	public void set_h_Pass(String _h_Pass) {this._h_Pass = _h_Pass;}
	/**
	 * Sale and order times are strings in whatever format the caller supplies; this class neither
	 * parses nor compares them.
	 */
	public String get_h_sellTime() {return _h_sellTime;}
	public void set_h_sellTime(String _h_sellTime) {this._h_sellTime = _h_sellTime;}
	public String get_h_orderTime() {return _h_orderTime;}
	public void set_h_orderTime(String _h_orderTime) {this._h_orderTime = _h_orderTime;}
	public String get_h_fullName() {
		return _h_fullName;
	}
	public void set_h_fullName(String _h_fullName) {
		this._h_fullName = _h_fullName;
	}
	
	@Override
	public String toString() {
		// Prints only _h_fullName, for example OrderGoodBean:[_h_fullName=null] for a fresh bean;
		// ids, prices, counts and _h_Pass are left out.
		return "OrderGoodBean:["
				+"_h_fullName="+this._h_fullName
				+"]";
	}
}
