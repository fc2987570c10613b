package com.mx.welnedor;

import java.io.Serializable;

/**
 * A city of the city list; sortKey is the group letter, and showLab marks the first city of a group.
 */
public class CityListViewBean implements Serializable {
    private int id;
    private String name;
    private String pinyinFull = "";
    private String pinyinShort = "";
    private int count;
    private String sortKey = "";
    private boolean showLab;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyinFull(String pinyinFull) {
        this.pinyinFull = pinyinFull;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isShowLab() {
        return showLab;
    }

    public boolean getShowLab() {
        return showLab;
    }

    public void setShowLab(boolean showLab) {
        this.showLab = showLab;
    }
}
