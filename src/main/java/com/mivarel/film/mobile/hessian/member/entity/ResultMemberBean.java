/*
 * Carries one MemberBean and one AdvertResult on top of the result code and description inherited
 * from MobileResult.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.hessian.cityciname.entity.AdvertResult;
import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;

/**
 *会员结果
 */
public class ResultMemberBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;


    private MemberBean w_bean;
    /**
     * advertResult never appears in toString, whichever branch runs.
     */
    private AdvertResult  advertResult;

    public MemberBean getW_bean() {
        return w_bean;
    }

    public void setW_bean(MemberBean w_bean) {
        this.w_bean = w_bean;
    }

    public AdvertResult getAdvertResult() {
        return advertResult;
    }

    public void setAdvertResult(AdvertResult advertResult) {
        this.advertResult = advertResult;
    }

    @Override
    public String toString() {
        // With no w_bean the text shows only the inherited result code and description, each
        // blanked when HessianUtil.isNull flags it. With a w_bean present it shows just that bean
        // and leaves the result fields out.
        return w_bean==null?
                new StringBuilder("resultMemberBean:[")
                        .append("resultCode=").append(HessianUtil.isNull(this.getResultCode())?"":getResultCode()).append(", ")
                        .append("resultDesc=").append(HessianUtil.isNull(this.getResultDesc())?"":getResultDesc()).append("]").toString()
                :"resultMemberBean [w_bean="+w_bean.toString()+"]";
    }




}
