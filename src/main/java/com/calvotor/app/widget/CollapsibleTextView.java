/*
 * setDesc folds the text and measures its line count once it has been laid out. onClick and
 * setDesc share mExpanded, and apply turns that flag into both the line limit and the toggle's
 * label.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.app.R;

/**
 * A long text shown in a few lines with a toggle under it that opens it in full and folds it
 * again; the toggle shows only when the text does not fit.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private final TextView mDesc;

    private final TextView mToggle;

    private boolean mExpanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDesc = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setTextColor(0xff4a90e2);
        // The toggle stays hidden until setDesc has measured the text.
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mDesc);
        addView(mToggle);
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        mDesc.setText(text, type);
        // A new text always starts folded, even if the previous one was open.
        mExpanded = false;
        apply();
        // The line count is known only after layout, so the check is posted to run later.
        mDesc.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = mDesc.getLineCount() > COLLAPSED_LINES;
                // While the text is open the toggle stays, so it can always be folded again.
                mToggle.setVisibility(longer || mExpanded ? VISIBLE : GONE);
            }
        });
    }

    private void apply() {
        mDesc.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(mExpanded ? R.string.cinema_desc_shrink : R.string.cinema_desc_spread);
    }

    @Override
    public void onClick(View v) {
        // apply changes only the line limit and the label, not whether the toggle is visible.
        mExpanded = !mExpanded;
        apply();
    }
}
