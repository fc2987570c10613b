// Stand-in for the Baidu Map SDK: the SDK's start-up call. The stand-in map has no engine or key
// to load, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
