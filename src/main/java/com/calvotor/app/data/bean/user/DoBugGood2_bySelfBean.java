/*
 * Pairs an snid string with a list of GoodsInfo items in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.order.entity.GoodsInfo;

import java.io.Serializable;
import java.util.List;

public class DoBugGood2_bySelfBean implements Serializable {

    private String snid;
    private List<GoodsInfo> info;// 商品列表

    public String getSnid() {
        return snid;
    }

    public void setSnid(String snid) {
        this.snid = snid;
    }

    public List<GoodsInfo> getInfo() {
        return info;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInfo.
     */
    public void setInfo(List<GoodsInfo> info) {
        this.info = info;
    }

}
