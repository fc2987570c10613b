/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): asks the system for permissions
 * and calls back with the system's answer. Permissions already held are answered at once; the rest
 * are asked through AcpActivity.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static Acp instance;

    /** The request AcpActivity is asking the system for; one at a time, like the dialog it shows. */
    private static AcpListener pending;

    final Context context;

    private Acp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    /** Calls back onGranted, or onDenied with those the system refused. */
    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : options.permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 permissions are granted at install; one not held now never will be.
            listener.onDenied(missing);
            return;
        }
        synchronized (Acp.class) {
            pending = listener;
        }
        Intent intent = new Intent(context, AcpActivity.class)
                .putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by AcpActivity with the system's answer. */
    static void onResult(List<String> denied) {
        AcpListener listener;
        synchronized (Acp.class) {
            listener = pending;
            pending = null;
        }
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
