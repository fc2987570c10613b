package com.calvotor.app.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 发送广播：G1 各线程、页面与 MainServices 之间以广播传递指令和结果
 */
public class SendBroadcastUtil {

	public static final String CLASSNAME = SendBroadcastUtil.class.getName();

	/**
	 * 接收器注册时要求的发送方权限（AndroidManifest 中声明为 signature 级并由本应用持有）：
	 * 只有本应用发出的广播才能送到，其他应用发出的同名广播收不到
	 */
	public static final String PERMISSION = "com.calvotor.app.permission.BROADCAST";

	/**
	 * 发送一条广播
	 * @param context 上下文
	 * @param action 广播指令
	 * @param key 附带数据的名称，为 null 时不附带数据
	 * @param value 附带的数据（String、Boolean、Integer 或其他可序列化对象）
	 */
	public static void sendBroadcast(Context context, String action, String key, Object value) {
		LogUtil.log(CLASSNAME + "---sendBroadcast()---action:" + action + ",key:" + key);
		Intent intent = new Intent(action);
		if (key != null) {
			if (value instanceof String) {
				intent.putExtra(key, (String) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(key, ((Boolean) value).booleanValue());
			} else if (value instanceof Integer) {
				intent.putExtra(key, ((Integer) value).intValue());
			} else {
				intent.putExtra(key, (Serializable) value);
			}
		}
		context.sendBroadcast(intent);
	}
}
