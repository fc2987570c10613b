/*
 * Holds one Bitmap in a static field shared across the whole process.
 */
package com.calvotor.app.data.bean;

import android.graphics.Bitmap;

public class BigPicBean {
	
	/**
	 * 在界面之间共享的大图
	 */
	public static Bitmap bitmap;
}
