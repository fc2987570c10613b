/*
 * Orders wallet discounts and schedules expiry alarms from them. getTimeOrder sorts items into
 * four types, each split into valid and expired, then rewrites the caller's list in place. The
 * order becomes valid discount cards, debit cards, vouchers and coupons, followed by the expired
 * ones in the same type order. setAlarmTimePush passes ordered lists through the wallet's
 * time-window filters and gives five resulting lists to SetAlarmTime.
 */
package com.calvotor.app.util;

import android.content.Context;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.TicketDetail;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.push.SetAlarmTime;

import java.util.ArrayList;
import java.util.List;

public class MyWalletUtil {
	/**
	 * 对我的钱包里面的优惠券的时间进行排序
	 */
	public static List<DiscountMethod> getTimeOrder(List<DiscountMethod> discountList) {
		// 如果传进来为null 或者不需要排序
		if (discountList == null || discountList.isEmpty()) {
			// A null or empty list is returned unchanged. Otherwise the same list object is
			// returned after being cleared and refilled, so it must be mutable.
			return discountList;
		}
		// 优惠卡
		List<DiscountMethod> disountCardList = new ArrayList<DiscountMethod>();
		// 储值卡
		List<DiscountMethod> debitCardList = new ArrayList<DiscountMethod>();
		// 优惠券
		List<DiscountMethod> couponList = new ArrayList<DiscountMethod>();
		// 兑换券
		List<DiscountMethod> voucherList = new ArrayList<DiscountMethod>();

		// 过期的优惠卡
		List<DiscountMethod> disountCardOutTimeList = new ArrayList<DiscountMethod>();
		// 过期的储值卡
		List<DiscountMethod> debitCardOutTimeList = new ArrayList<DiscountMethod>();
		// 过期的优惠券
		List<DiscountMethod> couponOutTimeList = new ArrayList<DiscountMethod>();
		// 过期的兑换券
		List<DiscountMethod> voucherOutTimeList = new ArrayList<DiscountMethod>();

		// Items are appended in iteration order, so the relative order inside each bucket is kept.
		for (DiscountMethod discountMethod : discountList) {

			if (discountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
				Card card = (Card) discountMethod.getInfo();
				// Cards carry a string date in which "0" means no end date and keeps the card
				// valid. Any other value is parsed as yyyy-MM-dd, and the card counts as expired
				// when TimeUtil.isAfterCurDate returns false for it.
				if (card.getEfftDate().equals("0")) {
					disountCardList.add(discountMethod);
				} else {
					if (!TimeUtil.isAfterCurDate(TimeUtil.getDateTime(card.getEfftDate(),
							"yyyy-MM-dd"))) {
						disountCardOutTimeList.add(discountMethod);
					} else {
						disountCardList.add(discountMethod);
					}
				}
			} else if (discountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
				Card card = (Card) discountMethod.getInfo();
				if (card.getEfftDate().equals("0")) {
					debitCardList.add(discountMethod);
				} else {
					if (!TimeUtil.isAfterCurDate(TimeUtil.getDateTime(card.getEfftDate(),
							"yyyy-MM-dd"))) {
						debitCardOutTimeList.add(discountMethod);
					} else {
						debitCardList.add(discountMethod);
					}
				}
			} else if (discountMethod.getType() == DiscountMethodType.COUPON) {
				Coupon coupon = (Coupon) discountMethod.getInfo();
				// Coupons and vouchers carry a numeric end date in which 0 means no end. Any other
				// value is formatted to yyyy-MM-dd before the check, so expiry is judged by day,
				// not by time.
				if (coupon.getEndDate() == 0) {
					couponList.add(discountMethod);
				} else {
					if (!TimeUtil.isAfterCurDate(TimeUtil.getFormatTime(coupon.getEndDate(),
							"yyyy-MM-dd"))) {
						couponOutTimeList.add(discountMethod);
					} else {
						couponList.add(discountMethod);
					}
				}
			} else if (discountMethod.getType() == DiscountMethodType.VOUCHER) {
				Coupon coupon = (Coupon) discountMethod.getInfo();
				if (coupon.getEndDate() == 0) {
					voucherList.add(discountMethod);
				} else {
					if (!TimeUtil.isAfterCurDate(TimeUtil.getFormatTime(coupon.getEndDate(),
							"yyyy-MM-dd"))) {
						voucherOutTimeList.add(discountMethod);
					} else {
						voucherList.add(discountMethod);
					}
				}
			}

		}

		/**
		 * 清空传过来的集合，方便排序之后，重新添加
		 */
		discountList.clear();

		/**
		 * 重新对集合进行排序，添加钱包中的优惠元素
		 */

		// 优惠卡
		discountList.addAll(disountCardList);

		// 储值卡
		discountList.addAll(debitCardList);

		// 兑换券
		discountList.addAll(voucherList);
		// 优惠券
		discountList.addAll(couponList);

		// 过期优惠卡
		discountList.addAll(disountCardOutTimeList);

		// 过期储值卡
		discountList.addAll(debitCardOutTimeList);

		// 过期兑换券
		discountList.addAll(voucherOutTimeList);

		// 过期优惠券
		discountList.addAll(couponOutTimeList);

		// Items of any type other than the four checked are not re-added, so they drop out of the
		// caller's list.
		return discountList;

	}

	/**
	 * 有优惠券，或者电影票快要过期的时候，推送通知
	 */
	public static void setAlarmTimePush(Context context) {

		// 即将过期的优惠券
		List<DiscountMethod> effectiveDayDiscountList = CinemaGlobal.getInst().mWallet
				.getAfterDiscount(getTimeOrder(CinemaGlobal.getInst().mWallet.getAllDiscount()), 0L);

		// 三天内即将过期的优惠券
		List<DiscountMethod> effectiveThreeDayDiscountList = CinemaGlobal.getInst().mWallet
				.getAfterDiscount(getTimeOrder(CinemaGlobal.getInst().mWallet.getAllDiscount()),
						3 * 24 * 60 * 60 * 1000L);

		// 七天内即将过期的优惠券
		List<DiscountMethod> effectiveSevenDayDiscountList = CinemaGlobal.getInst().mWallet.getAfterDiscount(
				effectiveThreeDayDiscountList, 7 * 24 * 60 * 60 * 1000L);

		// 半小时即将到期的电影票
		List<TicketDetail> halfHourTicketList = CinemaGlobal.getInst().mWallet
				.getAfterHourTicket(CinemaGlobal.getInst().mWallet.getAllTicket(), 30 * 60 * 1000L);

		// 三小时内即将到期的电影票
		List<TicketDetail> threeHourTicketList = CinemaGlobal.getInst().mWallet.getAfterHourTicket(halfHourTicketList,
				3 * 60 * 60 * 1000L);

		// The windows in milliseconds are: 0 for the day list; 3*24*60*60*1000 = 259,200,000 for
		// three days; and 604,800,000 for seven days, applied to the three-day result. Tickets use
		// 1,800,000 for half an hour, then 10,800,000 for three hours, applied to the half-hour
		// result.
		SetAlarmTime.setSendAlarmTime(context, effectiveDayDiscountList, effectiveThreeDayDiscountList,
				effectiveSevenDayDiscountList, halfHourTicketList, threeHourTicketList);
	}
}
