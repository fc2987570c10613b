/*
 * Defines string codes for payment modes, order completion states and payment states, each paired
 * with a static HashMap from code to Chinese display label. Static initializers fill the three
 * maps when the class loads, so they are populated before any outside code reads them. Codes are
 * compared as strings, so leading zeros count: "0", "00" and "01" are three different keys. The
 * same value can mean different things in different maps, so a caller must pick the map that
 * matches the field being decoded.
 */
package com.mivarel.film.mobile.hessian.payment.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单字典类
 */
public class OrderWordBook {
	// 支付模式字典
	// 支付模式:0,未支付;00,网银在线;1,储值卡;01,支付宝纯网关;02,通联支付;03,支付宝余额;31,积分;99,纯礼券;
	public static final String UN_PAY = "0";
	/**
	 * Distinct from UN_PAY's "0": PAY_MODES.get("00") gives the online bank label, while get("0")
	 * gives the unpaid one.
	 */
	public static final String E_BANK_ONLINE = "00";
	public static final String PAY_BY_CARD = "1";
	public static final String ALIPAY_PURE_GATEWAY = "01";
	public static final String PAY_BY_TONG_LIAN = "02";
	public static final String ALIPAY_BALANCE = "03";
	public static final String PAY_BY_SCORE = "31";
	public static final String PAY_BY_COUPONS = "99";
	public static Map<String,String> PAY_MODES;
	static {
		PAY_MODES = new HashMap<String,String>();
		PAY_MODES.put(UN_PAY, "未支付");
		PAY_MODES.put(E_BANK_ONLINE, "网银在线");
		PAY_MODES.put(PAY_BY_CARD, "储值卡支付");
		PAY_MODES.put(ALIPAY_PURE_GATEWAY, "支付宝纯网关");
		PAY_MODES.put(PAY_BY_TONG_LIAN, "通联支付");
		PAY_MODES.put(ALIPAY_BALANCE, "支付宝余额");
		PAY_MODES.put(PAY_BY_SCORE, "积分支付");
		PAY_MODES.put(PAY_BY_COUPONS, "纯礼券支付");
	}
		
	// 订单完成状态字典
	
	/**
	 * 锁座位成功
	 */
	public static final String LOCK_SEAT_SUCCESS = "00";
	
	/**
	 * 订单成功
	 */
	public static final String ORDER_SUCCESS = "01";
	
	/**
	 * 影票购买成功卖品下单失败(需人工补录卖品)
	 */
	public static final String BUY_SUCCESS_AND_GOODS_ORDER_FAIL = "02";
	
	/**
	 * 订单确认失败
	 */
	public static final String ORDER_CONFIRM_FAIL = "03";
	
	/**
	 * 支付成功
	 */
	public static final String ORDER_PAY_SUCCESS = "04";
	
	/**
	 * 支付失败(需要冲正)
	 */
	public static final String ORDER_PAY_FAIL = "05";
	
	/**
	 * 冲正成功
	 */
	public static final String ORDER_PAY_REVERSE_SUCCESS = "06";
	
	/**
	 * 冲正失败
	 */
	public static final String ORDER_PAY_REVERSE_FAIL = "07";
	
	/**
	 * 退款成功
	 */
	public static final String ORDER_REFUND_SUCCESS = "08";
	
	/**
	 * 卖品人工补录成功
	 */
	public static final String GOODS_ADD_SUCCESS = "09";
	
	/**
	 * 退票退款成功
	 */
	public static final String REFUND_TICKET_SUCCESS_10 = "10";
	
	/**
	 * 退票成功退款不成功
	 */
	public static final String REFUND_TICKET_SUCCESS_AND_REFUND_FEE_FAIL = "11";
	
	/**
	 * 退票退款成功
	 */
	public static final String REFUND_TICKET_SUCCESS_12 = "12";
	
	/**
	 * 支付成功,取票成功
	 */
	public static final String PAY_OK_TICKET_OK = "13";
	
	/**
	 * 支付成功,未取票
	 */
	public static final String PAY_OK_TICKET_NO = "14";
	
	/**
	 * 订单超时
	 */
	public static final String ORDER_TIMEOUT = "15";
	
	/**
	 * 订单取消
	 */
	public static final String ORDER_CANCEL = "16";
	
	/**
	 * 订单过期
	 */
	public static final String ORDER_EXPIRED = "17";
	
	/**
	 * Lookups go through HashMap.get, so a code with no entry below, such as ORDER_EXPIRED's "17",
	 * returns null and callers must handle that.
	 */
	public static Map<String,String> ORDER_STATES;
	static {
		ORDER_STATES = new HashMap<String,String>();
		ORDER_STATES.put(LOCK_SEAT_SUCCESS, "锁座位成功");
		ORDER_STATES.put(ORDER_SUCCESS, "订单成功");
		ORDER_STATES.put(BUY_SUCCESS_AND_GOODS_ORDER_FAIL, "影票购买成功卖品下单失败(订单成功需人工补录卖品)");
		ORDER_STATES.put(ORDER_CONFIRM_FAIL, "订单确认失败");
		ORDER_STATES.put(ORDER_PAY_SUCCESS, "支付成功");
		ORDER_STATES.put(ORDER_PAY_FAIL, "支付失败(需要冲正)");
		ORDER_STATES.put(ORDER_PAY_REVERSE_SUCCESS, "支付冲正成功");
		ORDER_STATES.put(ORDER_PAY_REVERSE_FAIL, "支付冲正失败(需要人工退费)");
		ORDER_STATES.put(ORDER_REFUND_SUCCESS, "人工退费成功");
		ORDER_STATES.put(GOODS_ADD_SUCCESS, "卖品人工补录成功");
		ORDER_STATES.put(REFUND_TICKET_SUCCESS_10, "退票退费成功");
		ORDER_STATES.put(REFUND_TICKET_SUCCESS_AND_REFUND_FEE_FAIL, "退票成功退费不成功");
		// Codes "10" and "12" get the same label, so the text alone cannot tell these two states
		// apart.
		ORDER_STATES.put(REFUND_TICKET_SUCCESS_12, "退票退费成功");
		ORDER_STATES.put(PAY_OK_TICKET_OK, "支付成功,取票成功");
		ORDER_STATES.put(PAY_OK_TICKET_NO, "支付成功,未取票");
		// These four keys are literals: "15" and "0" equal ORDER_TIMEOUT and UN_PAY, while "2"
		// matches no order-state constant and shares its value with BACK_PAY.
		ORDER_STATES.put("15", "订单超时");
		ORDER_STATES.put("0", "未支付");
		ORDER_STATES.put("16", "订单取消");
		ORDER_STATES.put("2", "订单成功(可退票)");
	}
	
	// 支付状态字典
	public static final String PAID = "1";
	public static final String BACK_PAY = "2";
	/**
	 * Reuses UN_PAY for "0"; here "1" means paid, whereas in PAY_MODES the same "1" is the
	 * stored-value card.
	 */
	public static Map<String,String> PAY_STATES;
	static {
		PAY_STATES = new HashMap<String,String>();
		PAY_STATES.put(UN_PAY, "未支付");
		PAY_STATES.put(PAID, "已支付");
		PAY_STATES.put(BACK_PAY, "可退票");
	}
	
}
