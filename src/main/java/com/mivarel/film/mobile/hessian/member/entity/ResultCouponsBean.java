/*
 * Carries a list of CouponsBean alongside MobileResult's result fields; toString shows only the
 * list, flattened by printBeanList.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class ResultCouponsBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public ResultCouponsBean(){}

    private List<CouponsBean> w_beanList;

    public List<CouponsBean> getW_beanList() {
        return w_beanList;
    }

    public void setW_beanList(List<CouponsBean> w_beanList) {
        this.w_beanList = w_beanList;
    }

    @Override
    public String toString() {
        return "resultCouponsBean [ w_beanList=" + printBeanList(w_beanList)
                + "]";
    }

    /**
     * Appends every coupon's toString back to back with no separator between entries. When
     * HessianUtil.listIsEmpty reports the list empty it returns an empty string, so the outer text
     * reads resultCouponsBean [ w_beanList=].
     */
    private String printBeanList(List<CouponsBean> test) {
        if(!HessianUtil.listIsEmpty(test)){
            StringBuffer sb = new StringBuffer();
            for(CouponsBean testBean : test){
                sb.append(testBean.toString());
            }
            return sb.toString();
        }
        return "";
    }

}
