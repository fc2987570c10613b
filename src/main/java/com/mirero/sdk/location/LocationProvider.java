package com.mirero.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position: the newest last-known fix among its enabled location providers.
 */
public class LocationProvider {

    /** With this mode the network provider's fix is taken before satellite ones of the same age. */
    public static final int MODE_NETWORK_FIRST = 1;

    private final LocationManager mLocationManager;

    private final int mMode;

    public LocationProvider(Context context, int mode) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        mMode = mode;
    }

    /** The newest known position; null without a fix or without the permission. */
    public Location getLocation() {
        if (mLocationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                boolean newer = best == null || l.getTime() > best.getTime()
                        || (l.getTime() == best.getTime() && mMode == MODE_NETWORK_FIRST
                        && LocationManager.NETWORK_PROVIDER.equals(provider));
                if (newer) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
