package com.library.utils;

import com.mx.welnedor.SnackCouponViewBean;
import com.mx.welnedor.SnackViewBean;

import java.util.List;

public class SnackUtils {

    /**
     * Number of snacks in the order, each entry counted by its quantity.
     */
    public static int getTotalNum(List<SnackViewBean> snacks) {
        int total = 0;
        if (snacks != null) {
            for (SnackViewBean snack : snacks) {
                total += snack.getSnackNum();
            }
        }
        return total;
    }

    /**
     * Number of snack coupons that can be chosen now.
     */
    public static int getAvailableCount(List<SnackCouponViewBean> coupons) {
        int count = 0;
        if (coupons != null) {
            for (SnackCouponViewBean coupon : coupons) {
                if (!coupon.isDisable() && !coupon.isTmpDisable()) {
                    count++;
                }
            }
        }
        return count;
    }
}
