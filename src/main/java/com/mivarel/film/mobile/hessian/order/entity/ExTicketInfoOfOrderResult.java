/*
 * A serializable MobileResult subtype adding no fields or methods of its own.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;

public class ExTicketInfoOfOrderResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

}
