/*
 * Serializable entry of a snack's saleGroupList. It holds a count, a group id and that group's
 * list of extra prices.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class SaleGroupListBean implements Serializable {
    private int number;
    private String saleGroupId;
    /**
     * Null until set. Serializing this bean also writes the list and each element, so both must be
     * serializable or writeObject fails.
     */
    private List<ExtraPriceListBean> extraPriceList;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSaleGroupId() {
        return saleGroupId;
    }

    public void setSaleGroupId(String saleGroupId) {
        this.saleGroupId = saleGroupId;
    }

    public List<ExtraPriceListBean> getExtraPriceList() {
        return extraPriceList;
    }

    public void setExtraPriceList(List<ExtraPriceListBean> extraPriceList) {
        this.extraPriceList = extraPriceList;
    }




}
