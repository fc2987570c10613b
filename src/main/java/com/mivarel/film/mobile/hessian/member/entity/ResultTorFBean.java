/*
 * Result object extending MobileResult that adds one string field, _w_flag, with plain accessors
 * and no toString override of its own.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;

import java.io.Serializable;

/**
 * @fileName ResultTorFBean.java
 * @description 根据接口需求设计的实现类
 */
public class ResultTorFBean extends MobileResult implements Serializable {

	private static final long serialVersionUID = 6902231194795241516L;
	private String _w_flag;

	public String get_w_flag() {
		return _w_flag;
	}

	public void set_w_flag(String _w_flag) {
		this._w_flag = _w_flag;
	}

}
