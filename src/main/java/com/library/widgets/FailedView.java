/*
 * Shows the failed-load layout inflated into this RelativeLayout and forwards taps on its retry
 * button to an optional listener, passing this view so the caller knows which view was tapped.
 */
package com.library.widgets;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridevik.library.R;

/** 加载数据失败
 */
public class FailedView extends RelativeLayout {
    private OnRetryListener listener;

    public FailedView(Context context) {
        super(context);
        initView(context);
    }

    public FailedView(Context context, OnRetryListener listener) {
        super(context);
        initView(context);
        this.listener = listener;
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.loading_data_fail_layout, this);
        View button = view.findViewById(R.id.btn_retry);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-argument constructor leaves the listener null, so taps then do nothing.
                if (listener != null) {
                    listener.onRetry(FailedView.this);
                }
            }
        });
    }

    public interface OnRetryListener {
        void onRetry(FailedView failedView);
    }

}
