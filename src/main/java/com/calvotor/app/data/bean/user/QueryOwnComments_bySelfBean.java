/*
 * Holds a user id plus paging values for a comment query, all as strings in one Serializable
 * object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class QueryOwnComments_bySelfBean implements Serializable {

    private String h_userId;
    /**
     * The page number and page size are strings, so the reader must parse them; null or
     * non-numeric text reaches it unchanged.
     */
    private String h_page;
    private String h_pageSize;

    public String getH_userId() {
        return h_userId;
    }

    public void setH_userId(String h_userId) {
        this.h_userId = h_userId;
    }

    public String getH_page() {
        return h_page;
    }

    public void setH_page(String h_page) {
        this.h_page = h_page;
    }

    public String getH_pageSize() {
        return h_pageSize;
    }

    public void setH_pageSize(String h_pageSize) {
        this.h_pageSize = h_pageSize;
    }

}
