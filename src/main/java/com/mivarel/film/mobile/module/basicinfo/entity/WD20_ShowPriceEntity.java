/*
 * Serializable entity with no fields besides its fixed serialization version.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import java.io.Serializable;

public class WD20_ShowPriceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

}
