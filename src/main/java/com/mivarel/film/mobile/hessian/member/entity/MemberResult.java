/*
 * Wraps the outcome of a member operation: a result code and description, one MemberBean, and two
 * separate WD20_Advertisement lists, lockerAd and narrowAd. Unlike the Result*Bean classes it does
 * not extend MobileResult, so it keeps its own resultCode and resultDesc fields.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class MemberResult implements Serializable {
    /**
     * Both sides of serialization must use exactly this value, or reading the object fails.
     */
    private static final long serialVersionUID = -6483928178477826052L;

    private String resultCode;
    private String resultDesc;
    private MemberBean memberBean;
    private List<WD20_Advertisement> lockerAd;
    private List<WD20_Advertisement> narrowAd;
    
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    public List<WD20_Advertisement> getLockerAd() {
        return lockerAd;
    }

    public void setLockerAd(List<WD20_Advertisement> lockerAd) {
        this.lockerAd = lockerAd;
    }

    public List<WD20_Advertisement> getNarrowAd() {
        return narrowAd;
    }

    public void setNarrowAd(List<WD20_Advertisement> narrowAd) {
        this.narrowAd = narrowAd;
    }

    @Override
    public String toString() {
        // A null memberBean prints as null, and each ad list prints as null whenever
        // HessianUtil.listIsEmpty reports it empty, otherwise as HessianUtil.listToString's text.
        // With resultCode 0, no description, no memberBean and both lists reported empty, the
        // output is
        // MemberResult:[resultCode=0,resultDesc=null,memberBean=null,lockerAd=null,narrowAd=null].
        return new StringBuilder("MemberResult:[")
                .append("resultCode=").append(resultCode).append(",")
                .append("resultDesc=").append(resultDesc).append(",")
                .append("memberBean=").append(memberBean==null?"null":memberBean.toString()).append(",")
                .append("lockerAd=").append(HessianUtil.listIsEmpty(lockerAd)?"null":HessianUtil.listToString(lockerAd)).append(",")
                .append("narrowAd=").append(HessianUtil.listIsEmpty(narrowAd)?"null":HessianUtil.listToString(narrowAd)).append("]").toString();
    }
}
