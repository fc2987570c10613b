/*
 * Shows a dialog where the user types the characters from a captcha image before a comment is
 * posted. Builder collects the title, button texts and listeners, and build runs the constructor,
 * which wires the buttons and starts the first image load. Each load makes a fresh key, fetches
 * the image for that key through ImageCodeUtil, and hands the bitmap to MyHandler, which puts it
 * in the ImageView and shows the refresh tip. Tapping the tip loads a new image under a new key.
 * The confirm button passes the latest key together with the typed code to the action listener.
 */
package com.calvotor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.sdk.utils.PhoneUtils;
import com.calvotor.app.R;
import com.calvotor.app.util.ImageCodeUtil;

/**
 * @描述 : 评论发表时验证码弹框
 */
public class CommentCaptchaDialog extends BaseDialog implements View.OnClickListener{
    /** 默认显示比例 **/
    private final static float DEFAULT_WIDTH_PERCENT = 0.9f;
    private final static float DEFAULT_HEIGHT_PERCENT = 0f;
    
    /**
     * The constructor reads these views as soon as super returns and assigns none of them itself,
     * so initView must have filled them during super construction; an explicit initializer such as
     * = null would run after that and clear them.
     */
    private View mView;
    private TextView mTitleView;
    private Button mPositiveBtn, mNegativeBtn;
    private EditText mImageCodeView;
    private TextView mPassWordView;
    private ImageView mImageCode;
    private TextView mImageCodeTip;
    private Bitmap mImageCodeBitmap;
    /**
     * Key of the most recently requested image; each load replaces it, and the confirm button
     * sends it so the listener gets the key that went with the last image.
     */
    private String mRandomStr;
    
    private MyHandler mMyHandler;
    
    
    

    public CommentCaptchaDialog(final Builder builder) {
        super(builder.mContext);
        // A null or empty title leaves the layout's own text.
        if (!TextUtils.isEmpty(builder.mTitle)) {
            mTitleView.setText(builder.mTitle);
        }
        // A button whose setter was never called keeps its layout text and gets no click listener.
        if (builder.isPositiveVisible) {
            mPositiveBtn.setText(builder.mPositiveText);
            mPositiveBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no action listener the click only hides the keyboard; this button never
                    // dismisses the dialog, so closing it is left to the listener.
                    if (builder.mActionListener != null) {
                        String imageCodeValue = mImageCodeView.getText().toString().trim() ;
                        // Input made only of spaces trims to empty, shows the toast and returns
                        // before the listener runs and before the keyboard is hidden.
                        if(TextUtils.isEmpty(imageCodeValue)){
                            Toast.makeText(getContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        builder.mActionListener.onClick(mRandomStr,imageCodeValue);
                    }
                    PhoneUtils.hideSoftInputMode(CommentCaptchaDialog.this.getContext(), mPositiveBtn);
                }
            });
        }
        if (builder.isNegativeVisible) {
            mNegativeBtn.setText(builder.mNegativeText);
            mNegativeBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel listener runs first; then the keyboard is hidden and the dialog
                    // is dismissed, whether or not a listener was set.
                    if (builder.mCancelListener != null) {
                        builder.mCancelListener.onClick();
                    }
                    PhoneUtils.hideSoftInputMode(CommentCaptchaDialog.this.getContext(), mNegativeBtn);
                    CommentCaptchaDialog.this.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(builder.mPassWordText)) {
            mPassWordView.setHint(builder.mPassWordText);
        }
        
        // Must exist before the load starts, because the load callback calls sendEmptyMessage on
        // it.
        mMyHandler = new MyHandler();
        asynchTaskLoadImageCode();
    }

    @Override
    protected View initView() {
        // Only the tip gets this dialog as its click listener, so onClick only has to handle that
        // id.
        mView = mInflater.inflate(R.layout.cinema_comment_captcha_dialoag, null);
        mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
        mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
        mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
        mImageCodeView= (EditText) mView.findViewById(R.id.et_image_code);
        mImageCode = (ImageView)mView.findViewById(R.id.iv_image_code);
        mImageCodeTip = (TextView)mView.findViewById(R.id.tv_imagecode);
        mImageCodeTip.setOnClickListener(this);
        
        // The tip string is HTML from resources, parsed so its markup renders.
        Spanned unSeeString = Html.fromHtml(getContext().getResources().getString(R.string.cinema_image_code_not_see));
        mImageCodeTip.setText(unSeeString);
        return mView;
    }

    @Override
    public void show() {
        // BaseDialog takes height first: height percent 0, width percent 0.9.
        super.show(DEFAULT_HEIGHT_PERCENT, DEFAULT_WIDTH_PERCENT);
    }

    /**
     * Only the button setters turn the visible flags on; both start false in the constructor.
     */
    public static class Builder {
        private boolean isNegativeVisible;
        private boolean isPositiveVisible;
        private Context mContext;
        private CommentCaptchaDialog mDialog;
        private CharSequence mTitle;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;
        private CharSequence mPassWordText;
        
        private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
        private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;

        public Builder(Context context) {
            isNegativeVisible = false;
            isPositiveVisible = false;
            mContext = context;
        }

        /**
         * Resolves against the builder's context at set time, so resource ids become text before
         * build.
         */
        private String getString(int id) {
            return mContext.getResources().getString(id);
        }

        /** 设置标题 **/
        public Builder setTitle(int id) {
            mTitle = getString(id);
            return this;
        }

        /** 设置取消按钮 **/
        public Builder setNegativeBtn(int id, BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
            mNegativeText = getString(id);
            mCancelListener = listener;
            isNegativeVisible = true;
            return this;
        }

        /** 设置确定按钮 **/
        public Builder setPositiveBtn(int id, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
            mPositiveText = getString(id);
            mActionListener = listener;
            isPositiveVisible = true;
            return this;
        }
        
        /** 设置标题 **/
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** 设置取消按钮 **/
        public Builder setNegativeBtn(CharSequence text, BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
            mNegativeText = text;
            mCancelListener = listener;
            isNegativeVisible = true;
            return this;
        }

        /** 设置确定按钮 **/
        public Builder setPositiveBtn(CharSequence text, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
            mPositiveText = text;
            mActionListener = listener;
            isPositiveVisible = true;
            return this;
        }
        
        /**
         * Each call makes a new dialog and starts a new image load; mDialog keeps the last one.
         */
        public CommentCaptchaDialog build() {
            mDialog = new CommentCaptchaDialog(this);
            return mDialog;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // Fetches a new image under a new key, replacing the old key.
        case R.id.tv_imagecode://loadingImage
            asynchTaskLoadImageCode();
            break;
        default:
            break;
        }
        
    }
    
    private void asynchTaskLoadImageCode() {

        // The key is the current millis followed by a random number in 1000..9999; random 0.5
        // gives 0.5*9000+1000 = 5500, so millis 123456 yields "1234565500".
        mRandomStr = String.valueOf((int) (Math.random() * 9000 + 1000));
        mRandomStr = System.currentTimeMillis() + mRandomStr;
        // The callback only stores the bitmap and sends message 0, leaving the view update to
        // MyHandler.
        new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {

            @Override
            public void callBack(Bitmap result) {
                mImageCodeBitmap = result;
                mMyHandler.sendEmptyMessage(0);
            }

        }).execute(new String[]{mRandomStr});
    }
    
    
    /**
     * Handler() binds to the looper of the thread that ran the constructor, so setImageBitmap runs
     * there, whichever thread delivers the callback.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                // Shows the bitmap stored by the latest callback; the tip becomes visible once an
                // image has arrived.
                mImageCode.setImageBitmap(mImageCodeBitmap);
                mImageCodeTip.setVisibility(View.VISIBLE);
                break;

            }

        };
    }
}
