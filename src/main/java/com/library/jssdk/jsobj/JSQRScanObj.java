/*
 * Stores a JSOpenQRListener through setQRScanListener and exposes an onQRScan method that takes no
 * arguments and returns nothing.
 */
package com.library.jssdk.jsobj;

import android.content.Context;

import com.library.jssdk.listener.JSOpenQRListener;

public class JSQRScanObj {
    private Context context;
    private JSOpenQRListener scanListener;

    public void setQRScanListener(JSOpenQRListener scanListener) {
        this.scanListener = scanListener;
    }

    public void onQRScan() {
    }
}
