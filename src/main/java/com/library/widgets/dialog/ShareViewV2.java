/*
 * Presents a share dialog whose buttons send content to WeChat (chat or timeline), QQ or Weibo. In
 * normal mode it sends a webpage link with a thumbnail, and in SHARE_TYPE_VIEW mode it sends a
 * captured long image. The constructor builds the dialog and reads the app IDs. Callers then set
 * the ShareData, bitmap, ScrollView and listener before calling show, which may first capture the
 * ScrollView once storage permission is granted. Each click notifies the listener, runs the
 * relevant app and data checks, then builds a WeChat request, a QQ Bundle or a Weibo Intent. The
 * bitmap is shared state: size checks, scaling and thumbnails read it, and dismissing the static
 * dialog recycles it.
 */
package com.library.widgets.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.library.utils.ScreenshotUtils;
import com.library.format.ToastUtils;
import com.library.widgets.ShareData;
import com.pridevik.base.R;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.FrameApplication;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.PathManager;
import com.pridevik.managers.image.ImageLoader;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.pridevik.utils.KeyboardUtils;
import com.mx.alrevo.WBShareActivity;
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
import java.util.List;

/**
 * 分享类
 * <p>
 */
public class ShareViewV2 implements View.OnClickListener {

    /**
     * Host used for resources, permission requests, the SDK instances and starting the Weibo share
     * activity.
     */
    private BaseActivity activity;
    /**
     * Stays null until setShareData is called. checkShareData then rejects a null value with a
     * toast.
     */
    private ShareData shareData;
    /**
     * The local image to share. It is set directly or by the ScrollView capture, and it is
     * recycled and nulled when the dialog is dismissed.
     */
    private Bitmap bitmap;
    /**
     * When non-null in SHARE_TYPE_VIEW mode, show captures it into the bitmap before the dialog
     * appears.
     */
    private ScrollView scrollView;
    /**
     * Static, so each construction replaces the dialog that the static dismissDialog acts on, for
     * every instance.
     */
    private static Dialog shareDialog;
    /**
     * Both app IDs are read from string resources once, in the constructor.
     */
    private final String qqAppId;
    private final String wechatAppId;
    /**
     * Inflated in setupDialog but only attached in show, where the width-limited layout params are
     * applied.
     */
    private View contentView;

    /**
     * Used for both sides of the square thumbnail in sendWeChatImage, giving 150x150 before the 30
     * KB cap shrinks it.
     */
    public final int wechatThumbWidth = 150;// 微信缩略图的宽和高

    /**
     * Requested size of the network thumbnail loaded for WeChat webpage shares.
     */
    public final int thumbWidth = 180;// 图片缩略图的宽和高
    public final int thumbHeight = 180;

    /**
     * Requested bounds of the network image loaded for Weibo webpage shares.
     */
    public final int weiboMaxWidth = 720;// 微博图片的宽和高
    public final int weiboMaxHeight = 1080;

    /**
     * Compared with sizes shifted right by 10 (KB), so the cut-off is 51200 KB of pixel memory.
     */
    public final int maxImageBytes = 50 * 1024;//分享图大小上限（与以KB为单位的大小比较）
    /**
     * Passed as the KB limit to scaleToLimit in shareWeChatImage, which gives 10240 KB.
     */
    public final int maxQqImageBytes = 10 * 1024;//长图缩放的大小上限（KB）
    /**
     * Passed as the KB limit when a small local image goes to WeChat instead of a webpage, which
     * gives 5120 KB.
     */
    public final int maxWechatThumbBytes = 5 * 1024;//微信图片缩放的大小上限（KB）

    /**
     * The default here is always replaced by the constructor argument.
     */
    private ShareType shareType = ShareType.SHARE_TYPE_NORMAL;

    /**
     * 分享类型
     */
    public enum ShareType {
        /**
         * 普通分享（微信分享的微信、朋友圈，是网页，分享缩略图网络上获取，QQ空间缩略图网络获取）
         */
        SHARE_TYPE_NORMAL,

        /**
         * 长图分享（微信分享的微信、朋友圈，是长图，QQ空间缩略图是长图）
         */
        SHARE_TYPE_VIEW
    }

    /**
     * 事件类型
     */
    public enum EventType {
        /**
         * 关闭
         */
        EVENT_TYPE_CLOSE,
        /**
         * 微信好友
         */
        EVENT_TYPE_WE_CHAT_FRIEND,
        /**
         * 微信朋友圈
         */
        EVENT_TYPE_WE_CHAT_TIMELINE,
        /**
         * QQ
         */
        EVENT_TYPE_QQ,
        /**
         * 微博
         */
        EVENT_TYPE_WEI_BO
    }

    /**
     * Optional. notifyListener skips the call when it is null.
     */
    private ShareListener listener;

    /**
     * Receives one event per share button click, fired before the share itself, and
     * EVENT_TYPE_CLOSE on every dismissal.
     */
    public interface ShareListener {

        void onShareEvent(EventType eventType);
    }

    /**
     * Building the dialog here does not show it. show must be called after the setters.
     */
    public ShareViewV2(BaseActivity activity, ShareType shareType) {
        this.activity = activity;
        this.shareType = shareType;
        qqAppId = activity.getString(R.string.qq_appid);
        wechatAppId = activity.getString(R.string.wechat_appid);
        setupDialog(activity);
    }

    /**
     * 初始化Dialog
     *
     * @param activity activity
     */
    private void setupDialog(BaseActivity activity) {
        // dismiss is overridden so that every path that closes the dialog, button or outside
        // touch, reports the close and frees the bitmap.
        shareDialog = new Dialog(activity, R.style.WhiteFrameWindowStyle) {
            @Override
            public void dismiss() {
                // The window closes first, then the listener hears CLOSE, and only then is the
                // bitmap recycled.
                super.dismiss();
                notifyListener(EventType.EVENT_TYPE_CLOSE);
                recycleBitmap();
            }
        };
        // Inflated with no parent, because the dialog's layout params are supplied later in
        // setContentView.
        contentView = View.inflate(activity, R.layout.view_share, null);
        contentView.findViewById(R.id.share_weichat_world).setOnClickListener(this);
        contentView.findViewById(R.id.share_weibo_sina).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq_friend).setOnClickListener(this);
        contentView.findViewById(R.id.share_weixin_friend).setOnClickListener(this);
        contentView.findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 设置分享的数据
     *
     * @param shareData 分享的数据
     */
    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * 设置分享的位图
     *
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 设置分享的内容的容纳控件
     *
     * @param scrollView
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        // shareDialog is set in the constructor, so this guard only matters if the static field is
        // cleared elsewhere.
        if (null != shareDialog) {
            // Width is the screen width minus the dialog_double_edge dimension, and height wraps
            // the content.
            shareDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    AppConstant.INSTANCE.getScreenWidth() - activity.getResources().getDimensionPixelOffset(R.dimen.dialog_double_edge),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = shareDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Zero offsets keep the window at the position its gravity gives it.
                lp.x = 0;
                lp.y = 0;
                // Pushes the edited attributes to the dialog so the offsets take effect.
                shareDialog.onWindowAttributesChanged(lp);
            }
            shareDialog.setCanceledOnTouchOutside(true);

            // Only SHARE_TYPE_VIEW with a ScrollView needs a capture first. Every other case shows
            // the dialog at once.
            switch (shareType) {
                case SHARE_TYPE_NORMAL:
                    showDialog();
                    break;
                case SHARE_TYPE_VIEW:
                    if (scrollView == null) {
                        showDialog();
                    } else {
                        captureAndShow();
                    }
                    break;
                default:
                    showDialog();
                    break;
            }
        }
    }

    /**
     * 截屏并显示分享Dialog
     */
    private void captureAndShow() {
        // Storage permissions are requested through Acp on JELLY_BEAN and above. Older devices
        // show the dialog without capturing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            com.mylhyl.acp.Acp.getInstance(activity).request(
                    new com.mylhyl.acp.AcpOptions.Builder(
                    ).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).build(),
                    new com.mylhyl.acp.AcpListener() {

                        @Override
                        public void onGranted() {
                            // The capture replaces any bitmap set earlier. The dialog only appears
                            // after the grant, and the denial callback does nothing.
                            setBitmap(ScreenshotUtils.captureScrollView(activity, scrollView));
                            showDialog();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });
        } else {
            showDialog();
        }
    }

    /**
     * 显示Dialog
     */
    private void showDialog() {
        // Shows only when a dialog exists and is not already visible, so repeated calls do not
        // stack.
        if (!(null == shareDialog || shareDialog.isShowing())) {
            shareDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids with no branch here do nothing.
        int id = v.getId();
        if (id == R.id.close) {
            dismissDialog();
        } else if (id == R.id.share_weixin_friend) {
            shareWeChat(false);

        } else if (id == R.id.share_weichat_world) {
            shareWeChat(true);

        } else if (id == R.id.share_qq_friend) {
            shareQq();

        } else if (id == R.id.share_weibo_sina) {
            shareWeibo();
        }
    }

    /**
     * 通知监听
     *
     * @param eventType 事件类型
     */
    private void notifyListener(EventType eventType) {
        if (listener != null) {
            listener.onShareEvent(eventType);
        }
    }

    /**
     * 分享到微信
     */
    private void shareWeChat(boolean friendsCircle) {
        // The listener hears the chosen target before the install check, so it is told even when
        // WeChat is missing.
        if (friendsCircle) {
            notifyListener(EventType.EVENT_TYPE_WE_CHAT_TIMELINE);
        } else {
            notifyListener(EventType.EVENT_TYPE_WE_CHAT_FRIEND);
        }

        // A missing WeChat client shows the please_install_wechat toast and ends the share.
        if (checkAppInstalled("com.tencent.mm", R.string.please_install_wechat)) {
            // Long-image mode sends the bitmap itself. Normal mode sends a link.
            if (shareType == ShareType.SHARE_TYPE_VIEW) {
                shareWeChatImage(friendsCircle);
            } else {
                shareWeChatWebpage(friendsCircle);
            }
        }
    }

    /**
     * 分享给QQ
     */
    private void shareQq() {
        // Notified before the QQ client check, as with WeChat.
        notifyListener(EventType.EVENT_TYPE_QQ);

        if (checkAppInstalled("com.tencent.mobileqq", R.string.please_install_qq_client)) {
            if (shareType == ShareType.SHARE_TYPE_VIEW) {
                shareQqImage();
            } else {
                shareQqWebpage();
            }
        }
    }

    /**
     * 分享到微博
     */
    private void shareWeibo() {
        notifyListener(EventType.EVENT_TYPE_WEI_BO);

        // Weibo has no install check. Both paths go through WBShareActivity.
        if (shareType == ShareType.SHARE_TYPE_VIEW) {
            shareWeiboImage();
        } else {
            shareWeiboWebpage();
        }
    }

    /**
     * 分享给微信，如果有本地图片且大小合适则直接分享图片，否则用网络的缩略图分享网页
     *
     * @param friendsCircle 分享到朋友圈
     */
    private void shareWeChatWebpage(boolean friendsCircle) {
        // Needs non-empty title and target URL even when a local image ends up being sent.
        if (checkShareData()) {
            // A local share image of at most 51200 KB is sent as a picture after scaling to 5120
            // KB. Otherwise the network image at imageUrl becomes the link thumbnail.
            boolean sendSmallImage = canSendSmallImage();
            if (sendSmallImage) {
                Bitmap image = scaleToLimit(bitmap, maxWechatThumbBytes);
                sendWeChatImage(image, friendsCircle);
            } else {
                // Asynchronous: the WeChat request is only built once the 180x180 image arrives.
                ImageLoader.loadBitmap(shareData.getImageUrl(), thumbWidth, thumbHeight, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap loadedImage) {
                        // Title and description lose their HTML markup. A null loaded image makes
                        // sendWeChatWebpage send nothing.
                        sendWeChatWebpage(stripHtml(shareData.getTitle()),
                                stripHtml(shareData.getDescription()),
                                shareData.getTargetUrl(),
                                loadedImage, friendsCircle);
                    }
                });
            }
        }
    }

    /**
     * 分享长图给微信
     *
     * @param friendsCircle 分享到朋友圈
     */
    private void shareWeChatImage(boolean friendsCircle) {
        // A null bitmap or one over 51200 KB shows the picture_is_too_bigger toast and stops the
        // share.
        boolean isImageOK = isImageSizeOk();
        if (isImageOK) {
            // The long image is scaled down to at most 10240 KB (10 MB) of pixel memory before sending.
            Bitmap image = scaleToLimit(bitmap, maxQqImageBytes);
            sendWeChatImage(image, friendsCircle);
        }
    }

    /**
     * 分享网页给QQ，如果图片是本地的则采用本地的缩略图，否则用网络的缩略图
     */
    private void shareQqWebpage() {
        if (checkShareData()) {
            boolean hasShareBitmap = hasShareBitmap();

            // A usable local image goes through the permission path so it can be written to
            // storage. Without one, the network imageUrl alone is used.
            if (hasShareBitmap) {
                shareQqWebpageWithPermission();
            } else {
                shareQqBundle(buildQqWebpageBundle());
            }
        }
    }

    /**
     * 分享长图给QQ
     */
    private void shareQqImage() {
        // The same 51200 KB check as the WeChat long-image path, with the toast on failure.
        boolean isImageOK = isImageSizeOk();

        if (isImageOK) {
            shareQqImageWithPermission();
        }
    }

    /**
     * 分享网页到微博
     */
    private void shareWeiboWebpage() {
        if (checkShareData()) {
            // The image is loaded up to 720x1080 before the Weibo page opens.
            ImageLoader.loadBitmap(shareData.getImageUrl(), weiboMaxWidth, weiboMaxHeight, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap loadedImage) {
                    // The image is handed to WBShareActivity through a static field rather than
                    // through the Intent.
                    WBShareActivity.shareBitmap = loadedImage;
                    // The target URL is appended to the title after a line break, and this
                    // combined text is used for both content and h5content.
                    String title = shareData.getTitle()+"\n"+shareData.getTargetUrl();

                    startWeiboActivity(stripHtml(shareData.getTitle()), stripHtml(title),
                            stripHtml(title),shareData.getImageUrl(),shareData.getVideoUrl());

                }
            });
        }
    }

    /**
     * 分享长图到微博
     */
    private void shareWeiboImage() {
        // A null bitmap shows the share_failed toast. The size limit is not applied for Weibo.
        boolean hasShareBitmap = hasBitmap();

        if (hasShareBitmap) {
            // Long-image Weibo shares pass only the static bitmap. shareWeiboView sends empty text
            // fields.
            WBShareActivity.shareBitmap = bitmap;
            shareWeiboView();
        }
    }

    /**
     * 动态权限申请模式：分享网页到QQ
     */
    private void shareQqWebpageWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            com.mylhyl.acp.Acp.getInstance(activity).request(new com.mylhyl.acp.AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                    new com.mylhyl.acp.AcpListener() {

                        @Override
                        public void onGranted() {
                            // The image bundle is built first, then the webpage fields are layered
                            // onto it. This overwrites req_type and cflag but keeps imageLocalUrl.
                            shareQqBundle(fillQqWebpageBundle(buildQqImageBundle(false)));
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });
        } else {
            // Below JELLY_BEAN the same bundle is built without asking for permission.
            shareQqBundle(fillQqWebpageBundle(buildQqImageBundle(false)));
        }
    }

    /**
     * 动态权限申请模式：分享图片到QQ
     */
    private void shareQqImageWithPermission() {
        // Requests the storage permissions and does not check the SDK level, unlike the other
        // requests.
        com.mylhyl.acp.Acp.getInstance(activity)
                .request(new com.mylhyl.acp.AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                        new com.mylhyl.acp.AcpListener() {

                            @Override
                            public void onGranted() {
                                // forceUseLocal is true here, so this bundle also gets a cflag,
                                // which is not the case in the webpage path.
                                shareQqBundle(buildQqImageBundle(true));
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                            }
                        });

    }

    /**
     * 缓存的 IWXAPI
     */
    private IWXAPI wxApi = null;

    /**
     * 缓存 IWXAPI
     */
    private void ensureWxApi() {
        // Lazily created once per instance and registered with the WeChat app ID. Later sends
        // reuse it.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(activity, wechatAppId, true);
            wxApi.registerApp(wechatAppId);
        }
    }

    /**
     * Lazily created by ensureTencent and reused for every QQ share from this instance.
     */
    private Tencent tencent = null;

    /**
     * 缓存 Tencent
     */
    private void ensureTencent() {
        // Reuses the existing instance, so the QQ app ID is only applied on first use.
        if (null == tencent) {
            tencent = Tencent.createInstance(qqAppId, activity);
        }
    }

    /**
     * 发送 WebPage 到微信
     *
     * @param title         标题
     * @param description   描述
     * @param url           分享链接
     * @param thumb         缩略图
     * @param friendsCircle 是否朋友圈
     */
    private void sendWeChatWebpage(String title, String description, String url,
                                   Bitmap thumb, boolean friendsCircle) {
        // With no thumbnail, nothing is sent and no error is shown.
        if (null != thumb) {
            ensureWxApi();

            SendMessageToWX.Req req = new SendMessageToWX.Req();

            if (friendsCircle) {
                WXWebpageObject webpage = new WXWebpageObject();
                WXMediaMessage msg = new WXMediaMessage();

                webpage.webpageUrl = url;
                msg.mediaObject = webpage;
                msg.title = title;
                msg.description = description;
                // The thumbnail is cut to an 80x80 JPEG. Passing false leaves the loaded bitmap
                // un-recycled.
                byte[] thumbData = compressThumb(thumb, false);
                msg.thumbData = thumbData;

                req.message = msg;
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());

                // Timeline is used only when the installed WeChat reports a support level at or
                // above this constant. Otherwise the request falls back to a chat share.
                if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }

            } else {
                // The chat branch builds the same webpage message as the timeline branch. Only the
                // scene differs.
                WXWebpageObject webpage = new WXWebpageObject();
                WXMediaMessage msg = new WXMediaMessage();

                webpage.webpageUrl = url;
                msg.mediaObject = webpage;
                msg.title = title;
                msg.description = description;
                byte[] thumbData = compressThumb(thumb, false);
                msg.thumbData = thumbData;

                req.message = msg;
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // The request is passed to the WeChat SDK without checking its result.
            wxApi.sendReq(req);
        }
    }

    /**
     * 发送 WebPage 到微信
     *
     * @param title         标题
     * @param description   描述
     * @param url           分享链接
     * @param thumb         缩略图
     * @param friendsCircle 是否朋友圈
     */
    public void shareWebpage(String title, String description, String url,
                             Bitmap thumb, boolean friendsCircle) {
        // Public entry for sending a link with a caller-supplied thumbnail. It skips the listener,
        // install check and data check.
        sendWeChatWebpage(title, description, url,
                thumb, friendsCircle);
    }

    /**
     * 发送 Image 到微信
     *
     * @param image         图片
     * @param friendsCircle 是否朋友圈
     */
    private void sendWeChatImage(Bitmap image, boolean friendsCircle) {
        if (null != image) {
            ensureWxApi();

            SendMessageToWX.Req req = new SendMessageToWX.Req();

            // The full image becomes the shared picture. The thumbnail is made separately below.
            WXImageObject imageObject = new WXImageObject(image);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // Squashes the image into a 150x150 square without keeping its aspect ratio.
            Bitmap thumb = Bitmap.createScaledBitmap(image, wechatThumbWidth, wechatThumbWidth, true);
            // With 4 bytes per pixel, 150x150 is 90000 bytes, which is 87 KB. That is over the 30
            // KB limit, so both sides are divided by sqrt(87/30) ≈ 1.70, giving about 88x88.
            thumb = scaleToLimit(thumb, 30);
            if (null != thumb) {
                // Passing true recycles the intermediate thumbnail after it is drawn.
                byte[] thumbData = compressThumb(thumb, true);
                msg.thumbData = thumbData;
            }
            req.message = msg;
            req.transaction = String.valueOf(System.currentTimeMillis());

            // Timeline needs both the friendsCircle flag and a high enough support level. Every
            // other case goes to a chat.
            if (wxApi.getWXAppSupportAPI() >= 0x21020001 && friendsCircle) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
        }
    }

    /**
     * 分享QQ
     *
     * @param params 分享的参数
     */
    private void shareQqBundle(final Bundle params) {
        // Created on the calling thread before the worker thread reads the field.
        ensureTencent();

        // shareToQQ runs on a new background thread, and its callbacks arrive from the SDK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onError(UiError e) {
                        // Errors are logged with the SDK message and the user sees share_failed.
                        // The dialog stays open.
                        LogUtils.warn("SHARE_", "QQ分享失败 e.errorMessage = " + e.errorMessage);
                        ToastUtils.show(R.string.share_failed);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.warn("SHARE_", "QQ分享取消");
                    }

                    @Override
                    public void onComplete(Object arg0) {
                        // Only a completed share closes the dialog, which also fires CLOSE and
                        // recycles the bitmap.
                        LogUtils.info("SHARE_", "QQ分享成功");
                        ToastUtils.show(R.string.share_success);
                        dismissDialog();
                    }
                });
            }
        }).start();

    }

    /**
     * 创建分享到QQ的图片配置参数
     */
    private Bundle buildQqImageBundle(boolean forceUseLocal) {
        Bundle params = new Bundle();
        // KeyboardUtils.saveShareBitmap is called first, and the file it is expected to produce is
        // checked next.
        KeyboardUtils.saveShareBitmap(bitmap);
        File f = new File(PathManager.imageCachePath + "sharebitmap.png");
        // The local image path, app name and req_type 5 are added only if that file exists.
        // Otherwise the bundle carries none of them.
        if (f.exists()) {
            params.putString("imageLocalUrl", PathManager.imageCachePath + "sharebitmap.png");
            params.putString("appName", activity.getResources().getString(R.string.app_name));
            params.putInt("req_type", 5);
        }
        if (forceUseLocal) {
            // qqFlags starts at 0 and is only ever changed by clearing bit 0, so the cflag written
            // is 0.
            qqFlags &= ~1;
            params.putInt("cflag", qqFlags);
        }
        return params;
    }

    /**
     * QQ 分享的 cflag 参数
     */
    private int qqFlags = 0;

    /**
     * 创建  Bundle 参数
     */
    private Bundle buildQqWebpageBundle() {
        // The webpage-only bundle used when no local share image exists.
        return fillQqWebpageBundle(new Bundle());
    }

    /**
     * 填充 Bundle 参数
     */
    private Bundle fillQqWebpageBundle(Bundle params) {
        String title = shareData.getTitle();
        String targetUrl = shareData.getTargetUrl();
        String summary = shareData.getSummary();

        if (TextUtils.isEmpty(title)) {
            // An empty title is replaced by a short placeholder instead of being omitted.
            params.putString("title", ".  ");
        } else {
            // HTML is converted to plain text before the length check, so markup does not count
            // toward the limit.
            String shareTitle = Html.fromHtml(title).toString();
            // Titles longer than 70 characters are cut. For example, an 80-character title becomes
            // its first 66 characters plus "...", which is 69 characters.
            if (shareTitle.length() > 70) {
                shareTitle = shareTitle.substring(0, 66) + "...";
            }
            params.putString("title", shareTitle);
        }
        if (TextUtils.isEmpty(targetUrl)) {
            // With no target URL, the client download string resource is used as the link.
            params.putString("targetUrl", FrameApplication.getInstance().getResources().getString(R.string.str_share_client_down));
        } else {
            params.putString("targetUrl", targetUrl);
        }

        if (!TextUtils.isEmpty(summary)) {
            String desc = Html.fromHtml(summary).toString();
            params.putString("summary", desc);
        } else {
            // An empty summary is written as an empty string rather than left out.
            params.putString("summary", "");
        }

        // Written even when imageUrl is null or empty.
        params.putString("imageUrl", shareData.getImageUrl());

        params.putString("appName", FrameApplication.getInstance().getResources().getString(R.string.app_name));
        // Sets req_type 1, which replaces the 5 that buildQqImageBundle may have put.
        params.putInt("req_type", 1);
        qqFlags &= ~1;
        params.putInt("cflag", qqFlags);
        return params;
    }

    /**
     * 分享长图到微博
     */
    private void shareWeiboView() {
        // Passes only empty strings, so the Intent carries empty content and h5content and no
        // optional extras.
        startWeiboActivity("", "", "", "", "");
    }

    /**
     * 跳转微博分享页面
     */
    private void startWeiboActivity(String mTitle, String mContent, String mH5Content,String mImgUrl, String mVideoUrl) {
        //mVideoUrl视频显示时的视频地址
        Intent intent = new Intent(activity, WBShareActivity.class);
        // content and h5content are always set, even when empty. The other extras depend on their
        // values.
        intent.putExtra("content", mContent);
        intent.putExtra("h5content", mH5Content);

        if (!TextUtils.isEmpty(mTitle)) {
            intent.putExtra("video_title", mTitle);
        }
        // imgurl prefers the image URL and falls back to the video URL when no image URL is given.
        if (!TextUtils.isEmpty(mImgUrl)) {
            intent.putExtra("imgurl", mImgUrl);
        } else if (!TextUtils.isEmpty(mVideoUrl)) {
            intent.putExtra("imgurl", mVideoUrl);
        }
        if (!TextUtils.isEmpty(mVideoUrl)) {
            intent.putExtra("videoUrl", mVideoUrl);
        }
        // setFlags replaces any existing flags. NO_USER_ACTION keeps the current activity from
        // receiving onUserLeaveHint for this launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
    }

    /**
     * 检查应用是否已安装
     *
     * @param packageName 包名
     * @param messageId   未安装时的提示
     * @return 有安装则返回 true，否则弹出提示框，并返回 false
     */
    private boolean checkAppInstalled(String packageName, @StringRes int messageId) {
        boolean result = true;
        // On a missing package, the caller's message is shown as a toast and false is returned.
        if (!KeyboardUtils.isAppInstalled(activity, packageName)) {
            ToastUtils.show(messageId);
            result = false;
        }
        return result;
    }

    /**
     * 检查分享数据是否合法
     *
     * @return 有合法就返回 true，否则弹出提示框，并返回 false
     */
    private boolean checkShareData() {
        boolean result = true;
        // Two separate toasts: share_failed when no data was set, and share_failed_ when the
        // target URL or title is empty.
        if (null == shareData) {
            ToastUtils.show(R.string.share_failed);
            result = false;
        } else if (TextUtils.isEmpty(shareData.getTargetUrl()) || TextUtils.isEmpty(shareData.getTitle())) {
            ToastUtils.show(R.string.share_failed_);
            result = false;
        }
        return result;
    }

    // 是否可以采用缩略图
    private boolean canSendSmallImage() {
        //设置一个变量,如果是本地图片，则采用缩略图
        boolean haveShareImage = false;
        // Without ShareData, hasShareImage counts as false.
        if (null != shareData) {
            haveShareImage = shareData.hasShareImage();
        }
        boolean sendSmallImage = false;
        if (haveShareImage && bitmap != null && !bitmap.isRecycled()) {
            // Shifting right by 10 converts bytes to KB. For example, 1080x1920 at 4 bytes per
            // pixel is 8294400 bytes, which is 8100 KB, well under 51200, so a small image can be
            // sent.
            int bitmapSize = getBitmapSize(bitmap) >> 10;

            if (bitmapSize <= maxImageBytes) {
                sendSmallImage = true;
            }
        }
        return sendSmallImage;
    }

    /**
     * The same checks as canSendSmallImage but with no size limit, and no toast.
     */
    private boolean hasShareBitmap() {
        boolean haveShareImage = false;
        if (null != shareData) {
            haveShareImage = shareData.hasShareImage();
        }
        return (haveShareImage && bitmap != null && !bitmap.isRecycled());
    }

    /**
     * 判断图片大小是否满足需求
     *
     * @return 满足条件时，返回true; 不满足返回false并提示图片过大
     */
    private boolean isImageSizeOk() {
        boolean sendOk = true;
        // The check is short-circuited, so a null bitmap is never measured.
        if (bitmap == null || getBitmapSize(bitmap) >> 10 > maxImageBytes) {
            ToastUtils.show(R.string.picture_is_too_bigger);
            sendOk = false;
        }
        return sendOk;
    }

    private boolean hasBitmap() {
        boolean sendOk = true;
        // Only presence is checked, not recycling or size.
        if (bitmap == null) {
            ToastUtils.show(R.string.share_failed);
            sendOk = false;
        }
        return sendOk;
    }

    /**
     * 回收Bitmap
     */
    public void recycleBitmap() {
        // 当前界面bitmap的回收
        if (null != bitmap && !bitmap.isRecycled()) {
            // 手动回收bitmap
            bitmap.recycle();
            // Nulling the field makes later presence checks treat the bitmap as gone. System.gc is
            // only a hint to the runtime.
            bitmap = null;
            // 强制回收
            System.gc();
        }
    }

    /**
     * Dismiss Dialog
     */
    public static void dismissDialog() {
        // Dismisses only a visible dialog, which runs the overridden dismiss with its CLOSE event
        // and bitmap recycling.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 去除html（字符串）标签
     */
    private static String stripHtml(String sourceStr) {
        // Null or empty input returns an empty string rather than null.
        String retStr = "";
        if (!TextUtils.isEmpty(sourceStr)) {
            // Android N and above use the flag-taking overload. Older versions use the
            // single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                retStr = Html.fromHtml(sourceStr, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                retStr = Html.fromHtml(sourceStr).toString();
            }
        }
        return retStr;
    }

    /**
     * 缩放Bitmap到某个指定的大小
     *
     * @param original 需要缩放的Bitmap
     * @param limit    限制的大小(单位KB)
     * @return 缩放后的Bitmap ，若没有超过限制则返回原来的对象
     */
    private static Bitmap scaleToLimit(Bitmap original, double limit) {
        // When no scaling is needed, the same object is returned. When it is scaled, the original
        // is left un-recycled.
        Bitmap ret = original;

        if (original == null) {
            ret = original;
        } else {
            // The shift truncates, so 30 KB plus up to 1023 bytes still counts as 30 KB and is not
            // scaled against a 30 KB limit.
            int size = getBitmapSize(original) >> 10;
            if (size > limit) {
                double temp = (double) size / (double) limit;

                // Both sides are divided by sqrt(size / limit), so the pixel area shrinks by the
                // full ratio. For example, 1080x1920 ARGB_8888 is 8100 KB. With a 5120 KB limit the
                // ratio is sqrt(1.58) ≈ 1.26, which gives about 859x1526.
                double ratio = Math.sqrt(temp);

                double widthTemp = original.getWidth() / ratio;
                double heightTemp = original.getHeight() / ratio;

                // Fractional target sizes are passed on. scaleBitmap turns them into per-axis
                // factors.
                ret = scaleBitmap(original, widthTemp, heightTemp);
            }
        }
        return ret;
    }

    /**
     * 缩放Bitmap到某个指定的宽高
     *
     * @param original
     * @param widthTemp
     * @param heightTemp
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap original, double widthTemp, double heightTemp) {
        int width = original.getWidth();

        int height = original.getHeight();

        float widthOrig = width;
        float heightOrig = height;

        // Each factor is target over current size. For example, 859.3 / 1080 ≈ 0.796.
        float scaleWidth = ((float) widthTemp) / widthOrig;
        float scaleHeight = (float) heightTemp / heightOrig;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Uses the whole source with the scale matrix and filtering. The output size comes from
        // applying the matrix to the full width and height.
        return Bitmap.createBitmap(original, 0, 0, (int) widthOrig,
                (int) heightOrig, matrix, true);
    }

    /**
     * @param bitmap
     * @return 位图的占用字节
     */
    private static int getBitmapSize(Bitmap bitmap) {
        if (bitmap != null) {
            // KitKat and above report the allocation, which may exceed the pixels in use.
            // HONEYCOMB_MR1 and above use getByteCount, and older versions use rows times height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return bitmap.getAllocationByteCount();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                return bitmap.getByteCount();
            } else {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        } else {
            // A null bitmap counts as 0 bytes, so it passes the ≤ limit checks that use this size.
            return 0;
        }
    }

    /**
     * 将位图裁剪并压缩为 80x80 的 JPEG 缩略图
     *
     * @param bitmap     位图
     * @param isCanRatio 是否回收原位图
     * @return 压缩后的字节数组
     */
    private static byte[] compressThumb(@NonNull Bitmap bitmap, boolean isCanRatio) {
        int width = 80;
        int height = 80;

        // The output is always an 80x80 RGB_565 canvas, whatever the source size.
        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tempBitmap);
        int x = 0;
        int y = 0;

        int cutWidth;
        int cutHeight;

        // A square whose side is the shorter edge is taken from the top-left corner. For example,
        // 720x1280 gives a 720x720 square, scaled down by 9 into 80x80.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            cutWidth = bitmap.getWidth();
            cutHeight = bitmap.getWidth();
        } else {
            cutWidth = bitmap.getHeight();
            cutHeight = bitmap.getHeight();
        }

        do {
            // Rect takes right and bottom edges, which equal the cut size because x and y stay 0.
            Rect src = new Rect(x, y, cutWidth, cutHeight);
            Rect dst = new Rect(0, 0, width, height);

            canvas.drawBitmap(bitmap, src, dst, null);

            // The source is recycled only after it has been drawn, when the caller allows it.
            if (isCanRatio) {
                bitmap.recycle();
            }

            ByteArrayOutputStream OutputStream = new ByteArrayOutputStream();
            // JPEG at quality 100. The temporary canvas bitmap is recycled right after encoding.
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, OutputStream);
            tempBitmap.recycle();
            byte[] byteArray = OutputStream.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect, so in practice the first pass
                // returns the bytes.
                OutputStream.close();
                return byteArray;
            } catch (Exception e) {
                cutWidth = bitmap.getHeight();
                cutHeight = bitmap.getHeight();
            }

        } while (true);
    }

}
