package com.mx.welnedor;

import java.io.Serializable;

/**
 * One row of a mall coupon's detail; title is set on the first row of each category.
 */
public class CouponDetailViewBean implements Serializable {
    private String title;
    private String name;
    private String desc;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
