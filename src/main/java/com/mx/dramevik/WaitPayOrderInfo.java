/*
 * Answers whether a pending order exists. ishave carries the answer, waitPayOrderInfo the order's
 * details, and serverTime a server timestamp. The nested bean holds the order's message, long id,
 * int status, return URL and sub-order ids. Neither class implements Serializable, and no getter
 * or setter checks its value.
 */
package com.mx.dramevik;

import java.util.List;

public class WaitPayOrderInfo {

    /**
     * Its getter is isIshave, built from this field name.
     */
    private boolean ishave;
    /**
     * Null until set, whatever ishave holds.
     */
    private WaitPayOrderInfoBean waitPayOrderInfo;
    /**
     * Kept as a long, with no unit shown here.
     */
    private long serverTime;

    public boolean isIshave() {
        return ishave;
    }

    public void setIshave(boolean ishave) {
        this.ishave = ishave;
    }

    public WaitPayOrderInfoBean getWaitPayOrderInfo() {
        return waitPayOrderInfo;
    }

    public void setWaitPayOrderInfo(WaitPayOrderInfoBean waitPayOrderInfo) {
        this.waitPayOrderInfo = waitPayOrderInfo;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public static class WaitPayOrderInfoBean {
        private String orderMsg;
        private long orderId;
        private int status;
        private String returnURL;
        /**
         * Holds boxed Integers, so an element can be null, and unboxing that element into an int
         * throws NullPointerException.
         */
        private List<Integer> subOrderIdList;



        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderMsg() {
            return orderMsg;
        }

        public void setOrderMsg(String orderMsg) {
            this.orderMsg = orderMsg;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getReturnURL() {
            return returnURL;
        }

        public void setReturnURL(String returnURL) {
            this.returnURL = returnURL;
        }

        public List<Integer> getSubOrderIdList() {
            return subOrderIdList;
        }

        public void setSubOrderIdList(List<Integer> subOrderIdList) {
            this.subOrderIdList = subOrderIdList;
        }
    }
}
