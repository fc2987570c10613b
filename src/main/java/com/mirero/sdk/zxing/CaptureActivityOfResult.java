/*
 * Callback an activity implements to receive a finished scan's result and image path.
 */
package com.mirero.sdk.zxing;

/**
 * 扫码完成后的回调Activity实现接口
 */
public interface CaptureActivityOfResult {
	public void getScanCodeResult(String scanResult, long beptime, String imagePath);
}
