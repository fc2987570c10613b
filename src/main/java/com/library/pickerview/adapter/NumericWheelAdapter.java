/*
 * Supplies a WheelView with the item count, item text and text size for a span of whole numbers.
 * Index i stands for minValue + i. The text size comes from a PickerConfig that may be set after
 * construction.
 */
package com.library.pickerview.adapter;

import android.content.Context;
import android.util.TypedValue;

import com.library.pickerview.config.PickerConfig;

/**
 * The numbers minValue..maxValue for a WheelView, each shown with format and then the label,
 * e.g. "03月".
 */
public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String label;
    private PickerConfig pickerConfig;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public void setConfig(PickerConfig pickerConfig) {
        this.pickerConfig = pickerConfig;
    }

    public int getItemsCount() {
        // A max below min gives zero items rather than a negative count. For example, 1..12 gives
        // 12 items.
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        int value = minValue + index;
        // For example, a 0..59 wheel with format "%02d" and label "分" gives "05分" at index 5; with
        // no format it gives "5分".
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    /**
     * Text size in pixels, from the picker's size in sp.
     */
    public float getTextSize() {
        // Without a config, the size is 16 sp, the same as PickerConfig's default.
        int sp = pickerConfig != null ? pickerConfig.textSize : 16;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
