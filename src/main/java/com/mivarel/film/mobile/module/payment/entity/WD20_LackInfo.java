/*
 * Serializable record holding one WD20_SeatBean, four String fields and two lists, of
 * WD20_TtmExchangeTicket and of WD20_CouponError, each with a getter and setter, plus a toString
 * that embeds the seat's and the lists' own text.
 */
package com.mivarel.film.mobile.module.payment.entity;

import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 缺失信息实体类
 */
public class WD20_LackInfo implements Serializable {

	private static final long serialVersionUID = -9113981186226120746L;
	private WD20_SeatBean _w_seat;
	private String _h_needNum;
	private String _h_lackMoney;
	private String _h_lackNum;
	private String _h_lackType;
	/**
	 * Both list setters keep the caller's reference rather than a copy, so later changes to a
	 * passed list show up in this object.
	 */
	private List<WD20_TtmExchangeTicket> _w_ticket;
	private List<WD20_CouponError> cErrors;

	public WD20_SeatBean get_w_seat() {
		return _w_seat;
	}

	public void set_w_seat(WD20_SeatBean _w_seat) {
		this._w_seat = _w_seat;
	}

	public String get_h_needNum() {
		return _h_needNum;
	}

	public void set_h_needNum(String _h_needNum) {
		this._h_needNum = _h_needNum;
	}

	public String get_h_lackMoney() {
		return _h_lackMoney;
	}

	public void set_h_lackMoney(String _h_lackMoney) {
		this._h_lackMoney = _h_lackMoney;
	}

	public String get_h_lackNum() {
		return _h_lackNum;
	}

	public void set_h_lackNum(String _h_lackNum) {
		this._h_lackNum = _h_lackNum;
	}

	public String get_h_lackType() {
		return _h_lackType;
	}

	public void set_h_lackType(String _h_lackType) {
		this._h_lackType = _h_lackType;
	}

	public List<WD20_TtmExchangeTicket> get_w_ticket() {
		return _w_ticket;
	}

	public void set_w_ticket(List<WD20_TtmExchangeTicket> _w_ticket) {
		this._w_ticket = _w_ticket;
	}

	public List<WD20_CouponError> getcErrors() {
		return cErrors;
	}

	public void setcErrors(List<WD20_CouponError> cErrors) {
		this.cErrors = cErrors;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WD20_LackInfo:[");
		// A null seat prints "null".
		sb.append("_w_seat=").append(_w_seat).append(",");

		sb.append("_h_needNum=").append(_h_needNum).append(",");
		sb.append("_h_lackMoney=").append(_h_lackMoney).append(",");
		
		// _h_lackNum is not written, so the text goes straight from _h_lackMoney to _h_lackType.
		sb.append("_h_lackType=").append(_h_lackType).append(",");
		sb.append("_w_ticket=");
		// Each list prints as "[]" when HessianUtil.listIsEmpty is true, else through
		// HessianUtil.listToString, and a single comma then separates the two lists whichever
		// branch ran.
		if (HessianUtil.listIsEmpty(_w_ticket)) {
			sb.append("[]");
		} else {
			sb.append(HessianUtil.listToString(_w_ticket));
		}

		sb.append(",") ;
		
		sb.append("cErrors=");
		if (HessianUtil.listIsEmpty(cErrors)) {
			sb.append("[]") ;
		} else {
			sb.append(HessianUtil.listToString(cErrors));
		}
		sb.append("]");
		return sb.toString();
	}

}
