/*
 * A serializable MobileResult holding two lists, one of CouponsBean and one of WD20_CouponError.
 * Each list is stored and returned as given, with no copy, and stays null until its setter is
 * called.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.hessian.member.entity.CouponsBean;
import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.module.payment.entity.WD20_CouponError;
import java.io.Serializable;
import java.util.List;

public class CouponCheckResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CouponsBean> coupons;
    private List<WD20_CouponError> cErrors;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * The accessor names keep the field's leading lowercase c: getcErrors and setcErrors.
     */
    public List<WD20_CouponError> getcErrors() {
        return cErrors;
    }

    public void setcErrors(List<WD20_CouponError> cErrors) {
        this.cErrors = cErrors;
    }
}
