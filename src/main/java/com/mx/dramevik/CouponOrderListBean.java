/*
 * Holds a list of SaleOrdersItem entries, null until setSaleOrders stores the given list itself.
 */
package com.mx.dramevik;

import java.util.List;

public class CouponOrderListBean {
    private List<SaleOrdersItem> saleOrders;

    public List<SaleOrdersItem> getSaleOrders() {
        return saleOrders;
    }

    public void setSaleOrders(List<SaleOrdersItem> saleOrders) {
        this.saleOrders = saleOrders;
    }
}
