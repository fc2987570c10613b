/*
 * Formats ticket-wallet text: filmNamrSub shortens a film name and wraps it in 《》, and
 * codeAddSpace splits a code into space-separated groups. Both return "" for null or empty input.
 */
package com.calvotor.app.business.taketicket;

import android.content.Context;

import com.calvotor.app.util.LogUtil;

/**
 * 取票码.-----customClass
 */
public class TakeTicketMainBusinessImpl implements TakeTicketMainBusiness {

	public static final String CLASSNAME = TakeTicketMainBusinessImpl.class
			.getName();

	// 实例变量
	private Context _context = null;

	// 构造函数
	public TakeTicketMainBusinessImpl(Context context) {
		LogUtil.log(CLASSNAME + "---TakeTicketMainBusinessImpl()");
		_context = context;
	}

	// 判断影片名称，是否进行添加修饰字符
	@Override
	public String filmNamrSub(String name) {
		LogUtil.log(CLASSNAME + "---filmNamrSub()---name:" + name);
		String filmName = "";
		if (name != null && name.length() > 0) {
			// A name longer than 7 chars keeps its first and last three chars around "...", e.g.
			// "ABCDEFGHIJ" gives 《ABC...HIJ》; a name of 7 chars or fewer is wrapped whole.
			if (name.length() > 7) {
				filmName = "《" + name.substring(0, 3) + "..."
						+ name.substring(name.length() - 3, name.length()) + "》";
			} else {
				filmName = "《" + name + "》";
			}
		}
		return filmName;
	}

	// 取票码4位加一个空格，返回新的取票码字符串
	@Override
	public String codeAddSpace(String code) {
		LogUtil.log(CLASSNAME + "---codeAddSpace()---code:" + code);
		String filmCode = "";
		if (code != null && code.length() > 0) {
			// A non-empty code needs at least 12 chars, or substring throws. E.g. "12345678901234"
			// gives "1234 5678 9012 34", and a 12-char code repeats its last two chars at the end.
			filmCode = code.substring(0, 4) + " " + code.substring(4, 8) + " "
					+ code.substring(8, 12) + " "
					+ code.substring(code.length() - 2, code.length());
		}
		return filmCode;
	}
}
