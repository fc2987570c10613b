/*
 * A Serializable type with no fields beyond its serialVersionUID.
 */
package com.mivarel.film.mobile.hessian.exception.entity;

import java.io.Serializable;

public class ExContent implements Serializable {
    private static final long serialVersionUID = 1L;

}
