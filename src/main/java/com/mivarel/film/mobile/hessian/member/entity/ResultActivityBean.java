/*
 * Carries a list of ActivityBean, a result code and a resultDisc text, built on top of
 * MobileResult.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;

import java.io.Serializable;
import java.util.List;

public class ResultActivityBean extends MobileResult  implements Serializable {
    private static final long serialVersionUID = 1L;
    private String resultCode;
    private String resultDisc;
    private List<ActivityBean> w_beanList;
    /**
     * These overrides read and write this class's own resultCode field, so calls made through
     * either this type or MobileResult see the value set here and not whatever MobileResult itself
     * keeps.
     */
    @Override
    public String getResultCode() {
        return resultCode;
    }
    @Override
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    public String getResultDisc() {
        return resultDisc;
    }
    public void setResultDisc(String resultDisc) {
        this.resultDisc = resultDisc;
    }
    public List<ActivityBean> getW_beanList() {
        return w_beanList;
    }
    public void setW_beanList(List<ActivityBean> w_beanList) {
        this.w_beanList = w_beanList;
    }
    @Override
    public String toString() {
        // Concatenation uses the list's own toString, so a null w_beanList prints as null and the
        // elements show however that list renders them.
        return "ResultActivityBean:[resultCode=" + resultCode + ", resultDisc="
                + resultDisc + ", w_beanList=" + w_beanList + "]";
    }



}
