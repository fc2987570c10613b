/*
 * Describes one cinema as seven string fields: id, short and full name, address, telephone and
 * coordinates. It is Serializable, so it can be serialized alone or inside a CityBean's cinema
 * list. The telephone and coordinate getters turn null into an empty string; the other getters
 * return null when a field is unset.
 */
package com.calvotor.app.data.bean;

import java.io.Serializable;

public class CinemaBean implements Serializable {

    private String _cinemaId;//影院id
    private String _cinemaShortName;//影院短名称
    private String _cinemaName;//影院名称
    private String _addRess;//地址
    private String _telephone;//电话
    private String _latitude;//纬度
    private String _longitude;//经度

    @Override
    public String toString() {
        // Joins all seven fields as name:value pairs separated by commas, and unset fields print
        // as null; for example, with only id 7 set, the output starts
        // _cinemaId:7,_cinemaShortName:null.
        return this == null ? "null" : "_cinemaId:" + _cinemaId + ",_cinemaShortName:" + _cinemaShortName + ",_cinemaName:" + _cinemaName + ",_addRess:" + _addRess
                + ",_telephone:" + _telephone + ",_latitude:" + _latitude + ",_longitude:" + _longitude;
    }

    public String get_cinemaId() {
        return _cinemaId;
    }

    public void set_cinemaId(String _cinemaId) {
        this._cinemaId = _cinemaId;
    }

    public String get_cinemaShortName() {
        return _cinemaShortName;
    }

    public void set_cinemaShortName(String _cinemaShortName) {
        this._cinemaShortName = _cinemaShortName;
    }

    public String get_cinemaName() {
        return _cinemaName;
    }

    public void set_cinemaName(String _cinemaName) {
        this._cinemaName = _cinemaName;
    }

    public String get_addRess() {
        return _addRess;
    }

    public void set_addRess(String _addRess) {
        this._addRess = _addRess;
    }

    public String get_telephone() {
        return _telephone == null ? "" : _telephone;
    }

    public void set_telephone(String _telephone) {
        this._telephone = _telephone;
    }

    public String get_longitude() {
        // An unset coordinate reads as an empty string, so a caller that parses it with
        // Double.parseDouble gets a NumberFormatException rather than a null.
        return _longitude == null ? "" : _longitude;
    }

    public void set_longitude(String _longitude) {
        this._longitude = _longitude;
    }

    public String get_latitude() {
        return _latitude == null ? "" : _latitude;
    }

    public void set_latitude(String _latitude) {
        this._latitude = _latitude;
    }

}
