/*
 * Groups a city's name and code with a cinema count and a list of CinemaBean entries. It is
 * Serializable, and serializing it also serializes the list and every cinema in it.
 */
package com.calvotor.app.data.bean;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {

    private String _cityeName;//城市名称
    private String _cityeCode;//城市id
    /**
     * Stored as a string and set on its own; no setter derives it from the size of the cinema
     * list, so the two values can differ.
     */
    private String _cinemaCount;//当前城市有多少个全球影城
    private List<CinemaBean> _cinemaBeans;

    @Override
    public String toString() {
        // Prints name, code and count only; the cinema list is left out.
        return this == null ? "null" : "_cityeName:" + _cityeName + ",_cityeCode:" + _cityeCode + ",_cinemaCount:" + _cinemaCount;
    }

    public String get_cityeName() {
        return _cityeName;
    }

    public void set_cityeName(String _cityeName) {
        this._cityeName = _cityeName;
    }

    public String get_cityeCode() {
        return _cityeCode;
    }

    public void set_cityeCode(String _cityeCode) {
        this._cityeCode = _cityeCode;
    }

    public List<CinemaBean> get_cinemaBeans() {
        return _cinemaBeans;
    }

    public void set_cinemaBeans(List<CinemaBean> _cinemaBeans) {
        this._cinemaBeans = _cinemaBeans;
    }

    public String get_cinemaCount() {
        return _cinemaCount;
    }

    public void set_cinemaCount(String _cinemaCount) {
        this._cinemaCount = _cinemaCount;
    }

}
