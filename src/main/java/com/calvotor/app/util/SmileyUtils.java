/*
 * Holds two public arrays of equal length: 19 text codes that each begin with "/", and 19 drawable
 * resource ids, listed in the same order.
 */
package com.calvotor.app.util;

import com.calvotor.app.R;

public class SmileyUtils {

	public static final String[] SMILEY_TEXTS = { "/开心", "/偷笑", "/喜欢", "/亲亲", "/调皮", "/点赞",
			"/花", "/害羞", "/大哭", "/疑问", "/伤心", "/流汗", "/抓狂", "/生气", "/黑线", "/吃惊",
			"/晕", "/鄙视", "/尴尬" };
	/**
	 * Each id sits at the same index as its text code in SMILEY_TEXTS. An entry added to or
	 * removed from one array needs the same change at that index in the other.
	 */
	public static final int[] SMILEY_RES_IDS = { R.drawable.cinema_icon_face_kaixin,
			R.drawable.cinema_icon_face_touxiao, R.drawable.cinema_icon_face_xihuan,
			R.drawable.cinema_icon_face_qinqin, R.drawable.cinema_icon_face_tiaopi,
			R.drawable.cinema_icon_face_dianzan, R.drawable.cinema_icon_face_hua,
			R.drawable.cinema_icon_face_haixiu, R.drawable.cinema_icon_face_daku,
			R.drawable.cinema_icon_face_yiwen, R.drawable.cinema_icon_face_shangxin,
			R.drawable.cinema_icon_face_liuhan, R.drawable.cinema_icon_face_zhuakuang,
			R.drawable.cinema_icon_face_shengqi, R.drawable.cinema_icon_face_heixian,
			R.drawable.cinema_icon_face_chajin, R.drawable.cinema_icon_face_yun,
			R.drawable.cinema_icon_face_bishi, R.drawable.cinema_icon_face_ganga };

}
