/*
 * Holds one snack type tab: an int id, a name and whether it is selected, kept by plain getters
 * and setters.
 */
package com.mx.welnedor;

import java.io.Serializable;

public class GoodsTypeViewBean implements Serializable {
    private int mTid;
    private String mName;
    private boolean mSelected;

    public int getTid() {
        return mTid;
    }

    public void setTid(int tid) {
        this.mTid = tid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Reads the same flag as isSelected; both give false until set.
     */
    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
