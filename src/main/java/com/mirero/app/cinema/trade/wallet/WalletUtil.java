/*
 * Converts between the integer favor-type codes and DiscountMethodType in both directions, with a
 * separate set of codes for activity discounts.
 */
package com.mirero.app.cinema.trade.wallet;

import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;

public class WalletUtil {

	
	/**
	 * Maps 1 to VOUCHER, 2 to DISCOUNT_CARD, 3 to DEBIT_CARD, 5 to COUPON and 6 to POINT. Code 4
	 * and every unlisted code give NONE.
	 */
	public static DiscountMethodType getMethodTypeByFavorType(int favorType) {
		DiscountMethodType methodType = DiscountMethodType.NONE;
		switch (favorType) {
		case 1: methodType = DiscountMethodType.VOUCHER; break;
		case 2: methodType = DiscountMethodType.DISCOUNT_CARD; break;
		case 3: methodType = DiscountMethodType.DEBIT_CARD; break;
		case 5: methodType = DiscountMethodType.COUPON; break;
		case 6: methodType = DiscountMethodType.POINT; break;
		case 4: 
		default:
			methodType = DiscountMethodType.NONE; break;
		}
		return methodType;
	}
	
	/**
	 * Reverses the mapping for VOUCHER, DISCOUNT_CARD, DEBIT_CARD, COUPON and POINT. ACTIVITY
	 * reads its FavorActivity favor type: 1 becomes 7, 2 becomes 8, 6 becomes 12 and 7 becomes 13,
	 * while 1001 and 1888 pass through unchanged. Any other activity favor type returns -1. Every
	 * other type, for example FREQUENCY_CARD or NONE, throws IllegalArgumentException.
	 */
	public static int getMethodType(DiscountMethod method) {
		DiscountMethodType type = method.getType();
		int methodType = -1;
		
		if(type == DiscountMethodType.VOUCHER) {
			methodType = 1;
		} else if(type == DiscountMethodType.DISCOUNT_CARD) {
			methodType = 2;
		} else if(type == DiscountMethodType.DEBIT_CARD) {
			methodType = 3;
		} else if(type == DiscountMethodType.COUPON) {
			methodType = 5;
		} else if(type == DiscountMethodType.POINT) {
			methodType = 6;
		} else if(type == DiscountMethodType.ACTIVITY) {
			FavorActivity activity = (FavorActivity)method.getInfo();
			if(activity.getFavorType().intValue() == 1){
				methodType = 7;
			} else if(activity.getFavorType().intValue() == 2){
				methodType = 8;
			} else if(activity.getFavorType().intValue() == 6){
				methodType = 12;
			} else if(activity.getFavorType().intValue() == 7){
				methodType = 13;
			} else if (activity.getFavorType().intValue() == 1001) {
                methodType = 1001;
            } else if (activity.getFavorType().intValue() == 1888) {
                methodType = 1888;
            }
			
		} else {
			throw new IllegalArgumentException();
		}
		
		return methodType;
	}
	
}
