/*
 * Holds a member's current points and the points an order needs, both as text, with accessors and
 * a toString for logging.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * 积分信息
 */
public class WD20_ScoreBean implements Serializable {


    private static final long serialVersionUID = -5046519486948369639L;
    //当前积分
    private String _h_currentPoint;

    //订单所需要的积分
    private String _h_orderNeedPoint;


    /**
     * Both point values are Strings, so checking whether the current points cover the order's need
     * means the caller must parse them, e.g. "300" against "250". An unset value reads as null.
     */
    public String get_h_currentPoint() {
        return _h_currentPoint;
    }

    public void set_h_currentPoint(String _h_currentPoint) {
        this._h_currentPoint = _h_currentPoint;
    }

    public String get_h_orderNeedPoint() {
        return _h_orderNeedPoint;
    }

    public void set_h_orderNeedPoint(String _h_orderNeedPoint) {
        this._h_orderNeedPoint = _h_orderNeedPoint;
    }

    @Override
    public String toString() {
        return "WD20_ScoreBean:" +
                "[_h_currentPoint=" + _h_currentPoint +
                ",_h_orderNeedPoint=" + _h_orderNeedPoint +
                "]";
    }
}
