/*
 * A Button that acts as a checkable compound button and draws a single icon itself next to its
 * centred text. The constructor reads icon drawables, padding, layout mode and an explicit icon
 * size from styled attributes. setCompoundDrawables keeps one icon and its side, setText caches
 * the text's pixel width, and onDraw places the icon from the view's measured size, that width,
 * the text size and the padding, then shifts the canvas so the text moves clear of the icon in
 * mode 0. The checked state flows from setChecked into the state_checked drawable state, the
 * listener, accessibility reports and the saved instance state.
 */
package com.mirero.uicomp.widget.iconview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;

import com.mirero.uicomp.R;

/**
 * A checkable Button with an icon
 * 
 * 为了模拟出继承CompoundButton，而非Button，需要保留CompoundButton中关键的功能接口
 * Checkable和OnCheckedChangeListener，其余功能都尽量与Button保持一致
 * 
 * 模拟继承CompoundButton的处理见
 * 1) 无障碍信息中使用CompoundButton的类名
 * 2) Checkable接口
 */

@SuppressLint("NewApi")
public class IconCompoundButton extends Button  implements Checkable{

    /**
     * The icon size is the intrinsic size after setCompoundDrawables, or the explicit size from
     * setCompoundDrawablesSize.
     */
    private int                        mDrawableHeight;
    private int                        mDrawableWidth;
    private boolean                    mChecked;
    private int                        mDrawablePadding;
    private Drawable                   mDrawable;
    private OnCheckedChangeListener    mOnCheckedChangeListener;
    /**
     * Holds one of the DRAWBLE_GRAVITY_* values, or 0 when no icon is kept.
     */
    private int   gravity;
    /**
     * This is the text's pixel width, measured only in setText with the paint current at that
     * moment.
     */
    private float textLength;
    /**
     * When true, a left or right icon is scaled to the text size height, keeping its aspect ratio;
     * an explicit size clears this.
     */
    private boolean isNeedScale = true;
    /**
     * 文字和icon的排列方式
     * 
     * 0 -   icon和文字作为整体居中，绘制文字时随之偏移
     * 1 -   文字居中，icon隔着padding紧靠文字
     */
    private int mDrawableMode ;
    /**
     * This single rect is reused for the icon bounds on every draw.
     */
    private Rect rect;

    private static final int DRAWBLE_GRAVITY_LEFT = 1;
    private static final int DRAWBLE_GRAVITY_TOP = 2;
    private static final int DRAWBLE_GRAVITY_RIGHT = 3;
    private static final int DRAWBLE_GRAVITY_BOTTOM = 4;
    
    public IconCompoundButton(Context context) {
        this(context, null);
    }

    public IconCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }
    public IconCompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.IconCompoundWidget, defStyle,0);

        // Attributes are read by styleable index. When several are given, setCompoundDrawables
        // keeps only the last non-null one in left, top, right, bottom order.
        Drawable left = a.getDrawable(3);
        Drawable top = a.getDrawable(5);
        Drawable right = a.getDrawable(4);
        Drawable bottom = a.getDrawable(6);
        setCompoundDrawables(left, top, right, bottom);

        int defaultDrawablePadding = getResources().getDimensionPixelSize(R.dimen.iconcompoundText_widget_default_drawable_padding);
        int pad = a.getDimensionPixelSize(2, defaultDrawablePadding);
        // Unlike setDrawableMode, this value is not range-checked.
        mDrawableMode = a.getInteger(7, 0);
        setCompoundDrawablePadding(pad);

        int width = a.getDimensionPixelSize(0,  0);
        int height = a.getDimensionPixelSize(1,  0);
        // A zero width or height leaves the intrinsic size and scaling in place.
        setCompoundDrawablesSize(width, height);

       // Centred text is assumed by every offset in onDraw.
       setGravity(Gravity.CENTER);

        // Set focus
        setClickable(true);
        rect = new Rect();
        
        a.recycle();
    }

    /**
     * Set the amount of space between drawable icon and the button text
     * 
     * @param pad The amount of padding in pixels
     */
    @Override
    public void setCompoundDrawablePadding(int pad) {
        // This is stored only for this class's own drawing and is not passed to TextView. It
        // triggers a redraw but no relayout.
        mDrawablePadding = pad;
        this.invalidate();
    }

    /**
     * set the icon position
     * 
     * one of 0, 1
     * 
     */
    public void setDrawableMode(int mode){
        // The new mode takes effect on the next draw, since no invalidate is made here.
        if(mode != 1 && mode != 0)
            throw new IllegalStateException("the mode "+mode+" is not supported");

        mDrawableMode = mode;
    }
    /*
     * Checkable
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super means click listeners already see the new checked state.
        toggle();
        return super.performClick();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setChecked(boolean checked) {
        // This fires only on a real change. refreshDrawableState makes onCreateDrawableState add
        // state_checked and drawableStateChanged push it to the icon; the listener is called
        // afterwards.
        if (mChecked != checked) {
            mChecked = checked;

            refreshDrawableState();

            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A null text is measured as "", giving a width of 0.
        textLength = getPaint().measureText(text == null ? "" : text.toString());
    }
    /**
     * 以最后一个非空的drawable作为图标，并记录其位置
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,Drawable right, Drawable bottom) {
        // Each later non-null side overrides earlier ones, so the priority is bottom, right, top,
        // left. For example, passing both a left and a top icon keeps the top one with
        // DRAWBLE_GRAVITY_TOP.
        if(left != null || right != null || top != null || bottom != null){
            if(left != null){
                mDrawable = left;
                gravity = DRAWBLE_GRAVITY_LEFT;
            }

            if(top != null){
                mDrawable = top;
                gravity = DRAWBLE_GRAVITY_TOP;
            }

            if(right != null){
                mDrawable = right;
                gravity = DRAWBLE_GRAVITY_RIGHT;
            }

            if(bottom != null){
                mDrawable = bottom;
                gravity = DRAWBLE_GRAVITY_BOTTOM;
            }

            // This resets the size to intrinsic, overriding any explicit size set earlier, though
            // isNeedScale keeps its current value.
            mDrawableWidth = mDrawable.getIntrinsicWidth();
            mDrawableHeight = mDrawable.getIntrinsicHeight();
        } else if(mDrawablePadding == 0){
            mDrawable = null;
            gravity = 0;
            mDrawableWidth = 0;
            mDrawableHeight = 0;
            isNeedScale = true;
        }

        if ( mDrawable != null ) {
            if (mDrawable != null) {
                mDrawable.setCallback(null);
                unscheduleDrawable(mDrawable);
            }
            // The callback lets the icon's invalidations reach this view, which verifyDrawable
            // accepts. The state cleared below is restored by refreshDrawableState through
            // drawableStateChanged.
            mDrawable.setCallback(this);
            mDrawable.setState(getDrawableState());
            mDrawable.setVisible(getVisibility() == VISIBLE, false);
            mDrawable.setState(null);
            // This keeps the button at least as tall as the icon's intrinsic height.
            this.setMinHeight(mDrawable.getIntrinsicHeight());
        }
        this.refreshDrawableState();
    }

    /**
     * Set the size of the drawable
     * If a size of zero is provided, the current size is kept
     *
     * @param width The new drawable width in pixels
     * @param height The new drawable height in pixels
     */
    public void setCompoundDrawablesSize(int width, int height) {
        if(width == 0 || height == 0)
            return;
        mDrawableWidth = width;
        mDrawableHeight = height;
        // Top and bottom icons are never scaled; from here on, left and right icons are not scaled
        // either.
        isNeedScale = false;

    }

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of a compound button changed.
     */
    public static interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(IconCompoundButton buttonView, boolean isChecked);
    }



    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reporting CompoundButton's class name lets accessibility services treat this as a
        // checkable compound button.
        event.setClassName(CompoundButton.class.getName());
        event.setChecked(mChecked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CompoundButton.class.getName());
        info.setCheckable(true);
        info.setChecked(mChecked);
    }

    /*
     * Compound Layout
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // The icon is drawn and the canvas shifted before super.onDraw draws the text, so the
        // shift moves only the text.
        if (mDrawable != null) {

            float currentTextSize = getTextSize();

            float scale = 0;
            float iconNewWidth = 0;
            float iconNewHeight = 0;
            float drawablePadding = 0;
            int translatex = 0;
            int translatey = 0;

            if (gravity == DRAWBLE_GRAVITY_LEFT) {
                if(isNeedScale)
                {
                    // For example, a 40x20 intrinsic icon with a 30 px text size is drawn 30 high
                    // and 60 wide.
                    scale = (float) mDrawableWidth / mDrawableHeight;
                    iconNewHeight = currentTextSize;
                    iconNewWidth = iconNewHeight * scale;

                }else{
                    iconNewWidth = mDrawableWidth;
                    iconNewHeight = mDrawableHeight;
                }

                // This centres the icon vertically, plus 1 px.
                rect.top = (int) (((this.getMeasuredHeight() - iconNewHeight) / 2) + 1);
                rect.bottom = (int) (rect.top + iconNewHeight);

                if(mDrawableMode == 0)
                {
                    // Mode 0 centres icon, padding and text as one block. With width 200, icon 30,
                    // text 100 and padding 10, left is (200-30-100-10)/2 = 30, so the icon spans
                    // 30..60.
                    rect.left = (int) (((this.getMeasuredWidth() - iconNewWidth - textLength) - mDrawablePadding) / 2);
                }else if(mDrawableMode ==  1){
                    // Mode 1 leaves the text centred and puts the icon to its left: (200-100)/2 -
                    // 30 - 10 = 10.
                    rect.left = (int) (((this.getMeasuredWidth() - textLength) / 2) - iconNewWidth - mDrawablePadding);
                }

                rect.right = (int) ((rect.left + iconNewWidth));

                mDrawable.setBounds(rect);
                mDrawable.draw(canvas);

                if(mDrawableMode == 0)
                {
                    drawablePadding = iconNewWidth + mDrawablePadding;
                    // The text, centred at 50..150, moves right by (30+10)/2 = 20 to 70..170,
                    // leaving the 10 px gap after the icon at 60.
                    canvas.translate(drawablePadding / 2, 0);
                }

            } else if (gravity == DRAWBLE_GRAVITY_RIGHT) {

                if(isNeedScale)
                {
                    scale = (float) mDrawableWidth/mDrawableHeight;
                    iconNewHeight = currentTextSize;
                    iconNewWidth = iconNewHeight * scale;
                }else{
                    iconNewWidth = mDrawableWidth;
                    iconNewHeight = mDrawableHeight;
                }

                rect.top = (int) ((this.getMeasuredHeight() - iconNewHeight) / 2 + 1);
                rect.bottom = (int) (rect.top + iconNewHeight);

                drawablePadding = (iconNewWidth + mDrawablePadding);
                translatex = (int) (drawablePadding / 2);
                if(mDrawableMode == 0)                  //icon对齐
                {
                    // With the same numbers, left is (200-100-10-30)/2 + 100 + 10 = 140; the text
                    // shifted left by 20 spans 30..130, 10 px before the icon.
                    rect.left = (int) (((this.getMeasuredWidth() - textLength -  mDrawablePadding - iconNewWidth) / 2) + textLength + mDrawablePadding); //text的长度+两者paddding+icon长度

                }else if(mDrawableMode == 1)        //text 对齐
                {
                    // In mode 1 the icon sits after the centred text: 50 + 100 + 10 = 160.
                    rect.left = (int) (((this.getMeasuredWidth() - textLength) / 2) + textLength + mDrawablePadding); //居中+text.length+padding

                }

                rect.right = (int) (rect.left + iconNewWidth);

                mDrawable.setBounds(rect);
                mDrawable.draw(canvas);
                if(mDrawableMode == 0)
                {
                    canvas.translate(-translatex, 0);
                }

            } else if (gravity == DRAWBLE_GRAVITY_TOP) {

                // Top and bottom icons use their stored size unscaled and are centred horizontally
                // plus 1 px; the text height is taken as the text size.
                rect.left = ((this.getMeasuredWidth() - mDrawableWidth) / 2) + 1;
                rect.right = rect.left + mDrawableWidth;

                if(mDrawableMode == 0)
                {
                    // With height 100, text size 20, icon 30 and padding 10, top is
                    // (100-20-30-10)/2 = 20, so the icon spans 20..50.
                    rect.top = (int) (((this.getMeasuredHeight() - currentTextSize - mDrawableHeight) - mDrawablePadding) / 2);

                }else if(mDrawableMode == 1){
                    // Mode 1 keeps the text centred and puts the icon above it: (100-20)/2 - 30 -
                    // 10 = 0.
                    rect.top = (int) ((((this.getMeasuredHeight() - currentTextSize)) / 2) - mDrawableHeight - mDrawablePadding);
                }

                rect.bottom = rect.top + mDrawableHeight;

                mDrawable.setBounds(rect);
                mDrawable.draw(canvas);
                if(mDrawableMode == 0)
                {
                    // Integer division: (30+10)/2 moves the text down by 20.
                    canvas.translate(0, ((mDrawableHeight + mDrawablePadding) / 2) );
                }

            } else if (gravity == DRAWBLE_GRAVITY_BOTTOM) {


                drawablePadding = (mDrawableHeight + mDrawablePadding);
                translatey = (int) (drawablePadding / 2);

                rect.left = ((this.getMeasuredWidth() - mDrawableWidth) / 2) + 1;
                rect.right = rect.left + mDrawableWidth;

                if(mDrawableMode == 0)
                {
                    // With the same numbers, top is 20 + 20 + 10 = 50 and the text moves up by 20.
                    rect.top = (int) ((((this.getMeasuredHeight() - currentTextSize - mDrawableHeight) - mDrawablePadding) / 2) + currentTextSize + mDrawablePadding);

                }else if(mDrawableMode == 1){
                    // Mode 1 puts the icon below the centred text: 40 + 20 + 10 = 70.
                    rect.top = (int) ((((this.getMeasuredHeight() - currentTextSize)) / 2) + currentTextSize + mDrawablePadding);
                }

                rect.bottom = rect.top + mDrawableHeight;
                mDrawable.setBounds(rect);
                mDrawable.draw(canvas);
                if(mDrawableMode == 0)
                {
                    canvas.translate(0, -translatey);
                }

            }
        }
        super.onDraw(canvas);
    }
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checked});
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mDrawable != null) {
            final int[] state = getDrawableState();
            // This keeps a state-list icon in step with checked and pressed states.
            mDrawable.setState(state);
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // This accepts invalidation requests from the icon, which are wired up by the callback set
        // in setCompoundDrawables.
        return super.verifyDrawable(who)
                || who == mDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mDrawable != null)
            mDrawable.jumpToCurrentState();
    }


    @Override
    public Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        setFreezesText(true);
        // setFreezesText stays true after this call, so TextView also keeps the text in its saved
        // state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.checked = isChecked();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState, otherwise the cast
        // throws ClassCastException.
        SavedState ss = (SavedState)state;

        super.onRestoreInstanceState(ss.getSuperState());
        // If the restored value differs from the current one, this notifies the checked-change
        // listener.
        setChecked(ss.checked);
        requestLayout();
    }

    /**
     * Saved state, holding whether this button was checked.
     */
    static class SavedState extends BaseSavedState {
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The value is read back as a boxed Boolean, mirroring writeValue in writeToParcel;
            // both must keep the same order after the superclass fields.
            checked = (Boolean)in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }

        @Override
        public String toString() {
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
