package com.mivarel.film.mobile.hessian;

import com.mivarel.film.mobile.hessian.cityciname.entity.AdvertResult;
import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaResult;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictResult;
import com.mivarel.film.mobile.hessian.comment.entity.CommentEntityResult;
import com.mivarel.film.mobile.hessian.consultation.entity.ConsultationBean;
import com.mivarel.film.mobile.hessian.exception.entity.IosException;
import com.mivarel.film.mobile.hessian.goods.entity.GoodsResult;
import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.mivarel.film.mobile.hessian.manage.entity.VersionResult;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultActivityBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultArrayStrBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultBindingBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultCouponsBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultFilmCommentBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultFilmScoreBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultMemberBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultMemberLevelBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultRemindBean;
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
import com.mivarel.film.mobile.hessian.order.entity.ExTicketInfoOfOrderResult;
import com.mivarel.film.mobile.hessian.order.entity.GoodsInfo;
import com.mivarel.film.mobile.hessian.order.entity.LackInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodResult;
import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;
import com.mivarel.film.mobile.hessian.order.entity.OtherPayResult;
import com.mivarel.film.mobile.hessian.order.entity.ScoreResult;
import com.mivarel.film.mobile.hessian.order.entity.TempOrderResult;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.hessian.push.entity.PushBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.SeatBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmImgEntityResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmShowResult;
import com.mivarel.film.mobile.hessian.show.entity.FilmUpdateResult;
import com.mivarel.film.mobile.hessian.show.entity.ShowResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;

import java.util.List;

/**
 * HessianService的接口。
 * @ClassName: IHessianService
 */
public interface IHessianService {

    /**
     *测试接口调用是否成功。
     * @return
     * @Title: testConnection
     */
    boolean testConnection();

    /**
     * 测试注册接口。 
     * @param loginBean
     * @return
     * @Title: register_bySelf
     */
    ResultMemberBean register_bySelf(LoginBean loginBean);

    /**
     * 测试注册接口。 
     * @param loginBean
     * @return
     * @Title: register22_bySelf
     */
    MemberResult register22_bySelf(LoginBean loginBean);

    /**
     * 测试自由积分登录接口。
     * @param loginBean
     * @param channel
     * @param pushToken
     * @return
     * @Title: loginGetTokenAndRemind_bySelf
     */
    ResultMemberBean loginGetTokenAndRemind_bySelf(LoginBean loginBean, String channel, String pushToken);

    /**
     * 会员登录接口。
     * @param loginBean
     * @param channel
     * @param pushToken
     * @return
     * @Title: login_bySelf
     */
    MemberResult login_bySelf(LoginBean loginBean, String channel, String pushToken);

    /**
     * 测试会员登录接口。
     * @param loginBean
     * @return
     * @Title: tokenLoginAndRemind_bySelf
     */
    ResultMemberBean tokenLoginAndRemind_bySelf(LoginBean loginBean, String channel, String pushToken);

    /**
     * 手机号找回密码第一步操作：通过短信发送确认码。
     * @param mobile
     * @return
     * @Title: doFindPass_bySelf
     */
    ResultTorFBean doFindPass_bySelf(String mobile);

    /**
     * 手机号找回密码第一步操作：通过短信发送确认码。
     * @param mobile
     * @return
     * @Title: resendConfirmCode_bySelf
     */
    ResultTorFBean resendConfirmCode_bySelf(String mobile);

    /**
     * 手机号找回密码第二步操作：重设密码。
     * @param mobile
     * @return
     * @Title: resetPass_bySelf
     */
    ResultTorFBean resetPass_bySelf(String mobile, String token, String password);

    /**
     * 修改密码。
     * @Title: modifyPass_bySelf
     */
    ResultTorFBean modifyPass_bySelf(String userId, String oldPassword, String newPassword);

    ResultTorFBean acceptUserDeviceInfo_bySelf(LoginBean loginBean, Version v);
    
    /**
     * The leading capital R is part of the method name. Renaming it changes the contract that
     * every implementation and remote caller relies on. money is passed as a String.
     */
    ResultTorFBean Recharge_bySelf(String userId, String token, String rechargeId, String money, String virPassword);
    
    /**
     * csrfToken comes before orderId. Both are Strings, so the compiler cannot catch them in the
     * wrong order.
     */
    ResultTorFBean doCancelOrder_bySelf(String csrfToken, String orderId);

    ResultTorFBean doResendOrderCommitInfo_bySelf(String orderId);

    /**
     * The argument order is member id, then film id, as in cancelAttention_bySelf.
     */
    ResultTorFBean payAttention_bySelf(String pMemberId, String pFilmId);

    /**
     * This mirrors payAttention_bySelf with the same argument order.
     */
    ResultTorFBean cancelAttention_bySelf(String pMemberId, String pFilmId);

    /**
     * 重设用户手机号逻辑处理(说明:1.获取重置手机号请求,2.发送短信验证,3.重置手机号操作)
     * @param loginBean
     * @return
     * @Title: requireResetMobileNo_bySelf
     */
    ResultTorFBean requireResetMobileNo_bySelf(LoginBean loginBean);

    /**
     * This takes the same LoginBean argument as requireResetMobileNo_bySelf. Only the 21 suffix
     * separates the names.
     */
    ResultTorFBean requireResetMobileNo21_bySelf(LoginBean loginBean);

    /**
     * This is the last step of the reset flow described on requireResetMobileNo_bySelf, so the
     * request step comes before it.
     */
    ResultTorFBean resetMobileNo_bySelf(LoginBean loginBean);

    /**
     * This takes the same LoginBean argument as resetMobileNo_bySelf. Only the 21 suffix separates
     * the names.
     */
    ResultTorFBean resetMobileNo21_bySelf(LoginBean loginBean);

    /**
     * pIsOnShow is a String, not a boolean, so this signature does not limit its values.
     */
    ResultTorFBean payOrCancelAttention_bySelf(String pMemberId, String pFilmId, String pIsOnShow);

    // 删除或分享一条影评
    Result doDeleteFilmComment_bySelf(String userId, String token, String CommentId);

    Result doShareFilmComment_bySelf(String userId, String token, String CommentId);

    /**
     * 影评打分
     */
    Result doScoreFilm_bySelf(String userId, String token, String CommentId);
    
    /**
     * 关注影片。
     * @param userId 用户ID.
     * @param filmId 影片ID.
     */
	ResultTorFBean payAttention_byHp(String userId, String filmId);

    /**配置热映影片列表。
     */
    FilmResult doQueryHotFilmAndCity22_wifi_bySelf(String listId, String cityId);

    /**配置热映影片列表。
     */
    FilmUpdateResult doQueryHotFilmAndCity_other_bySelf2(String listId, String cityId, String moduleId);

    /**配置热映影片列表。
     */
    FilmUpdateResult doQueryHotFilmAndCity_other_bySelf(String listId, String cityId, String moduleId);

    /**配置热映影片列表。
     */
    FilmResult doQueryHotFilmAndCity_wifi_bySelf(String listId, String cityId);

    /**
     * 提交咨询。
     */
    Result doSubmitConsultation22_bySelf(ConsultationBean consultationBean);

    /**
     * 提交咨询。
     */
    Result doSubmitConsultation_bySelf(ConsultationBean consultationBean);

    /**获取影片简洁版介绍信息。
     */
    FilmBeanResult doQueryFilmInfo_bySelf(String film_id);

    /**获取影片简洁版介绍信息。
     * 异步版本
     */
    FilmBeanResult doQueryFilmInfo_asynch_bySelf(String film_id);

    /*
     * 获取影院介绍信息
     */
    CinemaResult doQueryCinemaInfo_bySelf(String cinema_id);

    /**更新用户头像(文件传输)。
     * @param userId 用户ID.
     * @param fileName 文件名.
     * @param buff 文件内容.
     * @param length 内容长度.
     */
    boolean putFile_bySelf(String userId, String fileName, byte[] buff, int length);

    /**
     * 上传用户头像。
     * @param userId 用户ID.
     * @param fileName 文件名.
     * @param buff 文件内容.
     * @param length 内容长度.
     */
    ResultTorFBean uploadUserPhoto_bySelf(String userId, String fileName, byte[] buff, int length);

    /**提交修改用户基本信息信息。
     * @return 返回自定义错误信息.
     * 
     */
    ResultTorFBean modifyMember_bySelf(MemberBean member);

    FilmImgEntityResult doQueryFilmPicList_bySelf(String filmId);

    /**每场电影评论。
	 * @param filmId 需要查询的电影ID.
	 * @param pageIndex 格式为String型数字,第几页.
	 * @param pageSize 格式为String型数字,每页条数.
	 * @return
	 */
    CommentEntityResult doQueryFilmComments_bySelf(String filmId, String pageIndex, String pageSize);

    /**
     * 提交影评。
     */
    CommentEntityResult doSubmitFilmComment_bySelf(String userId, String token, String filmId, String content);

    /**
     * This adds showDate to the single-argument doQueryFilmInfo_bySelf and returns the same
     * FilmBeanResult type.
     */
    FilmBeanResult doQueryFilmInfo22_bySelf(String film_id, String showDate);

    ShowResult doQueryCinemaDayShows_bySelf(String film_id);

    /**
     * This has the same argument and result type as doQueryCinemaDayShows_bySelf, so only the name
     * separates them.
     */
    ShowResult doQueryCinemaDayShowsLittle_bySelf(String film_id);

    /**
     * showDate is a String, and this signature does not fix its format.
     */
    FilmShowResult doQueryFilmDayShows_bySelf(String film_id, String city_id, String showDate);

    /**
     * 查询场次座位图。
     */
    SeatBeanResult doQueryShowSeats_bySelf(String userId, String cinemaId, String showId, String hallId, String showDate);

    GoodsResult doQueryCinemaGoodsByCinemaId_bySelf(String cinemaId);

    /**
     * Longitude and latitude are passed as Strings, so this signature enforces no numeric format
     * or range.
     */
    DictResult doQueryCityAndCinema_bySelf(String cityId, String cinemaLongitude, String cinemaLatitude, WD20_Advertisement param);

    /**获取应用广告列表。
     */
    AdvertResult doQueryAppAdvertisements_bySelf(String cityId);

    /**获取活动图片及链接。
     */
    ResultActivityBean doQueryActivitys_bySelf(String cityId);

    /**用户评分。
     */
    ResultFilmScoreBean gradeFilm_bySelf(String userId, String filmId, String grade);

    /**
     * 查询用户积分。
     */
    ResultMemberLevelBean doQueryScore_bySelf(String userId);

    /**
     * Each method name in this interface is unique, and numeric suffixes like the 22 here keep
     * pairs apart. A Hessian client resolves calls by method name, so reusing a name for an
     * overload would make calls ambiguous.
     */
    ResultOrdersBean doQueryOrderBean_bySelf(String memberId);

    ResultOrdersBean doQueryOrderBean22_bySelf(String memberId);

    /**
     * This takes the same arguments as doBugGood2_bySelf. The two differ only in result type, so
     * choose by which result the caller reads.
     */
    OrderGoodResult doBugGood_bySelf(String memberId, List<GoodsInfo> goodsInfos);

    ResultOrdersBean doBugGood2_bySelf(String memberId, List<GoodsInfo> goodsInfos);

    /**
     * This takes the same argument as doCreateTempOrder2_bySelf but returns TempOrderResult
     * instead of ResultOrdersBean.
     */
    TempOrderResult doCreateTempOrder_bySelf(OrderInfo orderInfo);

    ResultOrdersBean doCreateTempOrder2_bySelf(OrderInfo orderInfo);

    /**根据影片ID,用户ID及用户的token查询用户关于此影片的影评。
     * @param userId 用户ID.
     * @param token 用户登录后获取的Token.
     * @param filmId 影片ID.
     */
    ResultFilmCommentBean QueryOwnComments_bySelf(String userId, String token, String filmId);


    /**
     * userId comes before orderId.
     */
    ScoreResult doQueryOrderPayScore_bySelf(String userId, String orderId);

    /**
     * 	完全购买时查询优惠券返回值包含优惠券列表和影院是否支持优惠券在线使用的信息
     * @param userId 如果用户已绑定，则userId不为空，否则为空
     * @param token 如果用户已绑定，则token不为空，否则为空
     * @param cinemaId 影院id
     * @param showId 场次id
     */
    ResultCouponsBean QueryCoupons_bySelf(String userId, String token, String cinemaId, String showId);

    /**
     * 小卡充值预创建接口
     * @Title: doCreateCardRecharge_bySelf
     */
    CardRechargeResult doCreateCardRecharge_bySelf(String userId, String cardNo, String amount, String cinemaId, String password, String csrfToken, String remark);

    /**
     * 查询小卡充值记录信息
     * @param rechargeId
     * @return
     * @Title: doQueryCardRecharge_bySelf
     */
    CardRechargeResult doQueryCardRecharge_bySelf(String rechargeId);

    /**
     * 小卡充值确认接口
     * @param userId
     * @param csrfToken
     * @param cardNo
     * @param amount
     * @param rechargeId
     * @return
     * @Title: doUpdateCardRecharge_bySelf
     */
    Result doUpdateCardRecharge_bySelf(String userId, String csrfToken, String cardNo, String amount, String rechargeId);

    /**
     * 拉取app推送消息接口。 
     * @param userid
     * @Title: getPushMessage
     */
    PushBeanResult getPushMessage(String userid);

    /**
     * 积分支付完成订单
     * @Title: doConfirmOrderByScore_bySelf
     */
    ResultOrdersBean doConfirmOrderByScore_bySelf(String orderSeatSnId, String memberId);

    /**
     * 提交订单并获取取票码
     * @Title: doCommitOrderGetTicketCode_bySelf
     */
    ResultArrayStrBean doCommitOrderGetTicketCode_bySelf(String orderId, String memberId);

    /**
     * 按票号提交订单并获取取票码
     * @Title: doCommitOrderGetTicketCodeByTicketId_bySelf
     */
    ResultArrayStrBean doCommitOrderGetTicketCodeByTicketId_bySelf(String orderId, String memberId, String ticketId);

    /**
     * 查看用户未结算订单
     * @Title: doQueryUnPayOrder_bySelf
     */
    ResultTorFBean doQueryUnPayOrder_bySelf(String userId);

    /**
     * 查看用户最近已支付订单
     * @Title: doQueryOrders3_bySelf
     */
    ResultOrderBean doQueryOrders3_bySelf(String userId);

    /**
     * 开卡接口
     * @Title: active_bySelf
     */
    ResultMemberBean active_bySelf(LoginBean loginBean);

    /**
     * 查询我的订单
     * @param memberId
     * @param csrfToken
     * @param pageIndex
     * @param pageSize
     * @return
     * @Title: doQueryOrders_bySelf
     */
    ResultOrdersBean doQueryOrders_bySelf(String memberId, String csrfToken, String pageIndex, String pageSize);

    /**
     * 影评--提交评论接口
     * @param userId 用户id
     * @param csrfToken 密钥
     * @param filmId 影片id
     * @param content 评论内容
     * @param score 评分
     * @return
     * @Title: submitAndShareComment_bySelf
     */
    ResultTorFBean submitAndShareComment_bySelf(String userId, String csrfToken, String filmId, String content, String score);

    /**
     * 影评--分享影片接口
     * @param userId 用户id.
     * @param filmId 影片id.
     * @Title: shareFilm_bySelf
     */
    void shareFilm_bySelf(String userId, String filmId);

    /**
     * 获取版本相关信息接口
     * @param userId 用户ID
     * @param channel 渠道号
     * @param cityId 城市ID
     * @param loginBean 登录信息
     * @return
     * @Title: getVersion_bySelf
     */
    VersionResult getVersion_bySelf(String userId, String channel, String cityId, LoginBean loginBean);

    /**
     * 保存用户错误日志接口api
     * @param bean
     * @Title: sendIosException_bySelf
     */
    void sendIosException_bySelf(IosException bean);

/**
     * 影评--评影差接口
     * @param userId 用户
     * @param csrfToken 密钥
     * @param filmId 影片id
     * @param number 评论内容
     * @return
     * @Title: upComment_bySelf
     */
    Result upComment_bySelf(String userId, String csrfToken, String filmId, String number);

    /**
     * 支付宝生成充值订单接口 
     * @param rechargeId
     * @param subject
     * @param totalFee
     * @Title: doCardRechargeByAlipay_bySelf
     */
    AlipayResult doCardRechargeByAlipay_bySelf(String rechargeId, String subject, String totalFee);

    /**
     * 支付宝生成充值订单接口
     * @Title: doCardRechargeByAlipay22_bySelf
     */
    AlipayResult doCardRechargeByAlipay22_bySelf(String rechargeId);

    /**
     * 查看是否支持微信、银联扫码支付接口
     * @param userId
     * @param tempOrderSn
     * @Title: doIsSupportMorePay_bySelf
     */
    OtherPayResult doIsSupportMorePay_bySelf(String userId, String tempOrderSn);

    /**
     * 	完全购买时选择优惠券
     * @param userId 会员id
     * @param cinemaId 影院id
     * @param tempOrderSn 暂时订单id
     * @Title: findUseableCoupons_bySelf
     */
    CouponResult findUseableCoupons_bySelf(String userId, String cinemaId, String tempOrderSn);

    /**
     * 完全购买时锁定优惠券
     * @param userId 会员id
     * @param token 暂时订单id
     * @param codes 优惠券码字符串数组
     * @Title: doLockCoupons_bySelf
     */
    CouponResult doLockCoupons_bySelf(String userId, String token, List<String> codes);

    /**
     * 添加优惠券
     * @Title: addCoupons_bySelf
     */
    CouponCheckResult addCoupons_bySelf(String userId, String token, String cinemaId, List<String> codes);

    /**
     * 完全购买时查询某个卡号只用查询是否可被使用
     * @param userId 如果用户已绑定，则userId不为空，否则为空
     * @param cardNo 卡号
     * @param cardId
     * @Title: doQueryPriceByDiscountCard_bySelf
     */
    DiscountCardResult doQueryPriceByDiscountCard_bySelf(String userId, String cardNo, String cardId);

    /**
     * 根据城市判断自助机是否支持二维码取票
     * @param cityId 城市id
     * @Title: doCheckTakeQRCodeTicketMachineByCity
     */
    ResultBean doCheckTakeQRCodeTicketMachineByCity(String cityId);

    /**
     * The seat order id comes first, then memberId. The card variants below append the card number
     * and password in that order.
     */
    ResultOrdersBean doConfirmOrderByExTicket_bySelf(String seatOrderSnid,String memberId) ;
    ResultOrdersBean doConfirmOrderByCard_bySelf(String seatOrderSnid,String memberId,String discountCardNo,String discountCardPassword) ;
    /**
     * This adds a Concessions argument to the arguments of doConfirmOrderByCard_bySelf.
     */
    ResultOrdersBean doConfirmOrderByCardAll_bySelf(String seatOrderSnid,String memberId,String discountCardNo,String discountCardPassword,Concessions concessions) ;
    /**
     * This takes two passwords: discountCardPassword for the discount card, then the final
     * password. Every argument is a String, so swapping them still compiles.
     */
    ResultOrdersBean doConfirmOrderByMemAndDisCard_bySelf(String seatOrderSnid,String memberId,String csrfToken,String discountCardNo,String discountCardPassword,String password) ;
    /**
     * This takes the same arguments as doConfirmOrderByCard_bySelf. Only the name separates them.
     */
    ResultOrdersBean doConfirmOrderByCardAndExTicket_bySelf(String seatOrderSnid,String memberId,String discountCardNo,String discountCardPassword) ;
    /**
     * The doConfirmOrderBy* methods above take the seat order id first, but this one and the next
     * take memberId first. The compiler cannot catch a swapped String, so keep this order when
     * calling.
     */
    AlipayResult doConfirmOrderByAlipayAll_bySelf(String memberId, String orderID, Concessions concessions);
    AlipayResult doConfirmOrderByAlipayAndExTicket_bySelf(String memberId, String strPay_order_sn_Id);

    /**
     * This takes an orderCode, not the seat order id used by the confirm methods above.
     */
    ExTicketInfoOfOrderResult getSeatExTicketInfoList_bySelf(String orderCode) ;

    /**
     * The ticket codes are applied against the seat described by seatBean. The result type is
     * LackInfoResult, not a plain Result.
     */
    LackInfoResult useExTicket_bySelf(String userId, List<String> ticketCodeList, WD20_SeatBean seatBean);

    /**
     * score is a String, like grade in gradeFilm_bySelf, so no numeric range is enforced here.
     */
    Result evaluate_bySelf(String userId, String token, String orderId, String score, String content,
			String remark);

    /**
     * This takes the same userId and seatBean pair as useExTicket_bySelf, without the ticket
     * codes.
     */
    Result cancelSeatExTicketsOfOrder_bySelf(String userId, WD20_SeatBean seatBean);

    /**
     * This takes only userId, with no seat argument, unlike cancelSeatExTicketsOfOrder_bySelf.
     */
    Result cancelAllExTicketsOfOrder_bySelf(String userId) ;

    /**
     * The seat order id comes last here, unlike the confirm methods, which take it first.
     */
    Result useDiscountCard_bySelf(String memberId,String discountCardNo,String discountCardPassword,String tempSeatSnId);
    /**
     * This takes only the card number, with no member id, password or order id, unlike
     * useDiscountCard_bySelf.
     */
    Result cacelDiscountCard_bySelf(String discountCardNo);

    /**
     * 完全支付时用扫码支付宝支付完成订单
     * @param memberId
     * @param strPay_order_sn_Id
     * @return
     */
    AlipayResult doConfirmOrderByAlipay_bySelf(String memberId,String strPay_order_sn_Id);

    /**
     * 完全支付时用扫码支付宝安全模式支付完成订单
     * @param memberId
     * @param strPay_order_sn_Id
     * @return
     */
    AlipayResult doConfirmOrderByAlipaySafeMode_bySelf(String memberId,String strPay_order_sn_Id);

    /**
     * The discount card number and password follow the pay order id.
     */
    AlipayResult doConfirmOrderByAlipayAndDisCard_bySelf(String memberId,String strPay_order_sn_Id,String discountCardNo,String password);

    /**
     * This adds a Concessions argument to the arguments of doConfirmOrderByAlipaySafeMode_bySelf.
     */
    AlipayResult doConfirmOrderByAlipaySafeModeAll_bySelf(String memberId, String strPay_order_sn_Id, Concessions concessions);

    /**
     * 小卡充值预创建接口
     * @param strUserId
     * @param strCardNo
     * @param strRechargeMoney
     * @param cityId
     * @return
     */
    CardRechargeResult doCreateCardRecharge22_bySelf(String strUserId, String strCardNo, String strRechargeMoney,String cityId);

    /**
     * This takes the seat order id, not the token and coupon codes that doLockCoupons_bySelf
     * takes.
     */
    Result doUnLockCouponsBySnid_bySelf(String seatOrderSnid);

    /**
     * This takes only csrfToken and no user id.
     */
    ResultOrdersBean doQueryUnExchangeTicket_bySelf(String csrfToken);

    /**
     * The payment order number comes first and csrfToken second.
     */
    ResultTorFBean doRefundOrder_bySelf(String strPayOrderSN,String csrfToken);

    /**
     * The card password is passed as a plain String argument.
     */
    CardResult doQueryCardPayMoney_bySelf(String userId, String cardNo, String password);

    /**
     * csrfToken comes before userId here, while the next method takes userId first. Both are plain
     * Strings, so a swapped call is not caught at compile time.
     */
    ResultRemindBean queryRemindList_bySelf(String csrfToken,String userId);
    /**
     * currentPage is a String, like pageIndex in the other paged queries.
     */
    MessageResult doqueryUserMessages_bySelf(String userId, String csrfToken, String messageType, String currentPage);

    ResultBindingBean queryBindings_bySelf(String userId);
    /**
     * password comes before userId. Both are Strings, so swapping them still compiles.
     */
    ResultTorFBean cancelBinding_bySelf(String password,String userId);

    /**
     * csrfToken comes before userId, the reverse of most user-scoped methods here.
     */
    CardInfoResult doQueryCardBasicInfo_bySelf(String csrfToken,String userId);
}
