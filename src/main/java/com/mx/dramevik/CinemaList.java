/*
 * Holds a list of CinemaInfoListBean entries, each just a store id and a cinema name. The list is
 * null until setCinemaInfoList runs.
 */
package com.mx.dramevik;

import java.util.List;

public class CinemaList {
    private List<CinemaInfoListBean> cinemaInfoList;

    public List<CinemaInfoListBean> getCinemaInfoList() {
        return cinemaInfoList;
    }

    public void setCinemaInfoList(List<CinemaInfoListBean> cinemaInfoList) {
        this.cinemaInfoList = cinemaInfoList;
    }

    public static class CinemaInfoListBean {
        /**
         * An int store id here, while CinemaListNewBean keeps its store id as a long.
         */
        private int storeId;
        private String cinemaName;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }
    }
}
