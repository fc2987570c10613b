/*
 * Single no-argument callback that opens the QR scanning screen.
 */
package com.library.jssdk.listener;

/**
 * 打开扫码界面
 */

public interface JSOpenQRListener {
    void openQR();
}
