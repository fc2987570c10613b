/*
 * Keeps the full text set by the caller and shows a copy cut to a maximum number of lines with
 * "..." appended. Each candidate string is measured with a StaticLayout at the view's content
 * width. When text is set from outside, the full text is stored and the view is marked for
 * re-cutting; the next onDraw then runs ellipsize, which writes the shortened text back through
 * setText. A flag stops onTextChanged from overwriting the stored full text during that write.
 * toggleExpanded switches between the full line count and the configured limit, listeners hear the
 * ellipsized state after each pass, and platform ellipsize settings are ignored.
 */
package com.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class EllipsizingTextView extends AppCompatTextView {

	private static final String ELLIPSIS = "...";

	private final ArrayList<EllipsizingTextView.OnEllipsizeListener> mListeners = new ArrayList<EllipsizingTextView.OnEllipsizeListener>();
	private boolean mEllipsized;
	/**
	 * True only while ellipsize calls setText, so onTextChanged keeps mFullText as the caller's
	 * text.
	 */
	private boolean mProgramaticChange;
	private String mFullText;
	private int mMaxLines;
	private float mLineSpacingMultiplier = 1.0f;
	private float mLineAdditionalVerticalPadding = 0.0f;
	public EllipsizingTextView(Context context) {
		super(context);
		mMaxLines = 2;
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxLines = 2;
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMaxLines = 2;
	}

	public void addEllipsizeListener(EllipsizingTextView.OnEllipsizeListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		mListeners.add(listener);
	}

	public void removeEllipsizeListener(EllipsizingTextView.OnEllipsizeListener listener) {
		mListeners.remove(listener);
	}

	public boolean isEllipsized() {
		return mEllipsized;
	}
	public void toggleExpanded() {
		int new_max_lines;
		// Line count of the whole text at the current width, used as the limit when expanding so
		// nothing is cut.
		new_max_lines = buildLayout(mFullText).getLineCount();
		mEllipsized = !mEllipsized;
		if(mEllipsized)
			new_max_lines = mMaxLines;
		super.setMaxLines(new_max_lines);
		// Applies the new limit at once instead of waiting for onDraw.
		ellipsize(new_max_lines);
	}
	public int getFullLineCount()
	{
		if(mFullText != null && mFullText.length() > 0)
		{

			Layout layout = buildLayout(mFullText);
			return layout.getLineCount();
		}
		return 0;
	}

	@Override
	public int getMaxLines() {
		return mMaxLines;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		mMaxLines = maxlines;
		// Marks the text for re-cutting on the next onDraw.
		mIsNeedEllipsize = true;
	}
	@Override
	public void setLineSpacing(float add, float mult) {
		// Stored so buildLayout measures with the same spacing the view draws with.
		mLineAdditionalVerticalPadding = add;
		mLineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (!mProgramaticChange) {
			mFullText = text.toString();
			mIsNeedEllipsize= true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsNeedEllipsize) {
			// Turns off platform ellipsizing so only the cut made here is shown.
			super.setEllipsize(null);
			int lines = getMaxLines();
			ellipsize(lines);
		}
		super.onDraw(canvas);
	}
	@Override
	public void setEllipsize(TextUtils.TruncateAt ellipsis) {
		// Ellipsize settings are not respected
	}

	private boolean mIsNeedEllipsize;
	@SuppressLint("NewApi")
	private void ellipsize(int max_lines) {

		String workingText = mFullText;
		boolean ellipsized = false;
		mEllipsized = ellipsized;
		if(max_lines > 0 &&  workingText != null && workingText.length() > 0)
		{
			Layout layout = buildLayout(workingText);
			if (layout.getLineCount() > max_lines) {
				// Cuts at the end of the last allowed line minus its final character, then trims;
				// e.g. with a limit of 2 and line two ending at offset 40, the first 39 characters
				// are kept before "..." is tried.
				workingText = mFullText.substring(0, layout.getLineEnd(max_lines - 1) - 1).trim();
				layout = buildLayout(workingText + ELLIPSIS);
				// 逐词删除，直到加上省略号后不超过最大行数
				while (layout.getLineCount() > max_lines) {
					// Drops one trailing word per pass, or one trailing character when no space
					// is left.
					int lastSpace = workingText.lastIndexOf(' ');
					if (lastSpace == -1) {
						if (workingText.length() == 0) {
							break;
						}
						// With no space left, the cut moves to the start of the last code point,
						// so a surrogate pair is removed whole.
						lastSpace = workingText.offsetByCodePoints(workingText.length(), -1);
					}
					workingText = workingText.substring(0, lastSpace);
					layout = buildLayout(workingText + ELLIPSIS);
				}
				workingText = workingText + ELLIPSIS;
				ellipsized = true;
			}
		}
		// Skips setText when the text already matches, avoiding another text change and relayout.
		if (!TextUtils.isEmpty(workingText) && !workingText.equals(getText()))
		{
			mProgramaticChange = true;
			try
			{
				setText(workingText);
			}
			finally
			{
				mProgramaticChange = false;
			}
		}

		mIsNeedEllipsize = false;
		mEllipsized = ellipsized;

		for (OnEllipsizeListener listener : mListeners) {
			listener.onEllipsizeChanged(mEllipsized);
		}
	}

	private Layout buildLayout(String workingText) {
		// Width is the view's width minus left and right padding, so results depend on the view
		// having been laid out.
		return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineAdditionalVerticalPadding, false);
	}

	public static interface OnEllipsizeListener {
		void onEllipsizeChanged(boolean ellipsized);
	}

}
