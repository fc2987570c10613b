/*
 * Holds one shared latitude and longitude pair, which StatisticManager.toJson reads for every
 * event; both start at 0.0 until set.
 */
package com.dravenix.kotlinframe.statistic;

/**
 * The device's last known position, sent with every statistics event.
 */
public class StatisticInfo {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    public static final StatisticInfo instance = new StatisticInfo();

    private double latitude;
    private double longitude;

    public static StatisticInfo getInstance() {
        return instance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
