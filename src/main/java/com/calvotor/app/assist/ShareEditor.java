/*
 * Runs a bottom-anchored share editing screen. It reads a serialized Content from the launching
 * intent, pre-fills an editable message based on the source type and caps it at 140 characters. It
 * then hands the text and image to the WeChat, QQ or Sina Weibo share helper selected by the
 * Content's type. After a reported success it records the share channel with a server request for
 * content and content-comment sources, then finishes. Closing the screen without the send or
 * cancel button reopens ShareSelector with the same data. mTitle, mImageBitmap and mIsFinish are
 * state that later steps read, so initData must run before the title, image and share calls.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIOperateComment;
import com.mirero.app.cinema.net.UserAPIOperateJX;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.BitmapUtils;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.sns.oauth.SinaOAuthClient;
import com.mirero.sns.oauth.TencentOAuthClient;
import com.mirero.sns.share.QQShareUtil;
import com.mirero.sns.share.ShareCallback;
import com.mirero.sns.share.ShareContent;
import com.mirero.sns.share.WeChatShareUtil;
import com.mirero.sns.share.WeiboShareUtil;
import com.mirero.uicomp.widget.face.SmileyDisplayer;
import com.mirero.uicomp.widget.face.SmileyResource;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.ScreenManager;
import com.calvotor.app.util.SmileyUtils;

import java.io.Serializable;

/**
 * 选择好分享模式之后的编辑详情界面
 */
public class ShareEditor extends Activity implements View.OnClickListener, SmileyDisplayer.FaceSwitchListener,
        SmileyDisplayer.UpLoadPhotoListener {
    /**
     * Bundle key under which buildIntent stores the Content and initData reads it back.
     */
    private static final String SHARE_CONTENT = "share_content";

    /**
     * Channel codes compared with Content.mType in initTitle, share and saveShareChannel; a value
     * outside 1 to 4 matches none of them, so no title is set and submit shares nothing.
     */
    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_TIMELINE = 2;
    public static final int SHARE_QQ = 3;
    public static final int SHARE_SINA_WEIBO = 4;

    private TextView mContentTitle;
    private EditText mShareEditView;
    private TextView mCharacterNum;
    private ImageView mImageView;
    private SmileyDisplayer mSmileyDisplayer;

    private int mShareType;
    private String mShareId;
    private String mTitle;
    private String mDescription;
    private String mImageUrl;
    private String mFromSource;
    private String mLinkAddress;
    private String mUserId;
    private int mChannelId;
    /**
     * Image handed to every share helper; it may come from the Content bytes, the default
     * drawable, the image loader callback, or the default poster decoded in submit.
     */
    private Bitmap mImageBitmap;
    /**
     * Set true by the send and cancel buttons; onDestroy reopens ShareSelector only while it is
     * still false, so leaving by back or a system close returns the user to the channel picker.
     */
    private boolean mIsFinish;
    private FromType mFrom;
    private Content mContent;

    private Handler mHandler = new Handler();
    /**
     * Shows the keyboard for the edit field; initSoftKeyBoard posts it with a delay and onDestroy
     * removes it so it cannot fire after the screen is gone.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftInputMode(mShareEditView);
        }
    };

    /**
     * Kept as a field because onActivityResult must forward the single sign-on result to the same
     * client that started the Weibo share; it is null until a Weibo share begins.
     */
    private SinaOAuthClient mSinaOAuthClient;
    private TencentOAuthClient mTencentOAuthClient;

    private DisplayImageOptions mDisplayImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口靠底部水平居中显示
        getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Android requires requestWindowFeature before setContentView, which is why the window is
        // configured before the layout is inflated and set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(this).inflate(R.layout.cinema_assist_share_editor, null);
        // Stretching the root to the full screen width makes the bottom-anchored window span the
        // screen.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        setContentView(view);

        mContentTitle = (TextView) findViewById(R.id.tv_content_title);
        findViewById(R.id.ibtn_cancel).setOnClickListener(this);
        findViewById(R.id.ibtn_comment).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        mShareEditView = (EditText) findViewById(R.id.et_share_edit);

        // Attached before initData so the pre-filled text from setShareContent already updates the
        // counter and is clipped to 140 characters.
        mShareEditView.addTextChangedListener(mTextWatcher);
        mCharacterNum = (TextView) findViewById(R.id.tv_character_num);
        mCharacterNum.setOnClickListener(this);
        mCharacterNum.setText(getLimitCharacterNum(0));

        mImageView = (ImageView) findViewById(R.id.iv_photo);

        mSmileyDisplayer = (SmileyDisplayer) findViewById(R.id.smiley_displayer);
        // Binds the smiley panel to the edit field, with this activity as the face switch and
        // photo listeners.
        mSmileyDisplayer.bindEditText(mShareEditView, this, this, this);

        mIsFinish = false;
        // Must precede initTitle and the mContent check below, since both read fields it fills
        // from the intent.
        initData();
        initTitle();
        SmileyResource.getInstance().setSmileyTextsAndResourceIds(SmileyUtils.SMILEY_TEXTS, SmileyUtils.SMILEY_RES_IDS);

        if (mContent.mFromActivityOrContent == 3) {
            String.valueOf(1);
        } else {
            String.valueOf(0);
        }

        ScreenManager.getScreenManager().pushActivity(this);
    }

    /**
     * Content travels as a Serializable bundle extra under SHARE_CONTENT, the key initData reads.
     */
    public static Intent buildIntent(Context context, Content content) {
        Intent intent = new Intent(context, ShareEditor.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_CONTENT, content);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 带有控制评论 是否进入分享选择器的intent
     *
     * @param context
     * @param content 分享内容
     * @return
     */
    public static Intent buildIntent(Context context, Content content, String fromStr) {
        Intent intent = new Intent(context, ShareEditor.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_CONTENT, content);
        intent.putExtras(bundle);
        // Adds a string extra under this key for code that reads it; nothing in this class reads
        // it.
        intent.putExtra("intent_extra_control_cancel_share_logic", fromStr);
        return intent;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Precondition: the intent must carry a Content; without extras mContent stays null and
        // the fields keep their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {
            mContent = (Content) bundle.get(SHARE_CONTENT);
            mFrom = mContent.mFromType;
            mShareId = mContent.mId;
            mShareType = mContent.mType;
            // Null or empty title and description become "", so formatting and concatenation in
            // setShareContent never insert the text "null".
            mTitle = !TextUtils.isEmpty(mContent.mTitle) ? mContent.mTitle : "";
            mDescription = !TextUtils.isEmpty(mContent.mDescription) ? mContent.mDescription : "";
            mImageUrl = mContent.mImageUrl;
            mLinkAddress = mContent.mLinkAddress;
            // Runs before the image setup and may rewrite mTitle through getShareTitle.
            setShareContent();
            // 有二进制图片数据时还原图片，否则使用默认图片
            try {
                // Bytes stored by a bitmap factory are decoded back; otherwise the default
                // drawable's bitmap is used, which assumes the resource is a bitmap image. Any
                // exception leaves mImageBitmap null.
                if (mContent.mImageByte != null) {
                    mImageBitmap = BitmapUtils.fromByteArray(mContent.mImageByte);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.cinema_default_content_icon);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    mImageBitmap = bitmapDrawable.getBitmap();
                }
            } catch (Exception e) {
            }
        }
        // Image first, then size, because initImageSize reads the mImageBitmap these steps fill.
        initImageBitmap();
        initImageSize();
        initSoftKeyBoard();
    }

    /**
     * 初始化图片
     */
    private void initImageBitmap() {
        // A URL takes priority: the loader fills the view itself using the default-icon options,
        // and mImageBitmap changes only on a completed load; on failure or cancel the earlier
        // bitmap stays.
        if (!TextUtils.isEmpty(mImageUrl)) {
            mDisplayImageOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon);
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mImageUrl, ImageModelUtil.PictureScale.NONE),
                    mImageView, mDisplayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Replaces the bitmap, so later shares send the downloaded image
                            // rather than the bytes or the default icon.
                            mImageBitmap = loadedImage;
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        } else if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
            mImageView.setImageBitmap(mImageBitmap);
        } else {
            mImageView.setImageResource(R.drawable.cinema_default_content_icon);
        }
    }

    /**
     * Not a pure getter: unless the source is FILM_POSTER, it overwrites mTitle with the title
     * wrapped in cinema_share_comment_title and returns it, so a second call would wrap it again.
     * setShareContent calls it at most once, and the share methods and onDestroy later read the
     * wrapped mTitle.
     */
    private String getShareTitle() {
        if (!TextUtils.isEmpty(mTitle) && FromType.FILM_POSTER != mFrom) {
            mTitle = getString(R.string.cinema_share_comment_title, mTitle);
        }
        return mTitle;
    }

    /**
     * 根据不同类型设置分享内容的默认值
     */
    private void setShareContent() {
        // SCRATCH and FILM_POSTER get fixed strings and BOOKING the raw title, so their mTitle
        // stays unwrapped; LOTTERY puts title, description and link into one format string; both
        // comment types share one text. Any other value, including a null source, leaves the field
        // empty.
        if (mFrom == FromType.CONTENT) {
            mShareEditView.setText(getString(R.string.cinema_share_content) + getShareTitle());
        } else if (mFrom == FromType.LOTTERY) {
            mShareEditView.setText(getString(R.string.cinema_share_lottery, getShareTitle(),mDescription,mLinkAddress));
        } else if (mFrom == FromType.CONTENT_COMMENT) {
            mShareEditView.setText(getString(R.string.cinema_share_content_comment, mDescription) + getShareTitle());
        } else if (mFrom == FromType.FILM_COMMENT) {
            mShareEditView.setText(getString(R.string.cinema_share_content_comment, mDescription) + getShareTitle());
        } else if (mFrom == FromType.FILM_POSTER) {
            mShareEditView.setText(getString(R.string.cinema_share_i_want_to_talk_too));
        } else if (mFrom == FromType.SCRATCH) {
            mShareEditView.setText(getString(R.string.cinema_share_scratch));
        } else if (mFrom == FromType.BOOKING) {
            mShareEditView.setText(mTitle);
        }
    }

    /**
     * 设置图片的宽度和高度
     */
    private void initImageSize() {
        // Only bitmaps no wider than the list poster width are resized, and the view takes the
        // bitmap's exact pixel size. Example: poster width 100 px and a bitmap of 80 by 120 give
        // an 80 by 120 view with FIT_XY; a 200 px wide bitmap keeps the layout's own params.
        if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
            int defaultWidth = (int) (getResources().getDimension(R.dimen.cinema_content_listitem_poster_width));

            if (mImageBitmap.getWidth() <= defaultWidth) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        mImageBitmap.getWidth(), mImageBitmap.getHeight());
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.title_bar_left_iv);
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.cinema_share_margin_horizontal), 0);
                mImageView.setLayoutParams(params);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * 根据不同类型设置分享标题
     */
    private void initTitle() {
        // Fills the "share to" format with the channel name; an unknown type leaves the layout's
        // title text.
        if (mShareType == SHARE_WECHAT) {
            mContentTitle.setText(getString(R.string.cinema_share_to,
                    getString(R.string.cinema_share_wechat)));
        } else if (mShareType == SHARE_WECHAT_TIMELINE) {
            mContentTitle.setText(getString(R.string.cinema_share_to,
                    getString(R.string.cinema_share_wechat_timeline)));
        } else if (mShareType == SHARE_QQ) {
            mContentTitle.setText(getString(R.string.cinema_share_to,
                    getString(R.string.cinema_share_qq)));
        } else if (mShareType == SHARE_SINA_WEIBO) {
            mContentTitle.setText(getString(R.string.cinema_share_to, getString(R.string.cinema_share_weibo)));
        }
    }

    /**
     * 初始化键盘
     */
    private void initSoftKeyBoard() {
        // The 500 ms delay gives the window time to attach before the keyboard request.
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Weibo client for its sign-on return; the QQ client does not
        // receive results here.
        if (mSinaOAuthClient != null) {
            mSinaOAuthClient.onSsoAuthReturn(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_comment) {
            // Set before submit so the finish that follows a successful share does not reopen the
            // selector; the flag stays true even when submit stops for lack of network.
            mIsFinish = true;
            submit();
        } else if (id == R.id.ibtn_cancel) {
            mIsFinish = true;
            finish();
        } else if (id == R.id.iv_delete) {
            // Both the delete icon and the counter clear the text, and the watcher then resets the
            // counter to zero.
            mShareEditView.setText("");
        } else if (id == R.id.tv_character_num) {
            mShareEditView.setText("");
        }
    }

    /**
     * 限制输入文字个数
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        private int mSelectionStart;
        private int mSelectionEnd;
        private CharSequence mTemp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTemp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the length before clipping; the delete re-enters this method and
            // updates it again to the final length.
            mCharacterNum.setText(getLimitCharacterNum(s.length()));
            mSelectionStart = mShareEditView.getSelectionStart();
            mSelectionEnd = mShareEditView.getSelectionEnd();
            // mTemp is the same text afterTextChanged receives. Past 140 characters, this removes
            // the excess characters just before the cursor, or from the end when the cursor is
            // too near the start. The delete runs this watcher again on the shorter text.
            if (mTemp.length() > 140) {
                int excess = mTemp.length() - 140;
                // Example: pasting at position 50 grows the text to 150 with the cursor at 60, so
                // excess is 10 and 50 to 60 is removed, the pasted tail. With the cursor at 3 and
                // excess 10, characters from 140 to the end go instead.
                if (mSelectionEnd >= excess) {
                    s.delete(mSelectionEnd - excess, mSelectionEnd);
                } else {
                    s.delete(140, s.length());
                }
            }
        }
    };

    /**
     * 提交分享
     */
    private void submit() {
        // Without a network only a toast appears and nothing is shared, while the screen stays
        // open.
        if (NetworkUtils.isNetworkAvaliable(this)) {
            // Trimmed first, so leading and trailing whitespace is not counted toward the limit.
            String content = mShareEditView.getEditableText().toString().trim();
            String tweet = content;
            // 截取微博字数
            int length = tweet.length();
            // Example: 150 trimmed characters give val 10, which is below 150, so the first 140
            // characters are kept.
            if (length > 140) {
                int val = length - 140;
                if (val < content.length()) {
                    tweet = content.substring(0, content.length() - val);
                } else {
                    tweet = tweet.substring(0, 140);
                }
            }
            // Falls back to the default poster so every share helper receives a bitmap.
            if(mImageBitmap == null || mImageBitmap.isRecycled()){
                mImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cinema_default_poster_icon);
            }
            share(tweet);
        } else {
            Toast.makeText(this, getString(R.string.errcode_network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 不同类型的分享
     *
     * @param str
     */
    private void share(String str) {

        // Each analytics event is logged right after the share starts, whether or not it later
        // succeeds.
        if (mShareType == SHARE_WECHAT) {
            shareToWeixin(SHARE_WECHAT, str);
            MobclickAgent.onEvent(this, "SHARE_TO_WEIXIN");
        } else if (mShareType == SHARE_WECHAT_TIMELINE) {
            shareToWeixin(SHARE_WECHAT_TIMELINE, str);
            MobclickAgent.onEvent(this, "SHARE_TO_WEIXIN_TIMELINE");
        } else if (mShareType == SHARE_QQ) {
            shareToTencent(str);
            MobclickAgent.onEvent(this, "SHARE_TO_QQ");
        } else if (mShareType == SHARE_SINA_WEIBO) {
            shareToSinaWeibo(str);
            MobclickAgent.onEvent(this, "SHARE_TO_SINA_WEIBO");
        }
    }

    /**
     * 分享到微信
     *
     * @param type 1 为微信好友，2 为朋友圈
     */
    private void shareToWeixin(int type, String str) {
        // Friend shares take their title by source type, while timeline shares pass the message as
        // both title and description.
        ShareContent mShareContent = null;
        if (type == SHARE_WECHAT) {
            if(mContent.mFromType == FromType.SCRATCH){
                String scratchTitle = getString(R.string.cinema_share_scratch_title);
                mShareContent = WeChatShareUtil.getWebPageShareContent(mLinkAddress, scratchTitle, str, mImageBitmap);
                shareWeChat(mShareContent, false);
            }else if(mContent.mFromType == FromType.BOOKING){
                String bookingTitle = getString(R.string.cinema_share_booking_title);
                mShareContent = WeChatShareUtil.getWebPageShareContent(mLinkAddress, bookingTitle, str, mImageBitmap);
                shareWeChat(mShareContent, false);
            }else {
                mShareContent = WeChatShareUtil.getWebPageShareContent(mLinkAddress, mTitle, str, mImageBitmap);
                shareWeChat(mShareContent, false);
            }
        } else if (type == SHARE_WECHAT_TIMELINE) {
            mShareContent = WeChatShareUtil.getWebPageShareContent(mLinkAddress, str, str, mImageBitmap);
            // The boolean is true for the timeline and false for friend shares.
            shareWeChat(mShareContent, true);
        }
    }

    private void shareWeChat(ShareContent mShareContent, boolean isWxFriend) {
        // Passes the generic callback and the string resource shown when the app is not installed.
        WeChatShareUtil.share(this, mShareContent, getShareCallback(), isWxFriend, false,
                R.string.cinema_wechat_not_install);
    }

    /**
     * 分享到腾讯
     *
     * @param str
     */
    private void shareToTencent(String str) {
        // QQ receives the title, link, message as comment, description and bitmap; a new OAuth
        // client is made for each share.
        ShareContent.Builder mBuilder = new ShareContent.Builder();
        mBuilder.setTitle(mTitle);
        mBuilder.setWebUrl(mLinkAddress);
        mBuilder.setComment(str);
        mBuilder.setDescription(mDescription);
        mBuilder.setBitmap(mImageBitmap);
        ShareContent shareContent = mBuilder.build();
        mTencentOAuthClient = new TencentOAuthClient(this);
        QQShareUtil.share(this, shareContent, getTencentShareCallback(), mTencentOAuthClient);
    }

    /**
     * 分享到新浪微博
     *
     * @param str
     */
    private void shareToSinaWeibo(String str) {
        ShareContent.Builder mBuilder = new ShareContent.Builder();
        // The text is cut further so that the text plus the appended link stays within 140
        // characters. A null link appends nothing.
        String link = mLinkAddress != null ? mLinkAddress : "";
        // Example: a 30-character link gives maxLength 110, so a 140-character message is cut to
        // 110 and the tweet totals 140. A link of 140 or more leaves only the link.
        int maxLength = Math.max(0, 140 - link.length());
        String tweet = str.length() > maxLength ? str.substring(0, maxLength) : str;
        mBuilder.setTweet(tweet + link);
        mBuilder.setWebUrl(mLinkAddress);
        mBuilder.setBitmap(mImageBitmap);
        ShareContent shareContent = mBuilder.build();
        // Stored in the field so onActivityResult can reach it.
        mSinaOAuthClient = new SinaOAuthClient(this);
        WeiboShareUtil.share(this, shareContent, getShareCallback(), mSinaOAuthClient, false);
    }

    /**
     * 获取对应的分享平台的回调接口
     *
     * @return
     */
    private ShareCallback getTencentShareCallback() {
        // Runs directly on the thread that reports the result. Failure only shows a toast and
        // leaves the screen open for another try; success shows a toast, records the channel and
        // finishes. Both are skipped once the screen is finishing.
        return new ShareCallback() {

            @Override
            public void OnSentFailed(int errorCode, String errMsg) {
                if (!ShareEditor.this.isFinishing()) {
                    Toast.makeText(ShareEditor.this, R.string.cinema_share_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnSentComplete(int retCode, String retMsg) {
                if (!ShareEditor.this.isFinishing()) {
                    Toast.makeText(ShareEditor.this, R.string.cinema_share_success, Toast.LENGTH_SHORT).show();
                    // 保存分享到的渠道
                    saveShareChannel();
                    finish();
                }
            }
        };
    }

    private ShareCallback getShareCallback() {
        // Used by WeChat and Weibo; every branch goes through runOnUiThread so the toasts and
        // finish run on the UI thread whichever thread the helper reports from. Failure shows a
        // toast and closes the screen.
        return new ShareCallback() {

            @Override
            public void OnSentFailed(int errorCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShareEditor.this, R.string.cinema_share_failed, Toast.LENGTH_SHORT).show();
                        ShareEditor.this.finish();
                    }
                });
            }

            @Override
            public void OnSentComplete(int retCode, String retMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When already finishing, success only calls finish again, skipping the
                        // toast and the channel record.
                        if (!ShareEditor.this.isFinishing()) {
                            Toast.makeText(ShareEditor.this, R.string.cinema_share_success, Toast.LENGTH_SHORT).show();
                            // 保存分享到的渠道
                            saveShareChannel();
                            finish();
                        } else {
                            ShareEditor.this.finish();
                        }
                    }
                });
            }
        };
    }

    /**
     * 保存分享的渠道
     */
    private void saveShareChannel() {
        // Channel ids: Weibo 1, WeChat 2, timeline 3, QQ 4; an unrecognized type keeps
        // mChannelId's previous value, 0 at start.
        if (mShareType == SHARE_WECHAT) {
            mChannelId = 2;
        } else if (mShareType == SHARE_WECHAT_TIMELINE) {
            mChannelId = 3;
        } else if (mShareType == SHARE_QQ) {
            mChannelId = 4;
        } else if (mShareType == SHARE_SINA_WEIBO) {
            mChannelId = 1;
        }

        // When offline, a toast appears and no record is sent; the calling callback still finishes
        // the screen.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog appears for every source, but only two of them send a request;
            // onDestroy dismisses it too, which covers the others.
            DialogUtils.getInstance().displayProgressSubmitDialog(this);
            if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
                mUserId =  CinemaGlobal.getInst().mUserModel.getUser().getUid();
            } else {
                // A user who is not logged in is recorded with user id "0".
                mUserId = Integer.toString(0);
            }

            //保存分享到的渠道
            if (mFrom == FromType.CONTENT) {
                String requestType;
                // Example: mFromActivityOrContent 3 sends request type "1"; any other value,
                // including the default 0, sends "0".
                if (mContent.mFromActivityOrContent == 3) {
                    requestType = String.valueOf(1);
                } else {
                    requestType = String.valueOf(0);
                }
                UserAPIOperateJX api = new UserAPIOperateJX(mContent.mId, 3, mChannelId, mUserId, CinemaGlobal.getInst().mRemoteModel.getCityId(), requestType);
                // The handler is bound to the api before execute. Its callback dismisses the
                // dialog only while the screen is not finishing; otherwise onDestroy does it.
                new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (!ShareEditor.this.isFinishing()) {
                            DialogUtils.getInstance().dismissProgressDialog();
                        }
                    }
                });
                WandaRestClient.execute(api);
            } else if (mFrom == FromType.CONTENT_COMMENT) {
                // Records a content-comment share with fixed numeric arguments as shown plus the
                // same channel, user and city.
                UserAPIOperateComment api = new UserAPIOperateComment(mContent.mId, 2, mChannelId,
                        2, mUserId, CinemaGlobal.getInst().mRemoteModel.getCityId());
                new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (!ShareEditor.this.isFinishing()) {
                            DialogUtils.getInstance().dismissProgressDialog();
                        }
                    }
                });
                WandaRestClient.execute(api);
            }
        }
    }

    /**
     * 获取限制的字数
     *
     * @param num
     * @return
     */
    private String getLimitCharacterNum(int num) {
        // Inserts the count into the counter's format string.
        String limitCharacter = String.format(getResources().getString(R.string.cinema_film_comment_character_num), num);
        return limitCharacter;
    }

    @Override
    protected void onDestroy() {
        // The reopened selector gets data matching the source: CONTENT passes full data with the
        // possibly wrapped mTitle, FILM_POSTER passes id and image URL, and other sources reopen
        // it only when image bytes exist, rebuilding the bitmap from them.
        if (!mIsFinish) {
            if (mFrom == FromType.CONTENT) {
                startActivity(ShareSelector.buildIntent(this, mShareId, mTitle, mDescription, mImageUrl, mLinkAddress));
            } else if (mFrom == FromType.FILM_POSTER) {
                startActivity(ShareSelector.buildIntent(this, mShareId, mImageUrl));
            } else if (mContent.mImageByte != null) {
                mImageBitmap = BitmapUtils.fromByteArray(mContent.mImageByte);
                startActivity(ShareSelector.buildIntent(this, mTitle, mDescription, mLinkAddress, mImageBitmap));
            }
        }
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending keyboard runnable before dropping the handler.
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        // Closes any progress dialog left open by saveShareChannel.
        DialogUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void upLoadPhotoAction() {
    }

    @Override
    public void faceSwitchAction() {
        // Logs an analytics event each time the smiley panel is toggled.
        MobclickAgent.onEvent(this, "tools_review_click_expression");
    }

    /**
     * Drives the pre-filled text in setShareContent, the WeChat friend title, which sources send a
     * server record in saveShareChannel, and what onDestroy passes back to ShareSelector.
     */
    public enum FromType {
        CONTENT, // 资讯和评论
        CONTENT_COMMENT, // 内容评论
        FILM_COMMENT, // 影片短评
        LOTTERY, // 分享大转盘
        FILM_POSTER, // 影片海报,"我也来说两句"分享
        SCRATCH, // 刮刮卡
        BOOKING
    }

    /**
     * Carries the caller's share data; being Serializable lets the whole object ride in the intent
     * bundle.
     */
    public static class Content implements Serializable {

        /**
         * 对应 资讯id或评论id,影片id 或 片评id
         */
        private String mId;

        private static final long serialVersionUID = -6204225218586438992L;

        /**
         * 分享标题或短评内容
         */
        private String mTitle;

        private String mDescription;

        /**
         * Set true by the URL-based factories and false by the bitmap-based ones.
         */
        private boolean mIsShare = false;

        /**
         * 分享的渠道 (微信、朋友圈、QQ、微博)
         */
        public int mType;

        /**
         * 来自分享内容或活动
         */
        public int mFromActivityOrContent;

        /**
         * 分享的来源 (如影片海报，内容等)
         */
        public FromType mFromType;
        /**
         * 分享图片的链接
         */
        private String mImageUrl;

        /**
         * 分享页链接
         */
        private String mLinkAddress;

        /**
         * 将非缓存的图片转成二进制数组，保存于此
         */
        private byte[] mImageByte;

        /**
         * For URL-based shares; the image is loaded later from mImageUrl, and
         * mFromActivityOrContent stays 0, which saveShareChannel turns into request type "0". None
         * of the factories sets mType, so the caller assigns it.
         */
        public static Content getContent(String id, String title, String desription, String imageUrl,
                                         String linkAddress, FromType fromType) {
            Content mContent = new Content();
            mContent.mId = id;
            mContent.mTitle = title;
            mContent.mIsShare = true;
            mContent.mDescription = desription;
            mContent.mImageUrl = imageUrl;
            mContent.mLinkAddress = linkAddress;
            mContent.mFromType = fromType;
            return mContent;
        }

        /**
         * Same as above but also sets mFromActivityOrContent, where 3 yields request type "1".
         */
        public static Content getContent(String id, String title, String desription, String imageUrl,
                                         String linkAddress, FromType fromType, int fromActivityOrContent) {
            Content mContent = new Content();
            mContent.mId = id;
            mContent.mTitle = title;
            mContent.mIsShare = true;
            mContent.mDescription = desription;
            mContent.mImageUrl = imageUrl;
            mContent.mLinkAddress = linkAddress;
            mContent.mFromType = fromType;
            mContent.mFromActivityOrContent = fromActivityOrContent;
            return mContent;
        }

        /**
         * 对应大转盘，刮刮卡
         *
         * @param title
         * @param desription
         * @param linkAddress
         * @param bitmap
         * @param fromType
         * @return
         */
        public static Content getContent(String title, String desription,
                                         String linkAddress, Bitmap bitmap, FromType fromType) {
            Content mContent = new Content();
            mContent.mTitle = title;
            mContent.mIsShare = false;
            mContent.mDescription = desription;
            mContent.mLinkAddress = linkAddress;
            mContent.mFromType = fromType;
            // Bitmap is not Serializable, so it is compressed to bytes. A null or recycled bitmap
            // stores none, so initData falls back to the default icon and onDestroy does not
            // reopen the selector for these sources.
            if (bitmap != null && !bitmap.isRecycled()) {
                mContent.mImageByte = BitmapUtils.bmpToByteArray(bitmap, true);
            }
            return mContent;
        }

        /**
         * 对应大转盘，刮刮卡
         * 当前分享的活动id
         *
         * @param id
         * @param title
         * @param desription
         * @param linkAddress
         * @param bitmap
         * @param fromType
         * @return
         */
        public static Content getContent(String id, String title, String desription, String linkAddress,
                                         Bitmap bitmap, FromType fromType) {
            Content mContent = new Content();
            mContent.mId = id;
            mContent.mTitle = title;
            mContent.mIsShare = false;
            mContent.mDescription = desription;
            mContent.mLinkAddress = linkAddress;
            mContent.mFromType = fromType;
            // Same byte conversion as above; this variant also keeps the id, which the id-less
            // factory leaves null.
            if (bitmap != null && !bitmap.isRecycled()) {
                mContent.mImageByte = BitmapUtils.bmpToByteArray(bitmap, true);
            }
            return mContent;
        }
    }
}
