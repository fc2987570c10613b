/*
 * Turns a city from the city list answer into a list entry through create, and holds the grouping
 * fields sortKey and showLab, which create leaves at their defaults for a caller to fill while
 * sorting and grouping the list.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A city of the city list; sortKey is the group letter, and showLab marks the first city of a group.
 */
public class CityListViewBean implements Serializable {

    /** The list entry of a city of the city list answer; null texts become empty. */
    public static CityListViewBean create(com.mx.dramevik.CityList.City city) {
        CityListViewBean bean = new CityListViewBean();
        bean.mId = city.getId();
        bean.mName = city.getName() == null ? "" : city.getName();
        bean.mPinyinFull = city.getPinyinFull() == null ? "" : city.getPinyinFull();
        bean.mPinyinShort = city.getPinyinShort() == null ? "" : city.getPinyinShort();
        bean.mCount = city.getCount();
        return bean;
    }
    /**
     * The fields are declared after create, but their initializers run inside the constructor
     * before create assigns, so the values create copies in replace the "" defaults.
     */
    private int mId;
    private String mName;
    private String mPinyinFull = "";
    private String mPinyinShort = "";
    private int mCount;
    /**
     * Starts empty, and showLab starts false; create sets neither.
     */
    private String mSortKey = "";
    private boolean mShowLab;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPinyinFull() {
        return mPinyinFull;
    }

    public void setPinyinFull(String pinyinFull) {
        this.mPinyinFull = pinyinFull;
    }

    public String getPinyinShort() {
        return mPinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.mPinyinShort = pinyinShort;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public void setSortKey(String sortKey) {
        this.mSortKey = sortKey;
    }

    public boolean isShowLab() {
        return mShowLab;
    }

    /**
     * Returns the same flag as isShowLab, so either accessor style reads it.
     */
    public boolean getShowLab() {
        return mShowLab;
    }

    public void setShowLab(boolean showLab) {
        this.mShowLab = showLab;
    }
}
