/*
 * Carries one user order between layers: identifiers, film, cinema, hall and show time, ticket and
 * goods details, money amounts, payment and order state codes, plus lists of seats, goods, coupons
 * and shortfall entries. Every field sits behind a plain getter and setter with no validation, so
 * strings may be null and the int and boolean fields start at 0 and false. The public constants
 * give the text codes for pay and order state. toString assembles a one-line log description,
 * handing the seat and goods lists to two private helpers and the coupon and shortfall lists to
 * HessianUtil.
 */
package com.mivarel.film.mobile.hessian.payment.entity;

import com.mivarel.film.mobile.hessian.member.entity.CouponsBean;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodBean;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.module.payment.entity.WD20_LackInfo;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 用户订单信息
 */
public class OrderBean implements Serializable {

    /**
     * The explicit serialization version keeps the runtime from computing one from the class
     * shape, so adding a field does not by itself make earlier serialized orders unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These pay-state codes are Strings, so compare them with equals (for example
     * PAY_STATE_ORDER_SUCCESS.equals(value)), not with ==.
     */
    public static final String PAY_STATE_ORDER_SUCCESS = "1";                     //1:订单支付成功
    public static final String PAY_STATE_ORDER_FAIL = "0";
    /**
     * Order-state codes are two-character strings with a leading zero, so STATE_LOCK_SEAT_SUCCESS
     * "00" is not equal to PAY_STATE_ORDER_FAIL "0". Parsing either to a number would merge them,
     * so keep these comparisons textual.
     */
    public static final String STATE_LOCK_SEAT_SUCCESS = "00";         //订单状态  00:锁座成功
    public static final String STATE_LOCK_SEAT_FAIL = "01";            //订单状态  01:锁座失败
    public static final String STATE_ORDER_CANCEL_SUCCESS = "02";      //订单状态  02:取消成功
    public static final String STATE_ORDER_CONFIRM_SUCCESS = "03";     //订单状态  03:确认成功(或锁票)
    /**
     * These ticket-failure codes start with 1. "10" and "12" carry the same refund-succeeded note
     * and "11" the refund-failed one, so a check that treats the two succeeded notes alike has to
     * test both values.
     */
    public static final String REFUND_TICKET_SUCCESS_AND_REFUND_FEE_FAIL = "11";    //出票失败  退款失败
    public static final String REFUND_TICKET_SUCCESS_10= "10";    //出票失败 退款成功
    public static final String REFUND_TICKET_SUCCESS_12= "12";    //出票失败 退款成功

    // 订单流水号
    private String h_snId;
    // 订单编号
    private String h_orderId;
    // 电影ID
    private String h_filmId;
    // 电影名称
    private String h_filmName;

    // 订单状态
    private String h_state;
    //订单状态名称（订单列表使用）
    private String w_stateName;
    // 用户id
    private String h_userId;
    // 影院id
    private String h_cinemaId;
    // 影院名称
    private String h_cinemaName;
    // 影厅id
    private String h_hallId;
    // 影厅名称
    private String h_hallName;
    // 服务区域
    private String h_sectionId;
    // 放映日期
    private String h_showDate;
    // 放映时间
    private String h_showTime;
    // 放映日期时间
    private String h_showDateTime;
    // 票类型
    private String h_ticketTypes;
    // 票单价
    private String h_ticketPrice;
    // 座位号
    private String h_seatNum;
    // 票总价
    private String h_ticketMoney;
    // 票数
    private String h_ticketNum;
    // 座位集合
    private List<WD20_SeatBean> w_seatList;
    // 自购商品集合
    private List<OrderGoodBean> w_goodList;
    // 自购商品花费
    private String h_goodsMoney;
    // 订单时间
    private String h_orderTime;
    // 订单总花费（总价）
    private String h_money;
    // 支付状态
    private String h_payState;
    // 支付状态名称（订单列表使用）
    private String h_payStateName;
    // 支付方式
    private String h_payMode;
    // 支付方式名称（订单列表使用）
    private String h_payModeName;
    // 状态改变密码
    private String h_changePassword;
    // 通用标志
    private String h_changeFlag;
    // 释放时间
    private int h_releaseTime;
    //会员卡
    private String h_memCardNo;
    //取票时间
    private int h_useTime;

    //是否有效表单重复提交
    private boolean h_isFormatted;

    //APP显示的支付金额
    private String h_payMoney;

    //退款开关
    private String h_applyBack;

    //P+K场ID
    private String h_showPK;

    //兑换积分
    private String h_points;

    //是否需要退票
    private boolean w_ticketRefund;

    //是否超时
    private boolean w_timeout;

    // 呼叫中心的座位号
    private String h_callCenterSeatNo;

    //订单来源
    private String h_orderSrcNo;

    //预约ID号
    private String h_bookingId;

    //所属系统
    private String h_soldSystem;

    //预约费用
    private String h_bookingFee;
    //是否需要收取预约费用
    private String h_bookingFeeInd;

    //支付渠道
    private String    h_ChannalNo;

    //折扣卡
    private String    h_DisCardNo;

    //订单状态
    private String   h_RecState;

    //分开的数据 手机端用这个显示
    private String h_seatFullInfo;
    //下单手机号
    private String h_mobileNo;

    //订单中要用到的优惠券集合
    private List<CouponsBean> _w_coupons;

    //订单中差额信息
    private List<WD20_LackInfo> _w_lackInfos;

    // 检查是否有座位
    private String w_haveticket;

    /**
     * The serial number and the order number are separate fields; nothing in this class links or
     * cross-checks them.
     */
    public String getH_snId() {
        return h_snId;
    }

    public void setH_snId(String h_snId) {
        this.h_snId = h_snId;
    }

    public String getH_orderId() {
        return h_orderId;
    }

    public void setH_orderId(String h_orderId) {
        this.h_orderId = h_orderId;
    }

    public String getH_filmId() {
        return h_filmId;
    }

    public void setH_filmId(String h_filmId) {
        this.h_filmId = h_filmId;
    }

    public String getH_filmName() {
        return h_filmName;
    }

    public void setH_filmName(String h_filmName) {
        this.h_filmName = h_filmName;
    }

    public String getH_userId() {
        return h_userId;
    }

    public void setH_userId(String h_userId) {
        this.h_userId = h_userId;
    }

    public String getH_cinemaId() {
        return h_cinemaId;
    }

    public void setH_cinemaId(String h_cinemaId) {
        this.h_cinemaId = h_cinemaId;
    }

    public String getH_cinemaName() {
        return h_cinemaName;
    }

    public void setH_cinemaName(String h_cinemaName) {
        this.h_cinemaName = h_cinemaName;
    }

    public String getH_hallId() {
        return h_hallId;
    }

    public void setH_hallId(String h_hallId) {
        this.h_hallId = h_hallId;
    }

    public String getH_hallName() {
        return h_hallName;
    }

    public void setH_hallName(String h_hallName) {
        this.h_hallName = h_hallName;
    }

    public String getH_sectionId() {
        return h_sectionId;
    }

    public void setH_sectionId(String h_sectionId) {
        this.h_sectionId = h_sectionId;
    }

    public String getH_showDate() {
        return h_showDate;
    }

    public void setH_showDate(String h_showDate) {
        this.h_showDate = h_showDate;
    }

    public String getH_showTime() {
        return h_showTime;
    }

    public void setH_showTime(String h_showTime) {
        this.h_showTime = h_showTime;
    }

    /**
     * h_showDateTime is stored apart from h_showDate and h_showTime, so setting the parts does not
     * update the combined value, or the reverse.
     */
    public String getH_showDateTime() {
        return h_showDateTime;
    }

    public void setH_showDateTime(String h_showDateTime) {
        this.h_showDateTime = h_showDateTime;
    }

    public String getH_ticketTypes() {
        return h_ticketTypes;
    }

    public void setH_ticketTypes(String h_ticketTypes) {
        this.h_ticketTypes = h_ticketTypes;
    }

    public String getH_ticketPrice() {
        return h_ticketPrice;
    }

    public void setH_ticketPrice(String h_ticketPrice) {
        this.h_ticketPrice = h_ticketPrice;
    }

    public String getH_seatNum() {
        return h_seatNum;
    }

    public void setH_seatNum(String h_seatNum) {
        this.h_seatNum = h_seatNum;
    }

    public String getH_ticketMoney() {
        return h_ticketMoney;
    }

    public void setH_ticketMoney(String h_ticketMoney) {
        this.h_ticketMoney = h_ticketMoney;
    }

    /**
     * Ticket count, unit price and total are independent strings, and h_ticketMoney is never
     * computed here. For example, 2 tickets at 35 give "70" only if setH_ticketMoney is called
     * with "70".
     */
    public String getH_ticketNum() {
        return h_ticketNum;
    }

    public void setH_ticketNum(String h_ticketNum) {
        this.h_ticketNum = h_ticketNum;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing seats through it changes
     * this order. It is null until setW_seatList is called.
     */
    public List<WD20_SeatBean> getW_seatList() {
        return w_seatList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up here and in toString.
     */
    public void setW_seatList(List<WD20_SeatBean> w_seatList) {
        this.w_seatList = w_seatList;
    }

    public List<OrderGoodBean> getW_goodList() {
        return w_goodList;
    }

    public void setW_goodList(List<OrderGoodBean> w_goodList) {
        this.w_goodList = w_goodList;
    }

    public String getH_goodsMoney() {
        return h_goodsMoney;
    }

    public void setH_goodsMoney(String h_goodsMoney) {
        this.h_goodsMoney = h_goodsMoney;
    }

    public String getH_orderTime() {
        return h_orderTime;
    }

    public void setH_orderTime(String h_orderTime) {
        this.h_orderTime = h_orderTime;
    }

    /**
     * The goods cost, total and pay amounts (h_goodsMoney, h_money, h_payMoney) are separate
     * strings and none is derived from another here. Whoever sets them must keep them consistent.
     */
    public String getH_money() {
        return h_money;
    }

    public void setH_money(String h_money) {
        this.h_money = h_money;
    }

    public String getH_payState() {
        return h_payState;
    }

    public void setH_payState(String h_payState) {
        this.h_payState = h_payState;
    }

    public String getH_payStateName() {
        return h_payStateName;
    }

    public void setH_payStateName(String h_payStateName) {
        this.h_payStateName = h_payStateName;
    }

    public String getH_payMode() {
        return h_payMode;
    }

    public void setH_payMode(String h_payMode) {
        this.h_payMode = h_payMode;
    }

    public String getH_payModeName() {
        return h_payModeName;
    }

    public void setH_payModeName(String h_payModeName) {
        this.h_payModeName = h_payModeName;
    }

    /**
     * h_state and h_RecState are independent fields; setting one leaves the other unchanged.
     */
    public String getH_state() {
        return h_state;
    }

    public void setH_state(String h_state) {
        this.h_state = h_state;
    }

    /**
     * The name fields w_stateName, h_payStateName and h_payModeName are set separately from their
     * codes; this class never maps a code to its name.
     */
    public String getW_stateName() {
        return w_stateName;
    }

    public void setW_stateName(String w_stateName) {
        this.w_stateName = w_stateName;
    }

    public String getH_changePassword() {
        return h_changePassword;
    }

    public void setH_changePassword(String h_changePassword) {
        this.h_changePassword = h_changePassword;
    }

    public String getH_changeFlag() {
        return h_changeFlag;
    }

    public void setH_changeFlag(String h_changeFlag) {
        this.h_changeFlag = h_changeFlag;
    }

    /**
     * Primitive int, so an order never given a release time reads 0 rather than null, and callers
     * cannot tell an unset value from an explicit zero.
     */
    public int getH_releaseTime() {
        return h_releaseTime;
    }

    public void setH_releaseTime(int h_releaseTime) {
        this.h_releaseTime = h_releaseTime;
    }

    public String getH_memCardNo() {
        return h_memCardNo;
    }

    public void setH_memCardNo(String h_memCardNo) {
        this.h_memCardNo = h_memCardNo;
    }

    /**
     * Follows the same int rule as h_releaseTime: an unset value reads as 0.
     */
    public int getH_useTime() {
        return h_useTime;
    }

    public void setH_useTime(int h_useTime) {
        this.h_useTime = h_useTime;
    }

    /**
     * The boolean accessors use the is prefix. Unset flags read false, so a new order reports not
     * formatted, no refund needed and not timed out until they are set.
     */
    public boolean isH_isFormatted() {
        return h_isFormatted;
    }

    public void setH_isFormatted(boolean h_isFormatted) {
        this.h_isFormatted = h_isFormatted;
    }

    public String getH_payMoney() {
        return h_payMoney;
    }

    public void setH_payMoney(String h_payMoney) {
        this.h_payMoney = h_payMoney;
    }

    public String getH_applyBack() {
        return h_applyBack;
    }

    public void setH_applyBack(String h_applyBack) {
        this.h_applyBack = h_applyBack;
    }

    public String getH_showPK() {
        return h_showPK;
    }

    public void setH_showPK(String h_showPK) {
        this.h_showPK = h_showPK;
    }

    public String getH_points() {
        return h_points;
    }

    public void setH_points(String h_points) {
        this.h_points = h_points;
    }

    public boolean isW_ticketRefund() {
        return w_ticketRefund;
    }

    public void setW_ticketRefund(boolean w_ticketRefund) {
        this.w_ticketRefund = w_ticketRefund;
    }

    public boolean isW_timeout() {
        return w_timeout;
    }

    public void setW_timeout(boolean w_timeout) {
        this.w_timeout = w_timeout;
    }

    public String getH_callCenterSeatNo() {
        return h_callCenterSeatNo;
    }

    public void setH_callCenterSeatNo(String h_callCenterSeatNo) {
        this.h_callCenterSeatNo = h_callCenterSeatNo;
    }

    public String getH_orderSrcNo() {
        return h_orderSrcNo;
    }

    public void setH_orderSrcNo(String h_orderSrcNo) {
        this.h_orderSrcNo = h_orderSrcNo;
    }

    public String getH_bookingId() {
        return h_bookingId;
    }

    public void setH_bookingId(String h_bookingId) {
        this.h_bookingId = h_bookingId;
    }

    public String getH_soldSystem() {
        return h_soldSystem;
    }

    public void setH_soldSystem(String h_soldSystem) {
        this.h_soldSystem = h_soldSystem;
    }

    public String getH_bookingFee() {
        return h_bookingFee;
    }

    public void setH_bookingFee(String h_bookingFee) {
        this.h_bookingFee = h_bookingFee;
    }

    public String getH_bookingFeeInd() {
        return h_bookingFeeInd;
    }

    public void setH_bookingFeeInd(String h_bookingFeeInd) {
        this.h_bookingFeeInd = h_bookingFeeInd;
    }

    public String getH_ChannalNo() {
        return h_ChannalNo;
    }

    public void setH_ChannalNo(String h_ChannalNo) {
        this.h_ChannalNo = h_ChannalNo;
    }

    public String getH_DisCardNo() {
        return h_DisCardNo;
    }

    public void setH_DisCardNo(String h_DisCardNo) {
        this.h_DisCardNo = h_DisCardNo;
    }

    public String getH_RecState() {
        return h_RecState;
    }

    public void setH_RecState(String h_RecState) {
        this.h_RecState = h_RecState;
    }

    public String getH_seatFullInfo() {
        return h_seatFullInfo;
    }

    public void setH_seatFullInfo(String h_seatFullInfo) {
        this.h_seatFullInfo = h_seatFullInfo;
    }

    public String getH_mobileNo() {
        return h_mobileNo;
    }

    public void setH_mobileNo(String h_mobileNo) {
        this.h_mobileNo = h_mobileNo;
    }

    /**
     * Like the seat list, the coupon list and the shortfall list below are stored and returned by
     * reference, so changes made through any holder of the list are seen by this order.
     */
    public List<CouponsBean> get_w_coupons() {
        return _w_coupons;
    }

    public void set_w_coupons(List<CouponsBean> _w_coupons) {
        this._w_coupons = _w_coupons;
    }

    public List<WD20_LackInfo> get_w_lackInfos() {
        return _w_lackInfos;
    }

    public void set_w_lackInfos(List<WD20_LackInfo> _w_lackInfos) {
        this._w_lackInfos = _w_lackInfos;
    }

    /**
     * w_haveticket is a String, not a boolean, so its value is exactly the text passed to the
     * setter.
     */
    public String getW_haveticket() {
        return w_haveticket;
    }

    public void setW_haveticket(String w_haveticket) {
        this.w_haveticket = w_haveticket;
    }

    /**
     * Builds one line of name=value pairs with a StringBuilder. It leaves out h_ticketTypes,
     * h_memCardNo, h_useTime, h_callCenterSeatNo, h_orderSrcNo, h_bookingId, h_soldSystem,
     * h_bookingFee, h_bookingFeeInd, h_ChannalNo, h_DisCardNo, h_RecState and h_seatFullInfo. A
     * new field appears in this output only if it is appended here.
     */
    @Override
    public String toString() {
        // Unset String fields print as null through append, and the int and boolean fields print
        // as 0 or false. Seats and goods go through the private helpers. A coupon or shortfall
        // list that HessianUtil.listIsEmpty reports empty is printed as "" instead of being passed
        // to listToString.
        return new StringBuilder("orderBean [h_snId=").append(h_snId).append(", h_orderId=").append(h_orderId).append(", h_filmId=")
                .append(h_filmId).append(", h_filmName=").append(h_filmName).append(", h_userId=").append(h_userId).append(", h_cinemaId=")
                .append(h_cinemaId).append(", h_cinemaName=").append(h_cinemaName).append(", h_hallId=").append(h_hallId)
                .append(", h_hallName=").append(h_hallName).append(", h_sectionId=").append(h_sectionId).append(", h_showDate=")
                .append(h_showDate).append(", h_showTime=").append(h_showTime).append(", h_showDateTime=").append(h_showDateTime)
                .append(", h_ticketPrice=").append(h_ticketPrice).append(", h_seatNum=").append(h_seatNum)
                .append(", h_ticketMoney=").append(h_ticketMoney).append(", h_ticketNum=").append(h_ticketNum)
                .append(", w_seatList=").append(printSeatList(w_seatList))
                .append(", w_goodList=").append(printGoodList(w_goodList))
                .append(", h_goodsMoney=").append(h_goodsMoney).append(", h_orderTime=").append(h_orderTime).append(", h_money=")
                .append(h_money).append(", h_payState=").append(h_payState).append(", h_payStateName=").append(h_payStateName)
                .append(", h_payMode=").append(h_payMode).append(", h_payModeName=").append(h_payModeName).append(", h_state=")
                .append(h_state).append(", w_stateName=").append(w_stateName).append(", h_changePassword=").append(h_changePassword)
                .append(", h_changeFlag=").append(h_changeFlag).append(", h_releaseTime=").append(h_releaseTime)
                .append(", h_isFormatted=").append(h_isFormatted).append(", h_payMoney=").append(h_payMoney)
                .append(", h_applyBack=").append(h_applyBack).append(", h_showPK=").append(h_showPK)
                .append(", h_points=").append(h_points).append(", w_ticketRefund=").append(w_ticketRefund)
                .append(", w_timeout=").append(w_timeout)
                .append(", h_mobileNo=").append(h_mobileNo)
                .append(", _w_coupons=").append(HessianUtil.listIsEmpty(_w_coupons) ? "" : HessianUtil.listToString(_w_coupons))
                .append(", _w_lackInfos=").append(HessianUtil.listIsEmpty(_w_lackInfos) ? "" : HessianUtil.listToString(_w_lackInfos))
                .append(", w_haveticket=").append(w_haveticket)
                .append("]").toString();
    }

    /**
     * Joins each seat's toString with no separator, so seats printing "A1" and "A2" give "A1A2".
     * It returns "" when HessianUtil.listIsEmpty reports the list empty.
     */
    private String printSeatList(List<WD20_SeatBean> seatList) {

        // Starting from "" means a list judged empty yields an empty string rather than null in
        // the toString output.
        String result = "";

        if (!HessianUtil.listIsEmpty(seatList)) {
            StringBuffer lList = new StringBuffer();

            // A null element makes this toString call throw NullPointerException, and the
            // exception escapes from OrderBean.toString.
            for (WD20_SeatBean WD20_SeatBean : seatList) {
                lList.append(WD20_SeatBean.toString());
            }
            result = lList.toString();
        }

        return result;

    }

    /**
     * Uses the same scheme as printSeatList for goods: element strings are concatenated in list
     * order with no separator, and "" is returned for a list judged empty.
     */
    private String printGoodList(List<OrderGoodBean> goodList) {
        String result = "";
        // The check is negated, so the loop runs only for a list that HessianUtil.listIsEmpty
        // reports as non-empty.
        if (!HessianUtil.listIsEmpty(goodList)) {

            StringBuffer lList = new StringBuffer();
            // List order is kept, so goods A then B print as A's text followed directly by B's
            // text.
            for (OrderGoodBean goodBean : goodList) {
                lList.append(goodBean.toString());
            }
            result = lList.toString();
        }
        return result;
    }

}
