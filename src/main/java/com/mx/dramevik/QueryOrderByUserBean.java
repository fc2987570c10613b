/*
 * Wraps a list of OrderInfBean entries, and the getter returns the stored list itself, so callers
 * share it.
 */
package com.mx.dramevik;

import java.util.List;

public class QueryOrderByUserBean {
    private List<OrderInfBean> orderInf;

    public List<OrderInfBean> getOrderInf() {
        return orderInf;
    }

    public void setOrderInf(List<OrderInfBean> orderInf) {
        this.orderInf = orderInf;
    }
}
