/*
 * Parses one seat's lock result into a SeatLockStatus, pairing an OrderSeatBoxingUtils.OrderSeat
 * built from the seat's names with the int lock flag.
 */
package com.mirero.app.cinema.model.util;

import org.json.JSONObject;

/**
 * 解析座位的券锁定结果
 */
public class SeatLockStatusUtil {

    /** Whether a voucher was locked for one seat of the order. */
    public static class SeatLockStatus {
        private final OrderSeatBoxingUtils.OrderSeat mOrderSeat;
        private final int mLock;

        public SeatLockStatus(OrderSeatBoxingUtils.OrderSeat orderSeat, int lock) {
            mOrderSeat = orderSeat;
            mLock = lock;
        }

        public OrderSeatBoxingUtils.OrderSeat getOrderSeat() {
            return mOrderSeat;
        }

        /** 1 when locked. */
        public int getLock() {
            return mLock;
        }
    }

    public static SeatLockStatus getSeatLockStatus(JSONObject obj) {
        // "colname" is passed as the first OrderSeat argument and "rowname" as the second; a
        // missing "lock" reads as 0, meaning not locked.
        return new SeatLockStatus(new OrderSeatBoxingUtils.OrderSeat(obj.optString("colname"),
                obj.optString("rowname")), obj.optInt("lock"));
    }
}
