/*
 * Holds a long bizCode, a bizMsg and an ArrayList of CinemaInf entries with store id, name,
 * address and distance. Address and distance have getters only, so from Java code they stay null
 * and 0.0 unless something writes the fields directly.
 */
package com.mx.dramevik;

import java.util.ArrayList;

public class CinemaListNewBean {
    private long bizCode;
    private String bizMsg;
    /**
     * Declared as ArrayList rather than List, so setCinemaInfoList accepts only an ArrayList or a
     * subclass of it.
     */
    private ArrayList<CinemaInf> cinemaInfoList;

    public long getBizCode() {
        return bizCode;
    }

    public void setBizCode(long bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public ArrayList<CinemaInf> getCinemaInfoList() {
        return cinemaInfoList;
    }

    public void setCinemaInfoList(ArrayList<CinemaInf> cinemaInfoList) {
        this.cinemaInfoList = cinemaInfoList;
    }

    public static class CinemaInf {
        /**
         * A long store id, wider than the int used by CinemaList and CinemaBriefInfo.
         */
        private long storeId;
        private String cinemaName;
        private String address;
        /** Metres from the position the list was asked for; 0 when none was given. */
        private double distance;

        public String getAddress() {
            return address;
        }

        public double getDistance() {
            return distance;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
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
