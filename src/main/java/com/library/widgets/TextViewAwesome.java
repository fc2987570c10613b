/*
 * Renders its text in an icon font loaded from the app assets, sharing one Typeface across
 * instances through a static cache so each view reuses it rather than reading the asset again.
 */
package com.library.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

public class TextViewAwesome extends TextView
{
    private static final String FONT_CACHE_KEY = "FONTAWESOME";

    private static final String FONT_PATH = "Iconfont/iconfont.ttf";

    /**
     * Shared by all instances; only FONT_CACHE_KEY is ever stored in it.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);

    public TextViewAwesome(Context context) {
        super(context);
        applyTypeface();
    }

    public TextViewAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TextViewAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    public void applyTypeface() {
        // Skipped in the layout editor, where the asset is not loaded and the default typeface
        // stays.
        if (!isInEditMode()) {
            Typeface typeface = typefaceCache.get(FONT_CACHE_KEY);

            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext()
                        .getAssets(), FONT_PATH);
                typefaceCache.put(FONT_CACHE_KEY, typeface);
            }

            setTypeface(typeface);
        }
    }

}
