/*
 * Holds a refund answer: an int code and message, a customer service number, a refund method text,
 * a flag for a snack refund, and two Refund records, one for the full refund and one for the snack
 * refund. Both records share the Refund type. Refund carries a show status and prompt, fee data
 * with its rule and rule URL, the paid and refund amounts, and the sub-order ids it covers.
 */
package com.mx.dramevik;

import java.util.List;

public class OrderRefund {
    private int bizCode;
    private String bizMsg;
    private String customerServiceCall;
    private String refundMethod;
    /**
     * False until set; the getter, getHasSnackRefound, keeps the field's spelling.
     */
    private boolean hasSnackRefound;
    private Refund fullRefund;
    /**
     * Null until set, independently of hasSnackRefound, so a true flag does not by itself
     * guarantee a non-null snackRefund.
     */
    private Refund snackRefund;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getCustomerServiceCall() {
        return customerServiceCall;
    }

    public void setCustomerServiceCall(String customerServiceCall) {
        this.customerServiceCall = customerServiceCall;
    }

    public String getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(String refundMethod) {
        this.refundMethod = refundMethod;
    }

    public boolean getHasSnackRefound() {
        return hasSnackRefound;
    }

    public void setHasSnackRefound(boolean hasSnackRefound) {
        this.hasSnackRefound = hasSnackRefound;
    }

    public Refund getFullRefund() {
        return fullRefund;
    }

    public void setFullRefund(Refund fullRefund) {
        this.fullRefund = fullRefund;
    }

    public Refund getSnackRefund() {
        return snackRefund;
    }

    public void setSnackRefund(Refund snackRefund) {
        this.snackRefund = snackRefund;
    }

    public static class Refund {
        private int showStatus;
        private String showPrompt;
        /**
         * A flag separate from fee; this class derives neither from the other, so hasFee can be
         * false while fee is non-zero.
         */
        private boolean hasFee;
        private int fee;
        private String feeRule;
        private String feeRuleUrl;
        private int realPay;
        /**
         * Stored as given; refundMoney is not computed here from realPay and fee.
         */
        private int refundMoney;
        /**
         * Ids are held as strings, unlike the long subOrderId of OrderInfBean sub-orders, so
         * matching the two needs a conversion.
         */
        private List<String> subIds;

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public String getShowPrompt() {
            return showPrompt;
        }

        public void setShowPrompt(String showPrompt) {
            this.showPrompt = showPrompt;
        }

        public boolean getHasFee() {
            return hasFee;
        }

        public void setHasFee(boolean hasFee) {
            this.hasFee = hasFee;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getFeeRule() {
            return feeRule;
        }

        public void setFeeRule(String feeRule) {
            this.feeRule = feeRule;
        }

        public String getFeeRuleUrl() {
            return feeRuleUrl;
        }

        public void setFeeRuleUrl(String feeRuleUrl) {
            this.feeRuleUrl = feeRuleUrl;
        }

        public int getRealPay() {
            return realPay;
        }

        public void setRealPay(int realPay) {
            this.realPay = realPay;
        }

        public int getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(int refundMoney) {
            this.refundMoney = refundMoney;
        }

        public List<String> getSubIds() {
            return subIds;
        }

        public void setSubIds(List<String> subIds) {
            this.subIds = subIds;
        }
    }
}
