/*
 * A serializable subtype of MobileResult adding nothing beyond a fixed serialVersionUID.
 */
package com.mivarel.film.mobile.hessian.cityciname.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;

public class AdvertResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

}
