/*
 * Holds a film id and a user id as strings in one Serializable object, with plain accessors and no
 * checks.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

public class ShareFilm_bySelfBean implements Serializable {

    /**
     * 影片ID
     */
    private String h_filmPK;
    /**
     * 用户ID
     */
    private String h_userId;

    public String getH_filmPK() {
        return h_filmPK;
    }

    public void setH_filmPK(String h_filmPK) {
        this.h_filmPK = h_filmPK;
    }

    public String getH_userId() {
        return h_userId;
    }

    public void setH_userId(String h_userId) {
        this.h_userId = h_userId;
    }

}
