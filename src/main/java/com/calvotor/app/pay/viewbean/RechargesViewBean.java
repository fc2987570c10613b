/*
 * A public-field model for one recharge choice, holding the id, the amount and a selection flag.
 * toString prints all three.
 */
package com.calvotor.app.pay.viewbean;

public class RechargesViewBean {

	@Override
	public String toString() {
		return "RechargesViewBean{" +
				"id=" + id +
				", isSelect=" + isSelect +
				", recharge=" + recharge +
				'}';
	}

	public int id;

	/**
	 * 状态 True == 选中  False == 未选中
	 */
	public boolean isSelect;

	/**
	 * 充值金额
	 */
	public int recharge;
}
