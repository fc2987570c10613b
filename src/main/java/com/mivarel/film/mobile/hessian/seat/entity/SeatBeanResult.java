/*
 * A serializable MobileResult carrying a list of WD20_SeatBean together with a row maximum and a
 * column maximum. Both maxima are kept as strings with no conversion here, and every field is
 * stored and returned as given and is null until set.
 */
package com.mivarel.film.mobile.hessian.seat.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;
import java.util.List;

public class SeatBeanResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rowMaxNum;
    private String colMaxNum;
    private List<WD20_SeatBean> seats;

    public String getRowMaxNum() {
        return rowMaxNum;
    }

    public void setRowMaxNum(String rowMaxNum) {
        this.rowMaxNum = rowMaxNum;
    }

    public String getColMaxNum() {
        return colMaxNum;
    }

    public void setColMaxNum(String colMaxNum) {
        this.colMaxNum = colMaxNum;
    }

    public List<WD20_SeatBean> getSeats() {
        return seats;
    }

    public void setSeats(List<WD20_SeatBean> seats) {
        this.seats = seats;
    }
}
