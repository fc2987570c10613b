/*
 * Pairs a film key, h_filmPK, with a hint text; both are Strings with plain accessors, and
 * toString prints remindBean [h_filmPK=..., h_hintInfo=...], showing a null value as null.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

public class RemindBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String h_filmPK;
    private String h_hintInfo;

    public String getH_filmPK() {
        return h_filmPK;
    }

    public void setH_filmPK(String h_filmPK) {
        this.h_filmPK = h_filmPK;
    }

    public String getH_hintInfo() {
        return h_hintInfo;
    }

    public void setH_hintInfo(String h_hintInfo) {
        this.h_hintInfo = h_hintInfo;
    }
    @Override
    public String toString() {
        return "remindBean [h_filmPK=" + h_filmPK
                + ", h_hintInfo=" + h_hintInfo + "]";
    }



}
