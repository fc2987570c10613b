/*
 * Bundles city and cinema counts, an update state string and a WD20_Advertisement in one
 * Serializable object. The counts are strings, so any numeric use requires the reader to parse
 * them.
 */
package com.calvotor.app.data.bean.more;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;

import java.io.Serializable;

public class DoQueryCityAndCinema_bySelf implements Serializable {

    private String cityNum;//城市数量
    private String cinemaNum;//影院数量
    private String state;//是否更新，0为更新
    /**
     * Serializing this bean also serializes advert, so a non-null advert must itself be
     * serializable, or Java serialization throws NotSerializableException.
     */
    private WD20_Advertisement advert;//广告类

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public String getCinemaNum() {
        return cinemaNum;
    }

    public void setCinemaNum(String cinemaNum) {
        this.cinemaNum = cinemaNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public WD20_Advertisement getAdvert() {
        return advert;
    }

    public void setAdvert(WD20_Advertisement advert) {
        this.advert = advert;
    }

}
