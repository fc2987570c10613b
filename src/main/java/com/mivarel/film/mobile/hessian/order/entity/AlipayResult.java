/*
 * A serializable MobileResult holding a WD20_AlipayBean and a URL string. Each accessor pair
 * stores and returns its value as given, and both values are null until set.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;

public class AlipayResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private WD20_AlipayBean payBean;
    private String url;

    public WD20_AlipayBean getPayBean() {
        return payBean;
    }

    public void setPayBean(WD20_AlipayBean payBean) {
        this.payBean = payBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
