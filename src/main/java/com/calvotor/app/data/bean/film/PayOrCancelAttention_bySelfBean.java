/*
 * Carries the three strings needed to follow or unfollow a film: a user id, a film id and a type
 * code.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

public class PayOrCancelAttention_bySelfBean implements Serializable {

    /**
     * 用户ID
     */
    private String h_userId;
    /**
     * 影片ID
     */
    private String h_filmPK;
    /**
     * 加关注：in ，取消关注：de
     */
    private String w_type;

    public String getH_userId() {
        return h_userId;
    }

    public void setH_userId(String h_userId) {
        this.h_userId = h_userId;
    }

    public String getH_filmPK() {
        return h_filmPK;
    }

    public void setH_filmPK(String h_filmPK) {
        this.h_filmPK = h_filmPK;
    }

    public String getW_type() {
        return w_type;
    }

    /**
     * Stores any string as given; nothing here limits it to the two documented codes, so callers
     * must pass exactly in or de.
     */
    public void setW_type(String w_type) {
        this.w_type = w_type;
    }

}
