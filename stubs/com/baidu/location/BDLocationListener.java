// Stand-in for the Baidu Location SDK: the callback a LocationClient delivers each fix or error to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
