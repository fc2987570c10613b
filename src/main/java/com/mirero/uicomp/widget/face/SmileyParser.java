/*
 * Turns smiley text tokens inside a character sequence into inline images. The single shared
 * instance compiles one regex alternation of every smiley text from SmileyResource when it is
 * constructed, so the texts must be set before the first getInstance call; texts set later are
 * never seen by the pattern. Both parseContent overloads attach an ImageSpan over matched text,
 * and addSmileyByPosition inserts a smiley text carrying its span at the EditText cursor. Every
 * image comes from loadDrawable, which fixes its bounds from four dimension resources.
 */
package com.mirero.uicomp.widget.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.mirero.uicomp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

	/**
	 * Compiled once in the constructor; when no texts exist it is "()", which matches only the
	 * empty string.
	 */
	private Pattern mPattern;
	private static SmileyParser mSmileyParser;
	// 表情图片的绘制边界
	private int mDrawableLeft;
	private int mDrawableRight;
	private int mDrawableTop;
	private int mDrawableBottom;

	/**
	 * Lazily created on first call, so the pattern reflects whatever texts SmileyResource holds at
	 * that moment.
	 */
	public static SmileyParser getInstance() {
		if (mSmileyParser == null)
			mSmileyParser = new SmileyParser();

		return mSmileyParser;
	}

	private SmileyParser() {
		mPattern = buildRegularPattern();
	}

	/**
	 * Each text is appended quoted as one regex alternative, so regex metacharacters in a text
	 * match literally. Earlier texts win when one is a prefix of another: "(ab|abc)" matches only
	 * "ab" in "abc".
	 */
	private Pattern buildRegularPattern() {
		StringBuilder patternString = new StringBuilder();
		String[] SIMILEY_TEXTS = SmileyResource.getInstance()
				.getSmileyTexts();

		if (SIMILEY_TEXTS != null && SIMILEY_TEXTS.length > 0) {
			patternString.append('(');
			for (String s : SIMILEY_TEXTS) {
				patternString.append(Pattern.quote(s));
				patternString.append('|');
			}
			// 将最后一个 | 去掉
			patternString.replace(patternString.length() - 1,
					patternString.length(), ")");
		}else{
			// With "()" every match is empty, its lookup returns -1, and parseContent attaches no
			// spans.
			patternString.append("()");
		}

		return Pattern.compile(patternString.toString());
	}

	/**
	 * 根据表情文本添加字符串中表情
	 * 
	 * @param context
	 * @param content
	 * @param smileyText
	 * @param textBegin
	 * @param textEnd
	 * @return 找到表情时返回带表情的文本，否则返回原文本
	 */
	public CharSequence parseContent(Context context, CharSequence content,
			String smileyText, int textBegin, int textEnd) {
		// The builder copies content; it is returned only when the text has an id, otherwise the
		// caller's original object comes back. Unlike the regex overload, an id of 0 still gets a
		// span here because the test is >= 0.
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		int smileyResId = SmileyResource.getInstance().getSmileyResourceIdBySmileyText(smileyText);
		if (smileyResId >= 0) {
			ImageSpan span = new ImageSpan(loadDrawable(context, smileyResId));
			builder.setSpan(span, textBegin, textEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content = builder;
		}

		return content;
	}
	
	public CharSequence parseContent(Context context, CharSequence content) {
		if (content == null || content.length() == 0)
			return content;

		SpannableStringBuilder builder = new SpannableStringBuilder(content);

		// The matcher scans the original content, and its offsets are valid in the builder because
		// both hold the same characters.
		Matcher matcher = mPattern.matcher(content);
		while (matcher.find()) {
			int res = SmileyResource.getInstance()
					.getSmileyResourceIdBySmileyText(matcher.group());
			// Both -1 (unknown text) and 0 are skipped.
			if (res > 0) {
				ImageSpan span = new ImageSpan(loadDrawable(context, res));
				builder.setSpan(span, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Always a new builder, even when nothing matched.
		return builder;
	}
	
	
	public void addSmileyByPosition(Context context,EditText editText, int position) {
		String key = SmileyResource.getInstance()
				.getSmileyTextByPosition(position);
		if (TextUtils.isEmpty(key))
			return;
		
		// The text is inserted at the selection start, and the smiley text itself stays in the
		// editable, so getText still yields the plain token.
		int action = editText.getSelectionStart();
		SpannableString spannableString = new SpannableString(key);
		// Looked up by position rather than by text, so it relies on index i of both resource
		// arrays describing the same smiley.
		int res = SmileyResource.getInstance()
				.getSmileyResourceIdByPosition(position);

		ImageSpan span = new ImageSpan(loadDrawable(context,res));
		spannableString.setSpan(span, 0, key.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.getEditableText().insert(action, spannableString);
		
	}

	/**
	 * Reloads the four dimensions on every call and overwrites the fields. They are absolute
	 * edges, so the width is right minus left; with left 0 and right 30 each smiley is 30 px wide
	 * whatever its intrinsic size. The cast truncates fractional pixels.
	 */
	public Drawable loadDrawable(Context context, int resId) {
		Drawable draw = context.getApplicationContext().getResources()
				.getDrawable(resId);

		mDrawableLeft = (int) context.getApplicationContext().getResources()
				.getDimension(R.dimen.face_view_pager_item_drawable_left);
		mDrawableTop = (int) context.getApplicationContext().getResources()
				.getDimension(R.dimen.face_view_pager_item_drawable_top);
		mDrawableRight = (int) context.getApplicationContext().getResources()
				.getDimension(R.dimen.face_view_pager_item_drawable_right);
		mDrawableBottom = (int) context.getApplicationContext().getResources()
				.getDimension(R.dimen.face_view_pager_item_drawable_bottom);

		draw.setBounds(mDrawableLeft, mDrawableTop, mDrawableRight,
				mDrawableBottom);

		return draw;
	}

}
