/*
 * Carries a list of BindingBean alongside MobileResult's result fields; toString shows only that
 * list.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class ResultBindingBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public ResultBindingBean(){}

    private List<BindingBean> w_beanList;

    public List<BindingBean> getW_beanList() {
        return w_beanList;
    }

    public void setW_beanList(List<BindingBean> w_beanList) {
        this.w_beanList = w_beanList;
    }

    /**
     * Joins each bean's toString with no separator, so beans printing A and B give AB. When
     * HessianUtil.listIsEmpty reports the list empty the result is an empty string, and a null
     * element in a non-empty list throws NullPointerException.
     */
    private String printBeanList(List<BindingBean> beanList) {
        if(!HessianUtil.listIsEmpty(beanList)){
            StringBuffer sb = new StringBuffer();
            for(BindingBean bindingBean : beanList){
                sb.append(bindingBean.toString());
            }
            return sb.toString();
        }
        return "";
    }

    @Override
    public String toString() {
        return "ResultBindingBean [w_beanList=" + printBeanList(w_beanList) + "]";
    }



}
