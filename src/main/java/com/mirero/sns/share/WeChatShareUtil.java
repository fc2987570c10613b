package com.mirero.sns.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.mirero.sns.AppIDReader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Shares a web page to WeChat through its SDK, when WeChat is there to take it. */
public class WeChatShareUtil {

    /** Error code of a share WeChat cannot take. */
    public static final int ERROR_UNAVAILABLE = -1;

    public static ShareContent getWebPageShareContent(String webUrl, String title,
            String description, Bitmap bitmap) {
        return new ShareContent.Builder().setWebUrl(webUrl).setTitle(title)
                .setDescription(description).setBitmap(bitmap).build();
    }

    /**
     * Shares content to a friend or, with timeline, to the WeChat timeline. Without WeChat (or a
     * WeChat too old for sharing) the user is told so with notInstalledRes and the callback hears
     * the failure. This build's WeChat SDK sends no share request, so any other case fails too.
     */
    public static void share(Activity activity, ShareContent content, ShareCallback callback,
            boolean timeline, boolean checkSignature, int notInstalledRes) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity,
                AppIDReader.getWechatAppID(activity), checkSignature);
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            String msg = activity.getString(notInstalledRes);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            callback.OnSentFailed(ERROR_UNAVAILABLE, msg);
        } else {
            callback.OnSentFailed(ERROR_UNAVAILABLE, null);
        }
    }
}
