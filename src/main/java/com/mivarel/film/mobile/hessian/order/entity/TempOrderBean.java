/*
 * Holds one provisional ticket order as a serializable set of text fields plus a list of seat
 * beans, with a plain getter and setter for each. The static orderToTempOrder builds one from an
 * OrderBean: it copies most values across, blanks three of them and turns the use time into text.
 * toString prints every field for logging. Nothing is checked, so empty, null or malformed values
 * are stored and passed on exactly as given.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 临时订单实体类
 */
public class TempOrderBean implements Serializable{

	/**
	 * Fixed so that Java serialization keeps accepting stored or transmitted copies after
	 * compatible edits; removing or retyping a field still changes what older copies can be read
	 * into.
	 */
	private static final long serialVersionUID = -8903993388741029820L;
	private String _h_Snid;//电商编号			
	private String _h_OrderId;//订单编号  
	private String _h_CinemaId;//影院编号
	private String _h_CinemaName;
	private String _h_FilmId;//院线影片代码
	private String _h_FilmName;
	private String _h_ShowDate;//放映日期
	private String _h_ShowTime;//放映时间
	private String _h_HallId;//影厅编号
	private String _h_SectionId;
	/**
	 * Like every scalar here, this is kept as text; counts, prices and times are never parsed by
	 * this class, so any arithmetic must parse them first.
	 */
	private String _h_SeatNum;//票数
	/**
	 * Filled from the order's getH_seatFullInfo by orderToTempOrder, not from the seat bean list
	 * below.
	 */
	private String _h_Seats;
	/**
	 * orderToTempOrder sets this, _h_MemCardNo and _h_TicketTypes to empty strings instead of
	 * copying them, so a converted order never carries these values.
	 */
	private String _h_ReleaseTime;//锁座/预留时间
	private String _h_UserId;
	private String _h_MobileNo;
	private String _h_MemCardNo;
	private String _h_OrderTime;
	private String _h_TicketTypes;//票种
	private String _h_TicketPrices;	//票价
	private String _h_BookingFee; //预定费
	private String _h_BookingFeeInd;//预定费编码
	private String _h_SoldBySystem ;
	private String _h_TempBookingId;//临时预订编号
	/**
	 * Copied straight from the order as text; nothing here checks it against seat count, ticket
	 * prices or booking fee.
	 */
	private String _h_Money;//总价
	private String _h_OrderSrcNo;//订单来源
	private String _h_CallCenterSeatNo;//客服编号
	/**
	 * Filled by orderToTempOrder from the order's use time through String.valueOf, so it holds
	 * text even though the source value need not be a String.
	 */
	private String _w_Countdown;//倒计时
	/**
	 * The only non-String field; orderToTempOrder never sets it, so a converted order has a null
	 * list until set_h_seatbeans is called.
	 */
	private  List<WD20_SeatBean> _h_seatbeans;
	public String get_h_Snid() {
		return _h_Snid;
	}
	public void set_h_Snid(String _h_Snid) {
		this._h_Snid = _h_Snid;
	}
	public String get_h_OrderId() {
		return _h_OrderId;
	}
	public void set_h_OrderId(String _h_OrderId) {
		this._h_OrderId = _h_OrderId;
	}
	public String get_h_CinemaId() {
		return _h_CinemaId;
	}
	public void set_h_CinemaId(String _h_CinemaId) {
		this._h_CinemaId = _h_CinemaId;
	}
	public String get_h_FilmId() {
		return _h_FilmId;
	}
	public void set_h_FilmId(String _h_FilmId) {
		this._h_FilmId = _h_FilmId;
	}
	public String get_h_ShowDate() {
		return _h_ShowDate;
	}
	public void set_h_ShowDate(String _h_ShowDate) {
		this._h_ShowDate = _h_ShowDate;
	}
	public String get_h_ShowTime() {
		return _h_ShowTime;
	}
	public void set_h_ShowTime(String _h_ShowTime) {
		this._h_ShowTime = _h_ShowTime;
	}
	public String get_h_HallId() {
		return _h_HallId;
	}
	public void set_h_HallId(String _h_HallId) {
		this._h_HallId = _h_HallId;
	}
	public String get_h_SectionId() {
		return _h_SectionId;
	}
	public void set_h_SectionId(String _h_SectionId) {
		this._h_SectionId = _h_SectionId;
	}
	public String get_h_SeatNum() {
		return _h_SeatNum;
	}
	public void set_h_SeatNum(String _h_SeatNum) {
		this._h_SeatNum = _h_SeatNum;
	}
	public String get_h_Seats() {
		return _h_Seats;
	}
	public void set_h_Seats(String _h_Seats) {
		this._h_Seats = _h_Seats;
	}
	public String get_h_ReleaseTime() {
		return _h_ReleaseTime;
	}
	public void set_h_ReleaseTime(String _h_ReleaseTime) {
		this._h_ReleaseTime = _h_ReleaseTime;
	}
	public String get_h_UserId() {
		return _h_UserId;
	}
	public void set_h_UserId(String _h_UserId) {
		this._h_UserId = _h_UserId;
	}
	public String get_h_MobileNo() {
		return _h_MobileNo;
	}
	public void set_h_MobileNo(String _h_MobileNo) {
		this._h_MobileNo = _h_MobileNo;
	}
	public String get_h_MemCardNo() {
		return _h_MemCardNo;
	}
	public void set_h_MemCardNo(String _h_MemCardNo) {
		this._h_MemCardNo = _h_MemCardNo;
	}
	public String get_h_OrderTime() {
		return _h_OrderTime;
	}
	public void set_h_OrderTime(String _h_OrderTime) {
		this._h_OrderTime = _h_OrderTime;
	}
	public String get_h_TicketTypes() {
		return _h_TicketTypes;
	}
	public void set_h_TicketTypes(String _h_TicketTypes) {
		this._h_TicketTypes = _h_TicketTypes;
	}
	public String get_h_TicketPrices() {
		return _h_TicketPrices;
	}
	public void set_h_TicketPrices(String _h_TicketPrices) {
		this._h_TicketPrices = _h_TicketPrices;
	}
	public String get_h_BookingFee() {
		return _h_BookingFee;
	}
	public void set_h_BookingFee(String _h_BookingFee) {
		this._h_BookingFee = _h_BookingFee;
	}
	public String get_h_BookingFeeInd() {
		return _h_BookingFeeInd;
	}
	public void set_h_BookingFeeInd(String _h_BookingFeeInd) {
		this._h_BookingFeeInd = _h_BookingFeeInd;
	}
	public String get_h_SoldBySystem() {
		return _h_SoldBySystem;
	}
	public void set_h_SoldBySystem(String _h_SoldBySystem) {
		this._h_SoldBySystem = _h_SoldBySystem;
	}
	public String get_h_TempBookingId() {
		return _h_TempBookingId;
	}
	public void set_h_TempBookingId(String _h_TempBookingId) {
		this._h_TempBookingId = _h_TempBookingId;
	}
	public String get_h_Money() {
		return _h_Money;
	}
	public void set_h_Money(String _h_Money) {
		this._h_Money = _h_Money;
	}
	public String get_h_OrderSrcNo() {
		return _h_OrderSrcNo;
	}
	public void set_h_OrderSrcNo(String _h_OrderSrcNo) {
		this._h_OrderSrcNo = _h_OrderSrcNo;
	}
	public String get_h_CallCenterSeatNo() {
		return _h_CallCenterSeatNo;
	}
	public void set_h_CallCenterSeatNo(String _h_CallCenterSeatNo) {
		this._h_CallCenterSeatNo = _h_CallCenterSeatNo;
	}
	public String get_w_Countdown() {
		return _w_Countdown;
	}
	public void set_w_Countdown(String _w_Countdown) {
		this._w_Countdown = _w_Countdown;
	}
	public String get_h_CinemaName() {
		return _h_CinemaName;
	}
	public void set_h_CinemaName(String _h_CinemaName) {
		this._h_CinemaName = _h_CinemaName;
	}
	public String get_h_FilmName() {
		return _h_FilmName;
	}
	public void set_h_FilmName(String _h_FilmName) {
		this._h_FilmName = _h_FilmName;
	}

	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
	 * its toString output.
	 */
	public List<WD20_SeatBean> get_h_seatbeans() {
		return _h_seatbeans;
	}
	public void set_h_seatbeans(List<WD20_SeatBean> _h_seatbeans) {
		this._h_seatbeans = _h_seatbeans;
	}
	@Override
	public String toString() {
		// Prints the fields in declaration order; the seat list is rendered through
		// HessianUtil.listToString instead of the list's own toString.
		return "TempOrderBean:[_h_Snid="+_h_Snid+",_h_OrderId="+_h_OrderId+",_h_CinemaId="+_h_CinemaId+",_h_CinemaName="+_h_CinemaName+",_h_FilmId="+_h_FilmId
				+",_h_FilmName="+_h_FilmName+",_h_ShowDate="+_h_ShowDate+",_h_ShowTime="+_h_ShowTime
				+",_h_HallId="+_h_HallId+",_h_SectionId="+_h_SectionId+",_h_SeatNum="+_h_SeatNum+",_h_Seats="+_h_Seats
				+",_h_ReleaseTime="+_h_ReleaseTime+",_h_UserId="+_h_UserId+",_h_MobileNo="+_h_MobileNo
				+",_h_MemCardNo="+_h_MemCardNo+",_h_OrderTime="+_h_OrderTime+",_h_TicketTypes="+_h_TicketTypes
				+",_h_TicketPrices="+_h_TicketPrices+",_h_BookingFee="+_h_BookingFee+",_h_BookingFeeInd="+_h_BookingFeeInd
				+",_h_SoldBySystem="+_h_SoldBySystem+",_h_TempBookingId="+_h_TempBookingId+",_h_Money="+_h_Money
				+",_h_OrderSrcNo="+_h_OrderSrcNo+",_h_CallCenterSeatNo="+_h_CallCenterSeatNo
				+",_w_Countdown="+_w_Countdown
				+",_h_seatbeans="+HessianUtil.listToString(this._h_seatbeans)
				+"]";
	}
	
	/**
	 * Maps an OrderBean onto a new TempOrderBean field by field; a null argument yields null
	 * instead of an exception, so callers must check the result before using it.
	 */
	public static TempOrderBean orderToTempOrder(OrderBean orderBean) {
		TempOrderBean orderTmpBean=null;
		if(orderBean!=null)
		{  
			orderTmpBean=new TempOrderBean();
			orderTmpBean.set_h_Snid( orderBean.getH_snId());
			orderTmpBean.set_h_OrderId(orderBean.getH_orderId());
			orderTmpBean.set_h_CinemaId(orderBean.getH_cinemaId());
			orderTmpBean.set_h_CinemaName( orderBean.getH_cinemaName());
			orderTmpBean.set_h_FilmId( orderBean.getH_filmId());
			orderTmpBean.set_h_FilmName( orderBean.getH_filmName());
			orderTmpBean.set_h_ShowDate( orderBean.getH_showDate());
			orderTmpBean.set_h_ShowTime( orderBean.getH_showTime());
			orderTmpBean.set_h_HallId( orderBean.getH_hallId());
			orderTmpBean.set_h_SectionId( orderBean.getH_sectionId());
			orderTmpBean.set_h_SeatNum( orderBean.getH_seatNum());
			orderTmpBean.set_h_Seats( orderBean.getH_seatFullInfo());
			orderTmpBean.set_h_ReleaseTime( "");
			orderTmpBean.set_h_UserId(orderBean.getH_userId());
			orderTmpBean.set_h_MobileNo(orderBean.getH_mobileNo());
			orderTmpBean.set_h_MemCardNo( "");
			// The order time is copied as given, with no reformatting or parsing.
			orderTmpBean.set_h_OrderTime(orderBean.getH_orderTime() );
			orderTmpBean.set_h_TicketTypes( "");
			// The order's single ticket price getter feeds the plural ticket prices field
			// unchanged.
			orderTmpBean.set_h_TicketPrices(orderBean.getH_ticketPrice());
			orderTmpBean.set_h_BookingFee( orderBean.getH_bookingFee());
			orderTmpBean.set_h_BookingFeeInd( orderBean.getH_bookingFeeInd());
			orderTmpBean.set_h_SoldBySystem( orderBean.getH_soldSystem());
			// The order's booking ID becomes the temporary booking ID, so after conversion both
			// hold the same value.
			orderTmpBean.set_h_TempBookingId( orderBean.getH_bookingId());
			orderTmpBean.set_h_Money(orderBean.getH_money());
			orderTmpBean.set_h_OrderSrcNo( orderBean.getH_orderSrcNo());
			orderTmpBean.set_h_CallCenterSeatNo( orderBean.getH_callCenterSeatNo());
			orderTmpBean.set_w_Countdown( String.valueOf(orderBean.getH_useTime()));
		}
		
		return orderTmpBean;
	} 
	

}
