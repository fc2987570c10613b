/*
 * Names the keys of stored key-value settings, grouped by the screen or feature that owns them,
 * and pairs every key with its own DEFAULT constant. Every default shown here is the string "-1",
 * not an empty string. A value read back that equals its default therefore cannot be told apart
 * from a value actually stored as "-1".
 */
package com.calvotor.app.constant;

/**
 * 文件使用内容
 */
public class ActivityAndPro {

	/** 影院收藏 */
	public static final class App {
		/** 当前城市名称 */
		public static final String LOCATIONCITYNAME = "locationCityName";
		/** 当前城市名称默认值 */
		public static final String LOCATIONCITYNAMEDEFAULT = "-1";
		/** 当前城市是否是首次使用 */
		public static final String ISUSE = "isUse";
		/** 当前城市是否是首次使用默认值 -1为首次使用 */
		public static final String ISUSEDEFAULT = "-1";
		/** 当前城市是否是万达城市 */
		public static final String ISWANDACITY = "isWandaCity";
		/** 当前城市是否是万达城市默认值 -1为不是万达城市 */
		public static final String IDWANDACITY_DEFAULT = "-1";
		/** 当前城市是否开启过影院选择 */
		public static final String ISCITY = "isCity";
		/** 当前城市是否开启过影院选择 -1 没有开启过 */
		public static final String ISCITYDEFAULT = "-1";

	}

	/** MApplication pro 定义 */
	public static final class MApplication {
		/** 版本名号 */
		public static final String VERSIONNUM = "versionNum";
		/**
		 * Default paired with VERSIONNUM, "-1" like every other default in these groups.
		 */
		public static final String VERSIONNUMDEFAULT = "-1";

	}

	/** 微博绑定pro定义 */
	public static final class WeiboBindActivity {
		/** 新浪 */
		public static final String SINAACCESSTOKEN = "accessToken";
		/**
		 * The seven defaults in this group, four for the first account group and three for the
		 * second, are all "-1".
		 */
		public static final String SINAACCESSTOKENDEFAULT = "-1";
		/**
		 * The four key names of the first account group carry no prefix, unlike the three below,
		 * so they stay distinct only because their texts differ from "tencentTokent",
		 * "tencentSecret" and "tencentVerifier".
		 */
		public static final String SINAUID = "uid";
		public static final String SINAUIDDEFAULT = "-1";
		public static final String SINAEXPIRESIN = "expiresIn";
		public static final String SINAEXPIRESINDEFAULT = "-1";
		public static final String SINAREMINDIN = "remindIn";
		public static final String SINAREMINDINDEFAULT = "-1";
		/** 腾讯 */
		public static final String TENCENTTOKENT = "tencentTokent";
		public static final String TENCENTTOKENTDEFAULT = "-1";
		public static final String TENCENTSECRET = "tencentSecret";
		public static final String TENCENTSECRETDEFAULT = "-1";
		public static final String TENCENTVERIFIER = "tencentVerifier";
		public static final String TENCENTVERIFIERDEFAULT = "-1";
	}

	/** MemberCardXml属性保存 */
	public static final class MemberCard {
		/** 默认 */
		public static final String CARDNUM = "cardNum";
		/**
		 * Both card keys share the same "-1" default.
		 */
		public static final String CARDNUMDEFAULT = "-1";
		/** 点券 */
		public static final String MONEYCARDNUM = "moneyCardNum";
		public static final String MONEYCARDNUMDEFAULT = "-1";
	}

	/** 影片主页xml */
	public static final class FilmMainActivity {
		/** 本地存的是单双天 默认是 未定义 */
		public static final String FILMDATE = "filmDate";
		/**
		 * FILMDATE and WILLORDER use separate keys but the same "-1" default.
		 */
		public static final String FILMDATEDEFAULT = "-1";
		/* 当前是否是想看 默认是-1 */
		public static final String WILLORDER = "willOrder";
		public static final String WILLORDERDATEDEFAULT = "-1";
	}

	/** 关注影院数据 **/
	public static final class MoreMainActivity {
		/* 影院关注提醒 **/
		public static final String NEWFILMREMIND = "newFilmRemind";
		/**
		 * Both reminder keys in this group default to "-1".
		 */
		public static final String NEWFILMREMINDDEFAULT = "-1";
		/* 特惠专区关注提醒 **/
		public static final String SPECIALOFFERSREMIND = "specialOffersRemind";
		public static final String SPECIALOFFERSREMINDDEFAULT = "-1";
	}

}
