/*
 * A serializable MobileResult subtype that declares no fields or methods of its own.
 */
package com.mivarel.film.mobile.hessian;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;

public class ResultBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

}
