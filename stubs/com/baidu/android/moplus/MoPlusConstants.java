// Stand-in for the Baidu push SDK (MoPlus): starts the push service. Push services are not rebuilt,
// and there is no server to connect to, so the stand-in starts nothing.
package com.baidu.android.moplus;

import android.content.Context;

public class MoPlusConstants {
    public static void startService(Context context) {
    }
}
