/*
 * Serializable record of two String fields and a list of WD20_LackInfo entries, whose toString
 * embeds each entry's own text.
 */
package com.mivarel.film.mobile.module.payment.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 检索订单对应的退票资源实体类
 *
 */
public class WD20_ExTicketInfoOfOrder implements Serializable {

	/**
	 * 检索订单对应的退票资源
	 */
	private static final long serialVersionUID = -3155697847353780298L;
	private String 				_h_state;
	private String				_h_lackFrom;
	private List<WD20_LackInfo> _w_lackInfo;
	
	public String get_h_state() {
		return _h_state;
	}
	public void set_h_state(String _h_state) {
		this._h_state = _h_state;
	}
	public String get_h_lackFrom() {
		return _h_lackFrom;
	}
	public void set_h_lackFrom(String _h_lackFrom) {
		this._h_lackFrom = _h_lackFrom;
	}
	public List<WD20_LackInfo> get_w_lackInfo() {
		return _w_lackInfo;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * here and in toString.
	 */
	public void set_w_lackInfo(List<WD20_LackInfo> _w_lackInfo) {
		this._w_lackInfo = _w_lackInfo;
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("WD20_ExTicketInfoOfOrder:[");
		sb.append("_h_state=").append(_h_state).append(",") ;
		sb.append("_h_lackFrom=").append(_h_lackFrom).append(",") ;
		sb.append("_w_lackInfo=");
		// When HessianUtil.listIsEmpty is true the list prints as "[]"; otherwise
		// HessianUtil.listToString renders it, and the closing bracket appended after this branch
		// ends the whole record.
		if (HessianUtil.listIsEmpty(_w_lackInfo)) {
			sb.append("[]");
		} else {
			sb.append(HessianUtil.listToString(_w_lackInfo));
		}
		sb.append("]") ;
		return sb.toString() ;
	}

	
}
