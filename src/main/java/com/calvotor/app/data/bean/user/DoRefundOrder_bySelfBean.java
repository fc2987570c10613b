/*
 * Pairs a user code with the sCardPass string in one Serializable object; the accessors store and
 * return values unchanged.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class DoRefundOrder_bySelfBean implements Serializable {

    private String snID;//	用户唯一识别码
    private String sCardPass;//	进行手机验证成功后返回的参数值，用于确认是否为有效的会员，在进行一些个人设置变更及重要操作时使用

    public String getSnID() {
        return snID;
    }

    public void setSnID(String snID) {
        this.snID = snID;
    }

    public String getsCardPass() {
        return sCardPass;
    }

    public void setsCardPass(String sCardPass) {
        this.sCardPass = sCardPass;
    }

}
