/*
 * Carries an snId, a cinema id and a list cs of strings in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;
import java.util.List;

public class DoLockCoupons_bySelfBean implements Serializable {

    private String snId;
    private String cinemaId;
    private List<String> cs;

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public List<String> getCs() {
        return cs;
    }

    /**
     * Keeps the given list itself, not a copy; a null list stays null, and getCs returns it
     * unchanged.
     */
    public void setCs(List<String> cs) {
        this.cs = cs;
    }
}
