/*
 * Shows an order tip dialog with a title, content text and one action button. It is configured
 * through OrderTipDialog.Builder and applied in the constructor to the views inflated by initView.
 * The button calls its listener first and then dismisses the dialog.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;

/**
 * 订单提示弹层
 * 描述标题、提示内容及确定按钮
 * 确定按钮默认dismiss
 */
public class OrderTipDialog extends BaseDialog {

    private TextView mTitleView;
    private TextView mContentView;
    private Button mPositiveBtn;
    private View mView;

    public OrderTipDialog(Builder mBuilder) {
        // Views are read right after super returns, so initView must have filled them by then; an
        // empty title or content keeps the layout's own text.
        super(mBuilder.mContext);

        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mTitleView.setText(mBuilder.mTitle);
        }

        // 底部确定按钮
        if (mBuilder.isPositiveVisible) {
            // Set up only through setPositiveBtn; otherwise the button keeps its layout label and
            // gets no click listener here.
            mPositiveBtn.setText(mBuilder.mPositiveText);
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss and receives two empty strings; a null
                    // listener only dismisses.
                    if (null != mBuilder.mActionListener) {
                        mBuilder.mActionListener.onClick("", "");
                    }
                    OrderTipDialog.this.dismiss();
                }
            });
        }

        // 内容部分
        if (!TextUtils.isEmpty(mBuilder.mContentText)) {
            mContentView.setText(mBuilder.mContentText);
        }
    }

    @Override
    protected View initView() {
        // Inflated without a parent; the three views found here are filled in by the constructor.
        mView = mInflater.inflate(R.layout.cinema_dialog_ticket_tip, null);
        mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
        mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
        mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
        return mView;
    }

    /**
     * The int setters resolve strings at call time from the context's resources, and
     * setPositiveBtn also marks the button for setup.
     */
    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContentText;
        private OrderTipDialog mDialog;
        private CharSequence mPositiveText;
        private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
        private boolean isPositiveVisible = false;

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

        public Builder setPositiveBtn(int sourceId, BaseDialog.BaseDialogClickListener.OnActiconListener actionListener) {
            mPositiveText = getString(sourceId);
            mActionListener = actionListener;
            isPositiveVisible = true;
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
            mActionListener = actionListener;
            isPositiveVisible = true;
            return this;
        }

        /**
         * Each call creates a new dialog.
         */
        public BaseDialog build() {
            mDialog = new OrderTipDialog(this);
            return mDialog;
        }

    }

}
