/*
 * Draws a plain-text description with its own 13sp white paint instead of TextView's text
 * rendering, and collapses it to three lines unless full display is requested. setText(String,
 * boolean) stores the text and the mode, then requests layout. onMeasure rebuilds the list of
 * TextLine entries by splitting the text at the available width and sizes the view to the lines
 * shown, and onDraw paints those entries. Line positions come only from that split, so drawing
 * depends on a measure pass having run after each setText.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.calvotor.app.util.DisplayUtil;
import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;

public class FilmTextView extends TextView {
	public static final String CLASSNAME = FilmTextView.class.getName();
	/**
	 * This field is static, so all instances share it, and each onMeasure overwrites it with the
	 * line count of the view being measured.
	 */
	public static int mShowLines = 3;
	private final Rect tmp = new Rect();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<TextLine> mTextLines;
	private String mText;
	private boolean isAllShow = false;
	/**
	 * Number of lines shown in collapsed mode; text that needs more lines ends with a truncated
	 * line.
	 */
	private int mMinLines = 3;

	public FilmTextView(Context context) {
		super(context);
		init();
	}

	public FilmTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilmTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTextLines = new ArrayList<TextLine>();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int sp = DisplayUtil.sp2px(13, dm.scaledDensity);
		mPaint.setTextSize(sp);
		mPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The list is cleared first so that repeated measure passes do not append duplicate lines.
		mTextLines.clear();
		if (mText != null && mText.length() > 0) {
			int parentWidth = Integer.MAX_VALUE;
			// resolveSize with Integer.MAX_VALUE gives the spec size for EXACTLY and AT_MOST specs
			// and Integer.MAX_VALUE for UNSPECIFIED. With an unconstrained parent, lines therefore
			// break only at newlines.
			int width = resolveSize(parentWidth, widthMeasureSpec);
			measureAndSplitText(mPaint, mText, width);
		}
		if (isAllShow) {// 如果显示全部
			mShowLines = mTextLines.size();
		} else {// 这里默认显示最小行数
			if (mMinLines > mTextLines.size()) {
				mShowLines = mTextLines.size();
			} else {
				mShowLines = mMinLines;
			}
		}
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Height is the number of shown lines times the font line height, plus 3 pixels; for
		// example, 3 lines at 20 px give 63.
		int each_height = (int) (fm.bottom - fm.top);
		setMeasuredDimension(resolveSize(maxLineWidth(), widthMeasureSpec),
				mShowLines * each_height + 3);
	}

	private int maxLineWidth() {
		int w = 0;
		for (TextLine line : mTextLines) {
			w = Math.max(w, (int) Math.ceil(mPaint.measureText(line.text)));
		}
		return w;
	}

	/**
	 * super.onDraw is not called, so text set through TextView's own setText is not painted.
	 */
	protected void onDraw(Canvas canvas) {
		LogUtil.log(CLASSNAME + "---onDraw()" + "---isAllShow:" + isAllShow);
		canvas.save();
		int length = mTextLines.size();
		if (isAllShow) {
			for (int i = 0; i < length; i++) {
				TextLine textDesc = mTextLines.get(i);
				canvas.drawText(textDesc.text, textDesc.x, textDesc.y, mPaint);
			}
		} else {
			// Collapsed text with more lines than mMinLines draws every line before index
			// mMinLines - 1 whole. The line at that index is cut to the first half of its
			// characters plus " ...", so a 20-character third line shows 10 characters and the
			// dots.
			if (mMinLines < mTextLines.size()) {
				for (int i = 0; i < length; i++) {
					if (i >= (mMinLines - 1)) {
						TextLine textDesc = mTextLines.get((mMinLines - 1));
						String text = textDesc.text;
						int tl = text.length()/2;
						String subtext = text.substring(0, tl);
						subtext += " ...";
						canvas.drawText(subtext, textDesc.x, textDesc.y, mPaint);
						break;
					} else {
						TextLine textDesc = mTextLines.get(i);
						canvas.drawText(textDesc.text, textDesc.x, textDesc.y,
								mPaint);
					}
				}
			} else {
				for (int i = 0; i < length; i++) {
					TextLine textDesc = mTextLines.get(i);
					canvas.drawText(textDesc.text, textDesc.x, textDesc.y,
							mPaint);
				}
			}
		}
		canvas.restore();
	}

	/**
	 * One split line with its drawing origin: x is always 0, and y is the baseline computed in
	 * measureAndSplitText.
	 */
	class TextLine {
		String text;
		int x;
		int y;

		@Override
		public String toString() {
			return "TextLine [text=" + text + ", x=" + x + ", y=" + y + "]";
		}
	}

	/**
	 * Stores only the text and the mode; the split happens in the next onMeasure, which
	 * requestLayout schedules.
	 */
	public void setText(String text, boolean isAllShow) {
		this.isAllShow = isAllShow;
		mText = text;
		requestLayout();
		invalidate();
	}

	/**
	 * 测量转换自动处理换行字符串
	 * 
	 * @param paint
	 *            画笔
	 * @param str
	 *            要转换的字符串
	 * @param maxWidth
	 *            最大宽度
	 */
	private void measureAndSplitText(Paint paint, String str, int maxWidth) {
		// Sums ceil'd glyph widths and ends a line before the character that overflows maxWidth. A
		// newline in the span ends the line just before that newline, which is then skipped.
		// isLineFeed never turns false, so line n gets baseline y = n * each_height (20, 40, 60
		// for a 20 px font).
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		int each_height = (int) (fm.bottom - fm.top);
		final int length = str.length();
		float[] width_temp = new float[length];
		paint.getTextWidths(str, 0, length, width_temp);
		int currentLength = 0;
		int currentLocation = 0;
		int availableWidth = maxWidth;
		int padH = 0;
		int padW = 0;
		boolean isFirst = true;
		boolean isLineFeed = true;
		boolean isEnter = false;
		// The running width starts with the first character, so str must not be empty; onMeasure
		// checks this before calling.
		int textRowRectWidth = (int) Math.ceil(width_temp[0]);
		while (currentLocation < length) {
			if (++currentLength != length) {
				textRowRectWidth += (int) Math.ceil(width_temp[currentLength]);
				String temp = str.substring(currentLocation, currentLength - 1);
				if (temp.indexOf("\n") > -1) {
					isEnter = true;
				}
				if (isFirst) {
					isFirst = false;
					availableWidth = maxWidth;
					isLineFeed = true;
				}
				if (textRowRectWidth > availableWidth | isEnter) {
					isFirst = true;
					TextLine item = new TextLine();
					if (isEnter) {
						item.text = new String(str.substring(
								currentLocation, currentLength - 2));
						isEnter = false;
					} else {
						item.text = new String(str.substring(
								currentLocation, currentLength - 1));
					}
					item.x = padW;
					mTextLines.add(item);
					if (isLineFeed) {
						padH += each_height;
						item.y = padH;
					} else {
						item.y = padH + each_height;
					}
					// The next line starts at the character that caused the break, and that
					// character's width seeds the new running total.
					currentLocation = currentLength - 1;
					textRowRectWidth = (int) Math
							.ceil(width_temp[currentLocation]);
				}
			} else {
				// The characters from currentLocation to the end form the last line, placed one
				// line height below the previous line.
				if ((currentLocation <= (length - 1))) {
					if (isLineFeed) {
						padH += each_height;
					}
					TextLine item = new TextLine();
					item.text = new String(str.substring(currentLocation,
							currentLength));
					item.x = padW;
					item.y = padH;
					mTextLines.add(item);
				}
				break;
			}
		}
	}
}
