package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.dao.Coupon;

import org.json.JSONObject;

/**
 * 解析券信息的json object
 */
public class CouponUtil {

    /** "enddate" comes in seconds and is kept in ms; 0 means no end. */
    public static Coupon getCoupon(JSONObject obj) {
        Coupon coupon = new Coupon();
        coupon.setCouponId(obj.optString("couponid"));
        coupon.setCouponCode(obj.optString("couponcode"));
        coupon.setCouponType(obj.optInt("coupontype"));
        coupon.setSubType(obj.optString("subtype"));
        coupon.setEndDate(obj.optLong("enddate") * 1000L);
        coupon.setCreateTime(System.currentTimeMillis());
        return coupon;
    }
}
