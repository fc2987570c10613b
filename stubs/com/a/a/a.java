/*
 * Stand-in for the Agricultural Bank of China pay SDK (obfuscated as com.a.a.a). Bank payment is
 * not rebuilt: the bank's app is never installed, and nothing is paid through it.
 */
package com.a.a;

import android.app.Activity;

public class a {

    /** Whether the bank's app is installed to pay in: no. */
    public static boolean a(Activity activity) {
        return false;
    }

    /** Would hand the order to the bank's app; there is none, so the order stays unpaid. */
    public static void a(Activity activity, String appId, String callbackId, String method, String token) {
    }
}
