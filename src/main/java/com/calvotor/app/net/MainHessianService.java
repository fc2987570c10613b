/*
 * Wraps a Hessian remote service behind one shared client object. getHessianServiceInstance builds
 * it once: a HessianProxyFactory and an IHessianService proxy pointed at the URL from the
 * URL_PROPERTY system property, or the built-in default if unset. Each service method runs the
 * same path: log its name and arguments through LogUtil, with explicit password and token
 * arguments shown as ***; call setAndPrintTimeOut to copy the stored read timeout into the
 * factory; forward the arguments unchanged to the proxy and return its result. The factory, proxy
 * and timeout are shared by every caller of the instance, so setReadTimeOut has to run before the
 * calls it is meant to govern.
 */
package com.calvotor.app.net;

import com.caucho.hessian.client.HessianProxyFactory;
import com.mivarel.film.mobile.hessian.IHessianService;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaResult;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictResult;
import com.mivarel.film.mobile.hessian.comment.entity.CommentEntityResult;
import com.mivarel.film.mobile.hessian.consultation.entity.ConsultationBean;
import com.mivarel.film.mobile.hessian.goods.entity.GoodsResult;
import com.mivarel.film.mobile.hessian.manage.entity.VersionResult;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultFilmCommentBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.message.entity.MessageResult;
import com.mivarel.film.mobile.hessian.order.entity.AlipayResult;
import com.mivarel.film.mobile.hessian.order.entity.CardInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.CardRechargeResult;
import com.mivarel.film.mobile.hessian.order.entity.CardResult;
import com.mivarel.film.mobile.hessian.order.entity.Concessions;
import com.mivarel.film.mobile.hessian.order.entity.CouponCheckResult;
import com.mivarel.film.mobile.hessian.order.entity.CouponResult;
import com.mivarel.film.mobile.hessian.order.entity.DiscountCardResult;
import com.mivarel.film.mobile.hessian.order.entity.GoodsInfo;
import com.mivarel.film.mobile.hessian.order.entity.LackInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;
import com.mivarel.film.mobile.hessian.order.entity.ScoreResult;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.hessian.push.entity.PushBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.SeatBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmImgEntityResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmUpdateResult;
import com.mivarel.film.mobile.hessian.show.entity.ShowResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.util.LogUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.List;

/**
 * One instance holds one factory, one proxy and one timeout. Instances normally come from
 * getHessianServiceInstance, but the public constructor can build more, each with its own factory,
 * proxy and timeout.
 */
public class MainHessianService implements Serializable {
    /**
     * Read timeouts in milliseconds, the unit HessianProxyFactory.setReadTimeout takes: 30 * 1000
     * gives 30000 ms here, and the 3G, 4G and WIFI values give 15000 ms. No code in this class
     * refers to these constants; a caller passes one of them to setReadTimeOut.
     */
    public static final long READTIMEOUT_2G = 30 * 1000; // 2g时的读超时值
    public static final long READTIMEOUT_4G = 15 * 1000; // 4g时的读超时值
    public static final long READTIMEOUT_3G = 15 * 1000; // 3g时的读超时值
    public static final long READTIMEOUT_WIFI = 15 * 1000; // WIFI时的读超时值
    public static final long READTIMEOUT_UNDISTINGUISHMOBILE = 30 * 1000; // 不区分2g3g4g时的读超时值
    public static final long READTIMEOUT_OTHERNETWORK = 30 * 1000; // 其他类型网络时的读超时值
    /**
     * Passed to setDebug in the constructor, so the factory is built with debug off.
     */
    private static final boolean _DEBUG = false;
    /**
     * Passed to setHessian2Reply, so the factory does not ask the server for Hessian 2 replies.
     */
    private static final boolean _HESSIAN2REPLY = false;
    /**
     * Default endpoint, used only when the system property named by URL_PROPERTY is unset at
     * construction time.
     */
    private static final String _URL = "http://app.cinema.example/cinema/hessian";
    /** 系统属性：设置后代替 _URL 作为服务地址（如指向本机的测试服务） */
    public static final String URL_PROPERTY = "calvotor.hessian.url";
    /**
     * Prefix of every log line, so each entry reads as the fully qualified class name followed by
     * ---methodName()--- and the arguments.
     */
    private static final String CLASSNAME = MainHessianService.class.getName();
    /**
     * Lazily created shared instance. It is written only inside the synchronized
     * getHessianServiceInstance and never reset, so once built it serves every later caller.
     */
    private static MainHessianService _hessianService = null;
    /**
     * Kept after construction because setAndPrintTimeOut writes the read timeout into this same
     * factory before each remote call.
     */
    private HessianProxyFactory _hessianFactory = null;
    /**
     * Proxy created by the factory; every service method below forwards to it.
     */
    private IHessianService _iHessianService = null;
    /**
     * Stays 0 until setReadTimeOut runs, and 0 is then what gets pushed to the factory. It is one
     * field on the shared instance, so the last value set by any caller is the one applied before
     * the next remote call from any thread.
     */
    private long _readTimeOut;


    public long getReadTimeOut() {
        return _readTimeOut;
    }

    /**
     * Only stores the value. It reaches the factory at the start of the next service method,
     * through setAndPrintTimeOut.
     */
    public void setReadTimeOut(long readTimeOut) {
        this._readTimeOut = readTimeOut;
    }

    /**
     * The endpoint is read from the system property once, here, so changing the property later
     * does not move an existing instance. create throws MalformedURLException when that string is
     * not a valid URL, and the classLoader goes to the factory for building the proxy.
     */
    public MainHessianService(ClassLoader classLoader)
            throws MalformedURLException {
        LogUtil.log(CLASSNAME + "---MainHessianService()");
        _hessianFactory = new HessianProxyFactory();
        _hessianFactory.setDebug(_DEBUG);
        _hessianFactory.setHessian2Reply(_HESSIAN2REPLY);
        // The proxy comes from the factory kept in _hessianFactory, which is the object later
        // timeout changes are written to.
        _iHessianService = (IHessianService) _hessianFactory.create(
                IHessianService.class, System.getProperty(URL_PROPERTY, _URL), classLoader);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances. The
     * classLoader matters only on the call that constructs; later calls ignore it and return the
     * existing instance. If construction throws, the field stays null and the next call tries
     * again.
     */
    public static synchronized MainHessianService getHessianServiceInstance(
            ClassLoader classLoader) throws Exception {
        LogUtil.log(CLASSNAME + "---getHessianServiceInstance()");
        if (_hessianService == null) {
            _hessianService = new MainHessianService(classLoader);
            LogUtil.log(CLASSNAME + "---getHessianServiceInstance()"
                    + "---HessianService实例化");
        } else {
            LogUtil.log(CLASSNAME + "---getHessianServiceInstance()"
                    + "---HessianService已实例化");
        }
        return _hessianService;
    }

    // 每次调用服务前，把当前的读超时值设置到代理工厂并打印
    private void setAndPrintTimeOut() {
        // Runs immediately before each proxy call, so the factory holds whatever setReadTimeOut
        // stored at that moment, even if the value changed since the previous call.
        _hessianFactory.setReadTimeout(getReadTimeOut());
        // Reads the value back from the factory instead of logging the field, so the log shows
        // what the factory actually holds.
        long readTimeOut = _hessianFactory.getReadTimeout();
        LogUtil.log(CLASSNAME + "---setAndPrintTimeOut()---readTimeOut:"
                + readTimeOut);
    }

    
    // 获取版本号
    public VersionResult getVersion_bySelf(String v_num,String p_code, String deviceInfo,LoginBean loginBean) throws Exception {

        // Every service method follows the same three steps: log, push the timeout, forward to the
        // proxy. Only this one declares throws Exception. None of them catch anything, so
        // exceptions from the proxy reach the caller as thrown. The ternary on loginBean keeps a
        // null argument from failing inside toString while the log line is built.
        LogUtil.log(CLASSNAME + "---getVersion_bySelf()"
                + "---v_num:"+v_num 
                + ",p_code:"+p_code
                + ",deviceInfo:"+deviceInfo
                + ",loginBean:"+(loginBean==null?"null":loginBean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.getVersion_bySelf(v_num,p_code, deviceInfo,loginBean);

    }

    // 院线和影院信息初始化
    public DictResult doQueryCityAndCinema_bySelf(String cityNum,String cinemaNum, String state,
    		WD20_Advertisement advert) {

        // Arguments are logged and forwarded exactly as received. A null cityNum or cinemaNum
        // prints as null and is still sent, because nothing here validates arguments.
        LogUtil.log(CLASSNAME + "---doQueryCityAndCinema_bySelf()"
                + "---cityNum:"+cityNum 
                + ",cinemaNum:"+cinemaNum 
                + ",state:"+state                
                + ",advert:"+(advert==null?"null":advert.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryCityAndCinema_bySelf(cityNum,cinemaNum, state,advert);

    }

    // 热映影片与上映状态及票务状态
    public FilmResult doQueryHotFilmAndCity22_wifi_bySelf(String cityCode,String userId) {

        // The log tag omits the 22 in the method name, so log searches for this call need the
        // shorter name doQueryHotFilmAndCity_wifi_bySelf.
        LogUtil.log(CLASSNAME + "---doQueryHotFilmAndCity_wifi_bySelf()"
                + "---cityCode:" + cityCode
                + ",userId:"+userId
 );
        setAndPrintTimeOut();
        return _iHessianService.doQueryHotFilmAndCity22_wifi_bySelf(cityCode,userId);

    }

   

	// 热映影片与上映状态及票务状态
    public FilmUpdateResult doQueryHotFilmAndCity_other_bySelf(String cityCode, String date,String userId) {

        // Unlike the wifi variant, this takes a date and returns FilmUpdateResult. The date is
        // forwarded as a plain String, with no parsing or format check here.
        LogUtil.log(CLASSNAME + "---doQueryHotFilmAndCity_other_bySelf()"
         + "---cityCode:" + cityCode
         + ",date:"+date
         + ",userId:"+userId
         );
       setAndPrintTimeOut();
       return _iHessianService.doQueryHotFilmAndCity_other_bySelf(cityCode,date,userId);

     }
    
    
    // 添加关注/取消关注
    public ResultTorFBean payOrCancelAttention_bySelf(String h_userId,String h_filmPK,String w_type){
    	
    	// w_type is forwarded to the proxy but left out of the log line, so logs show only the
    	// user and film keys for this call.
    	LogUtil.log(CLASSNAME + "---payOrCancelAttention_bySelf()"
              + "---h_userId:" + h_userId
              + ",h_filmPK:"+h_filmPK);
        setAndPrintTimeOut();
        
        return _iHessianService.payOrCancelAttention_bySelf(h_userId,h_filmPK,w_type);
   	
    }

    
   
    

	// 获取影片信息
    public FilmBeanResult doQueryFilmInfo_bySelf(String filmPK,String userId) {

        // This wrapper is named doQueryFilmInfo_bySelf, but the proxy method it calls is
        // doQueryFilmInfo22_bySelf, so the log tag and the remote method name differ.
        LogUtil.log(CLASSNAME + "---doQueryFilmInfo_bySelf()"
                + "---filmPK:" + filmPK
                + ",userId:"+userId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryFilmInfo22_bySelf(filmPK,userId);

    }
    // 获取影片图片集合
    public FilmImgEntityResult doQueryFilmPicList_bySelf(String filmPK) {
        LogUtil.log(CLASSNAME + "---doQueryFilmPicList_bySelf()"
                + "---filmPK:" + filmPK
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryFilmPicList_bySelf(filmPK);

    }

    // 评分
    public Result doScoreFilm_bySelf( String filmPK,
            String userId, String score) {

        // score stays a String all the way to the proxy. No range or number check happens in this
        // class.
        LogUtil.log(CLASSNAME + "---doScoreFilm_bySelf()"
                + "---filmPK:" + filmPK
                + ",userId:"+userId
                + ",score:"+score
                );
        setAndPrintTimeOut();
        return _iHessianService.doScoreFilm_bySelf(filmPK,userId,score);

    }
    
    // 分享影片
    public void shareFilm_bySelf(String h_filmPK,String h_userId) {
    	
           // Returns nothing to the caller; the proxy method is invoked only for its effect. An
           // exception is the only failure signal visible here.
           LogUtil.log(CLASSNAME + "---shareFilm_bySelf()"
                   + "---h_filmPK:" + h_filmPK
                   + ",h_userId:"+h_userId
                   );
           setAndPrintTimeOut();
           _iHessianService.shareFilm_bySelf(h_filmPK,h_userId);

       }
    // 获取影评
    public CommentEntityResult doQueryFilmComments_bySelf(String filmPK, String page, String pageSize) {

        // page and pageSize are Strings passed through as given, so any paging limits are applied
        // on the remote side, not here.
        LogUtil.log(CLASSNAME + "---doQueryFilmComments_bySelf()"
                + "---filmPK:" + filmPK
                + ",page:"+page
                + ",pageSize:"+pageSize
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryFilmComments_bySelf(filmPK,page,pageSize);

    }

    // 提交影评
    public CommentEntityResult doSubmitFilmComment_bySelf(String filmPK, String content,String userId,String nickName) {

        // content and nickName are logged verbatim, so the full text of each submitted comment
        // appears in the log.
        LogUtil.log(CLASSNAME + "---doSubmitFilmComment_bySelf()"
                + "---filmPK:" + filmPK
                + ",content:"+content
                + ",userId:"+userId
                + ",nickName:"+nickName
                );
        setAndPrintTimeOut();
        return _iHessianService.doSubmitFilmComment_bySelf(filmPK,content,userId,nickName);

    }
    
    // 分享影评
    public Result doShareFilmComment_bySelf(String reviewId, String userId,String filmPK) {

        LogUtil.log(CLASSNAME + "---doShareFilmComment_bySelf()"
                + "---reviewId:" + reviewId
                + ",userId:"+userId
                + ",filmPK:"+filmPK
                );
        setAndPrintTimeOut();
        return _iHessianService.doShareFilmComment_bySelf(reviewId,userId,filmPK);
    }

    // 获取影院详情信息
    public CinemaResult doQueryCinemaInfo_bySelf(String cinemaId) {

        LogUtil.log(CLASSNAME + "---doQueryCinemaInfo_bySelf()"
                + "---cinemaId:" + cinemaId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryCinemaInfo_bySelf(cinemaId);

    }
    
    // 获取影院档期
    public ShowResult doQueryCinemaDayShows_bySelf(String cinemaId) {

        LogUtil.log(CLASSNAME + "---doQueryCinemaDayShows_bySelf()"
                + "---cinemaId:" + cinemaId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryCinemaDayShows_bySelf(cinemaId);

    }
    
    // 获取座位信息
    public SeatBeanResult doQueryShowSeats_bySelf(String cinemaId,String showDate,String filmId,String showTime,String hallId) {
        // All five arguments are Strings and go to the proxy in the same order as its signature.
        // Reordering parameters here would compile and silently send values into the wrong remote
        // fields.
        LogUtil.log(CLASSNAME + "---doQueryShowSeats_bySelf()"
                + "---cinemaId:" + cinemaId
                + ",showDate:"+showDate
                + ",filmId:"+filmId
                + ",showTime:"+showTime
                + ",hallId:"+hallId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryShowSeats_bySelf(cinemaId,showDate,filmId,showTime,hallId);

    }

    // 创建临时订单
    public ResultOrdersBean doCreateTempOrder2_bySelf(OrderInfo info) {

        LogUtil.log(CLASSNAME + "---doCreateTempOrder2_bySelf()"
                + "---info:" + (info==null?"null":info.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doCreateTempOrder2_bySelf(info);

    }

    // 取消订单
    public ResultTorFBean doCancelOrder_bySelf(String snID, String userId) {

        LogUtil.log(CLASSNAME + "---doCancelOrder_bySelf()"
                + "---snID:" + snID
                + ",userId:"+userId
                );
        setAndPrintTimeOut();
        return _iHessianService.doCancelOrder_bySelf(snID, userId);

    }
    
    // 查询影院小卖品
    public GoodsResult doQueryCinemaGoodsByCinemaId_bySelf(String cinemaId) {

        LogUtil.log(CLASSNAME + "---doQueryCinemaGoodsByCinemaId_bySelf()"
                + "---cinemaId:" + cinemaId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryCinemaGoodsByCinemaId_bySelf(cinemaId);

    }

    

    // 购买小卖品
    public ResultOrdersBean doBugGood2_bySelf(String snid, List<GoodsInfo> info) {

        // The GoodsInfo list is rendered into the log through List.toString, which calls toString
        // on each element, so a long list produces a long log line.
        LogUtil.log(CLASSNAME + "---doBugGood2_bySelf()"
                + "---snid:" + snid
                + ",info:" + (info==null?"null":info.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doBugGood2_bySelf(snid, info);

    }

    // 根据折扣卡号获取相应金额
    public DiscountCardResult doQueryPriceByDiscountCard_bySelf(String cardNo,String passwd,String snid) {

        // The password appears as *** in the log while the real passwd goes to the proxy. The same
        // masking is used for each card password, token and new password argument below.
        LogUtil.log(CLASSNAME + "---doQueryPriceByDiscountCard_bySelf()"
                + "---cardNo:" + cardNo
                + ",passwd:***"
                + ",snid:"+snid
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryPriceByDiscountCard_bySelf(cardNo, passwd,snid);

    }
    
    // 使用折扣卡
    public Result useDiscountCard_bySelf(String snId,String disCardNo,String disPasswd,String mobileNo) {

        // disCardNo and mobileNo are logged in clear; only disPasswd is masked.
        LogUtil.log(CLASSNAME + "---useDiscountCard_bySelf()"
                + "---snId:" + snId
                + ",disCardNo:"+disCardNo
                + ",disPasswd:***"
                + ",mobileNo:"+mobileNo
                );
        setAndPrintTimeOut();
        return _iHessianService.useDiscountCard_bySelf(snId, disCardNo, disPasswd, mobileNo);

    }
    
    // 取消使用折扣卡
    public Result cacelDiscountCard_bySelf(String snId) {

        LogUtil.log(CLASSNAME +"---cacelDiscountCard_bySelf()"
                + "---snId:" + snId
                );
        setAndPrintTimeOut();
        return _iHessianService.cacelDiscountCard_bySelf(snId);

    }

    // 删除+添加优惠券
    public CouponCheckResult addCoupons_bySelf(String userId, String snId, String cinemaId,List<String> couponsCodes) {

        // The null guard affects only the log text. The list itself, null or not, is forwarded
        // unchanged.
        LogUtil.log(CLASSNAME  + "---addCoupons_bySelf()"
                + "---userId:" + userId
                + ",snId:"+snId
                + ",cinemaId:"+cinemaId
                + ",couponsCodes:"+(couponsCodes==null?"null":couponsCodes.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.addCoupons_bySelf(userId, snId, cinemaId,couponsCodes);

    }
    
    // 锁定优惠券
    public CouponResult doLockCoupons_bySelf(String cinemaId,String snId,List<String> cs) {

        LogUtil.log(CLASSNAME + "---doLockCoupons_bySelf()"
                + "---cinemaId:" + cinemaId
                + ",snId:"+snId
                + ",cs:"+(cs==null?"null":cs.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doLockCoupons_bySelf(cinemaId,snId,cs);

    }
    
    // 用券失败、解锁优惠券
    public Result doUnLockCouponsBySnid_bySelf(String snid) {

        LogUtil.log(CLASSNAME + "---doUnLockCouponsBySnid_bySelf()"
                + "---snid:" + snid
                );
        setAndPrintTimeOut();
        return _iHessianService.doUnLockCouponsBySnid_bySelf(snid);

    }
    
    // 使用电子券
    public LackInfoResult useExTicket_bySelf(String snId,List<String> voucherNumber,WD20_SeatBean seat) {

        // voucherNumber is concatenated without a guard. String concatenation turns a null
        // reference into the text null and otherwise calls toString, so this line cannot throw on
        // a null list.
        LogUtil.log(CLASSNAME  + "---useExTicket_bySelf()"
                + "---snId:" + snId
                + ",voucherNumber:" + voucherNumber
                + ",seat:" + (seat==null?"null":seat.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.useExTicket_bySelf(snId, voucherNumber,seat);

    }
    
    // 取消使用电子券（取消座位）
    public Result cancelAllExTicketsOfOrder_bySelf(String snId) {

        LogUtil.log(CLASSNAME + "---cancelAllExTicketsOfOrder_bySelf()"
                + "---snId:" + snId
                );
        setAndPrintTimeOut();
        return _iHessianService.cancelAllExTicketsOfOrder_bySelf(snId);

    }
    
    // 删除订单中某个座位的所有电子券号码
    public Result cancelSeatExTicketsOfOrder_bySelf(String snid,WD20_SeatBean seat) {

        LogUtil.log(CLASSNAME + "---cancelSeatExTicketsOfOrder_bySelf()"
                + "---snid:" + snid
                + ",seat:" + (seat==null?"null":seat.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.cancelSeatExTicketsOfOrder_bySelf(snid,seat);

    }
    
	// 大额电子券确认订单
    public ResultOrdersBean doConfirmOrderByExTicket_bySelf(String snId,String mobileNo) {

        LogUtil.log(CLASSNAME + "---doConfirmOrderByExTicket_bySelf()"
                + "---snId:" + snId
                + ",mobileNo:" + mobileNo
                );
        setAndPrintTimeOut();
        return _iHessianService.doConfirmOrderByExTicket_bySelf(snId, mobileNo);

    }

    // 积分支付查询可以支付的金额
    public ScoreResult doQueryOrderPayScore_bySelf(String businessNo,String snId) {

        LogUtil.log(CLASSNAME + "---doQueryOrderPayScore_bySelf()"
                + "---businessNo:" + businessNo
                + ",snId:" + snId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryOrderPayScore_bySelf(businessNo, snId);

    }

    // 用积分直接支付
    public ResultOrdersBean doConfirmOrderByScore_bySelf(String snId,String mobileNo) {

        // Same signature and return type as doConfirmOrderByExTicket_bySelf; the only difference
        // here is which proxy method receives snId and mobileNo.
        LogUtil.log(CLASSNAME + "---doConfirmOrderByScore_bySelf()"
                + "---snId:" + snId
                + ",mobileNo:" + mobileNo
                );
        setAndPrintTimeOut();
        return _iHessianService.doConfirmOrderByScore_bySelf(snId, mobileNo);

    }

    // 查询卡实际应付金额
    public CardResult doQueryCardPayMoney_bySelf(String snId,String cardNo,String cardPass) {

        // Only cardPass is masked; snId and cardNo are logged in full.
        LogUtil.log(CLASSNAME + "---doQueryCardPayMoney_bySelf()"
                + "---snId:" + snId
                + ",cardNo:" + cardNo
                + ",cardPass:***"
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryCardPayMoney_bySelf(snId, cardNo,cardPass);

    }


    // 纯卡确认订单
    public ResultOrdersBean doConfirmOrderByCardAll_bySelf(String snId,String cardNo,String cardPassword,String mobileNo,Concessions concessions) {

        // The five arguments are forwarded in signature order. concessions may be null, which the
        // log guards and the proxy receives as null.
        LogUtil.log(CLASSNAME + "---doConfirmOrderByCardAll_bySelf()"
                + "---snId:" + snId
                + ",cardNo:" + cardNo
                + ",cardPassword:***"
                + ",mobileNo:" + mobileNo
                + ",concessions:" + (concessions==null?"null":concessions.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doConfirmOrderByCardAll_bySelf(snId, cardNo, cardPassword, mobileNo,concessions);

    }

    // 确认支付宝快捷支付订单
    public AlipayResult doConfirmOrderByAlipaySafeModeAll_bySelf(String snId, String mobileNo,Concessions concessions) {

        LogUtil.log(CLASSNAME + "---doConfirmOrderByAlipaySafeModeAll_bySelf()"
                + "---snId:" + snId
                + ",mobileNo:" + mobileNo
                + ",concessions:" + (concessions==null?"null":concessions.toString()) 
                );
        setAndPrintTimeOut();
        return _iHessianService.doConfirmOrderByAlipaySafeModeAll_bySelf(snId, mobileNo,concessions);
    }
    
    // 确认支付宝支付订单
    public AlipayResult doConfirmOrderByAlipayAll_bySelf(String snId, String mobileNo,Concessions concessions) {

        // Same arguments and result type as the safe-mode variant above; the two differ here only
        // in the proxy method they call.
        LogUtil.log(CLASSNAME + "---doConfirmOrderByAlipayAll_bySelf()"
                + "---snId:" + snId + ",mobileNo:" + mobileNo+ ",concessions:" + (concessions==null?"null":concessions.toString())
                 );
        setAndPrintTimeOut();
        return _iHessianService.doConfirmOrderByAlipayAll_bySelf(snId, mobileNo,concessions);
    }

    // 退款
    public ResultTorFBean doRefundOrder_bySelf(String snID, String sCardPass) {

        // sCardPass is masked in the log, and snID is forwarded unchanged beside it.
        LogUtil.log(CLASSNAME + "---doRefundOrder_bySelf()"
                + "---snID:" + snID
                + ",sCardPass:***"
                );
        setAndPrintTimeOut();
        return _iHessianService.doRefundOrder_bySelf(snID, sCardPass);

    }

    /* 查询影展未消费码 */
    public ResultOrdersBean doQueryUnExchangeTicket_bySelf(String userId) {
        LogUtil.log(CLASSNAME + "---doQueryUnExchangeTicket_bySelf()"
                + "---userId:" + userId
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryUnExchangeTicket_bySelf(userId);

    }
	
    // 评价
    public Result evaluate_bySelf(String type,String grade,String title,String content,String userId,String nickName) {

        // title and content are logged verbatim alongside userId and nickName; grade and type are
        // not checked before forwarding.
        LogUtil.log(CLASSNAME + "---evaluate_bySelf()"
                + "---type:" + type
                + ",grade:"+grade
                + ",title:"+title
                + ",content:"+content
                + ",userId:"+userId
                + ",nickName:"+nickName
                );
        setAndPrintTimeOut();
        return _iHessianService.evaluate_bySelf(type, grade, title, content, userId, nickName);

    }
    

    // 提交留言
    public Result doSubmitConsultation22_bySelf(ConsultationBean onsultationBean) {

        // The log tag drops the 22 from the method name, as with the wifi film query, and the
        // argument is logged as onsultationBean.
        LogUtil.log(CLASSNAME + "---doSubmitConsultation_bySelf()"
                + "---onsultationBean:" + (onsultationBean==null?"null":onsultationBean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.doSubmitConsultation22_bySelf(onsultationBean);

    }

    // 用户登录
    public MemberResult login_bySelf(LoginBean bean,String cityCode,String stats) {

        // The whole LoginBean is logged through its own toString. This class applies no ***
        // masking to its fields, so what appears depends entirely on that method.
        LogUtil.log(CLASSNAME + "---login_bySelf()"
                + "---bean:" + (bean==null?"null":bean.toString())
                + ",cityCode:" + cityCode
                + ",stats:" + stats
                );
        setAndPrintTimeOut();
        return _iHessianService.login_bySelf(bean,cityCode,stats);

    }

    // 用户注册
     public MemberResult register22_bySelf(LoginBean bean) {

        LogUtil.log(CLASSNAME + "---register22_bySelf()"
                + "---bean:" + (bean==null?"null":bean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.register22_bySelf(bean);
    }
    
    // 登录验证码重发
    public ResultTorFBean resendConfirmCode_bySelf(String mobileNO) {

        LogUtil.log(CLASSNAME + "---resendConfirmCode_bySelf()"
                + "---mobileNO:" + mobileNO
                );
        setAndPrintTimeOut();
        return _iHessianService.resendConfirmCode_bySelf(mobileNO);

    }
    

    // 找回密码，获取验证码
    public ResultTorFBean doFindPass_bySelf(String sMobile) {

        LogUtil.log(CLASSNAME + "---doFindPass_bySelf()"
                + "---sMobile:" + sMobile
                );
        setAndPrintTimeOut();
        return _iHessianService.doFindPass_bySelf(sMobile);

    }
    
    // 重置密码
    public ResultTorFBean resetPass_bySelf(String sMobile,String sToken,String sNewPass) {

        // Logs under the tag doFindPass_bySelf(), sharing it with the verification-code request
        // above. The masked sToken and sNewPass entries are what tell the two apart in the log.
        LogUtil.log(CLASSNAME + "---doFindPass_bySelf()"
                + "---sMobile:" + sMobile
                + ",sToken:***"
                + ",sNewPass:***"
                );
        setAndPrintTimeOut();
        return _iHessianService.resetPass_bySelf(sMobile,sToken,sNewPass);

    }

    // 更改个人信息
    public ResultTorFBean modifyMember_bySelf(MemberBean bean) {

        LogUtil.log(CLASSNAME + "---modifyMember_bySelf()"
                + "---bean:" + (bean==null?"null":bean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.modifyMember_bySelf(bean);

    }
    
    // 申请修改绑定手机号码
    public ResultTorFBean requireResetMobileNo21_bySelf(LoginBean bean) {

        LogUtil.log(CLASSNAME + "---requireResetMobileNo21_bySelf()"
                + "---bean:" + (bean==null?"null":bean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.requireResetMobileNo21_bySelf(bean);

    }
    // 修改绑定手机号码
    public ResultTorFBean resetMobileNo21_bySelf(LoginBean bean) {

        LogUtil.log(CLASSNAME + "---resetMobileNo21_bySelf()"
                + "---bean:" + (bean==null?"null":bean.toString())
                );
        setAndPrintTimeOut();
        return _iHessianService.resetMobileNo21_bySelf(bean);

    }
    
    // 用户头像上传
    public ResultTorFBean uploadUserPhoto_bySelf(String sUserID,String sFileName,byte[] bFilebody,int iFileLen) {

        // bFilebody.length is read while the log message is built, before the timeout is set or
        // the proxy called. A null array therefore throws NullPointerException and no upload is
        // attempted. iFileLen is forwarded separately and never compared with the array length.
        LogUtil.log(CLASSNAME + "---uploadUserPhoto_bySelf()"
                + "---sUserID:" + sUserID
                + ",sFileName:" + sFileName
                + ",bFilebody.length:" + bFilebody.length
                + ",iFileLen:" + iFileLen
                );
        setAndPrintTimeOut();
        return _iHessianService.uploadUserPhoto_bySelf(sUserID, sFileName, bFilebody, iFileLen);

    }
    
    // 获取订单列表
    public ResultOrdersBean doQueryOrders_bySelf(String userID,String state,String page,String pageSize) {

        LogUtil.log(CLASSNAME + "---doQueryOrders_bySelf()"
                + "---userID:" + userID
                + ",state:"+state
                + ",page:"+page
                + ",pageSize:"+pageSize
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryOrders_bySelf(userID,state,page,pageSize);

    }

    // 获取订单详情
    public ResultOrdersBean doQueryOrderBean22_bySelf(String snid) {

        LogUtil.log(CLASSNAME + "---doQueryOrderBean22_bySelf()"
                + "---snid:" + snid
                );
        setAndPrintTimeOut();
        return _iHessianService.doQueryOrderBean22_bySelf(snid);

    }
    
    // 查看个人评论
     public ResultFilmCommentBean queryOwnComments_bySelf(String h_userId, String h_page, String h_pageSize) {

            // Forwards to QueryOwnComments_bySelf, which starts with a capital Q on the proxy
            // interface, while this wrapper starts lowercase.
            LogUtil.log(CLASSNAME + "---queryOwnComments_bySelf()"
                    + "---h_userId:" + h_userId
                    + ",h_page:" + h_page
                    + ",h_pageSize:" + h_pageSize
                    );
            setAndPrintTimeOut();
            return _iHessianService.QueryOwnComments_bySelf(h_userId,h_page,h_pageSize);

        }
     
    // 删除影评
        public Result doDeleteFilmComment_bySelf(String reviewId, String userId,String filmPK) {

            LogUtil.log(CLASSNAME + "---doDeleteFilmComment_bySelf()"
                    + "---reviewId:" + reviewId
                    + ",userId:"+userId
                    + ",filmPK:"+filmPK
                    );
            setAndPrintTimeOut();
            return _iHessianService.doDeleteFilmComment_bySelf(reviewId,userId,filmPK);
        }
        
        // 查询卡基本信息
        public CardInfoResult doQueryCardBasicInfo_bySelf(String cardNo, String cardPasswd) {

            LogUtil.log(CLASSNAME + "---doQueryCardBasicInfo_bySelf()"
                    + "---cardNo:" + cardNo
                    + ",cardPasswd:***"
                    );
            setAndPrintTimeOut();
            return _iHessianService.doQueryCardBasicInfo_bySelf(cardNo, cardPasswd);

        }
        
        // 卡充值
        public CardRechargeResult doCreateCardRecharge22_bySelf(String cardNo, String cardPasswd,String rechargeMoney,String userid) {

            // rechargeMoney is a String forwarded without parsing, so the amount is whatever text
            // the caller passes; cardPasswd is masked in the log only.
            LogUtil.log(CLASSNAME + "---doCreateCardRecharge22_bySelf()"
                    + "---cardNo:" + cardNo
                    + ",cardPasswd:***"
                    + ",rechargeMoney:"+rechargeMoney
                    + ",userid:"+userid
                    );
            setAndPrintTimeOut();
            return _iHessianService.doCreateCardRecharge22_bySelf(cardNo, cardPasswd, rechargeMoney, userid);

        }
        
    // 确认支付宝支付的卡充值订单信息
    public AlipayResult doCardRechargeByAlipay22_bySelf(String snid) {

        LogUtil.log(CLASSNAME + "---doCardRechargeByAlipay22_bySelf()"
                + "---snid:" + snid
                );
        setAndPrintTimeOut();
        return _iHessianService.doCardRechargeByAlipay22_bySelf(snid);

    }
    
	// 获取消息列表
    public MessageResult doqueryUserMessages_bySelf(String userId,String page,String pageSize,String lastNum) {

        // lastNum is forwarded alongside page and pageSize; nothing here relates it to the paging
        // values.
        LogUtil.log(CLASSNAME + "---doqueryUserMessages_bySelf()"
                + "---userId:" + userId
                + ",page:" + page
                + ",pageSize:" + pageSize
                + ",lastNum:" + lastNum
                );
        setAndPrintTimeOut();
        return _iHessianService.doqueryUserMessages_bySelf(userId,page,pageSize,lastNum);

    }
    
    // 修改密码
    public ResultTorFBean modifyPass_bySelf(String sMobile,String sOldPass,String sNewPass) {
    	
           // Both the old and the new password are masked, while sMobile is logged in clear.
           LogUtil.log(CLASSNAME + "---modifyPass_bySelf()"
                   + "---sMobile:" + sMobile
                   + ",sOldPass:***"
                   + ",sNewPass:***"
                   );
           setAndPrintTimeOut();
           return _iHessianService.modifyPass_bySelf(sMobile,sOldPass,sNewPass);

       }

    // 获取推送消息
    public PushBeanResult getPushMessage(String mac){
    	// Unlike the other service methods, this one has no _bySelf suffix, but it follows the
    	// same log, timeout and forward steps.
    	LogUtil.log(CLASSNAME + "---getPushMessage()"
                + "---mac:" + mac
                );
           setAndPrintTimeOut();
    	return _iHessianService.getPushMessage(mac);
    }
}
