/*
 * A TextView that runs every text passed to setText through the shared SmileyParser, so smiley
 * tokens display as images.
 */
package com.mirero.uicomp.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义TextView  <br/>
 * 增加在Text中显示表情的功能<br/>
 * 
 * 使用方法与TextView相同<br/>
 * 只需要将宿主的TextView控件声名为SmileyTextView
 *
 */
public class SmileyTextView extends TextView {

	public SmileyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SmileyTextView(Context context) {
		super(context);
	}
	
	public SmileyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The parser returns a null or empty text unchanged, and otherwise returns a
	 * SpannableStringBuilder with image spans.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		text = SmileyParser.getInstance().parseContent(getContext(), text);
		super.setText(text, type);
	}
}
