/*
 * Keeps the BaseActivity passed to its constructor in a private field.
 */
package com.calvotor.app.pay.manager.bean;

import com.pridevik.frame.BaseActivity;

/**
 * 多支付标识
 */
public class SeveralPayTag {

	public SeveralPayTag(BaseActivity activity) {
		this.activity = activity;
	}

	private BaseActivity activity;
}
