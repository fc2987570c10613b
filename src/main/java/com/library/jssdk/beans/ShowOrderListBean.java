/*
 * Models an order-list request: a callbackName, a tokenKey and a nested OrderType that holds one
 * int orderType. The shape follows the sample JSON above the fields.
 */
package com.library.jssdk.beans;

public class ShowOrderListBean {


    /**
     * businessParameters : {"orderType":0}
     * callbackName : test
     * tokenKey : test
     */

    private OrderType businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(OrderType businessParameters) {
        this.businessParameters = businessParameters;
    }

    public OrderType getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing ShowOrderListBean
     * instance.
     */
    public class OrderType {
        /**
         * orderType : 0
         */

        private int orderType;

        /**
         * Stores any int without a range check; an unset value reads 0, the same as the sample's
         * orderType 0.
         */
        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderType() {
            return orderType;
        }
    }
}
