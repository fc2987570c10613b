/*
 * Shows the empty-data layout inflated into this RelativeLayout, with a text line whose message
 * callers can replace.
 */
package com.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevik.library.R;

/** 加载数据无数据显示
 */
public class NoDataView extends RelativeLayout {
    private TextView textView;

    public NoDataView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.loading_data_empty_layout, this);
        textView = (TextView) view.findViewById(R.id.text);
    }

    public void setNoDataTips(String text) {
        if (textView != null) {
            // Null or empty input clears the text rather than keeping the layout's default
            // message.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }
}
