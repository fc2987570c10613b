/*
 * Holds a list of CinemaBriefInfoBean entries, each with a store id, name, address, a Baidu
 * latitude and longitude pair, a first phone number and a list of FeatureFacilityBean id and name
 * pairs. The two nested types implement Serializable but the outer holder does not, so only an
 * entry or a facility, not the wrapper, can go through Java serialization. Serializing an entry
 * also needs the List implementation held in featureFacility to be serializable.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class CinemaBriefInfo {
    private List<CinemaBriefInfoBean> cinemaBriefInfo;

    public List<CinemaBriefInfoBean> getCinemaBriefInfo() {
        return cinemaBriefInfo;
    }

    public void setCinemaBriefInfo(List<CinemaBriefInfoBean> cinemaBriefInfo) {
        this.cinemaBriefInfo = cinemaBriefInfo;
    }

    /**
     * Implements Serializable with no serialVersionUID, so the JVM computes one from the class's
     * shape and adding or removing a member stops older serialized copies from being read back.
     */
    public static class CinemaBriefInfoBean implements Serializable {
        private int storeId;
        private String cinemaName;
        private String address;
        /**
         * Both coordinates are 0.0 until set, which is itself a valid point, so an unset entry
         * cannot be told from one at 0,0 by value alone.
         */
        private double baiduLatitude;
        private double baiduLongitude;
        private String firstTel;
        /**
         * Null until set; setFeatureFacility stores the given list itself rather than a copy.
         */
        private List<FeatureFacilityBean> featureFacility;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getBaiduLatitude() {
            return baiduLatitude;
        }

        public void setBaiduLatitude(double baiduLatitude) {
            this.baiduLatitude = baiduLatitude;
        }

        public double getBaiduLongitude() {
            return baiduLongitude;
        }

        public void setBaiduLongitude(double baiduLongitude) {
            this.baiduLongitude = baiduLongitude;
        }

        public String getFirstTel() {
            return firstTel;
        }

        public void setFirstTel(String firstTel) {
            this.firstTel = firstTel;
        }

        public List<FeatureFacilityBean> getFeatureFacility() {
            return featureFacility;
        }

        public void setFeatureFacility(List<FeatureFacilityBean> featureFacility) {
            this.featureFacility = featureFacility;
        }

        /**
         * Also Serializable, so a serialized CinemaBriefInfoBean can carry its facility entries.
         */
        public static class FeatureFacilityBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
