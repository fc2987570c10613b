/*
 * Serializable holder of twelve string fields, covering cinema, show, payment, ticket, card,
 * mobile, user, section, source and call-center values, plus a list of WD20_SeatBean seats, each
 * with one-line accessors. toString prints every field in a fixed order and turns the seat list
 * into column:row pairs through seatsToString.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @fileName OrderInfo.java
 * @description 根据接口需求设计的实现类
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = -3852206915061019326L;
	
	private String _h_cinemaId;
	private String _h_showPK;
	private String _h_payMode;
	private String _h_ticketType;
	private String _h_sendMode;
	/**
	 * _h_ticketNum is a string and is not compared with the size of _h_seats anywhere in this
	 * class.
	 */
	private String _h_ticketNum;
	private String _h_memCardNo;
	private String _h_mobileNo;
	private String _h_userId;
	/**
	 * The seat list is stored by reference; set_h_seats does not copy it, so later changes to the
	 * caller's list show through get_h_seats and toString.
	 */
	private List<WD20_SeatBean> _h_seats;
	
	private String _h_sectionId;
	
	private String _h_orderSrcNo;
	private String _h_callCenterSeatNo;
	public String get_h_cinemaId() {return this._h_cinemaId;}
	public void set_h_cinemaId(String _h_cinemaId) {this._h_cinemaId = _h_cinemaId;}
	public String get_h_showPK() {return this._h_showPK;}
	public void set_h_showPK(String _h_showPK) {this._h_showPK = _h_showPK;}
	public String get_h_payMode() {return this._h_payMode;}
	public void set_h_payMode(String _h_payMode) {this._h_payMode = _h_payMode;}
	public String get_h_ticketType() {return this._h_ticketType;}
	public void set_h_ticketType(String _h_ticketType) {this._h_ticketType = _h_ticketType;}
	public String get_h_sendMode() {return this._h_sendMode;}
	public void set_h_sendMode(String _h_sendMode) {this._h_sendMode = _h_sendMode;}
	public String get_h_ticketNum() {return this._h_ticketNum;}
	public void set_h_ticketNum(String _h_ticketNum) {this._h_ticketNum = _h_ticketNum;}
	public String get_h_memCardNo() {return this._h_memCardNo;}
	public void set_h_memCardNo(String _h_memCardNo) {this._h_memCardNo = _h_memCardNo;}
	public String get_h_mobileNo() {return this._h_mobileNo;}
	public void set_h_mobileNo(String _h_mobileNo) {this._h_mobileNo = _h_mobileNo;}
	public String get_h_userId() {return this._h_userId;}
	public void set_h_userId(String _h_userId) {this._h_userId = _h_userId;}
	public String get_h_sectionId() {return this._h_sectionId;}
	public List<WD20_SeatBean> get_h_seats() {return this._h_seats;}
	public void set_h_seats(List<WD20_SeatBean> _h_seats) {this._h_seats = _h_seats;}
	public void set_h_sectionId(String _h_sectionId) {this._h_sectionId = _h_sectionId;}
	public String get_h_orderSrcNo() {return this._h_orderSrcNo;}
	public void set_h_orderSrcNo(String _h_orderSrcNo) {this._h_orderSrcNo = _h_orderSrcNo;}
	public String get_h_callCenterSeatNo() {return this._h_callCenterSeatNo;}
	public void set_h_callCenterSeatNo(String _h_callCenterSeatNo) {this._h_callCenterSeatNo = _h_callCenterSeatNo;}
	
	
	@Override
	public String toString() {
		// Each field is written as name=[value] with nothing between fields, e.g.
		// _h_cinemaId=[1]_h_showPK=[2]...; null strings print as null, and the seat list is
		// expanded by seatsToString.
		return 
	   "_h_cinemaId=["+this._h_cinemaId+"]"
	  +"_h_showPK=["+this._h_showPK+"]"
	  +"_h_payMode=["+this._h_payMode+"]"
	  +"_h_ticketType=["+this._h_ticketType+"]"
	  +"_h_sendMode=["+this._h_sendMode+"]"
	  +"_h_ticketNum=["+this._h_ticketNum+"]"
	  +"_h_memCardNo=["+this._h_memCardNo+"]"
	  +"_h_mobileNo=["+this._h_mobileNo+"]"
	  +"_h_userId=["+this._h_userId+"]"
	  +"_h_seats=["+this.seatsToString(_h_seats)+"]"
	  +"_h_sectionId=["+this._h_sectionId+"]"
	  +"_h_orderSrcNo=["+this._h_orderSrcNo+"]"
	  +"_h_callCenterSeatNo=["+this._h_callCenterSeatNo+"]";
	}
	/**
	 * 将座位列表拼接为 " 列:行" 形式的字符串
	 */
	private String seatsToString(List<WD20_SeatBean> _h_seats){
		 // Starts empty, so a list that HessianUtil.listIsEmpty reports empty yields _h_seats=[]
		 // in toString.
		 String seatsStr =  "";
		 if(!HessianUtil.listIsEmpty(_h_seats)){
			 for(WD20_SeatBean s: _h_seats) {
				 // Each seat adds a leading space, then column, colon and row: seats at column 5
				 // row 3 and column 6 row 3 give " 5:3 6:3". String += builds a new string for
				 // every seat.
				 seatsStr += " "+s.get_h_colId()+":"+s.get_h_rowId();
			 }
		 }
		 return seatsStr;
	}
}
