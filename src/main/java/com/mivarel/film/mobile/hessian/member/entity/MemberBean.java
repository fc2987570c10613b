/*
 * Holds a member's profile, every value stored as a String. It covers identity and contact
 * details, membership state, level and type, cinema card details, a bound cinema and its city,
 * counts of unread messages and unpaid orders, and a point value. Apart from its accessors the
 * class only formats itself in toString, so it enforces no rule on any value and no link between
 * values. MemberResult and ResultMemberBean each hold one instance of it, and it moves between
 * processes through Java serialization.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

public class MemberBean implements Serializable {
    /**
     * Both ends of Java serialization must agree on this value; changing it makes instances
     * written with the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Several fields match LoginBean in meaning but differ in capitals: h_userId against h_UserID,
     * h_mobileNo against h_MobileNo, h_token against h_ToKen and h_citycode against h_CityCode.
     * Because their getter names differ as well, copying between the two classes has to pair those
     * fields by hand.
     */
    private String h_userId;// 用户Id
    private String h_businessNo;// 手机串列号
    private String h_Name;// 姓名
    private String h_Nickname;// 昵称
    private String h_State;// 会员状态
    private String h_level;// 会员等级
    private String h_userType;// 用户类别
    /**
     * h_memCardFlg and h_memCardNo are separate Strings; nothing here keeps the card number in
     * step with the flag, so whoever fills the bean must set both.
     */
    private String h_memCardFlg;// 是否有影城会员卡
    private String h_memCardNo;// 影城会员卡号
    private String h_Gender;// 性别
    private String h_Email;// 邮箱
    private String h_mobileNo;// 手机号
    private String h_Pass;// 密码
    private String h_birthday;// 生日
    private String h_Icon;// 头像图标
    /**
     * h_cinemaId, h_cinemaName, h_citycode and h_cityName are four independent values; setting one
     * never updates the others, so an id change that leaves the old name in place is not caught
     * here.
     */
    private String h_cinemaId;//绑定的影院
    private String h_cinemaName;//绑定的影院名字
    private String h_token;// 认证码
    private String h_citycode;//默认影院的城市码
    private String h_cityName;//城市名字
    /**
     * h_messageNum, h_onPayOrderNum and h_point hold numbers as text; a count of 3 arrives as the
     * String 3, and readers must handle null or non-numeric text themselves.
     */
    private String h_messageNum;//未读消息个数
    private String h_onPayOrderNum;//待支付订单个数
    private String w_showtatus;//正在放映
    private String w_salestatus;//正在售票
    private String h_point;//等级积分

    /**
     * Accessors are plain reads and writes with no validation; null and empty values are stored as
     * given.
     */
    public String getH_userId() {
        return h_userId;
    }

    public void setH_userId(String h_userId) {
        this.h_userId = h_userId;
    }

    public String getH_businessNo() {
        return h_businessNo;
    }

    public void setH_businessNo(String h_businessNo) {
        this.h_businessNo = h_businessNo;
    }

    public String getH_Name() {
        return h_Name;
    }

    public void setH_Name(String h_Name) {
        this.h_Name = h_Name;
    }

    public String getH_Nickname() {
        return h_Nickname;
    }

    public void setH_Nickname(String h_Nickname) {
        this.h_Nickname = h_Nickname;
    }

    public String getH_State() {
        return h_State;
    }

    public void setH_State(String h_State) {
        this.h_State = h_State;
    }

    public String getH_level() {
        return h_level;
    }

    public void setH_level(String h_level) {
        this.h_level = h_level;
    }

    public String getH_userType() {
        return h_userType;
    }

    public void setH_userType(String h_userType) {
        this.h_userType = h_userType;
    }

    public String getH_memCardFlg() {
        return h_memCardFlg;
    }

    public void setH_memCardFlg(String h_memCardFlg) {
        this.h_memCardFlg = h_memCardFlg;
    }

    public String getH_memCardNo() {
        return h_memCardNo;
    }

    public void setH_memCardNo(String h_memCardNo) {
        this.h_memCardNo = h_memCardNo;
    }

    public String getH_Gender() {
        return h_Gender;
    }

    public void setH_Gender(String h_Gender) {
        this.h_Gender = h_Gender;
    }

    public String getH_Email() {
        return h_Email;
    }

    public void setH_Email(String h_Email) {
        this.h_Email = h_Email;
    }

    public String getH_mobileNo() {
        return h_mobileNo;
    }

    public void setH_mobileNo(String h_mobileNo) {
        this.h_mobileNo = h_mobileNo;
    }

    public String getH_Pass() {
        return h_Pass;
    }

    public void setH_Pass(String h_Pass) {
        this.h_Pass = h_Pass;
    }

    public String getH_birthday() {
        return h_birthday;
    }

    public void setH_birthday(String h_birthday) {
        this.h_birthday = h_birthday;
    }

    public String getH_Icon() {
        return h_Icon;
    }

    public void setH_Icon(String h_Icon) {
        this.h_Icon = h_Icon;
    }

    public String getH_cinemaId() {
        return h_cinemaId;
    }

    public void setH_cinemaId(String h_cinemaId) {
        this.h_cinemaId = h_cinemaId;
    }

    public String getH_cinemaName() {
        return h_cinemaName;
    }

    public void setH_cinemaName(String h_cinemaName) {
        this.h_cinemaName = h_cinemaName;
    }

    public String getH_token() {
        return h_token;
    }

    public void setH_token(String h_token) {
        this.h_token = h_token;
    }

    public String getH_citycode() {
        return h_citycode;
    }

    public void setH_citycode(String h_citycode) {
        this.h_citycode = h_citycode;
    }

    public String getH_cityName() {
        return h_cityName;
    }

    public void setH_cityName(String h_cityName) {
        this.h_cityName = h_cityName;
    }

    public String getH_messageNum() {
        return h_messageNum;
    }

    public void setH_messageNum(String h_messageNum) {
        this.h_messageNum = h_messageNum;
    }

    public String getH_onPayOrderNum() {
        return h_onPayOrderNum;
    }

    public void setH_onPayOrderNum(String h_onPayOrderNum) {
        this.h_onPayOrderNum = h_onPayOrderNum;
    }

    public String getW_showtatus() {
        return w_showtatus;
    }

    public void setW_showtatus(String w_showtatus) {
        this.w_showtatus = w_showtatus;
    }

    public String getW_salestatus() {
        return w_salestatus;
    }

    public void setW_salestatus(String w_salestatus) {
        this.w_salestatus = w_salestatus;
    }

    public String getH_point() {
        return h_point;
    }

    public void setH_point(String h_point) {
        this.h_point = h_point;
    }


    @Override
    public String toString() {
        // Lists all 25 fields in declaration order after the label memberBean [ with a space. The
        // earlier pairs are separated by a comma and space, and from h_messageNum on by a bare
        // comma. A null field prints as null, so a bean with only h_userId set to 42 begins
        // memberBean [ h_userId=42, h_businessNo=null and ends ,h_point=null].
        return "memberBean [ h_userId=" + h_userId + ", h_businessNo="
                + h_businessNo + ", h_Name=" + h_Name
                + ", h_Nickname=" + h_Nickname + ", h_State=" + h_State
                + ", h_level=" + h_level + ", h_userType=" + h_userType
                + ", h_memCardFlg=" + h_memCardFlg + ", h_memCardNo="
                + h_memCardNo + ", h_Gender=" + h_Gender + ", h_Email="
                + h_Email + ", h_mobileNo=" + h_mobileNo + ", h_Pass="
                + h_Pass + ", h_birthday=" + h_birthday + ", h_Icon="
                + h_Icon + ", h_cinemaId=" + h_cinemaId + ", h_cinemaName="
                + h_cinemaName + ", h_token=" + h_token + ", h_citycode="
                + h_citycode + ", h_cityName=" + h_cityName + ",h_messageNum="
                + h_messageNum + ",h_onPayOrderNum=" + h_onPayOrderNum
                + ",w_showtatus=" + w_showtatus
                + ",w_salestatus=" + w_salestatus
                + ",h_point=" + h_point
                + "]";
    }

}
