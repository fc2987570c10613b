/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): Acp under its real name; the
 * work is done by the obfuscated "a".
 */
package com.mylhyl.acp;

import android.content.Context;

public class Acp extends a {

    private static Acp instance;

    private Acp(Context context) {
        super(context);
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        a(options, listener);
    }
}
