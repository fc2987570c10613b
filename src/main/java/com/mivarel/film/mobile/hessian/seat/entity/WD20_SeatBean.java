/*
 * Describes one seat in a hall layout: its section, row and column identifiers, displayed row and
 * column numbers, availability, status, style and damage flag, plus a selected flag. All fields
 * except the selected flag are kept as strings. Every field is plain data with a getter and setter
 * and no checks, so values are stored exactly as given.
 */
package com.mivarel.film.mobile.hessian.seat.entity;

import java.io.Serializable;

public class WD20_SeatBean implements Serializable {

	private static final long serialVersionUID = 2967805575492234862L;

	private String _h_sectionId; // 区域ID
	private String _h_colId;     // 列ID
	private String _h_rowId;     // 行ID
	private String _h_colNum;    // 列编号
	private String _h_rowNum;    // 行编号
	private String _h_Available; // 座位状态
	private String _h_Status;
	private String _h_seatType; // 座位样式
	private String _h_damagedFlag;
	/**
	 * A boolean field, so a new seat starts unselected (false); it is serialized with the other
	 * fields because it is not transient.
	 */
	private boolean isSelect; // 是否已选中(true:选中, false:未选中)

	public String get_h_sectionId() {
		return _h_sectionId;
	}

	public void set_h_sectionId(String _h_sectionId) {
		this._h_sectionId = _h_sectionId;
	}

	public String get_h_colId() {
		return _h_colId;
	}

	public void set_h_colId(String _h_colId) {
		this._h_colId = _h_colId;
	}

	public String get_h_rowId() {
		return _h_rowId;
	}

	public void set_h_rowId(String _h_rowId) {
		this._h_rowId = _h_rowId;
	}

	public String get_h_colNum() {
		return _h_colNum;
	}

	public void set_h_colNum(String _h_colNum) {
		this._h_colNum = _h_colNum;
	}

	public String get_h_rowNum() {
		return _h_rowNum;
	}

	public void set_h_rowNum(String _h_rowNum) {
		this._h_rowNum = _h_rowNum;
	}

	public String get_h_Available() {
		return _h_Available;
	}

	public void set_h_Available(String _h_Available) {
		this._h_Available = _h_Available;
	}

	public String get_h_Status() {
		return _h_Status;
	}

	public void set_h_Status(String _h_Status) {
		this._h_Status = _h_Status;
	}

	public String get_h_seatType() {
		return _h_seatType;
	}

	public void set_h_seatType(String _h_seatType) {
		this._h_seatType = _h_seatType;
	}

	public String get_h_damagedFlag() {
		return _h_damagedFlag;
	}

	public void set_h_damagedFlag(String _h_damagedFlag) {
		this._h_damagedFlag = _h_damagedFlag;
	}

	/**
	 * Under JavaBeans naming this accessor pair exposes a property called "select", not
	 * "isSelect".
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		// Prints only the row and column IDs, for example "WD20_SeatBean:[_h_rowId=3,_h_colId=5]",
		// so seats in different sections with equal IDs print the same.
		return "WD20_SeatBean:[_h_rowId=" + _h_rowId + ",_h_colId="
				+ _h_colId + "]";
	}

}
