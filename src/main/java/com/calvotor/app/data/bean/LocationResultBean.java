/*
 * Bundles a city name, a CityBean and the isWandaCitye string flag into one Serializable value
 * with plain accessors.
 */
package com.calvotor.app.data.bean;

import java.io.Serializable;

public class LocationResultBean implements Serializable {

    private CityBean cityBean;
    private String cityName;
    /**
     * Stored as a String rather than a boolean, so readers compare text; it stays null until it is
     * set.
     */
    private String isWandaCitye;

    public String getIsWandaCitye() {
        return isWandaCitye;
    }

    public void setIsWandaCitye(String isWandaCitye) {
        this.isWandaCitye = isWandaCitye;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }
}
