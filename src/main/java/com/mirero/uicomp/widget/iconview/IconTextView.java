package com.mirero.uicomp.widget.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A title text with an optional icon beside it (set as a compound drawable). */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
