package com.mx.dramevik;

public class UserInfo {
    private int bizCode;
    private String bizMsg;
    private String uid;
    private String nickName;
    private String avatarUrl;
    private String mobile;
    private String openId;
    private boolean isBind;
    private Boolean isNewUser;
    private boolean setBirthday;

    public String getAvatarUrl() {
        return avatarUrl;
    }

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
}
