/*
 * Maps one lock result object to an immutable LockStatus, reading "couponid", "locked" and
 * "reasonmsg" with the opt getters so absent keys never throw.
 */
package com.mirero.app.cinema.model.util;

import org.json.JSONObject;

/**
 * 解析券锁定结果
 */
public class LockStatusUtil {

    /** Whether one voucher or coupon could be locked for the order, and why not. */
    public static class LockStatus {
        private final String mCouponId;
        private final int mLocked;
        private final String mReasonmsg;

        public LockStatus(String couponId, int locked, String reasonmsg) {
            mCouponId = couponId;
            mLocked = locked;
            mReasonmsg = reasonmsg;
        }

        public String getCouponId() {
            return mCouponId;
        }

        /** 1 when locked. */
        public int getLocked() {
            return mLocked;
        }

        public String getReasonmsg() {
            return mReasonmsg;
        }
    }

    public static LockStatus getLockStatus(JSONObject obj) {
        // A missing "locked" key reads as 0, so the status then reports not locked; missing
        // strings become empty.
        return new LockStatus(obj.optString("couponid"), obj.optInt("locked"),
                obj.optString("reasonmsg"));
    }
}
