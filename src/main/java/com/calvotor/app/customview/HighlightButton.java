/*
 * A touch-highlighted button drawn from bitmaps. At rest it paints the normal image centred in the
 * area of a fixed pressed-background bitmap; while pressed it paints that background plus the
 * selected image. The images and a horizontal offset come from HighLightBtn attributes, with
 * default images as the fallback. onTouch switches the pressed state on down, up and cancel, and
 * reports a click to the listener registered with setOnLightClickListener.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvotor.app.R;

public class HighlightButton extends View implements View.OnTouchListener{
	public static final int BTN_ACTION_DOWN = 1;
	public static final int BTN_ACTION_UP = 0;
	/**
	 * This field is static, so it reflects the last touch on any HighlightButton instance.
	 */
	public static int mActionState = 0;
	private int mState = 0;
	private Bitmap mHbtnBg;
	private Bitmap mHbtnSelImg;
	private Bitmap mHbtnNorImg;
	private int mTop = 0;
	private int mLeft = 0;
	private OnLightClickListener mClick;
	private int mViewId;
	private boolean isClick = false;
	private int offset = 0;
	public int imgNormal,imgSelect;// 按钮正常时候和选中时候的背景图
	/**
	 * This constructor reads no attributes, so init falls back to the default images.
	 */
	public HighlightButton(Context context) {
		super(context);
		init();
	}

	public HighlightButton(Context context, AttributeSet attr) {
		super(context, attr);
        getAttrs(context,attr);
		init();
	}

	public HighlightButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        getAttrs(context,attrs);
		init();
	}
	
	/**
	 * Reads styleable entries by index: 0 is the normal image, 1 the selected image, 2 the left
	 * flag and 3 the right flag. When both flags are set, the right offset of +25 wins.
	 */
	private void getAttrs(Context context,AttributeSet attrs){
		TypedArray type=context.obtainStyledAttributes(attrs, R.styleable.HighLightBtn);
		imgNormal = type.getResourceId(0, 0);
        imgSelect = type.getResourceId(1, 0);
        boolean isLeft=type.getBoolean(2, false);
        boolean isRight=type.getBoolean(3, false);
        if(isRight)
        	offset=25;
        else if(isLeft)
        	offset=-25;
        type.recycle();
	}

	private void init() {
		// The pressed background always comes from a fixed resource. The custom image pair is used
		// only when both ids are non-zero; if either id is missing, both default images are
		// loaded.
		mHbtnBg = BitmapFactory.decodeResource(getResources(), R.drawable.top_tab_pressed);
        //判断当前背景，如果没有指定当前背景，则给它一个默认背景
		if (imgSelect == 0 | imgNormal == 0){
			mHbtnSelImg = BitmapFactory.decodeResource(getResources(), R.drawable.top_back_bt_sel);
		    mHbtnNorImg = BitmapFactory.decodeResource(getResources(), R.drawable.top_back_bt);
		}else{
			mHbtnSelImg = BitmapFactory.decodeResource(getResources(), imgSelect);
		    mHbtnNorImg = BitmapFactory.decodeResource(getResources(), imgNormal);
		}
		// Centres the image inside the background; for example, a 100x60 background and a 40x40
		// image give mLeft 30 and mTop 10. The normal image reuses these values, which are
		// computed from the selected image.
		mTop = (mHbtnBg.getHeight() - mHbtnSelImg.getHeight()) / 2;
		mLeft = (mHbtnBg.getWidth() - mHbtnSelImg.getWidth()) / 2;
		this.setOnTouchListener(this);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view's size is always the size of the background bitmap, whatever the measure specs
		// ask for.
		setMeasuredDimension(mHbtnBg.getWidth(), mHbtnBg.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		canvas.save();
		switch (mState) {
		case HighlightButton.BTN_ACTION_UP:
			canvas.clipRect(0, 0, mHbtnBg.getWidth(), mHbtnBg.getHeight());
			canvas.drawBitmap(mHbtnNorImg, mLeft+offset, mTop, mPaint);
			break;
		case HighlightButton.BTN_ACTION_DOWN:
			canvas.clipRect(0, 0, mHbtnBg.getWidth(), mHbtnBg.getHeight());
			canvas.drawBitmap(mHbtnBg,offset, 0, mPaint);
			canvas.drawBitmap(mHbtnSelImg,mLeft+offset, mTop, mPaint);
			break;
		}
		canvas.restore();
	}
 
	/**
	 * Returning true consumes the whole gesture, which is what lets this listener receive
	 * ACTION_UP after ACTION_DOWN.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mActionState = 0;
			mState = 0;
			// isClick becomes true on the first ACTION_DOWN and is reset only by
			// setOnLightClickListener.
			if (isClick && mClick != null) {
				mClick.OnLightClick(mViewId, true);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isClick=true;
			mActionState = 1;
			mState = 1;
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			mActionState = 0;
			mState = 0;
		}
		invalidate();
		return true;
	}
	public void setOnLightClickListener(int id,OnLightClickListener lightClick){
        mViewId=id;
        isClick=false;
		mClick = lightClick;
	}
}
