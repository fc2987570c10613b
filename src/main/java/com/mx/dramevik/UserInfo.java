/*
 * Holds a signed-in user's profile from one response: business code and message, ids, nickname,
 * avatar, mobile, birthday, sex, labels, token and a member level object. These are plain fields
 * with getters and setters. It implements Serializable, so every non-null field's type, including
 * MemberLevelBean, must be serializable too for the object to be written out.
 */
package com.mx.dramevik;

public class UserInfo implements java.io.Serializable {
    private int bizCode;
    private String bizMsg;
    private String uid;
    private String nickName;
    private String avatarUrl;
    private String mobile;
    private String openId;
    private boolean isBind;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the value was never set.
     */
    private Boolean isNewUser;
    /**
     * Its accessors are getSetBirthday and setSetBirthday, and it is a primitive, so it reads
     * false until set.
     */
    private boolean setBirthday;
    /**
     * Stored as a plain int with no range check; it reads 0 until set.
     */
    private int sex;
    private String birthDay;
    private String vipLeavel;
    private String customLabel;
    /**
     * Kept in the same object as the profile, so serializing the user writes the token too.
     */
    private String token;
    private MemberLevelBean memberLevel;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * Returns the boxed value; assigning it to a boolean while it is null throws
     * NullPointerException.
     */
    public Boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean getSetBirthday() {
        return setBirthday;
    }

    public void setSetBirthday(boolean setBirthday) {
        this.setBirthday = setBirthday;
    }
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getVipLeavel() {
        return vipLeavel;
    }

    public void setVipLeavel(String vipLeavel) {
        this.vipLeavel = vipLeavel;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MemberLevelBean getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(MemberLevelBean memberLevel) {
        this.memberLevel = memberLevel;
    }
}
