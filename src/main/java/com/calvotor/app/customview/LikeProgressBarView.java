/*
 * Draws an animated progress bar from five drawable bitmaps: a track, a green strip cropped to the
 * current position, a knob at that position and, when the animation ends, a bubble showing the
 * percentage. start clamps the percent, computes a target pixel position and launches a worker
 * thread running run, which advances offset one pixel per millisecond and calls postInvalidate so
 * onDraw repaints on the UI thread. offset, mThread and isShowText are written under this object's
 * lock; each start replaces mThread, so an older thread stops at its next check.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calvotor.app.R;
import com.calvotor.app.util.DisplayUtil;

public class LikeProgressBarView extends View implements Runnable {
	
	private volatile int offset = 0;
	
	boolean isShowText = false;
	
	private Thread mThread;		//当前的动画线程
	
	private int mProgressLong = 0;		//上层进度的宽度
	
	private int mPercent = 0;			//加载进度数字
	
	private int viewWidth = 0;		//本View的宽度
	
	private int viewHeight = 0;		//本View的高度
	
	private int begin = 0;		//进度开始的位置
	
	private int end = 0;			//进度结束的位置

	private int left = 0;		//左方间距
	
	Bitmap mViewBg ;			//背景
	
	Bitmap mProgressBg ;
	
	Bitmap mProgressImg ;
	
	Bitmap mProgressBtn ;		
	
	Bitmap mFontBg ;			//显示进度的背景图
	
	int mFontBgWidth ;
	
	int mFontBgHeight ;
	
	int mViewBgWidth ;
	
	int mViewBgHeight ;
	
	int mProgressWidth ;
	
	int mProgressHeight ;
	
	int mProgressBtnWidth ;
	
	int mProgressBtnHeight ;
	
	public LikeProgressBarView(Context context) {
		this(context, null);
	}

	public LikeProgressBarView(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		mViewBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.likeinfo_linebg_2x);
		mProgressBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.likeinfo_line_black_2x);
		mProgressImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.likeinfo_line_green_2x);
		mProgressBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.likeinfo_button_2x);
		mFontBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.likeinfo_fontbg_2x);
		
		mFontBgWidth = mFontBg.getWidth();
		mFontBgHeight = mFontBg.getHeight();
		mViewBgWidth = mViewBg.getWidth();
		mViewBgHeight = mViewBg.getHeight();
		mProgressWidth = mProgressBg.getWidth();
		mProgressHeight = mProgressBg.getHeight();
		mProgressBtnWidth = mProgressBtn.getWidth();
		mProgressBtnHeight = mProgressBtn.getHeight();
		
		// Width is the track plus the bubble, minus the knob, leaving room for the bubble beside
		// the track.
		viewWidth = mViewBg.getWidth() + mFontBg.getWidth() - mProgressBtn.getWidth();
		
		viewHeight = mViewBgHeight + mFontBgHeight;
		
		// With a 300 px track and a 20 px knob, begin is 10 and end is 280.
		begin =  mProgressBtnWidth / 2;
		
		end = mViewBgWidth - mProgressBtnWidth;
		
		left = (mFontBg.getWidth() - mProgressBtn.getWidth()) / 2;
		
		offset = begin;
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size always comes from the bitmaps, whatever the parent's measure specs ask for.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint p = new Paint();
		
		canvas.save();
		canvas.clipRect(0, 0, viewWidth, viewHeight);
		
		
		canvas.drawBitmap(mViewBg, left ,mFontBgHeight, p);
		
		canvas.drawBitmap(mProgressBg, left + (mViewBgWidth - mProgressWidth) / 2, (mViewBgHeight - mProgressHeight) / 2 + mFontBgHeight, p);
		
			// Crops the green strip to offset + 1 pixels; offset is at least begin, so the width
			// passed to Bitmap.createBitmap is never zero.
			canvas.drawBitmap(createBitmap(offset + 1, mProgressImg.getHeight(), mProgressImg), left + (mViewBgWidth - mProgressWidth) / 2, (mViewBgHeight - mProgressHeight) / 2 + mFontBgHeight, p);
			
			canvas.drawBitmap(mProgressBtn, left + offset - mProgressBtnWidth / 2, (mViewBgHeight - mProgressBtnHeight ) / 2 + 2 + mFontBgHeight, p);
		
		if (isShowText) {
			Rect rect = new Rect();

			String text = mPercent + "%";

			p.setTextSize(DisplayUtil.sp2px(13,getResources().getDisplayMetrics().scaledDensity));
			p.setAntiAlias(true);
			p.setColor(Color.WHITE);
			p.getTextBounds(text, 0,
					text.length(), rect);
			int textWidth = rect.width(); // 绘制文字的宽度
			int textHeight = rect.height();
			
			canvas.drawBitmap(mFontBg, offset  - mProgressBtnWidth / 2 - 10, 0,p);
			
			canvas.drawText(text, left + offset
					- (textWidth / 2) - 10, textHeight / 2 + (mFontBgHeight / 2) - 5,
					p);
			
		}
		
		canvas.restore();
		
	}

	/**
	 * Copies the top-left cw by ch area of oBitmap into a new ARGB bitmap, which onDraw allocates
	 * on every frame.
	 */
	private Bitmap createBitmap(int cw, int ch, Bitmap oBitmap) {
		Bitmap cBitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(cBitmap);
		Paint p = new Paint(); 
		canvasTemp.drawBitmap(oBitmap, 0, 0, p); 
		return cBitmap;
	}
	
	@Override
	public void run() {
		// Each pass checks inside the lock that this thread is still mThread, so a later start
		// makes this loop exit.
		while(mProgressLong > offset) {  
           synchronized (this) {
               if (mThread != Thread.currentThread()) return;
               offset++; 
           }
           try {  
               Thread.sleep(1);   
               postInvalidate();
           } catch (Exception e) {  
               e.printStackTrace();  
           } 
        }  
		synchronized (this) {
			// A replaced thread returns here without showing the percentage.
			if (mThread != Thread.currentThread()) return;
			isShowText = true;
		}
		postInvalidate();
	}
		
	public void start(int speed) {
		
		// Clamps the input to 0..100, so 150 becomes 100 and -5 becomes 0.
		if (speed >= 100) {
			mPercent = 100;
		} else if (speed <= 0 ) {
			mPercent = 0;
		} else {
			mPercent = speed;
		}
		
		// The thread is stored as mThread before it starts, so its first check in run matches.
		Thread th = new Thread(this);
		synchronized (this) {
			isShowText = false;
			offset = begin;
			
			// With percent 50, end 280 and begin 10, the target is 50 * 280 / 100 + 10 = 150.
			mProgressLong = mPercent * end / 100 + begin;
			mThread = th;
		}
		th.start();
	}
}
