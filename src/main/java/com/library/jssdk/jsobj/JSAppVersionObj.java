/*
 * Reports the installed app's version name to the web page as a JSON string. It reads the version
 * from the package manager under the context's own package name, then wraps it in a BaseModelBean
 * that Gson serializes.
 */
package com.library.jssdk.jsobj;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.VersionResultBean;
import com.dravenix.kotlinframe.manager.LogManager;

public class JSAppVersionObj {
    private Context context;

    public JSAppVersionObj(Context context) {
        this.context = context;
    }

    /**
     * 获取应用版本，取不到时版本为"0.0"
     * <p>
     * 返回:
     * <p>
     * {
     * "data":{"version":"6.1.0"},
     * "success":true,
     * "errMsg":""
     * }
     */
    public String getAppVersion() {
        // This fallback is returned when the package lookup fails. The catch below only logs, so
        // the reply is still marked successful and carries this value.
        String version = "0.0";

        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details, because only versionName is read.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (NameNotFoundException e) {
            LogManager.e("getAppVersion " + e.toString());
        }

        BaseModelBean baseBean = new BaseModelBean();
        Gson gson = new Gson();
        VersionResultBean resultBean = new VersionResultBean();
        resultBean.setVersion(version);
        baseBean.setErrMsg("");
        baseBean.setSuccess(true);
        baseBean.setData(resultBean);
        return gson.toJson(baseBean);
    }
}
