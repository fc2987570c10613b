/*
 * Holds the list of sale categories, each an int id paired with a display name, as plain settable
 * data with no checks.
 */
package com.mx.dramevik;

import java.util.List;

public class SnackCategoryResponse {
    /**
     * Null rather than empty until setSaleCategoryList is called.
     */
    private List<SaleCategoryListBean> saleCategoryList;

    public List<SaleCategoryListBean> getSaleCategoryList() {
        return saleCategoryList;
    }

    public void setSaleCategoryList(List<SaleCategoryListBean> saleCategoryList) {
        this.saleCategoryList = saleCategoryList;
    }

    /**
     * One category. The id stays 0 and the name null until their setters run, and duplicate ids
     * are not detected.
     */
    public static class SaleCategoryListBean {
        private int saleCategoryId;
        private String saleCategoryName;

        public int getSaleCategoryId() {
            return saleCategoryId;
        }

        public void setSaleCategoryId(int saleCategoryId) {
            this.saleCategoryId = saleCategoryId;
        }

        public String getSaleCategoryName() {
            return saleCategoryName;
        }

        public void setSaleCategoryName(String saleCategoryName) {
            this.saleCategoryName = saleCategoryName;
        }
    }
}
