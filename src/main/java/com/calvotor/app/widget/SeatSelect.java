/*
 * Holds one seat's display and selection state for seat picking. The constructor copies the seat
 * type, row and column indexes and names, availability and activity flag from a Seat record. The
 * class adds a list position and a selected flag, which start at 0 and false until setPos and
 * setSeleced are called. Every other field can also be overwritten later through its setter.
 */
package com.calvotor.app.widget;

import com.mirero.app.cinema.dao.Seat;

public class SeatSelect {

    private int mPos;
    private String mType;
    private int mColumnIndex;
    private int mRowIndex;
    private boolean mIsAvailable;
    /**
     * Changed only through setSeleced; the constructor leaves it false.
     */
    private boolean mIsSeleced;
    private String mColumnName;
    private String mRowName;
    private String mActivityFlag;
    
    public String getmActivityFlag() {
        return mActivityFlag;
    }

    public void setmActivityFlag(String mActivityFlag) {
        this.mActivityFlag = mActivityFlag;
    }

    /**
     * Reads every copied field through the seat's getters, so a null seat throws a
     * NullPointerException here.
     */
    public SeatSelect(Seat seat) {
        setType(seat.getSeatType());
        setColumnIndex(seat.getSeatColumnIndex());
        setRowIndex(seat.getSeatRowIndex());
        setAvailable(seat.getIsSeatAvailable());
        setColumnName(seat.getSeatColumnName());
        setRowName(seat.getSeatRowName());
        setmActivityFlag(seat.getActivityFlag());
    }

    //在列表中的位置
    public int getPos() {
        return mPos;
    }

    /**
     * Not filled from Seat, so the position stays 0 until this is called.
     */
    public void setPos(int pos) {
        mPos = pos;
    }
    
    //座位类型
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    //列索引
    public int getColumnIndex() {
        return mColumnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        mColumnIndex = columnIndex;
    }

    //行索引
    public int getRowIndex() {
        return mRowIndex;
    }

    public void setRowIndex(int rowIndex) {
        mRowIndex = rowIndex;
    }

    //是否可用
    public boolean isAvailable() {
        return mIsAvailable;
    }

    /**
     * Overwrites the availability copied from Seat at construction.
     */
    public void setAvailable(boolean isAvailable) {
        mIsAvailable = isAvailable;
    }

    //是否已经选择
    public boolean isSeleced() {
        return mIsSeleced;
    }

    public void setSeleced(boolean isSeleced) {
        mIsSeleced = isSeleced;
    }

    public String getRowName() {
        return mRowName;
    }

    public void setRowName(String rowName) {
        mRowName = rowName;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public void setColumnName(String columnName) {
        mColumnName = columnName;
    }
}
