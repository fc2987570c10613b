/*
 * A serializable MobileResult with one extra string field, balance, kept as text with no
 * conversion and null until set.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;

public class CouponResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
