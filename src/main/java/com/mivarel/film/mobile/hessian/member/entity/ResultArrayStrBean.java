/*
 * Adds one String, w_ArrayStr, to the result fields inherited from MobileResult.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;

public class ResultArrayStrBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String w_ArrayStr;

    public String getW_ArrayStr() {
        return w_ArrayStr;
    }

    public void setW_ArrayStr(String w_ArrayStr) {
        this.w_ArrayStr = w_ArrayStr;
    }

    @Override
    public String toString() {
        // Prints only w_ArrayStr, putting in an empty string when HessianUtil.isNull flags it; the
        // inherited result fields are left out of this text.
        return new StringBuilder("ResultArrayStrBean [w_ArrayStr=")
                .append(HessianUtil.isNull(w_ArrayStr)?"":w_ArrayStr)
                .append("]").toString();
    }

}
