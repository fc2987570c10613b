/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the see-through screen that
 * shows the system's permission dialog and hands its answer back to Acp. Registered in the manifest.
 */
package com.mylhyl.acp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class AcpActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "acp_permissions";

    private static final int REQUEST_CODE = 0x4143;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        for (int i = 0; i < asked.length; i++) {
            // An interrupted dialog answers with empty arrays: nothing was granted.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(asked[i]);
            }
        }
        finish();
        Acp.onResult(denied);
    }
}
