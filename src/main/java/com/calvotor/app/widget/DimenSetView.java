/*
 * Draws a row of badge bitmaps taken from the shared CinemaGlobal list, choosing which ones by the
 * type passed to setFilmDimen. Each onDraw lays them out left to right from x 0, spaced apart and
 * vertically centred, then resets the x cursor so the next draw starts over.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

import java.util.ArrayList;

/**
 * @描述 : 维度特效
 */
public class DimenSetView extends View {
    private Paint mPaint = new Paint();
    /**
     * X position where the next bitmap goes; it is only meaningful during one onDraw.
     */
    private float mWordWidth = 0f;
    private float mViewHeight = 0f;
    private float mWordSpacing=0f;
    private ArrayList<Bitmap> mList = new ArrayList<Bitmap>();
    private int mDimenType=-1;
    
    public DimenSetView(Context context) {
        super(context);
    }
    
    /**
     * Only this constructor loads the spacing, the paint and the bitmap list; with the
     * one-argument constructor the list stays empty, and any type that draws would hit an
     * out-of-range index.
     */
    public DimenSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int fontSize = (int) context.getResources().getDimension(R.dimen.h5);
        mWordSpacing=(int)context.getResources().getDimension(R.dimen.cinema_dimen_set_view_text_spacing);
        mPaint.setTextSize(fontSize);
        mPaint.setColor(getResources().getColor(R.color.cinema_color5));
        // Indices 0, 1, 3 and 4 are read below, so this list needs at least five entries.
        mList=CinemaGlobal.getInst().getBitmapList();
    }
    
    public void setFilmDimen(int dimen){
        mDimenType=dimen;
        mWordWidth = 0f;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read at draw time, so the centring uses the laid-out height.
        mViewHeight=getHeight();
         // Types not listed here, including the initial -1, draw nothing.
         switch (mDimenType) {
            case 0:
                drawBitMap(0,canvas);
                break;
            case 1:
                drawBitMap(1,canvas);
                break;
            case 4:
                drawBitMap(1, canvas);
                drawBitMap(0, canvas);
                break;
            case 5:
                drawBitMap(3, canvas);
                drawBitMap(0, canvas);
                break;
            case 6:
                drawBitMap(4, canvas);
                drawBitMap(1, canvas);
                break;
            case 7:
                drawBitMap(4, canvas);
                drawBitMap(1, canvas);
                drawBitMap(0, canvas);
                break;
            case 8:
                drawBitMap(3, canvas);
                drawBitMap(1, canvas);
                break;
            case 9:
                drawBitMap(3, canvas);
                drawBitMap(1, canvas);
                drawBitMap(0, canvas);
                break;
            default:
                break;
        }
        mWordWidth = 0f;
    }
    
    /** 依次横向绘制标识图片，图片之间留出间距并垂直居中 **/
    private void drawBitMap(int position,Canvas canvas){
        // Spacing goes only between bitmaps: with widths 30, 20 and 40 and spacing 5, type 7
        // places them at x 0, 35 and 60.
        if(mWordWidth!=0){
            mWordWidth+=mWordSpacing;
        }
        // Top is (view height - bitmap height) / 2, so a 20 px bitmap in a 50 px view starts at y
        // 15.
        canvas.drawBitmap(mList.get(position), mWordWidth, (mViewHeight-mList.get(position).getHeight())/2, mPaint);
        mWordWidth+=mList.get(position).getWidth();
    }
}
