package com.calvotor.app.constant;

/**
 * 页面跳转广播
 */
public class Activity2BroadcastCommands {

	/** 影片详情页 */
	public class FilmDetailActivity {
		/** 关注 */
		public final static String REMINDSUCCESS = "remindSuccess";
		/** 取消关注 */
		public final static String UNREMINDSUCCESS = "unremindSuccess";
		/** 评论分享 */
		public final static String COMMENTSHARESUCCESS = "commentShareSuccess";
		/** 跳到影片详情页面预定页 */
		public final static String TOFILMBUYTICKET = "toFilmBuyTicket";
		/** 关注影院变更 */
		public final static String FILMREMIND = "filmRemind";
	}

	/** 选择购票影院页面 */
	public class BuyTicketMainActivity {
		/** 跳到影片详情 */
		public final static String TOFILMDETAILACTIVITY = "toFilmDetailActivity";
	}

	/** 登录页 */
	public class LoginActivity {
		/** 登录成功 */
		public final static String LOGINSUCCESS = "loginSuccess";
		/** 退出登录 */
		public final static String LOGINOUT = "loginOut";
	}

	/** 选择城市页面 */
	public class SelectCityActivity {
		/** 返回主页面 */
		public final static String SELECTCITYSUCCESS = "selectCitySuccess";
	}

	/** 主服务 */
	public class MainServices {
		/** 启动完成 */
		public final static String STARTMAINSERVICESUCCESS = "startMainServiceSuccess";
	}

	/** 服务 */
	public class Service {
		/** 结束服务 */
		public final static String STOPSERVICE = "stopService";
		/** 开始定位 */
		public final static String STARTLOCATION = "startLocation";
		/** 定位结果 */
		public final static String LOCATIONRESULT = "locationResult";
	}

	/** 广告ActivityGroup */
	public class AD {
		/** 修改锁屏广告 */
		public final static String UPDATELOCKERADS = "updateLockerAds";
		/** 修改窄幅广告 */
		public final static String UPDATENARROWADS = "updateNarrowAds";
	}

	/** 影院选择页面 */
	public class SelectCinemaActivity {
		/** 选中影院 */
		public final static String SELECTCINEMASUCCESS = "selectCinemaSuccess";
	}

	/** 发表评论页面 */
	public class SendCommentActivity {
		/** 发表评论成功 */
		public final static String SENDCOMMENTSUCCESS = "sendCommentSuccess";
	}

	/** 社交异步指令页面 */
	public class OAuthV1AuthorizeWebView {
		/** 新浪微博成功 */
		public final static String SINAWEIBOSUCCESS = "sinaWeiboSuccess";
		/** qq微博成功 */
		public final static String QQWEIBOSUCCESS = "qqWeiboSuccess";
	}

	/** 选座 */
	public class SelectSeatActivity {
		/* 该页需要做倒计时 */
		public final static String ORDERTIMEDOWN = "orderTimeDown";
		/* 去支付 */
		public final static String NOWPAY = "nowPay";
	}

	/** 订单详情页面 */
	public class OrderDetailsActivity {
		/** 退款订单提交成功 */
		public final static String REFUNDORDERSUCCESS = "refundOrderSuccess";
	}

	/** 更多主页 */
	public class MoreMainActivity {
		/** 更新城市和影院数据 */
		public final static String UPDATECITYANDCINEMA = "updateCityAndCinema";
	}

	/** 购票网页 */
	public class BrowserActivity {
		/** 支付结果check */
		public final static String PAYRESULT = "payResult";
	}

	/** 分享图片activity */
	public class ShareActivity {
		/** 微博分享成功 */
		public final static String WEIBOSHARESUCCESS = "weiboShareSuccess";
	}

	/** 购票-商品列表页 */
	public class GoodsActivity {
		/** 返回购票页面 */
		public final static String BACK = "goodsActivityBack";
	}

	/** 订单支付中心 */
	public class OrderPayCenterActivity {
		/** 支付宝充值 */
		public final static String RECHAARGEMONEY = "rechargeMoney";
		/** back */
		public final static String BACK = "OrderPayCenterActivityBack";
	}

	/** 优惠工具页面 */
	public class OrderFavorableActivity {
		/** 返回 */
		public final static String BACK = "orderFavorableActivityBack";
	}

	/** 注册页面 */
	public class RegisterActivity {
		/** 验证码是否发送成功 */
		public final static String CHECKCODE = "checkCode";
	}

}
