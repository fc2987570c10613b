/*
 * Holds an order's int status and two long times, plus separate status lists for the ticket part
 * and the snack part, which share one element type.
 */
package com.mx.dramevik;

import java.util.List;

public class GetOrderStatus {
    private int orderStatus;
    /**
     * Stored as given and 0 until set; this class neither compares the two times nor converts
     * their units.
     */
    private long autoCancelTime;
    private long payEndTime;
    private List<SubOrderStatus> subTicketOrderStatus;
    /**
     * Uses the same SubOrderStatus type as the ticket list, so an element on its own does not tell
     * which list it came from.
     */
    private List<SubOrderStatus> subSnackOrderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getAutoCancelTime() {
        return autoCancelTime;
    }

    public void setAutoCancelTime(long autoCancelTime) {
        this.autoCancelTime = autoCancelTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }

    public List<SubOrderStatus> getSubTicketOrderStatus() {
        return subTicketOrderStatus;
    }

    public void setSubTicketOrderStatus(List<SubOrderStatus> subTicketOrderStatus) {
        this.subTicketOrderStatus = subTicketOrderStatus;
    }

    public List<SubOrderStatus> getSubSnackOrderStatus() {
        return subSnackOrderStatus;
    }

    public void setSubSnackOrderStatus(List<SubOrderStatus> subSnackOrderStatus) {
        this.subSnackOrderStatus = subSnackOrderStatus;
    }

    public static class SubOrderStatus {
        /**
         * Named like the outer orderStatus but held apart from it; nothing here derives the outer
         * value from these.
         */
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
