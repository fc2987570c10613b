/*
 * Supplies the flash-sale bitmaps and knob hit rectangles for the SlipButton switch it extends,
 * and registers itself as its own touch listener.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.calvotor.app.R;

public class QuickBuyButton extends SlipButton {

    /**
     * Does not call init, so it loads none of this class's bitmaps or rectangles.
     */
    public QuickBuyButton(Context context) {
        super(context);
    }

    public QuickBuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        onBg = BitmapFactory.decodeResource(getResources(), R.drawable.cinema_icon_flash_sales_bg_p);
        offBg = BitmapFactory.decodeResource(getResources(), R.drawable.cinema_icon_flash_sales_bg_n);
        slipOnBtnImg = BitmapFactory.decodeResource(getResources(), R.drawable.cinema_icon_flash_sales_p);
        slipOffBtnImg = BitmapFactory.decodeResource(getResources(), R.drawable.cinema_icon_flash_sales_n);
        mBtnOnRect = new Rect(0, 0, slipOnBtnImg.getWidth(), slipOnBtnImg.getHeight());
        // Right-aligns the off rectangle inside the off background: a 120-pixel background and a
        // 50-pixel knob give left 70 and right 120.
        mBtnOffRect = new Rect(offBg.getWidth() - slipOnBtnImg.getWidth(), 0, offBg.getWidth(), slipOnBtnImg.getHeight());
        setOnTouchListener(this);
    }

}
