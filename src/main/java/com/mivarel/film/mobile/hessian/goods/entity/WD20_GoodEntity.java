/*
 * Describes one purchasable good as serializable String fields: id, name, description, selling and
 * original price, stock, type, image, score, city and cinema. Prices, stock and score are kept as
 * text, so callers that compare or calculate must parse them first and deal with null or
 * non-numeric values. toString concatenates every field in declaration order.
 */
package com.mivarel.film.mobile.hessian.goods.entity;

import java.io.Serializable;

/**
 * 获取商品
 * 
 */
public class WD20_GoodEntity implements Serializable{

	/**
	 * A fixed value of 1 keeps the serialized form compatible across recompiles; changing it makes
	 * older serialized goods unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String _h_goodId;				/*商品ID*/
	private String _h_goodName;				/*名称*/
	private String _w_desc;					/*描述*/
	/**
	 * Compared as text, "9.00" sorts after "12.00" because '9' > '1', so parse both prices before
	 * ordering by them.
	 */
	private String _h_sellPrice;			/*售价*/
	/**
	 * Stock is text too; a value such as "0" must be parsed before being treated as out of stock.
	 */
	private String _h_stock;				/*库存*/
	private String _h_goodClass;			/*类型*/
	private String _h_goodImg;				/*图片url*/
	private String _h_firstprice;			/*原价*/
	private String _h_score;				/*积分*/
	private String _h_cityCode;				/*城市代码*/
	private String _h_cinemaId;				/*商品所在影院*/
	
	public String get_h_goodId() {
		return _h_goodId;
	}
	public void set_h_goodId(String _h_goodId) {
		this._h_goodId = _h_goodId;
	}
	public String get_h_goodName() {
		return _h_goodName;
	}
	public void set_h_goodName(String _h_goodName) {
		this._h_goodName = _h_goodName;
	}
	public String get_w_desc() {
		return _w_desc;
	}
	public void set_w_desc(String _w_desc) {
		this._w_desc = _w_desc;
	}
	public String get_h_sellPrice() {
		return _h_sellPrice;
	}
	public void set_h_sellPrice(String _h_sellPrice) {
		this._h_sellPrice = _h_sellPrice;
	}
	public String get_h_stock() {
		return _h_stock;
	}
	public void set_h_stock(String _h_stock) {
		this._h_stock = _h_stock;
	}
	public String get_h_goodClass() {
		return _h_goodClass;
	}
	public void set_h_goodClass(String _h_goodClass) {
		this._h_goodClass = _h_goodClass;
	}
	public String get_h_goodImg() {
		return _h_goodImg;
	}
	public void set_h_goodImg(String _h_goodImg) {
		this._h_goodImg = _h_goodImg;
	}
	public String get_h_firstprice() {
		return _h_firstprice;
	}
	public void set_h_firstprice(String _h_firstprice) {
		this._h_firstprice = _h_firstprice;
	}
	public String get_h_score() {
		return _h_score;
	}
	public void set_h_score(String _h_score) {
		this._h_score = _h_score;
	}
	
	public String get_h_cityCode() {
		return _h_cityCode;
	}
	public void set_h_cityCode(String _h_cityCode) {
		this._h_cityCode = _h_cityCode;
	}
	
	public String get_h_cinemaId() {
		return _h_cinemaId;
	}
	public void set_h_cinemaId(String _h_cinemaId) {
		this._h_cinemaId = _h_cinemaId;
	}
	@Override
	public String toString() {
		// Plain concatenation renders null fields as the word null, e.g. _h_stock=null, and puts
		// no comma after the last field.
		return "WD20_GoodEntity:["
				+ "_h_goodId=" + _h_goodId + ","
				+ "_h_goodName=" + _h_goodName + ","
				+ "_w_desc=" + _w_desc + ","
				+ "_h_sellPrice=" + _h_sellPrice + ","
				+ "_h_stock=" + _h_stock + ","
				+ "_h_goodClass=" + _h_goodClass + ","
				+ "_h_goodImg=" + _h_goodImg + ","
				+ "_h_firstprice=" + _h_firstprice + ","
				+ "_h_score=" + _h_score + ","
				+ "_h_cityCode=" + _h_cityCode + ","
				+ "_h_cinemaId=" + _h_cinemaId
				+ "]";
	}
	
}
