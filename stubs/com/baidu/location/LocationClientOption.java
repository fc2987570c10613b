// Stand-in for the Baidu Location SDK: the settings of a LocationClient. The stand-in client uses
// the scan span (periodic results when 1000 ms or more) and the address flag; the rest is kept as set.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only Hight_Accuracy is defined in this stub, while the Baidu SDK's enum also has
     * Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess;
    private boolean needLocationPoiList;
    private boolean ignoreCacheException;
    private boolean needAltitude;
    private boolean openGps;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public boolean isNeedDeviceDirect() {
        return needDeviceDirect;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public boolean isLocationNotify() {
        return locationNotify;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
