/*
 * Holds one show day as a key, a date string, a week string and a list of FilmBean. The date, week
 * and film setters pass input through HessianUtil checks and store "" or a new empty list in its
 * place. The key is stored as given, and every field is null until its setter runs.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowBean implements Serializable {
    private static final long serialVersionUID = -6080209152260566965L;
    private String                   _w_key;
    private String                   _w_showDate;
    private String                   _w_week;
    private List<FilmBean>           _w_films;

    public String get_w_key() {
        return _w_key;
    }

    public void set_w_key(String _w_key) {
        this._w_key = _w_key;
    }

    public String get_w_showDate() {
        return _w_showDate;
    }

    public void set_w_showDate(String _w_showDate) {
        // When HessianUtil.isNull reports the input, "" is stored instead, so the getter then
        // returns "" rather than the input.
        this._w_showDate = HessianUtil.isNull(_w_showDate) ? "" : _w_showDate;
    }

    public String get_w_week() {
        return _w_week;
    }

    public void set_w_week(String _w_week) {
        this._w_week = HessianUtil.isNull(_w_week) ? "" : _w_week;
    }

    public List<FilmBean> get_w_films() {
        return _w_films;
    }

    public void set_w_films(List<FilmBean> _w_films) {
        // When HessianUtil.listIsEmpty reports the input, a fresh ArrayList is stored. A caller's
        // own list is kept only when that check fails.
        this._w_films = HessianUtil.listIsEmpty(_w_films) ? new ArrayList<FilmBean>() : _w_films;
    }

    @Override
    public String toString() {
        // _w_key is left out of the output. An empty film list prints as [] without calling
        // HessianUtil.listToString.
        return new StringBuilder("ShowBean:[").append("_w_showDate=").append(_w_showDate).append(",")
                .append("_w_week=").append(_w_week).append(",")
                .append("_w_films=").append(HessianUtil.listIsEmpty(_w_films) ? "[]" : HessianUtil.listToString(_w_films)).append("]")
                .toString();
    }
}
