/*
 * Result object extending MobileResult that carries a list of RemindBean entries; toString
 * flattens the list through printBeanList, so each entry's own toString appears in list order.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Title:ResultRemindBean.java
 * </p>
 * <p>
 * Description:（影城）提醒结果对象
 * </p>
 */
public class ResultRemindBean extends MobileResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<RemindBean> w_beanList;


    public List<RemindBean> getW_beanList() {
        return w_beanList;
    }


    public void setW_beanList(List<RemindBean> w_beanList) {
        this.w_beanList = w_beanList;
    }
    
    /**
     * Concatenates each element's toString with no separator between entries; returns an empty
     * string when HessianUtil.listIsEmpty reports the list empty, so toString then prints an empty
     * w_beanList value.
     */
    private String printBeanList(List<RemindBean> beanList) {
    	if(!HessianUtil.listIsEmpty(beanList)) {
			StringBuffer buffer = new StringBuffer();
			for(RemindBean each:beanList) {
				buffer.append(each.toString());
			}
			return buffer.toString();
		} else {
			return "";
		}
	}

	@Override
	public String toString() {
		return "resultRemindBean [ w_beanList=" + this.printBeanList(w_beanList) + "]";
	}
	
	
}
