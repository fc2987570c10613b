/*
 * Carries a city code and a user id as strings in one Serializable object; both stay null until
 * their setters run.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

public class DoQueryHotFilmAndCity22_wifi_bySelfBean implements Serializable {

    private String _cityCode;
    private String _userId;

    public String get_cityCode() {
        return _cityCode;
    }

    public void set_cityCode(String _cityCode) {
        this._cityCode = _cityCode;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

}
