/*
 * Result object that extends MobileResult with a single MemberLevelBean payload, w_bean, and a
 * toString that renders that payload or an empty bracket marker.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;

import java.io.Serializable;

/**
 * <p>
 * Title:ResultMemberLevelBean.java
 * </p>
 * <p>
 * Description:获取用户等级结果对象
 * </p>
 */
public class ResultMemberLevelBean extends MobileResult implements Serializable {
	
    private static final long serialVersionUID = 1L;
    
    private MemberLevelBean w_bean;

    public MemberLevelBean getW_bean() {
        return w_bean;
    }

    public void setW_bean(MemberLevelBean w_bean) {
        this.w_bean = w_bean;
    }

	@Override
	public String toString() {
		// When w_bean is null this yields "resultMemberLevelBean:[]"; otherwise it places the
		// bean's own toString inside the brackets after w_bean=.
		String memberLevelBeanStr = this.w_bean==null?"resultMemberLevelBean:[]":"resultMemberLevelBean [w_bean="+this.w_bean.toString()+"]";
		return memberLevelBeanStr;
	}
	
}
