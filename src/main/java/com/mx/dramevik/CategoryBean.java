/*
 * Serializable sale category of a snack, an int id and a name. SnackListBean holds one as a field,
 * so it must be serializable for SnackListBean to serialize.
 */
package com.mx.dramevik;

import java.io.Serializable;

public class CategoryBean implements Serializable {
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
