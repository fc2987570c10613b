/*
 * Collects what to share through its setters; show() then puts a panel of platform buttons at the
 * bottom of the screen. A tap on any button runs the matching share method and then dismisses the
 * panel. Each share method first reports its EventType to the listener, then picks a picture or a
 * web link, using sharesPicture for WeChat and QQ. WeChat is reached through its open SDK, QQ
 * through the Tencent SDK with a parameter bundle, and Weibo through a text send intent aimed at
 * its package. The share methods are public and also work without the panel.
 */
package com.library.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.dravenix.resource.R;
import com.mx.dramevik.ShareParam;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares to WeChat friends or Moments, QQ or Weibo: either a web page made of the ShareParam
 * (SHARE_TYPE_NORMAL), or the picture set by setShareBitmap (SHARE_TYPE_VIEW). The share panel of
 * show() offers the platforms of the ShowShareType; each share tells the event listener first.
 */
public class ShareView implements View.OnClickListener {

    public enum ShareType {
        /** 网页分享 */
        SHARE_TYPE_NORMAL,
        /** 长图分享 */
        SHARE_TYPE_VIEW
    }

    public enum ShowShareType {
        SHOW_ALL,
        SHOW_WECHAT_QQ
    }

    public enum EventType {
        EVENT_TYPE_CLOSE,
        EVENT_TYPE_WE_CHAT_FRIEND,
        EVENT_TYPE_WE_CHAT_TIMELINE,
        EVENT_TYPE_QQ,
        EVENT_TYPE_WEI_BO
    }

    public interface OnEventListener {
        void onEvent(EventType type);
    }

    /**
     * The longest side of the WeChat thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    private final Activity activity;
    private final ShareType shareType;
    /**
     * Starts as a new ShareParam, so the web-link paths can read its getters even if setShareParam
     * was never called.
     */
    private ShareParam shareParam = new ShareParam();
    private Bitmap bitmap;
    private ShowShareType showShareType = ShowShareType.SHOW_ALL;
    private OnEventListener eventListener;
    private Dialog dialog;

    public ShareView(Activity activity, ShareType shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    public ShareParam getShareParam() {
        return shareParam;
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public void setShareBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setShowShareType(ShowShareType showShareType) {
        this.showShareType = showShareType;
    }

    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Shows the share panel at the bottom of the screen.
     */
    public void show() {
        // Each call builds a new dialog. The field keeps the latest one so that onClick can
        // dismiss it.
        dialog = new Dialog(activity, R.style.WhiteFrameWindowStyle);
        View content = View.inflate(activity, R.layout.view_share, null);
        content.findViewById(R.id.share_weixin_friend).setOnClickListener(this);
        content.findViewById(R.id.share_weichat_world).setOnClickListener(this);
        content.findViewById(R.id.share_qq_friend).setOnClickListener(this);
        content.findViewById(R.id.share_weibo_sina).setOnClickListener(this);
        content.findViewById(R.id.close).setOnClickListener(this);
        // SHOW_WECHAT_QQ only hides the Weibo button; the other four stay.
        if (showShareType == ShowShareType.SHOW_WECHAT_QQ) {
            content.findViewById(R.id.share_weibo_sina).setVisibility(View.GONE);
        }
        // The panel's width is the screen width less the dialog_double_edge dimension. For
        // example, 1080 px minus 60 px gives 1020 px.
        dialog.setContentView(content, new ViewGroup.LayoutParams(
                activity.getResources().getDisplayMetrics().widthPixels
                        - activity.getResources().getDimensionPixelOffset(R.dimen.dialog_double_edge),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animstyle);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_weixin_friend) {
            shareToWechat(false);
        } else if (id == R.id.share_weichat_world) {
            shareToWechat(true);
        } else if (id == R.id.share_qq_friend) {
            shareToQQ();
        } else if (id == R.id.share_weibo_sina) {
            shareToSina();
        } else if (id == R.id.close) {
            notify(EventType.EVENT_TYPE_CLOSE);
        }
        // Runs after every tap, share or close, so the panel never stays open after a choice.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void notify(EventType type) {
        if (eventListener != null) {
            eventListener.onEvent(type);
        }
    }

    /**
     * A picture is shared only in SHARE_TYPE_VIEW with a bitmap that has not been recycled.
     * Otherwise WeChat and QQ fall back to the web link from shareParam.
     */
    private boolean sharesPicture() {
        return shareType == ShareType.SHARE_TYPE_VIEW && bitmap != null && !bitmap.isRecycled();
    }

    /**
     * @param timeline true for Moments, false for a friend
     */
    public void shareToWechat(boolean timeline) {
        // The listener hears of the share before the installed check, so it is also told when the
        // client is missing.
        notify(timeline ? EventType.EVENT_TYPE_WE_CHAT_TIMELINE : EventType.EVENT_TYPE_WE_CHAT_FRIEND);
        String appId = activity.getString(R.string.wechat_appid);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            toast("请先安装微信客户端");
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        if (sharesPicture()) {
            message.mediaObject = new WXImageObject(bitmap);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareParam.getShareUrl();
            message.mediaObject = webpage;
            message.title = shareParam.getShareTitle();
            message.description = shareParam.getShareMessage();
        }
        // A usable bitmap also becomes the thumbnail of a web-link share, not only of a picture
        // share.
        if (bitmap != null && !bitmap.isRecycled()) {
            message.thumbData = thumbData(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareToQQ() {
        notify(EventType.EVENT_TYPE_QQ);
        Bundle params = new Bundle();
        params.putString("appName", activity.getString(R.string.app_name));
        // When saving fails, savePicture returns null and QQ gets the web-link bundle instead of
        // the picture.
        File picture = sharesPicture() ? savePicture() : null;
        if (picture != null) {
            params.putInt("req_type", 5);
            // A picture share passes only the local file path; the title, summary and link fields
            // are left out.
            params.putString("imageLocalUrl", picture.getAbsolutePath());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", shareParam.getShareTitle());
            // Prefers the QQ-specific message and falls back to the general one when it is null or
            // empty.
            params.putString("summary", TextUtils.isEmpty(shareParam.getShareMessageQQ())
                    ? shareParam.getShareMessage() : shareParam.getShareMessageQQ());
            params.putString("targetUrl", shareParam.getShareUrl());
            params.putString("imageUrl", shareParam.getShareImageUrl());
        }
        Tencent.createInstance(activity.getString(R.string.qq_appid), activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                toast("分享成功");
            }

            @Override
            public void onError(UiError e) {
                toast("分享失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Hands the text (and link) to the Weibo app.
     */
    public void shareToSina() {
        notify(EventType.EVENT_TYPE_WEI_BO);
        // The same fallback as for QQ, this time with the Weibo message.
        String message = TextUtils.isEmpty(shareParam.getShareMessageWeiBo())
                ? shareParam.getShareMessage() : shareParam.getShareMessageWeiBo();
        StringBuilder text = new StringBuilder();
        // Message "Hi" with URL "u" gives "Hi u". With no message the text starts with a space,
        // and trim below leaves "u".
        if (!TextUtils.isEmpty(message)) {
            text.append(message);
        }
        if (!TextUtils.isEmpty(shareParam.getShareUrl())) {
            text.append(' ').append(shareParam.getShareUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Pinned to the Weibo package, so a missing app raises ActivityNotFoundException instead
        // of opening a chooser.
        intent.setPackage("com.sina.weibo");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toast("请先安装微博客户端");
        }
    }

    private File savePicture() {
        // Uses the external cache and falls back to the internal cache when there is none. Every
        // picture share overwrites the same file name.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "sharebitmap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] thumbData(Bitmap source) {
        // The longest side is scaled to THUMB_SIZE. A 1000×500 picture gets scale 0.15, giving
        // 150×75. The max(1, …) keeps a very thin side from reaching 0.
        float scale = (float) THUMB_SIZE / Math.max(source.getWidth(), source.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                Math.max(1, (int) (source.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // createScaledBitmap can return the source itself when the size is unchanged, so only a
        // separate copy is recycled, never the caller's bitmap.
        if (thumb != source) {
            thumb.recycle();
        }
        return out.toByteArray();
    }

    private void toast(final String text) {
        // Posts to the UI thread, so toast can be called from any thread, including SDK callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
