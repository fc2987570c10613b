/*
 * Holds a member's level standing keyed by h_memberId: current and status points, lifetime and
 * current-year amounts, an upgrade amount, the current and next level and a creation date, each as
 * a String. Only accessors and toString exist, so no arithmetic links these values; for example,
 * h_upgradeAmount is whatever was stored and is not worked out from the totals here.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

public class MemberLevelBean implements Serializable {
    /**
     * Serialization checks this value on both ends, and a mismatch makes reading fail.
     */
    private static final long serialVersionUID = 1L;

    private String h_currentPoint;  // 当前积分
    private String h_memberId;  // 会员Id
    private String h_memberLevel;   // 会员等级
    private String h_allAmount;     // 累计消费
    /**
     * h_curYearAmount, h_curStatusPoint, h_upgradeAmount and h_createDate have no format rule in
     * this class; the numbers and the date stay text, so the date pattern and number parsing are
     * up to the caller.
     */
    private String h_curYearAmount;
    private String h_curStatusPoint;
    private String h_upgradeAmount;
    private String h_nextMemberLevel;     // 下一个会员等级
    private String h_createDate;
    public String getH_currentPoint() {
        return h_currentPoint;
    }
    public void setH_currentPoint(String h_currentPoint) {
        this.h_currentPoint = h_currentPoint;
    }
    public String getH_memberId() {
        return h_memberId;
    }
    public void setH_memberId(String h_memberId) {
        this.h_memberId = h_memberId;
    }
    public String getH_memberLevel() {
        return h_memberLevel;
    }
    public void setH_memberLevel(String h_memberLevel) {
        this.h_memberLevel = h_memberLevel;
    }
    public String getH_allAmount() {
        return h_allAmount;
    }
    public void setH_allAmount(String h_allAmount) {
        this.h_allAmount = h_allAmount;
    }
    public String getH_curYearAmount() {
        return h_curYearAmount;
    }
    public void setH_curYearAmount(String h_curYearAmount) {
        this.h_curYearAmount = h_curYearAmount;
    }
    public String getH_curStatusPoint() {
        return h_curStatusPoint;
    }
    public void setH_curStatusPoint(String h_curStatusPoint) {
        this.h_curStatusPoint = h_curStatusPoint;
    }
    public String getH_upgradeAmount() {
        return h_upgradeAmount;
    }
    public void setH_upgradeAmount(String h_upgradeAmount) {
        this.h_upgradeAmount = h_upgradeAmount;
    }
    public String getH_nextMemberLevel() {
        return h_nextMemberLevel;
    }
    public void setH_nextMemberLevel(String h_nextMemberLevel) {
        this.h_nextMemberLevel = h_nextMemberLevel;
    }
    public String getH_createDate() {
        return h_createDate;
    }
    public void setH_createDate(String h_createDate) {
        this.h_createDate = h_createDate;
    }
    @Override
    public String toString() {
        // Prints all nine fields in declaration order, separated by a comma and space, with null
        // shown as null; a bean holding only h_currentPoint 120 gives memberLevelBean
        // [h_currentPoint=120, h_memberId=null, and so on through h_createDate=null].
        return "memberLevelBean [h_currentPoint=" + h_currentPoint
                + ", h_memberId=" + h_memberId + ", h_memberLevel="
                + h_memberLevel + ", h_allAmount=" + h_allAmount
                + ", h_curYearAmount=" + h_curYearAmount
                + ", h_curStatusPoint=" + h_curStatusPoint
                + ", h_upgradeAmount=" + h_upgradeAmount
                + ", h_nextMemberLevel=" + h_nextMemberLevel
                + ", h_createDate=" + h_createDate + "]";
    }





}
