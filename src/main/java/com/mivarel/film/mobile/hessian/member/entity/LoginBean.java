/*
 * Holds one flat set of String values about an account and the device it is used on. The account
 * values are the mobile number, password, user id, token, email and SMS check code. The device
 * values include model, OS version, MAC, brand, dpi and network. Apart from accessors and toString
 * the class has no logic, so it sets no rule on the format, length or presence of any value, and
 * nulls or empty strings pass straight through. It implements Serializable, so its field set and
 * serialVersionUID decide whether a written instance can be read back on the other side.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

public class LoginBean implements Serializable {
    /**
     * Kept at 1L; Java serialization compares this value with the one on the reading side and
     * fails with InvalidClassException on a mismatch, so change it only when older serialized
     * forms must stop loading.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field is a String, including flag-like or numeric-looking ones such as w_isRoot and
     * w_dpi, so any parsing is left to whoever reads them; getter and setter names copy the
     * fields' mixed capitals exactly, for example getH_MobileNo and getH_ToKen.
     */
    private String h_MobileNo;// 手机号
    private String h_Pass;// 密码
    private String h_DeviceNum;// 设备号
    private String h_PhoneModel;// 手机型号
    private String h_CityCode;// 城市编码
    private String h_UserID;// 用户ID

    private String h_ToKen;// 凭证

    private String h_Email;// 邮箱

    private String h_businessNo;// 手机唯一标识


    private String h_checkNum;//短信校验码
    private String h_deviceToken;// 手机唯一识别码
    private String h_osVer;// 手机操作系统版本
    /**
     * h_deviceType and the w_ fields have no inline notes; this class stores them exactly as given
     * and does nothing else with them.
     */
    private String h_deviceType;
    private String w_mac;
    private String w_isRoot;
    private String w_brand;
    private String w_dpi;
   private String w_operators;
   private String w_net;
    private String w_pcode;
    private String w_showtatus;//正在放映
    private String w_salestatus;//正在售票

    /**
     * The accessor pairs below are plain reads and writes of the String reference with no checks:
     * a setter accepts null or empty text, and a later call simply replaces the earlier value.
     */
    public String getH_checkNum() {
        return h_checkNum;
    }

    public void setH_checkNum(String h_checkNum) {
        this.h_checkNum = h_checkNum;
    }

    public String getH_businessNo() {
        return h_businessNo;
    }

    public void setH_businessNo(String h_businessNo) {
        this.h_businessNo = h_businessNo;
    }

    public String getH_Email() {
        return h_Email;
    }

    public void setH_Email(String h_Email) {
        this.h_Email = h_Email;
    }

    public String getH_MobileNo() {
        return h_MobileNo;
    }

    public void setH_MobileNo(String h_MobileNo) {
        this.h_MobileNo = h_MobileNo;
    }

    public String getH_Pass() {
        return h_Pass;
    }

    public void setH_Pass(String h_Pass) {
        this.h_Pass = h_Pass;
    }

    public String getH_DeviceNum() {
        return h_DeviceNum;
    }

    public void setH_DeviceNum(String h_DeviceNum) {
        this.h_DeviceNum = h_DeviceNum;
    }

    public String getH_PhoneModel() {
        return h_PhoneModel;
    }

    public void setH_PhoneModel(String h_PhoneModel) {
        this.h_PhoneModel = h_PhoneModel;
    }

    public String getH_CityCode() {
        return h_CityCode;
    }

    public void setH_CityCode(String h_CityCode) {
        this.h_CityCode = h_CityCode;
    }

    public String getH_UserID() {
        return h_UserID;
    }

    public void setH_UserID(String h_UserID) {
        this.h_UserID = h_UserID;
    }

    public String getH_ToKen() {
        return h_ToKen;
    }

    public void setH_ToKen(String h_ToKen) {
        this.h_ToKen = h_ToKen;
    }

    /**
     * MemberBean has fields with these same two names and getters, so these values can be copied
     * across by calling the matching getter and setter pair on each class.
     */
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

    public String getW_mac() {
        return w_mac;
    }

    public void setW_mac(String w_mac) {
        this.w_mac = w_mac;
    }

    public String getW_isRoot() {
        return w_isRoot;
    }

    public void setW_isRoot(String w_isRoot) {
        this.w_isRoot = w_isRoot;
    }

    public String getW_brand() {
        return w_brand;
    }

    public void setW_brand(String w_brand) {
        this.w_brand = w_brand;
    }

    public String getW_dpi() {
        return w_dpi;
    }

    public void setW_dpi(String w_dpi) {
        this.w_dpi = w_dpi;
    }

    public String getW_operators() {
        return w_operators;
    }

    public void setW_operators(String w_operators) {
        this.w_operators = w_operators;
    }

    public String getW_net() {
        return w_net;
    }

    public void setW_net(String w_net) {
        this.w_net = w_net;
    }

    public String getW_pcode() {
        return w_pcode;
    }

    public void setW_pcode(String w_pcode) {
        this.w_pcode = w_pcode;
    }

    public String getH_deviceToken() {
        return h_deviceToken;
    }

    public void setH_deviceToken(String h_deviceToken) {
        this.h_deviceToken = h_deviceToken;
    }

    public String getH_osVer() {
        return h_osVer;
    }

    public void setH_osVer(String h_osVer) {
        this.h_osVer = h_osVer;
    }

    public String getH_deviceType() {
        return h_deviceType;
    }

    public void setH_deviceType(String h_deviceType) {
        this.h_deviceType = h_deviceType;
    }

    @Override
    public String toString() {
        if (this == null) {
            return "LoginBean []";
        }
        // Builds one line listing all 22 fields in declaration order as name=value pairs split by
        // commas with no spaces. Concatenation prints a null field as the word null, so a bean
        // with only h_MobileNo set to 123 begins LoginBean
        // [h_MobileNo=123,h_Pass=null,h_DeviceNum=null and ends w_salestatus=null].
        return "LoginBean [h_MobileNo=" + h_MobileNo + "," + "h_Pass="
                + h_Pass + "," + "h_DeviceNum=" + h_DeviceNum
                + "," + "h_PhoneModel=" + h_PhoneModel
                + "," + "h_CityCode=" + h_CityCode + "," + "h_UserID=" + h_UserID
                + "," + "h_ToKen=" + h_ToKen + "," + "h_Email=" + h_Email+","
                + "h_businessNo=" + h_businessNo+","
                + "h_checkNum=" + h_checkNum + "," + "h_deviceToken=" + h_deviceToken
                + "," + "h_osVer=" + h_osVer
                + "," + "h_deviceType=" + h_deviceType
                + "," + "w_mac=" + w_mac+","
                + "w_isRoot=" + w_isRoot+","
                + "w_brand=" + w_brand+","
                + "w_dpi=" + w_dpi+","
                + "w_operators=" + w_operators+","
                + "w_net=" + w_net+","
                + "w_pcode=" + w_pcode+","
                + "w_showtatus=" + w_showtatus+","
                + "w_salestatus=" + w_salestatus+"]";
    }
}
