/*
 * Copies one order JSON object field by field into a new OrderDetail entity. Every read uses an
 * opt getter, so a missing key gives an empty string, 0 or false instead of throwing, and the
 * method does not fail on partial data. Flags sent as 1 become booleans, and times sent in seconds
 * are scaled to milliseconds. The entity is stamped with the local parse time.
 */
package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.dao.OrderDetail;

import org.json.JSONObject;

/**
 * 解析订单详情的json object
 */
public class OrderDetailUtil {

    /**
     * Each field is read under its lower-case name; times come in seconds and are kept in ms.
     */
    public static OrderDetail getOrderDetail(JSONObject orderObj) {
        OrderDetail detail = new OrderDetail();
        detail.setOrderId(orderObj.optString("orderid"));
        detail.setSNId(orderObj.optString("snid"));
        detail.setPOSBookingId(orderObj.optString("posbookingid"));
        detail.setTempPOSBookingId(orderObj.optString("tempposbookingid"));
        detail.setSectionId(orderObj.optString("sectionid"));
        detail.setShowId(orderObj.optString("showid"));
        detail.setFilmId(orderObj.optString("filmid"));
        detail.setFilmName(orderObj.optString("filmname"));
        detail.setHallId(orderObj.optString("hallid"));
        detail.setCinemaId(orderObj.optString("cinemaid"));
        detail.setCinemaName(orderObj.optString("cinemaname"));
        detail.setHallName(orderObj.optString("hallname"));
        detail.setHallType(orderObj.optInt("halltype"));
        detail.setHallCapacity(orderObj.optInt("hallcapacity"));
        // Seconds to milliseconds: a starttime of 90 is stored as 90,000, and a missing key stays
        // 0.
        detail.setStartTime(orderObj.optLong("starttime") * 1000L);
        // duration is copied as sent, with no unit change.
        detail.setDuration(orderObj.optInt("duration"));
        detail.setLanguage(orderObj.optString("language"));
        detail.setSeqNumber(orderObj.optInt("seqnumber"));
        detail.setCarrier(orderObj.optString("carrier"));
        detail.setDimen(orderObj.optString("dimen"));
        detail.setAvailableSeatCount(orderObj.optInt("availableseatcount"));
        detail.setAvailableChannel(orderObj.optInt("availablechannel"));
        // Prices are stored as the ints sent, with no scaling.
        detail.setPrice(orderObj.optInt("price"));
        detail.setOnlinePrice(orderObj.optInt("onlineprice"));
        detail.setMemberPrice(orderObj.optInt("memberprice"));
        detail.setDiscountPrice(orderObj.optInt("discountprice"));
        detail.setServicePrice(orderObj.optInt("serviceprice"));
        detail.setSeatList(orderObj.optString("seatlist"));
        detail.setTotalPrice(orderObj.optInt("totalprice"));
        detail.setTicketPrice(orderObj.optInt("ticketprice"));
        detail.setTicketDisPrice(orderObj.optInt("ticketdisprice"));
        detail.setProductPrice(orderObj.optInt("productprice"));
        detail.setProductDisPrice(orderObj.optInt("productdisprice"));
        // Only exactly 1 gives true; 0, 2 or a missing key give false.
        detail.setProductFlag(orderObj.optInt("productflag") == 1);
        detail.setTicketType(orderObj.optString("tickettype"));
        detail.setSoldSystem(orderObj.optString("soldsystem"));
        detail.setPaymentType(orderObj.optInt("paymenttype"));
        // locktime is kept as the raw int, not scaled like the time fields.
        detail.setLockTime(orderObj.optInt("locktime"));
        detail.setUId(orderObj.optString("uid"));
        detail.setMobile(orderObj.optString("mobile"));
        // Read as a long before multiplying by 1000L, so large second counts do not overflow as an
        // int product would.
        detail.setOrderCreateTime(orderObj.optLong("ordercreatetime") * 1000L);
        detail.setBookingFee(orderObj.optInt("bookingfee"));
        detail.setBookingFeeType(orderObj.optString("bookingfeetype"));
        detail.setPickupTicketCode(orderObj.optString("pickupticketcode"));
        // Unlike the other flags, this one stays a long and is not turned into a boolean.
        detail.setPickupProductFlag(orderObj.optLong("pickupproductflag"));
        detail.setPayState(orderObj.optInt("paystate"));
        detail.setOrderState(orderObj.optInt("orderstate"));
        detail.setOrderSrc(orderObj.optString("ordersrc"));
        detail.setOrderStateString(orderObj.optString("orderstatestring"));
        // Same rule as productflag: only 1 means refunded.
        detail.setIsRefund(orderObj.optInt("isrefund") == 1);
        detail.setFavorActivity(orderObj.optString("favoractivity"));
        detail.setFavorActivityIsVariable(orderObj.optInt("favoractivityisvariable"));
        detail.setHitCount(orderObj.optInt("hitcount"));
        // Local time of parsing, unrelated to ordercreatetime.
        detail.setCreateTime(System.currentTimeMillis());
        return detail;
    }
}
