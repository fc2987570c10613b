// Stand-in for the Baidu Location SDK: one result of a LocationClient, either a fix taken from
// Android's LocationManager (with the address from Android's Geocoder when asked for) or, when
// the device has no fix, an error result whose coordinates are Double.MIN_VALUE.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    static final int TypeGpsLocation = 1;
    static final int TypeNetWorkLocation = 2;
    public static final int TypeServerError = 3;
    static final int TypeOffLineLocation = 4;
    static final int TypeCacheLocation = 5;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, int locType, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    /** Android knows no city codes, so there is none; the program asks its own server for the city. */
    public String getCityCode() {
        return null;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(locType);
        out.writeString(city);
        out.writeString(addrStr);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readDouble(), in.readDouble(), in.readInt(),
                    in.readString(), in.readString());
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
