/*
 * A serializable MobileResult carrying a single WD20_LackInfo, which the setter stores as given
 * and the getter returns as is; it is null until set.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.module.payment.entity.WD20_LackInfo;
import java.io.Serializable;

public class LackInfoResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private WD20_LackInfo lackInfo;

    public WD20_LackInfo getLackInfo() {
        return lackInfo;
    }

    public void setLackInfo(WD20_LackInfo lackInfo) {
        this.lackInfo = lackInfo;
    }
}
