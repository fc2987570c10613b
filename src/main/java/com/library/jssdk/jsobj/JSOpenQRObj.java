/*
 * Exposes openQRScan to the page and forwards it to the listener's openQR method; with no listener
 * set, nothing happens.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.listener.JSOpenQRListener;

public class JSOpenQRObj {
    private JSOpenQRListener listener;

    public void setQRListener(JSOpenQRListener qrListener) {
        this.listener = qrListener;
    }

    /**
     * 打开扫一扫
     */
    public void openQRScan() {
        if (listener != null) {
            listener.openQR();
        }
    }
}
