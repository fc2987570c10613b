package com.calvotor.app.data.bean;

/**
 * 记录座位表里面座位的行列数<br>
 */
public class SeatBean {
	/**
	 * Not Serializable, unlike most beans here; both fields read 0 until set.
	 */
	private int lastrow;//座位表最后一行的行数
	private int lastcol;//座位表最后一行的列数
	/**
	 * @return the lastrow
	 */
	public int getLastrow() {
		return lastrow;
	}
	/**
	 * @param lastrow the lastrow to set
	 */
	public void setLastrow(int lastrow) {
		this.lastrow = lastrow;
	}
	/**
	 * @return the lastcol
	 */
	public int getLastcol() {
		return lastcol;
	}
	/**
	 * @param lastcol the lastcol to set
	 */
	public void setLastcol(int lastcol) {
		this.lastcol = lastcol;
	}
	
}
