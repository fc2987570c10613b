/*
 * Collects the int what codes carried by android.os.Message objects sent to Handler instances,
 * grouped into one nested class per screen, service or remote call family. Each remote call group
 * takes its own thousand block: film 1001-1009, user 2001-2018, trading 3001-3024, ticket pickup
 * 4001, more 5001-5004. The GPS, weibo, login and network-state groups use 701-705, 801-805, 8888
 * and 9900-9909, so none of these values clash with any other value in this file. The screen
 * groups instead reuse small numbers such as 1, 2 and 3, so inside one handler codes stay
 * unambiguous only if they come from a single such group. Within every nested class each value is
 * distinct.
 */
package com.calvotor.app.constant;

/**
 * 所有Handler里的what在这里统一配
 * 注意不同的功能不要用相同的what,但是相同的功能必须用相同的what
 */
public class MessageWhat {
	
	/**关于gps消息队列what*/
	public final static class MainServices2GPSLocation {
		/**GPS未开启*/
		public final static int _GPS_OFF = 701;
		/**gps成功开启*/
		public final static int _GPS_START = 702;
		/**gps成功关闭*/
		public final static int _GPS_CLOSE = 703;
		/**定位成功*/
		public final static int _GPS_SUCCESS = 704;
		/**定位失败*/
		public final static int _GPS_TIMEOUT = 705;
	}
	
	/**关于loginActivity消息队列what*/
	public final static class LoginActivity {
		/**登陆成功*/
		public final static int loginSuccess = 8888;
	}
	
	/**关于NetUtil消息队列what*/
	public final static class  MainServices2NetUtil{
		/**没有网络*/
		public final static int _NOTNET = 9900;
		/**wifi连接*/
		public final static int _WIFINET = 9901;
		/**4G网络*/
		public final static int _4GNET = 9902;
		/**3G网络*/
		public final static int _3GNET = 9903;
		/**2G网络*/
		public final static int _2GTNET = 9904;
		/**未识类网络*/
		public final static int _UNDISTINGUISHMOBILE = 9905;
		/**其他上网方式*/
		public final static int _OTHERNETWORK = 9906;
		/**默认值，启动的时候执行，会向主线程发消息*/
		public final static int _RUNDEFAULT = 9909;
	}
	
	/**微博异步指令*/
	public final static class Weibo{
		/**新浪微博绑定成功*/
		public final static int SINA_SUCCESS =801;		
		/**新浪微博绑定失败*/
		public final static int SINA_FAIL =802;
		/**腾讯QQ微博绑定成功*/
		public final static int QQ_SUCCESS =803;
		/**腾讯QQ微博绑定失败*/
		public final static int QQ_FAIL =804;
		/**未绑定社交账号*/
		public final static int NOT_SINA_QQ = 805;
	}

	/** 更多中心 */
	public static final class MoreMainActivity {
		/**缓存大小*/	
		public static final int CacheSize = 60;
		/** 城市更新 */
		public static final int updateCity = 51;
		/** 版本更新评论 */
		public static final int aftersay = 55;
		/** 强制更新 */
		public static final int mustupdate = 57;
		/** 立即更新 */
		public static final int nowupdate = 56;
		/** 取消更新 */
		public static final int updatecancel = 54;
		/** 影院更新 */
		public static final int updateCinema = 52;
		/** 城市和影院更新 */
		public static final int updateCityCinema = 53;
		/** 确定清除缓存 */
		public static final int confirmClearCache = 58;
		/** 取消清除缓存 */
		public static final int cancelClearCache = 59;
		
	}

	/** 影片主页 */
	public static final class FilmMainActivity {
		/** 单双日文件修改 */
		public static final int _LOOK = 1;
		/** 取消本次操作 点是/双 */
		public static final int _CANCEL = 2;
		/* 单双日切换 */
		public static final int _TYPE_SWITCH = 3;
	}

	/** 影片Poster页面 */
	public static final class FilmPosterActivity {
		/** 轮播 */
		public static final int SHOW_AD_POINTS = 1;
	}

	/** 影片详情页 */
	public static final class FilmDetailActivity {
		/** 主要用于评论的分享页面 */
		public static final int _COMMENT_SHARE = 1000;
		
	}
	
	/**购票首页*/
	public static final class BuyTicketMainActivity {
		 /*重新加载*/
		public static final int _RELOAD = 1;
	}
	
	/**登录页面*/
	public static final class UserMainActivity {
		/**取消（退出）*/
		public final static int _CANCEL = 3;
	}
	
	/**注册页面*/
	public static final class RegisterActivity {
		/**验证码发送成功*/
		public final static int registeCheckCode = 3;

		/**
		 * Takes 4, right after registeCheckCode's 3, so the two outcomes of sending a code get
		 * separate branches; 3 is also UserMainActivity._CANCEL, so a handler that receives both
		 * classes' messages could not tell them apart.
		 */
		public final static int registeCheckCodeCancel = 4;
	}
	
	/**我的订单 */
	public static final class MyOrderActivity {
		/**确定*/
		public final static int _CONFIRM = 1;
		/**取消*/
		public final static int _CANCEL = 0;
	}
	
	/**订单详情*/
	public static final class OrderDetailsActivity {
		/**现在支付*/
		public final static int _AFTERPAY = 1;
		/**支付宝支付*/
		public final static int _GOPAY = 2;
		/**确定*/
		public final static int _CONFIRM = 3;
		/**会员卡支付确定按钮*/
		public final static int _MENBERMONEYCARD_CONFIRM = 4;
		/**会员卡支付取消按钮*/
		public final static int _MENBERMONEYCARD_CANCEL = 5;
		/**退款订单确定按钮*/
		public final static int _REFUNDMONEYCONFIRM  = 6;
		/**退款订单取消按钮*/
		public final static int _REFUNDMONEYCANCEL = 7;

	}
	
	/**我的评论 */
	public static final class MyCommentActivity {
		/**确定*/
		public final static int _CONFIRM = 1;
		/**取消*/
		public final static int _CANCEL = 0;
	}
	
	/** 加载页 */
	public static final class LoadActivity {
		/**
		 * Confirm is 1 here, the same number as in MyOrderActivity and MyCommentActivity.
		 */
		public static final int _CONFIRM = 1;
		/**
		 * Cancel is 2 here while MyOrderActivity and MyCommentActivity use 0, so a cancel value
		 * cannot be assumed from one screen to another; compare against the owning class's
		 * constant.
		 */
		public static final int _CANCEL = 2;
	}

	/** 选座 */
	public final static class SelectSeatActivity {

		/**
		 * This class uses 5 through 12, all distinct; 6 and 5 also appear as
		 * OrderFavorableActivity._GIFTTICKETCANCEL and _GIFTTICKETCHECK.
		 */
		public final static int cancelorder = 6;

		/**
		 * nowpay is 5, lower than cancelorder's 6, so numeric order does not follow field order.
		 */
		public final static int nowpay = 5;

		/**
		 * The three countdown codes take the consecutive values 7, 8 and 9, so a handler switch
		 * can route init, start and stop separately. A handler that also received
		 * OrderFavorableActivity messages would see 7 as _SELLCARD_GETFAVORABLE and 8 as
		 * _SELLCARD_CANCEL, and OrderPayCenterActivity uses 7 to 9 as well, so the countdown
		 * branches only hold when this class's codes arrive alone.
		 */
		public final static int orderTimeDownInit = 7;
		/**
		 * Start sits between init and stop at 8.
		 */
		public final static int orderTimeDownStart = 8;
		/**
		 * Stop is 9, the last of the three countdown values.
		 */
		public final static int orderTimeDownStop = 9;

		/**
		 * 10 follows the countdown block with no gap, and reload and backReload then take 11 and
		 * 12. A new code for this class needs 13 or higher to stay distinct from the rest of the
		 * class.
		 */
		public final static int ikonw = 10;
		
		//重新加载
		public final static int reload = 11;
		//返回上一页重新加载
		public final static int backReload = 12;

	}
	
	/**会员卡订单*/
	public static final class OrderFavorableActivity {
		/**点券积分确定按钮*/
		public final static int _MEMBERSCORECONFIRM = 1;
		/**点券积分取消按钮*/
		public final static int _MEMBERSCORECANCEL = 2;
		/**兑换码验证按钮*/
		public final static int _GIFTTICKETCHECK = 5;		
		/**兑换码取消*/
		public final static int _GIFTTICKETCANCEL = 6;	
		/**点券积分获取优惠*/
		public final static int _SELLCARD_GETFAVORABLE = 7;
		/**点券积分获取优惠取消按钮*/		
		public final static int _SELLCARD_CANCEL = 8;
		/**SI卡验证按钮*/
		public final static int _EXCHANGECODECHECK = 9;	
		/**SI卡取消按钮*/
		public final static int _EXCHANGECODECANCEL = 10;	
		/**SI码添加按钮*/
		public final static int _EXCHANGECODEADD = 11;	
		/**SI码删除按钮*/
		public final static int _EXCHANGECODREMOVE = 12;			
		/**现在支付*/
		public final static int _AFTERPAY = 13;		
		/**支付*/
		public final static int _GOPAY = 14;	

	}
	/** 支付中心 */
	public static final class OrderPayCenterActivity {
		/** 确定 */
		public static final int _WAPALIPAY_CONFIRM = 6;
		/** 取消 */
		public static final int _WAPALIPAY_CANCEL = 2;
		/**支付宝充值*/
		public static final int _ALIPAY_CONFIRM = 4;
		/**支付宝取消*/
		public static final int _ALIPAY_CANCEL = 5;
		/**升级*/
		public static final int _MENBERMONEYCARD_NOWPAY = 7;
		/**取消点券卡优惠*/
		public static final int _MENBERMONEYCARD_CANCEL = 8;
		/**点券卡优惠*/
		public static final int _MENBERMONEYCARD_GETFAVORABLE = 9;
	}

	/** 购票-商品列表页 */
	public final static class GoodsActivity {
		/* 点击加一 */
		public final static int _ADD = 1;
		/* 点击减一 */
		public final static int _MINUS = 2;
		/* 根据计算结果展示优惠信息 */
		public final static int _SHOW = 3;
		/* 确定 */
		public final static int _CONFIRM = 4;
	}
	
	/** hessianTask 指令代码-进度提示框方式 */
	/** 电影 不分场次 */
	public final static class Hessian_Film {
		/** 请求Hessian服务 -> 查询 城市-> 首页->热映影片信息 */
		public final static int doQueryHotFilmAndCity22_wifi_bySelf = 1001;
		/** 请求Hessian服务 -> 收费影片详情 */
		public final static int doQueryFilmInfo_bySelf = 1002;
		/** 请求Hessian服务 -> 查询一部电影详细评论信息 */
		public final static int doQueryFilmComments_bySelf = 1003;
		/** 请求Hessian服务 -> 关注影片和取消关注影片 */
		public final static int payOrCancelAttention_bySelf = 1004;
		/** 请求Hessian服务 -> 获取电影图片列表 */
		public final static int doQueryFilmPicList_bySelf = 1005;
		/** 请求Hessian服务 -> 影片评论 */
		public final static int doSubmitFilmComment_bySelf = 1006;
		/** 请求Hessian服务 -> 影片评分 */
		public final static int doScoreFilm_bySelf = 1007;
		/** 请求Hessian服务 -> 影片分享 */
		public final static int shareFilm_bySelf = 1008;
		/** 请求Hessian服务 -> 将影片评论分享到第三方平台 */
		public final static int doShareFilmComment_bySelf = 1009;
		

	}

	/** 用户 */
	public final static class Hessian_User {
		/** 登录 */
		public final static int login_bySelf = 2001;
		/** 根据会话重新发送验证码 */
		public final static int resendConfirmCode_bySelf = 2002;
		/** 注册会员 22 */
		public final static int register22_bySelf = 2003;
		/** 找回密码 */  
		public final static int doFindPass_bySelf = 2004;
		/** 重设密码 */ 
		public final static int resetPass_bySelf = 2005;
		/** 根据会员账户查询会员信息，重置用户的会员卡 */
		public final static int modifyMember_bySelf = 2006;
		/** 请求修改绑定手机号 */
		public final static int requireResetMobileNo21_bySelf = 2007;
		/** 修改绑定手机号 */
		public final static int resetMobileNo21_bySelf = 2008;
		/** 修改密码 */
		public final static int modifyPass_bySelf = 2009;
		/** 根据会员账户查询会员信息 */
		public final static int doQueryCardBasicInfo_bySelf = 2010;
		/** 创建充值记录 -> 会员卡充值 */
		public final static int doCreateCardRecharge22_bySelf = 2011;
		/** 会员卡充值 */
		public final static int doCardRechargeByAlipay22_bySelf = 2012;
		/** 我的消息 */
		public final static int doqueryUserMessages_bySelf = 2013;
		/** 根据会员账户查询订单信息(卖品) */
		public final static int doQueryOrders_bySelf = 2014;
		/** 根据会员账户查询订单信息(电影) */
		public final static int doQueryOrderBean22_bySelf = 2015;
		/** 查询自己的评论详情 */
		public final static int queryOwnComments_bySelf = 2016;
		/** 删除影片评论 */
		public final static int doDeleteFilmComment_bySelf = 2017;
		/** 提交用户头像地址 */
		public final static int uploadUserPhoto_bySelf = 2018;
	}

	/** 交易相关 */
	public final static class Hessian_BuyTicket {
		/** 查询影院某天内的所有场次信息 */
		public final static int doQueryCinemaDayShows_bySelf = 3001;
		/** 查询场次座位信息 */
		public final static int doQueryShowSeats_bySelf = 3002;
		/** 根据影院ID获取影院基本信息 */
		public final static int doQueryCinemaInfo_bySelf = 3003;
		/** 提交下单2 */
		public final static int doCreateTempOrder2_bySelf = 3004;
		/** 取消订单 */
		public final static int doCancelOrder_bySelf = 3005;
		/** 获取该影院所有商品信息 */
		public final static int doQueryCinemaGoodsByCinemaId_bySelf = 3006;
		/** 提交下单2 和购买商品的接口做了一下合并。这次支付接口同步化 */
		public final static int doBugGood2_bySelf = 3007;
		/** 查询未支付完成的订单，目前主要查询支付宝支付方式的 */
		public final static int doQueryOrderPayScore_bySelf = 3008;
		/** 确认订单-支付宝支付 */
		public final static int doConfirmOrderByAlipayAll_bySelf = 3009;
		/** 确认订单-支付宝支付-安全支付 */
		public final static int doConfirmOrderByAlipaySafeModeAll_bySelf = 3010;
		/** 确认订单-会员卡支付 */
		public final static int doConfirmOrderByCardAll_bySelf = 3011;
		/** 确认订单-会员卡查询可以支付金额 */
		public final static int doQueryCardPayMoney_bySelf = 3012;
		/** 商品兑换券排队加入兑换序列 */
		public final static int addCoupons_bySelf = 3013;
		/** 折扣卡查询改签金额 */
		public final static int doQueryPriceByDiscountCard_bySelf = 3014;
		/** 车票兑换券兑换提交 */
		public final static int useExTicket_bySelf = 3015;
		/** 取消车票兑换券所有订单 */
		public final static int cancelSeatExTicketsOfOrder_bySelf = 3016;
		/** 座位兑换券退单查询 */
		public final static int doRefundOrder_bySelf = 3017;
		/** 用户积分参与支付 */
		public final static int doConfirmOrderByScore_bySelf = 3018;
		/** 取消实体券的所有订单 */
		public final static int cancelAllExTicketsOfOrder_bySelf = 3019;
		/** 实体券兑换提交 */
		public final static int doConfirmOrderByExTicket_bySelf = 3020;
		/** 锁定适用的优惠券 */
		public final static int doLockCoupons_bySelf = 3021;
		/** 使用座位兑换券退票操作 */
		public final static int doUnLockCouponsBySnid_bySelf = 3022;
		/** 能量阳光卡支付 */
		public final static int useDiscountCard_bySelf = 3023;
		/** 取消订单时解绑能量阳光卡操作 */
		public final static int cacelDiscountCard_bySelf = 3024;
	}

	/** TackTicket -> 取票 */
	public final static class Hessian_TackTicket {
		/** 取票查询 */
		public final static int doQueryUnExchangeTicket_bySelf = 4001;
	}

	/** More -> 更多 */
	public final static class Hessian_More {
		/** 查询城市及所在城市影院详情 */
		public final static int doQueryCityAndCinema_bySelf = 5001;
		/** 获取客户端版本接口 */
		public final static int getVersion_bySelf = 5002;
		/** 咨询投诉接口 22 */
		public final static int doSubmitConsultation22_bySelf = 5003;
		/** 客户端评价提交 */
		public final static int evaluate_bySelf = 5004;
	}
}
