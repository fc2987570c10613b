package com.calvotor.app.network;

import android.content.res.Resources;

import com.dravenix.kotlinframe.utils.DeviceIdUtils;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.openudid.OpenUDIDManager;
import com.mirero.sdk.utils.PackageUtils;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.pridevik.frame.FrameApplication;

/**
 * Supplies the device id, version code, error strings and cookie key that WandaRestClient asks
 * for.
 */
public class WandaRestClientParameterImpl implements WandaRestClient.WandaRestClientParameter {
    private Resources mRes;
    private String mUDID;
    private String mClientVersion;

    public WandaRestClientParameterImpl(Resources res) {
        mRes = res;
        // Read once here, so getClientVersion returns the same string for the life of this
        // instance.
        // Under the program's Application (MXApplication) there is no MainApp: its context stands in.
        mClientVersion = String.valueOf(PackageUtils
                .getVersionCode(MainApp.getInst() != null ? MainApp.getInst() : FrameApplication.getAppContext()));
    }

    @Override
    public String getUDID() {
        if (MainApp.getInst() == null) {
            // the program's own device id
            return DeviceIdUtils.getDeviceId();
        }
        // The id is cached only once OpenUDIDManager is initialized. Before that, every call asks
        // MainApp again and stores nothing.
        if (mUDID == null && OpenUDIDManager.isInitialized()) {
            mUDID = MainApp.getInst().getUDID();
            return mUDID;
        } else if (mUDID != null) {
            // Already got UDID, return it directly.
            return mUDID;
        }
        return MainApp.getInst().getUDID();
    }

    @Override
    public String getClientVersion() {
        return mClientVersion;
    }

    @Override
    public String getErrorMessage(int errCode) {
        // Codes 0 to 4 map to network error strings; any other code gives an empty string.
        switch (errCode) {
        case 0: {
            return mRes.getString(R.string.errcode_network_unavailable);
        }
        case 1: {
            return mRes.getString(R.string.errcode_network_response_timeout);
        }
        case 2: {
            return mRes.getString(R.string.errcode_network_json_exception);
        }
        case 3: {
            return mRes.getString(R.string.errcode_network_response_no_data);
        }
        case 4: {
            return mRes.getString(R.string.errcode_network_cookie_required);
        }
        }
        return "";
    }

    /**
     * Return true if current version is release, otherwise return false
     */
    @Override
    public boolean isClientRelease() {
        return true;
    }

    @Override
    public String getCookiePrimaryIDKey() {
        return "UID";
    }
}
