package com.mirero.sdk.imageloader.process;

import android.graphics.Bitmap;

/**
 * 图片处理接口
 * 
 */
public interface BitmapProcessor
{
	/**
     * 处理图片
     *
     * @param bitmap 需要处理的原图片
     * @return 返回处理后的图片
     */
    Bitmap process(Bitmap bitmap);
}
