/*
 * Network model that keeps its one NetworkObject in the app's default SharedPreferences under the
 * key from getPersistLocalFileName(), writing and reading it through PreferenceUtils.
 */
package com.mirero.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirero.sdk.utils.PreferenceUtils;

public abstract class SharedPrefrenceNetworkModel extends AbstractNetworkModel {

    public SharedPrefrenceNetworkModel(final Context context) {
        super(context);
    }


    @Override
    protected boolean persistToLocal(final NetworkObject obj) {
        // The time is stamped before storing, so the saved copy carries its write time.
        obj.setLastUpdateTime(System.currentTimeMillis());
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(mContext);
        return PreferenceUtils.putObject(mSP, getPersistLocalFileName(), obj);
    }

    @Override
    protected NetworkObject restoreFromLocal() {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(mContext);
        NetworkObject obj = null;
        // Passes null as the default; the cast throws ClassCastException if the stored value is
        // not a NetworkObject.
        obj = (NetworkObject) PreferenceUtils.getObject(mSP, getPersistLocalFileName(), null);
        return obj;
    }
}
