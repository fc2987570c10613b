/*
 * Shows a loading dialog with a progress bar and a message, and it does not close on outside
 * touches. Its message, background and progress drawable can be changed after construction, and
 * each setter ignores values it cannot use.
 */
package com.calvotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvotor.app.R;

public class ProgressiveDialog extends Dialog {
    
    private Context mContext;
    private View mContentView;
    private TextView mLoadingTextView;
    private ProgressBar mProgressBar;
    
    public ProgressiveDialog(Context context) {
        super(context, R.style.ProgressiveDialog);
        mContext = context;
        mContentView = getLayoutInflater().inflate(R.layout.cinema_view_progress_layout, null);
        setContentView(mContentView);
        mContentView.setBackgroundResource(R.drawable.custom_progressive_dialog_bg);
        mLoadingTextView = (TextView) mContentView.findViewById(R.id.tv_tip);
        mProgressBar = (ProgressBar)mContentView.findViewById(R.id.pb_progress);
        setCanceledOnTouchOutside(false);
        // Starts with the default loading text by passing 0.
        setMessage(0);
    }
    
    /**
     * 设置对话框提示语ID
     */
    public void setMessage(int id) {
        // 0 picks the default loading string, a positive id is used as given, and a negative id
        // leaves the current text unchanged.
        if(id == 0) {
            mLoadingTextView.setText(R.string.loading);
        } else if(id > 0) {
            mLoadingTextView.setText(id);
        }
    }
    
    /**
     * 设置对话框提示语ID
     */
    public void setMessage(int prefix, int postfix) {
        // Both ids are resolved to strings and inserted into the cinema_dialog_load_tip format as
        // its first and second arguments.
        String message = mContext.getString(R.string.cinema_dialog_load_tip, mContext.getString(prefix),
                mContext.getString(postfix));
        mLoadingTextView.setText(message);
    }
    
    /**
     * 设置对话框背景图片
     */
    public void setBackground(int resid) {
        // Zero or negative resource ids keep the current background.
        if(resid > 0) {
            mContentView.setBackgroundResource(resid);
        }
    }
    
    /**
     * 设置图标
     */
    public void setIcon(Drawable d) {
        // A null drawable leaves the current progress drawable in place.
        if(d != null) {
            mProgressBar.setIndeterminateDrawable(d);
        }
    }
    
}
