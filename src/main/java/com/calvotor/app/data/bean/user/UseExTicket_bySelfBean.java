/*
 * Carries a user code, a list of voucher numbers and one chosen WD20_SeatBean in a single
 * Serializable object.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;

import java.io.Serializable;
import java.util.List;

public class UseExTicket_bySelfBean implements Serializable {

    private String snId;//用户唯一标识码
    private List<String> voucherNumber;//兑换券号列表
    /**
     * Serialized with the bean, so a non-null seat must be serializable, and so must the
     * implementation of the voucher list.
     */
    private WD20_SeatBean seat;//选择的座位

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public List<String> getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(List<String> voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public WD20_SeatBean getSeat() {
        return seat;
    }

    public void setSeat(WD20_SeatBean seat) {
        this.seat = seat;
    }

}
