/*
 * Runs server calls for the app's screens over broadcasts. A broadcast whose action is a
 * registered command carries one serializable extra. request hands it to a pooled thread, where
 * call maps it to the matching MainHessianService method, and the answer goes back as a broadcast.
 * A per-command cancel count, read before the call, decides whether the answer is still wanted.
 * Network reports from NetWorkListener and the two data-expiry timers run on one main-thread
 * handler.
 */
package com.calvotor.app.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvotor.app.MApplication;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.data.bean.LocationResultBean;
import com.calvotor.app.data.bean.buyticket.DoCancelOrder_bySelfBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaDayShows_bySelfBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaGoodsByCinemaId_bySelfBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaInfo_bySelfBean;
import com.calvotor.app.data.bean.buyticket.DoQueryShowSeats_bySelfBean;
import com.calvotor.app.data.bean.film.CustomFilmBeanResult;
import com.calvotor.app.data.bean.film.DoQueryFilmComments_bySelfBean;
import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity22_wifi_bySelfBean;
import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity_other_bySelfBean;
import com.calvotor.app.data.bean.film.DoScoreFilm_bySelfBean;
import com.calvotor.app.data.bean.film.DoShareFilmComment_bySelfBean;
import com.calvotor.app.data.bean.film.DoSubmitFilmComment_bySelfBean;
import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;
import com.calvotor.app.data.bean.film.ShareFilm_bySelfBean;
import com.calvotor.app.data.bean.more.DoQueryCityAndCinema_bySelf;
import com.calvotor.app.data.bean.more.Evaluate_bySelfBean;
import com.calvotor.app.data.bean.more.Version_bySelfBean;
import com.calvotor.app.data.bean.taketicket.DoQueryUnExchangeTicket_bySelfBean;
import com.calvotor.app.data.bean.user.AddCoupons_bySelfBean;
import com.calvotor.app.data.bean.user.CacelDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.CustomResultOrdersBean;
import com.calvotor.app.data.bean.user.DoBugGood2_bySelfBean;
import com.calvotor.app.data.bean.user.DoCardRechargeByAlipay_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByAlipayAll_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByCardAll_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByExTicket_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByScore_bySelfBean;
import com.calvotor.app.data.bean.user.DoDeleteFilmComment_bySelfBean;
import com.calvotor.app.data.bean.user.DoLockCoupons_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryCardBasicInfo_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryOrderBean22_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryOrderPayScore_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryOrders_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryPriceByDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.DoRefundOrder_bySelfBean;
import com.calvotor.app.data.bean.user.DoUnLockCouponsBySnid_bySelfBean;
import com.calvotor.app.data.bean.user.DoqueryUserMessages_bySelfBean;
import com.calvotor.app.data.bean.user.Login_bySelfBean;
import com.calvotor.app.data.bean.user.ModifyPass_bySelfBean;
import com.calvotor.app.data.bean.user.QueryOwnComments_bySelfBean;
import com.calvotor.app.data.bean.user.ResendConfirmCode_bySelfBean;
import com.calvotor.app.data.bean.user.ResetPass_bySelfBean;
import com.calvotor.app.data.bean.user.UploadUserPhoto_bySelfBean;
import com.calvotor.app.data.bean.user.UseDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.UseExTicket_bySelfBean;
import com.calvotor.app.net.MainHessianService;
import com.calvotor.app.net.NetWorkListener;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NetUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.mivarel.film.mobile.hessian.consultation.entity.ConsultationBean;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * G1 主服务：接收各请求线程以广播发来的指令（如 doQueryFilmInfo_bySelf），在后台线程通过
 * MainHessianService 调用服务端，再以广播回复：
 * 指令_result（结果放在以结果类名首字母小写命名的附加数据中）、指令_notnetwork（无网络）、
 * 指令_exception（调用失败）。指令_cancel 取消尚未回复的同名指令，其结果不再广播。
 * 另外负责网络状态监听、定位（startLocation → locationResult）、场次与座位数据的过期提醒
 * （指令_time）以及 stopService。
 */
public class MainServices extends Service {

	/**
	 * Prefix for every log line written here.
	 */
	public static final String CLASSNAME = MainServices.class.getName();

	/** 场次、座位数据的有效时长，超过后提醒重新加载 */
	public static final long VALIDATE_DATA_TIME = 10 * 60 * 1000;

	/** 经本服务调用 Hessian 的指令 */
	private static final String[] COMMANDS = { "doQueryHotFilmAndCity22_wifi_bySelf",
			"doQueryHotFilmAndCity_other_bySelf", "payOrCancelAttention_bySelf", "doQueryFilmPicList_bySelf",
			"doQueryFilmComments_bySelf", "doQueryFilmInfo_bySelf", "doSubmitFilmComment_bySelf",
			"doShareFilmComment_bySelf", "doScoreFilm_bySelf", "shareFilm_bySelf", "doQueryCinemaInfo_bySelf",
			"doQueryCinemaDayShows_bySelf", "doQueryShowSeats_bySelf", "doCreateTempOrder2_bySelf",
			"doCancelOrder_bySelf", "doQueryCinemaGoodsByCinemaId_bySelf", "doBugGood2_bySelf",
			"doQueryPriceByDiscountCard_bySelf", "useDiscountCard_bySelf", "cacelDiscountCard_bySelf",
			"addCoupons_bySelf", "doLockCoupons_bySelf", "doUnLockCouponsBySnid_bySelf", "useExTicket_bySelf",
			"cancelAllExTicketsOfOrder_bySelf", "cancelSeatExTicketsOfOrder_bySelf",
			"doConfirmOrderByExTicket_bySelf", "doQueryOrderPayScore_bySelf", "doConfirmOrderByScore_bySelf",
			"doQueryCardPayMoney_bySelf", "doConfirmOrderByCardAll_bySelf",
			"doConfirmOrderByAlipaySafeModeAll_bySelf", "doConfirmOrderByAlipayAll_bySelf", "doRefundOrder_bySelf",
			"doQueryUnExchangeTicket_bySelf", "evaluate_bySelf", "doSubmitConsultation22_bySelf",
			"doQueryCityAndCinema_bySelf", "getVersion_bySelf", "login_bySelf", "register22_bySelf",
			"resendConfirmCode_bySelf", "doFindPass_bySelf", "resetPass_bySelf", "modifyMember_bySelf",
			"requireResetMobileNo21_bySelf", "resetMobileNo21_bySelf", "uploadUserPhoto_bySelf",
			"doQueryOrders_bySelf", "doQueryOrderBean22_bySelf", "queryOwnComments_bySelf",
			"doDeleteFilmComment_bySelf", "doQueryCardBasicInfo_bySelf", "doCreateCardRecharge22_bySelf",
			"doCardRechargeByAlipay22_bySelf", "doqueryUserMessages_bySelf", "modifyPass_bySelf" };

	/**
	 * Set in onCreate. It also supplies the city list that toLocationResult matches against.
	 */
	private MApplication _mApplication = null;

	/**
	 * Stays null if creating it fails in onCreate; request then answers every command with
	 * _notnetwork.
	 */
	private MainHessianService _mainHessianService = null;

	private NetUtil _netUtil = null;

	private NetWorkListener _netWorkListener = null;

	/**
	 * Set in onCreate and afterwards by updateNetWork; request refuses to call the server while it
	 * is false.
	 */
	private volatile boolean _isNetWork = false;

	/**
	 * Chooses the read timeout at start; after that, updateNetWork keeps it current.
	 */
	private volatile boolean _isWifi = false;

	/** 每个指令被取消的次数：请求发出后同名指令被取消，它的结果就作废 */
	private final Map<String, Integer> _cancelNums = new HashMap<String, Integer>();

	/**
	 * A cached pool gives each request a thread, reusing idle ones, so one slow call does not hold
	 * up the others.
	 */
	private ExecutorService _executor = null;

	/**
	 * Created on the first startLocation and reused after that.
	 */
	private LocationClient _locationClient = null;

	/**
	 * Bound to the main looper, so network updates and both expiry runnables run on the main
	 * thread, whichever thread posts them.
	 */
	private final Handler _handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries NetWorkListener's network type code.
			updateNetWork(msg.what);
		}
	};

	private final Runnable _dayShowsTimeOut = new Runnable() {
		@Override
		public void run() {
			// The broadcast carries no data; the action name alone marks the showtime data as
			// stale.
			SendBroadcastUtil.sendBroadcast(MainServices.this, "doQueryCinemaDayShows_bySelf_time", null, null);
		}
	};

	private final Runnable _seatsTimeOut = new Runnable() {
		@Override
		public void run() {
			// Same as above, for the seat data.
			SendBroadcastUtil.sendBroadcast(MainServices.this, "doQueryShowSeats_bySelf_time", null, null);
		}
	};

	private final BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// The two fixed actions are checked before the _cancel suffix. Anything else is taken
			// as a command, since the filter lets through only the actions registered in onCreate.
			if (action.equals("stopService")) {
				stopSelf();
			} else if (action.equals("startLocation")) {
				startLocation();
			} else if (action.endsWith("_cancel")) {
				// Strips the suffix, so doCancelOrder_bySelf_cancel cancels doCancelOrder_bySelf.
				// It does not stop a running call; it only drops that call's answer.
				cancel(action.substring(0, action.length() - "_cancel".length()));
			} else {
				request(action, intent);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it is driven only by broadcasts.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate();
		_mApplication = (MApplication) getApplication();
		// Registers this instance with the application; onDestroy undoes this.
		_mApplication.set_mainServices(this);
		_executor = Executors.newCachedThreadPool();
		_netUtil = new NetUtil();
		// The network is read once here, so commands sent before NetWorkListener's first report
		// are still judged.
		_isNetWork = _netUtil.isNetworkConnected(this);
		_isWifi = _isNetWork && _netUtil.isWifiConnected(this);
		_netWorkListener = new NetWorkListener(this, _handler, _netUtil);
		_netWorkListener.start();
		// A failure to create the Hessian service is only logged. The service keeps running, and
		// every command then gets _notnetwork.
		try {
			_mainHessianService = MainHessianService.getHessianServiceInstance(getClassLoader());
			_mainHessianService.setReadTimeOut(_isWifi ? MainHessianService.READTIMEOUT_WIFI
					: MainHessianService.READTIMEOUT_UNDISTINGUISHMOBILE);
		} catch (Exception e) {
			LogUtil.log(e, CLASSNAME);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("stopService");
		intentFilter.addAction("startLocation");
		// Each command must register both its own action and its _cancel action, or the receiver
		// never sees them. A new command needs an entry in COMMANDS and a branch in call.
		for (String command : COMMANDS) {
			intentFilter.addAction(command);
			intentFilter.addAction(command + "_cancel");
		}
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it. Below that level, senders need SendBroadcastUtil's permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(_broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(_broadcastReceiver, intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
		// Announces that the receiver is in place, so commands sent after this are received.
		SendBroadcastUtil.sendBroadcast(this, "startMainServiceSuccess", null, null);
	}

	@Override
	public void onDestroy() {
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregistering first stops new commands from arriving before the pool shuts down.
		unregisterReceiver(_broadcastReceiver);
		_netWorkListener.close();
		_handler.removeCallbacksAndMessages(null);
		// Interrupts the calls in progress and drops any still queued.
		_executor.shutdownNow();
		if (_locationClient != null) {
			_locationClient.stop();
		}
		// Clears the application's link only if it still points to this instance, so a newer
		// service that has already registered keeps its link.
		if (_mApplication.get_mainServices() == this) {
			_mApplication.set_mainServices(null);
		}
		super.onDestroy();
	}

	/** 当前是否有网络 */
	public boolean isNetWork() {
		return _isNetWork;
	}

	/** 当前是否是 WIFI 网络 */
	public boolean isWifi() {
		return _isWifi;
	}

	/**
	 * 重新开始场次数据的有效期计时（离开选座页回到场次页时），座位数据的计时同时停止
	 */
	public void startDayShowsValidateDataThread() {
		// Both timers are removed first, so only one expiry is pending at a time. The showtime
		// timer then restarts for the full 10 × 60 × 1000 ms, which is ten minutes.
		_handler.removeCallbacks(_seatsTimeOut);
		_handler.removeCallbacks(_dayShowsTimeOut);
		_handler.postDelayed(_dayShowsTimeOut, VALIDATE_DATA_TIME);
	}

	/** NetWorkListener 报来的网络类型 */
	private void updateNetWork(int netWorkType) {
		// Code 9900 clears the network flag and 9901 sets Wi-Fi; every other code counts as
		// connected but not Wi-Fi.
		_isNetWork = netWorkType != 9900;
		_isWifi = netWorkType == 9901;
		// The flags are updated even when the Hessian service is missing; only the timeout change
		// is skipped.
		if (_mainHessianService == null) {
			return;
		}
		// Each code from 9901 to 9906 sets its own read timeout; 9900 and unknown codes keep the
		// current timeout.
		switch (netWorkType) {
		case 9901:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_WIFI);
			break;
		case 9902:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_4G);
			break;
		case 9903:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_3G);
			break;
		case 9904:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_2G);
			break;
		case 9905:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_UNDISTINGUISHMOBILE);
			break;
		case 9906:
			_mainHessianService.setReadTimeOut(MainHessianService.READTIMEOUT_OTHERNETWORK);
			break;
		}
	}

	private void cancel(String command) {
		// Synchronized with cancelNum because pool threads read the counts while the receiver
		// writes them.
		synchronized (_cancelNums) {
			// Counts only grow. For example, a request that read 2 finds 3 after a cancel and
			// drops its answer.
			_cancelNums.put(command, cancelNum(command) + 1);
		}
	}

	private int cancelNum(String command) {
		synchronized (_cancelNums) {
			Integer num = _cancelNums.get(command);
			// A command that was never cancelled counts as 0.
			return num == null ? 0 : num;
		}
	}

	/** 在后台线程调用服务端并回复 */
	private void request(final String command, Intent intent) {
		// Read before the call, so only cancels that arrive after this point drop the answer.
		// Earlier cancels have no effect on this request.
		final int cancelNum = cancelNum(command);
		// The parameter is the value of the intent's first extra, whatever its key; an intent with
		// no extras gives null.
		final Serializable param = intent.getExtras() == null ? null
				: (Serializable) intent.getExtras().get(intent.getExtras().keySet().iterator().next());
		// Without a network or a service, the command is answered at once and the cancel count is
		// not read again.
		if (!_isNetWork || _mainHessianService == null) {
			SendBroadcastUtil.sendBroadcast(this, command + "_notnetwork", null, null);
			return;
		}
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				Serializable result;
				try {
					result = call(command, param);
				} catch (Exception e) {
					LogUtil.log(e, CLASSNAME);
					// A failure is reported as _exception only if the command was not cancelled in
					// the meantime.
					if (cancelNum(command) == cancelNum) {
						SendBroadcastUtil.sendBroadcast(MainServices.this, command + "_exception", null, null);
					}
					return;
				}
				// A cancelled command's answer is dropped without a broadcast, and the expiry
				// timers below are left alone.
				if (cancelNum(command) != cancelNum) {
					return;
				}
				// Fresh showtime data restarts its timer. Fresh seat data stops that timer and
				// starts the seat timer instead, so at most one of the two is pending.
				if (command.equals("doQueryCinemaDayShows_bySelf")) {
					startDayShowsValidateDataThread();
				} else if (command.equals("doQueryShowSeats_bySelf")) {
					_handler.removeCallbacks(_dayShowsTimeOut);
					_handler.removeCallbacks(_seatsTimeOut);
					_handler.postDelayed(_seatsTimeOut, VALIDATE_DATA_TIME);
				}
				// The extra's key is the result's class name with its first letter lowered; for
				// example, a CustomFilmBeanResult arrives under customFilmBeanResult. A null
				// result is sent with a null key.
				String key = null;
				if (result != null) {
					String name = result.getClass().getSimpleName();
					key = Character.toLowerCase(name.charAt(0)) + name.substring(1);
				}
				SendBroadcastUtil.sendBroadcast(MainServices.this, command + "_result", key, result);
			}
		});
	}

	/** 指令对应的 Hessian 调用 */
	private Serializable call(String command, Serializable param) throws Exception {
		// Each branch casts param to the bean its command expects and passes that bean's fields in
		// order. A param of another type throws ClassCastException, which request logs and answers
		// with _exception.
		MainHessianService s = _mainHessianService;
		if (command.equals("doQueryHotFilmAndCity22_wifi_bySelf")) {
			DoQueryHotFilmAndCity22_wifi_bySelfBean b = (DoQueryHotFilmAndCity22_wifi_bySelfBean) param;
			return s.doQueryHotFilmAndCity22_wifi_bySelf(b.get_cityCode(), b.get_userId());
		} else if (command.equals("doQueryHotFilmAndCity_other_bySelf")) {
			DoQueryHotFilmAndCity_other_bySelfBean b = (DoQueryHotFilmAndCity_other_bySelfBean) param;
			return s.doQueryHotFilmAndCity_other_bySelf(b.get_cityCode(), b.getDate(), b.get_userId());
		} else if (command.equals("payOrCancelAttention_bySelf")) {
			PayOrCancelAttention_bySelfBean b = (PayOrCancelAttention_bySelfBean) param;
			return s.payOrCancelAttention_bySelf(b.getH_userId(), b.getH_filmPK(), b.getW_type());
		} else if (command.equals("doQueryFilmPicList_bySelf")) {
			// This command uses the same bean as doQueryFilmInfo_bySelf and reads only its film
			// key.
			return s.doQueryFilmPicList_bySelf(((DoQueryFilmInfo_bySelfBean) param).getFilmPk());
		} else if (command.equals("doQueryFilmComments_bySelf")) {
			DoQueryFilmComments_bySelfBean b = (DoQueryFilmComments_bySelfBean) param;
			return s.doQueryFilmComments_bySelf(b.getFilmPK(), b.getPage(), b.getPageSize());
		} else if (command.equals("doQueryFilmInfo_bySelf")) {
			DoQueryFilmInfo_bySelfBean b = (DoQueryFilmInfo_bySelfBean) param;
			// The film info is wrapped with the request's timestamp, which goes back together with
			// the answer.
			CustomFilmBeanResult result = new CustomFilmBeanResult();
			result.setTimestamp(b.getTimestamp());
			result.setFilmBeanResult(s.doQueryFilmInfo_bySelf(b.getFilmPk(), b.getUserId()));
			return result;
		} else if (command.equals("doSubmitFilmComment_bySelf")) {
			DoSubmitFilmComment_bySelfBean b = (DoSubmitFilmComment_bySelfBean) param;
			return s.doSubmitFilmComment_bySelf(b.getFilmPK(), b.getContent(), b.getUserId(), b.getNickName());
		} else if (command.equals("doShareFilmComment_bySelf")) {
			DoShareFilmComment_bySelfBean b = (DoShareFilmComment_bySelfBean) param;
			return s.doShareFilmComment_bySelf(b.getReviewId(), b.getUserId(), b.getFilmPK());
		} else if (command.equals("doScoreFilm_bySelf")) {
			DoScoreFilm_bySelfBean b = (DoScoreFilm_bySelfBean) param;
			return s.doScoreFilm_bySelf(b.getFilmPK(), b.getUserId(), b.getScore());
		} else if (command.equals("shareFilm_bySelf")) {
			ShareFilm_bySelfBean b = (ShareFilm_bySelfBean) param;
			// This call's answer is not used; null goes back, so the _result broadcast carries no
			// extra.
			s.shareFilm_bySelf(b.getH_filmPK(), b.getH_userId());
			return null;
		} else if (command.equals("doQueryCinemaInfo_bySelf")) {
			return s.doQueryCinemaInfo_bySelf(((DoQueryCinemaInfo_bySelfBean) param).getCinemaId());
		} else if (command.equals("doQueryCinemaDayShows_bySelf")) {
			return s.doQueryCinemaDayShows_bySelf(((DoQueryCinemaDayShows_bySelfBean) param).getCinemaId());
		} else if (command.equals("doQueryShowSeats_bySelf")) {
			DoQueryShowSeats_bySelfBean b = (DoQueryShowSeats_bySelfBean) param;
			return s.doQueryShowSeats_bySelf(b.getCinemaId(), b.getShowDate(), b.getFilmId(), b.getShowTime(), b.getHallId());
		} else if (command.equals("doCreateTempOrder2_bySelf")) {
			return s.doCreateTempOrder2_bySelf((OrderInfo) param);
		} else if (command.equals("doCancelOrder_bySelf")) {
			DoCancelOrder_bySelfBean b = (DoCancelOrder_bySelfBean) param;
			return s.doCancelOrder_bySelf(b.getSnID(), b.getUserId());
		} else if (command.equals("doQueryCinemaGoodsByCinemaId_bySelf")) {
			return s.doQueryCinemaGoodsByCinemaId_bySelf(((DoQueryCinemaGoodsByCinemaId_bySelfBean) param).getCinemaId());
		} else if (command.equals("doBugGood2_bySelf")) {
			DoBugGood2_bySelfBean b = (DoBugGood2_bySelfBean) param;
			return s.doBugGood2_bySelf(b.getSnid(), b.getInfo());
		} else if (command.equals("doQueryPriceByDiscountCard_bySelf")) {
			DoQueryPriceByDiscountCard_bySelfBean b = (DoQueryPriceByDiscountCard_bySelfBean) param;
			return s.doQueryPriceByDiscountCard_bySelf(b.getCardNo(), b.getPasswd(), b.getSnid());
		} else if (command.equals("useDiscountCard_bySelf")) {
			UseDiscountCard_bySelfBean b = (UseDiscountCard_bySelfBean) param;
			return s.useDiscountCard_bySelf(b.getSnId(), b.getDisCardNo(), b.getDisPasswd(), b.getMobileNo());
		} else if (command.equals("cacelDiscountCard_bySelf")) {
			return s.cacelDiscountCard_bySelf(((CacelDiscountCard_bySelfBean) param).getSnId());
		} else if (command.equals("addCoupons_bySelf")) {
			AddCoupons_bySelfBean b = (AddCoupons_bySelfBean) param;
			return s.addCoupons_bySelf(b.getUserId(), b.getSnId(), b.getCinemaId(), b.getCouponsCodes());
		} else if (command.equals("doLockCoupons_bySelf")) {
			DoLockCoupons_bySelfBean b = (DoLockCoupons_bySelfBean) param;
			return s.doLockCoupons_bySelf(b.getCinemaId(), b.getSnId(), b.getCs());
		} else if (command.equals("doUnLockCouponsBySnid_bySelf")) {
			return s.doUnLockCouponsBySnid_bySelf(((DoUnLockCouponsBySnid_bySelfBean) param).getSnid());
		} else if (command.equals("useExTicket_bySelf")) {
			UseExTicket_bySelfBean b = (UseExTicket_bySelfBean) param;
			return s.useExTicket_bySelf(b.getSnId(), b.getVoucherNumber(), b.getSeat());
		} else if (command.equals("cancelAllExTicketsOfOrder_bySelf")) {
			// This command takes a plain String rather than a bean.
			return s.cancelAllExTicketsOfOrder_bySelf((String) param);
		} else if (command.equals("cancelSeatExTicketsOfOrder_bySelf")) {
			// Reuses the useExTicket_bySelf bean for the order and the seat.
			UseExTicket_bySelfBean b = (UseExTicket_bySelfBean) param;
			return s.cancelSeatExTicketsOfOrder_bySelf(b.getSnId(), b.getSeat());
		} else if (command.equals("doConfirmOrderByExTicket_bySelf")) {
			DoConfirmOrderByExTicket_bySelfBean b = (DoConfirmOrderByExTicket_bySelfBean) param;
			return s.doConfirmOrderByExTicket_bySelf(b.getSnId(), b.getMobileNo());
		} else if (command.equals("doQueryOrderPayScore_bySelf")) {
			DoQueryOrderPayScore_bySelfBean b = (DoQueryOrderPayScore_bySelfBean) param;
			return s.doQueryOrderPayScore_bySelf(b.getBusinessNo(), b.getSnId());
		} else if (command.equals("doConfirmOrderByScore_bySelf")) {
			DoConfirmOrderByScore_bySelfBean b = (DoConfirmOrderByScore_bySelfBean) param;
			return s.doConfirmOrderByScore_bySelf(b.getSnId(), b.getMobileNo());
		} else if (command.equals("doQueryCardPayMoney_bySelf")) {
			// Uses the same bean as doConfirmOrderByCardAll_bySelf, minus the mobile number and
			// concessions.
			DoConfirmOrderByCardAll_bySelfBean b = (DoConfirmOrderByCardAll_bySelfBean) param;
			return s.doQueryCardPayMoney_bySelf(b.getSnId(), b.getCardNo(), b.getCardPassword());
		} else if (command.equals("doConfirmOrderByCardAll_bySelf")) {
			DoConfirmOrderByCardAll_bySelfBean b = (DoConfirmOrderByCardAll_bySelfBean) param;
			return s.doConfirmOrderByCardAll_bySelf(b.getSnId(), b.getCardNo(), b.getCardPassword(), b.getMobileNo(),
					b.getConcessions());
		} else if (command.equals("doConfirmOrderByAlipaySafeModeAll_bySelf")) {
			// Both pay-confirm commands share one bean and differ only in the service method
			// called.
			DoConfirmOrderByAlipayAll_bySelfBean b = (DoConfirmOrderByAlipayAll_bySelfBean) param;
			return s.doConfirmOrderByAlipaySafeModeAll_bySelf(b.getSnId(), b.getMobileNo(), b.getConcessions());
		} else if (command.equals("doConfirmOrderByAlipayAll_bySelf")) {
			DoConfirmOrderByAlipayAll_bySelfBean b = (DoConfirmOrderByAlipayAll_bySelfBean) param;
			return s.doConfirmOrderByAlipayAll_bySelf(b.getSnId(), b.getMobileNo(), b.getConcessions());
		} else if (command.equals("doRefundOrder_bySelf")) {
			DoRefundOrder_bySelfBean b = (DoRefundOrder_bySelfBean) param;
			return s.doRefundOrder_bySelf(b.getSnID(), b.getsCardPass());
		} else if (command.equals("doQueryUnExchangeTicket_bySelf")) {
			return s.doQueryUnExchangeTicket_bySelf(((DoQueryUnExchangeTicket_bySelfBean) param).getUserId());
		} else if (command.equals("evaluate_bySelf")) {
			Evaluate_bySelfBean b = (Evaluate_bySelfBean) param;
			return s.evaluate_bySelf(b.getType(), b.getGrade(), b.getTitle(), b.getContent(), b.getUserId(),
					b.getNickName());
		} else if (command.equals("doSubmitConsultation22_bySelf")) {
			return s.doSubmitConsultation22_bySelf((ConsultationBean) param);
		} else if (command.equals("doQueryCityAndCinema_bySelf")) {
			DoQueryCityAndCinema_bySelf b = (DoQueryCityAndCinema_bySelf) param;
			return s.doQueryCityAndCinema_bySelf(b.getCityNum(), b.getCinemaNum(), b.getState(), b.getAdvert());
		} else if (command.equals("getVersion_bySelf")) {
			Version_bySelfBean b = (Version_bySelfBean) param;
			return s.getVersion_bySelf(b.getV_num(), b.getP_code(), b.getDeviceInfo(), b.getLoginBean());
		} else if (command.equals("login_bySelf")) {
			Login_bySelfBean b = (Login_bySelfBean) param;
			return s.login_bySelf(b.getBean(), b.getCityCode(), b.getStats());
		} else if (command.equals("register22_bySelf")) {
			return s.register22_bySelf((LoginBean) param);
		} else if (command.equals("resendConfirmCode_bySelf")) {
			return s.resendConfirmCode_bySelf(((ResendConfirmCode_bySelfBean) param).getMobileNO());
		} else if (command.equals("doFindPass_bySelf")) {
			// Uses the same bean as resendConfirmCode_bySelf and reads only its mobile number.
			return s.doFindPass_bySelf(((ResendConfirmCode_bySelfBean) param).getMobileNO());
		} else if (command.equals("resetPass_bySelf")) {
			ResetPass_bySelfBean b = (ResetPass_bySelfBean) param;
			return s.resetPass_bySelf(b.getsMobile(), b.getsToken(), b.getsNewPass());
		} else if (command.equals("modifyMember_bySelf")) {
			return s.modifyMember_bySelf((MemberBean) param);
		} else if (command.equals("requireResetMobileNo21_bySelf")) {
			// Passes the bean's inner bean rather than its mobile number.
			return s.requireResetMobileNo21_bySelf(((ResendConfirmCode_bySelfBean) param).getBean());
		} else if (command.equals("resetMobileNo21_bySelf")) {
			return s.resetMobileNo21_bySelf((LoginBean) param);
		} else if (command.equals("uploadUserPhoto_bySelf")) {
			UploadUserPhoto_bySelfBean b = (UploadUserPhoto_bySelfBean) param;
			return s.uploadUserPhoto_bySelf(b.getsUserID(), b.getsFileName(), b.getbFilebody(), b.getiFileLen());
		} else if (command.equals("doQueryOrders_bySelf")) {
			DoQueryOrders_bySelfBean b = (DoQueryOrders_bySelfBean) param;
			// Like the film info, the order list is wrapped with the request's timestamp.
			CustomResultOrdersBean result = new CustomResultOrdersBean();
			result.setTimestamp(b.getTimestamp());
			result.setResultOrdersBean(s.doQueryOrders_bySelf(b.getUserID(), b.getState(), b.getPage(), b.getPageSize()));
			return result;
		} else if (command.equals("doQueryOrderBean22_bySelf")) {
			return s.doQueryOrderBean22_bySelf(((DoQueryOrderBean22_bySelfBean) param).getSnid());
		} else if (command.equals("queryOwnComments_bySelf")) {
			QueryOwnComments_bySelfBean b = (QueryOwnComments_bySelfBean) param;
			return s.queryOwnComments_bySelf(b.getH_userId(), b.getH_page(), b.getH_pageSize());
		} else if (command.equals("doDeleteFilmComment_bySelf")) {
			DoDeleteFilmComment_bySelfBean b = (DoDeleteFilmComment_bySelfBean) param;
			return s.doDeleteFilmComment_bySelf(b.getReviewId(), b.getUserId(), b.getFilmPK());
		} else if (command.equals("doQueryCardBasicInfo_bySelf")) {
			DoQueryCardBasicInfo_bySelfBean b = (DoQueryCardBasicInfo_bySelfBean) param;
			return s.doQueryCardBasicInfo_bySelf(b.getCardNo(), b.getCardPasswd());
		} else if (command.equals("doCreateCardRecharge22_bySelf")) {
			// Shares the card-info bean and also reads its recharge amount and user id.
			DoQueryCardBasicInfo_bySelfBean b = (DoQueryCardBasicInfo_bySelfBean) param;
			return s.doCreateCardRecharge22_bySelf(b.getCardNo(), b.getCardPasswd(), b.getRechargeMoney(), b.getUserid());
		} else if (command.equals("doCardRechargeByAlipay22_bySelf")) {
			return s.doCardRechargeByAlipay22_bySelf(((DoCardRechargeByAlipay_bySelfBean) param).getSnid());
		} else if (command.equals("doqueryUserMessages_bySelf")) {
			DoqueryUserMessages_bySelfBean b = (DoqueryUserMessages_bySelfBean) param;
			return s.doqueryUserMessages_bySelf(b.getUserId(), b.getPage(), b.getPageSize(), b.getLastNum());
		} else if (command.equals("modifyPass_bySelf")) {
			ModifyPass_bySelfBean b = (ModifyPass_bySelfBean) param;
			return s.modifyPass_bySelf(b.getsMobile(), b.getsOldPass(), b.getsNewPass());
		}
		// Reached by a registered command that has no branch here; request logs it and answers
		// with _exception.
		throw new IllegalArgumentException(command);
	}

	/** 定位当前城市，以 locationResult 广播结果（定位失败时 locationResultBean 为 null） */
	private void startLocation() {
		// One client and one listener serve the whole life of the service; later calls reuse them.
		if (_locationClient == null) {
			_locationClient = new LocationClient(getApplicationContext());
			_locationClient.registerLocationListener(new BDAbstractLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// Stops after the first fix, so a started lookup broadcasts once.
					_locationClient.stop();
					SendBroadcastUtil.sendBroadcast(MainServices.this, "locationResult", "locationResultBean",
							toLocationResult(location.getCity()));
				}
			});
		}
		// A lookup still running is not restarted; its result also answers this call.
		if (!_locationClient.isStarted()) {
			_locationClient.start();
		}
	}

	/** 定位到的城市名与城市列表比对（定位城市名可能带“市”字） */
	private LocationResultBean toLocationResult(String cityName) {
		// An empty or missing city name means the lookup failed, and the broadcast carries null.
		if (cityName == null || cityName.length() == 0) {
			return null;
		}
		LocationResultBean result = new LocationResultBean();
		result.setCityName(cityName);
		// Starts as "0" and becomes "1" only when the name matches a city in the list.
		result.setIsWandaCitye("0");
		// The list comes from the application; if it is not loaded, the located name is returned
		// without a city bean.
		LetterAndCityBean letterAndCityBean = _mApplication.get_letterAndCityBean();
		if (letterAndCityBean != null && letterAndCityBean.get_cityBeans() != null) {
			for (CityBean cityBean : letterAndCityBean.get_cityBeans()) {
				// A prefix match lets a longer located name match the list's shorter name. The
				// first match wins, and its list name replaces the located one.
				if (cityName.startsWith(cityBean.get_cityeName())) {
					result.setCityName(cityBean.get_cityeName());
					result.setCityBean(cityBean);
					result.setIsWandaCitye("1");
					break;
				}
			}
		}
		return result;
	}
}
