// Stand-in for the Baidu Map SDK, legacy 1.x API: the callback for the user's location.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
