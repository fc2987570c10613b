/*
 * Shows a lottery result dialog configured through LotteryDialog.Builder. The builder collects
 * texts, an image id, button labels and listeners, and build passes it to the constructor, which
 * fills the views that initView inflated. Each button dismisses the dialog and then calls its
 * listener with two empty strings. getLotteryDialogCache renders the dialog's framed layout to a
 * bitmap and returns a copy.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.app.R;

/**
 * 摇奖后的中奖弹层
 * 描述中奖信息，及确定按钮和分享按钮
 * 确定按钮默认dismiss
 */
public class LotteryDialog extends BaseDialog {

    /**
     * These view fields have no initializers; if initView runs inside super(...), an initializer
     * would run afterwards and overwrite what it set.
     */
    private TextView mContentView;
    private TextView mResultStateTV;
    private ImageView mResultStateIV;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private FrameLayout mLayout;
    private Bitmap mCacheBitmap;
    private View mView;

    public LotteryDialog(Builder mBuilder) {
        // The buttons and text views are used right after super returns, so initView must have
        // filled them by then.
        super(mBuilder.mContext);
        setCancelable(mBuilder.isCancelable);

        // 底部确定按钮
        if (mBuilder.isPositiveVisible) {
            // Only a button set through the builder gets a label and a listener; the negative one
            // is also made visible, while the positive one keeps its layout visibility.
            mPositiveBtn.setText(mBuilder.mPositiveText);
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and a null listener only
                    // dismisses.
                    LotteryDialog.this.dismiss();
                    if (null != mBuilder.mPositiveActionListener) {
                        mBuilder.mPositiveActionListener.onClick("", "");
                    }
                }
            });
        }

        if (mBuilder.isNegativeVisible) {
            mNegativeBtn.setText(mBuilder.mNegativeText);
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryDialog.this.dismiss();
                    if (mBuilder.mNegativeActionListener != null) {
                        mBuilder.mNegativeActionListener.onClick("", "");
                    }
                }
            });
        }

        // 内容部分
        if (!TextUtils.isEmpty(mBuilder.mContentText)) {
            // Content, image and result text replace the layout's defaults only when given: a
            // non-empty text, or an image id other than 0.
            mContentView.setText(mBuilder.mContentText);
        }

        if (mBuilder.mImageId != 0) {
            mResultStateIV.setImageResource(mBuilder.mImageId);
        }

        if (!TextUtils.isEmpty(mBuilder.mResultText)) {
            mResultStateTV.setText(mBuilder.mResultText);
        }
    }

    @Override
    protected View initView() {
        // Inflated without a parent; fl_relative_lottery_dialog is the part captured by
        // getLotteryDialogCache.
        mView = mInflater.inflate(R.layout.cinema_lottery_dialog_layout, null);
        mContentView = (TextView) mView.findViewById(R.id.tv_content);
        mResultStateTV = (TextView) mView.findViewById(R.id.tv_state);
        mResultStateIV = (ImageView) mView.findViewById(R.id.iv_state);
        mPositiveBtn = (Button) mView.findViewById(R.id.btn_ok);
        mNegativeBtn = (Button) mView.findViewById(R.id.btn_share);
        mLayout = (FrameLayout) mView.findViewById(R.id.fl_relative_lottery_dialog);
        return mView;
    }

    /**
     * 生成视图的缓存图片并保留
     *
     * @return 缓存图片
     */
    public Bitmap getLotteryDialogCache() {
        // The cache kept from the previous call is released before a new cache is built.
        if (null != mCacheBitmap && !mCacheBitmap.isRecycled()) {
            mLayout.destroyDrawingCache();
            mCacheBitmap = null;
        }
        // 设置缓存
        mLayout.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the layout measure at its natural size before the cache is built.
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mLayout.buildDrawingCache();
        // 获取缓存图片
        mCacheBitmap = mLayout.getDrawingCache();
        // The caller gets a bitmap created from the cache. The cache itself stays in mCacheBitmap
        // so the next call can release it.
        return Bitmap.createBitmap(mCacheBitmap);
    }

    /**
     * Exposes the result image view so callers can set the image directly.
     */
    public ImageView getImageView() {
        return mResultStateIV;
    }

    /**
     * Collects the dialog's settings. The int overloads resolve strings at call time through the
     * given context, and setting a button also marks it visible.
     */
    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private int mImageId;
        private CharSequence mResultText;
        private LotteryDialog mDialog;
        private CharSequence mPositiveText;
        private BaseDialog.BaseDialogClickListener.OnActiconListener mPositiveActionListener;
        private CharSequence mNegativeText;
        private CharSequence mContentText;
        private BaseDialog.BaseDialogClickListener.OnActiconListener mNegativeActionListener;
        private boolean isPositiveVisible = false;
        private boolean isNegativeVisible = false;

        /**
         * Defaults to true and is passed to setCancelable in the dialog constructor.
         */
        private boolean isCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        private String getString(int sourceId) {
            return mContext.getResources().getString(sourceId);
        }

        public Builder setTitle(int titleId) {
            mTitle = getString(titleId);
            return this;
        }

        public Builder setContent(int sourceId) {
            mContentText = getString(sourceId);
            return this;
        }

        public Builder setImageId(int imageId) {
            mImageId = imageId;
            return this;
        }

        public Builder setResultText(int resId) {
            // getText keeps any styling in the string resource, unlike the getString used by the
            // other int setters.
            mResultText = mContext.getText(resId);
            return this;
        }

        public Builder setResultText(String text) {
            mResultText = text;
            return this;
        }

        public Builder setPositiveBtn(int sourceId, BaseDialog.BaseDialogClickListener.OnActiconListener actionListener) {
            mPositiveText = getString(sourceId);
            mPositiveActionListener = actionListener;
            isPositiveVisible = true;
            return this;
        }

        public Builder setNegativeBtn(int sourceId, BaseDialog.BaseDialogClickListener.OnActiconListener actionListener) {
            mNegativeText = getString(sourceId);
            mNegativeActionListener = actionListener;
            isNegativeVisible = true;
            return this;
        }

        public Builder setTitle(CharSequence charSequence) {
            mTitle = charSequence;
            return this;
        }

        public Builder setContent(CharSequence contentText) {
            mContentText = contentText;
            return this;
        }

        public Builder setPositiveBtn(CharSequence text, BaseDialog.BaseDialogClickListener.OnActiconListener actionListener) {
            mPositiveText = text;
            mPositiveActionListener = actionListener;
            isPositiveVisible = true;
            return this;
        }

        public Builder setNegativeBtn(CharSequence text, BaseDialog.BaseDialogClickListener.OnActiconListener actionListener) {
            mNegativeText = text;
            mNegativeActionListener = actionListener;
            isNegativeVisible = true;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            isCancelable = flag;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings and keeps the latest in
         * mDialog.
         */
        public BaseDialog build() {
            mDialog = new LotteryDialog(this);
            return mDialog;
        }

    }

}
