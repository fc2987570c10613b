package com.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in a few lines with "展开" under it when it is longer; the toggle shows it whole and
 * offers "收起". In a list, the state of each row is kept in the collapsedStatus array the adapter
 * hands in, so a recycled row shows its own state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 2;

    private final TextView textView;
    private final TextView toggleView;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#666666"));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        toggleView.setTextColor(Color.parseColor("#3a8ee6"));
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        collapsed = collapsedStatus.get(position, true);
        textView.setText(text);
        textView.setMaxLines(Integer.MAX_VALUE);
        toggleView.setVisibility(GONE);
        // Whether the text needs the toggle is known only once it is laid out at full length.
        textView.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = textView.getLineCount() > MAX_COLLAPSED_LINES;
                toggleView.setVisibility(longText ? VISIBLE : GONE);
                applyState();
            }
        });
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        applyState();
    }

    private void applyState() {
        boolean canCollapse = toggleView.getVisibility() == VISIBLE;
        textView.setMaxLines(collapsed && canCollapse ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
    }
}
