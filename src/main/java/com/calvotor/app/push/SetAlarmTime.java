/*
 * Schedules local reminder alarms for discounts and tickets and records how many it set.
 * setSendAlarmTime first cancels the previous run's alarms, using the count saved in default
 * shared preferences. It then walks five lists in order: three-day, seven-day and same-day
 * discounts, then half-hour and three-hour tickets. For each item it writes a message into a
 * shared static intent and sets an RTC alarm whose request code is a running index. The alarms
 * fire AlarmReceiver, which reads these extras, and the final count is saved so the next call can
 * cancel request codes 0 up to it.
 */
package com.calvotor.app.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.TicketDetail;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.calvotor.app.R;
import com.calvotor.app.util.TimeUtil;

import java.util.List;

public class SetAlarmTime {

    /*---------  intent key  --------*/
    public static final String WANDA_ALARM_TIME_NUM = "wanda.alarm.time.num";
    /**
     * Extra keys read back by AlarmReceiver for the message text and the id it posts the
     * notification under.
     */
    public static final String WANDA_NOTIFICATION_CONTENT = "wanda.notification.content";
    public static final String WANDA_NOTIFICATION_CONTENT_ID = "wanda.notification.content.id";
    /*---------  alarm time  --------*/
    public final static long THREE_DAY = 3 * 24 * 60 * 60 * 1000;
    /**
     * Offsets in milliseconds computed in int arithmetic: seven days is 604,800,000 and three days
     * 259,200,000, both below the int limit of about 2.1 billion.
     */
    public final static long SEVENT_DAY = 7 * 24 * 60 * 60 * 1000;
    public final static long ZORE_DAY = 0 * 24 * 60 * 60 * 1000;
    /**
     * Three hours is 10,800,000 ms and half an hour 1,800,000 ms, subtracted from a ticket's start
     * time.
     */
    public final static long THREE_HOUR = 3 * 60 * 60 * 1000;
    public final static long HALF_HOUR = 30 * 60 * 1000;

    /**
     * Created on the first call and reused afterwards, even when later calls pass a different
     * context.
     */
    public static AlarmManager mAlarmManager = null;
    /**
     * One intent shared by every alarm. Each item rewrites its extras just before its
     * PendingIntent is created, and that PendingIntent captures the extras as they are at that
     * moment.
     */
    public static Intent intent = null;
    /**
     * Running request code, reset to 0 per call and advanced by each list's size. It also serves
     * as the saved count.
     */
    public static int alarmNum;

    public static void setSendAlarmTime(Context context, List<DiscountMethod> effectiveDiscountList,
            List<DiscountMethod> effectiveThreeDayDiscountList, List<DiscountMethod> effectiveSevenDayDiscountList,
            List<TicketDetail> halfHourTicketList, List<TicketDetail> threeHourTicketlist) {
        String content;
        DiscountMethod mDiscountMethod = null;
        if (intent == null) {
            intent = new Intent(context, com.calvotor.app.push.AlarmReceiver.class);
            intent.setAction("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_NOTIFICATION_START");// 给intent设置一个action值
        }
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // On the first run the count defaults to 0, so nothing is cancelled. Matching ignores
        // extras, so the leftover extras on the shared intent do not prevent these cancels.
        int num = prefs.getInt(WANDA_ALARM_TIME_NUM, 0);
        for (int n = 0; n < num; n++) {
            mAlarmManager.cancel(PendingIntent.getBroadcast(context, n, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Request codes restart at 0, so this run reuses the codes just cancelled. With
        // FLAG_UPDATE_CURRENT each reused code takes the new extras.
        alarmNum = 0;
        if (null != effectiveThreeDayDiscountList && effectiveThreeDayDiscountList.size() > 0) {
            Card mCard = null;
            Coupon mCoupon = null;
            content = context.getString(R.string.cinema_new_message_threeday_content);
            // The request code is alarmNum + i, so every list item uses an index even if its type
            // matches none of the four branches. Such an item gets no message and no alarm.
            for (int i = 0; i < effectiveThreeDayDiscountList.size(); i++) {
                mDiscountMethod = effectiveThreeDayDiscountList.get(i);
                if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD
                        || mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                    mCard = (Card) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
                        // The message must be set before getBroadcast below, otherwise the alarm
                        // would carry the previous item's text and id.
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_discount_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_debit_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    }

                    // Card reminders are timed through TimeUtil.dateAfterTime from the card date
                    // with the three-day offset. AlarmManager.set fires at once if the time is
                    // already past, and RTC does not wake a sleeping device.
                    mAlarmManager.set(AlarmManager.RTC, TimeUtil.dateAfterTime(mCard.getEfftDate(), THREE_DAY),
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));

                } else if (mDiscountMethod.getType() == DiscountMethodType.COUPON
                        || mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                    mCoupon = (Coupon) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.COUPON) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_coupon),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_voucher),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    }

                    // Coupons and vouchers alarm three days, 259,200,000 ms, before their end
                    // date.
                    mAlarmManager.set(AlarmManager.RTC, mCoupon.getEndDate() - THREE_DAY,
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            // Advance by the whole list size. For example, two three-day items use codes 0 and 1,
            // so the seven-day list starts at 2.
            alarmNum = alarmNum + effectiveThreeDayDiscountList.size();
        }

        if (null != effectiveSevenDayDiscountList && effectiveSevenDayDiscountList.size() > 0) {
            Card mCard = null;
            Coupon mCoupon = null;
            content = context.getString(R.string.cinema_new_message_seventday_content);
            for (int i = 0; i < effectiveSevenDayDiscountList.size(); i++) {
                mDiscountMethod = effectiveSevenDayDiscountList.get(i);
                if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD
                        || mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                    mCard = (Card) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_discount_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_debit_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    }

                    mAlarmManager.set(AlarmManager.RTC, TimeUtil.dateAfterTime(mCard.getEfftDate(), SEVENT_DAY),
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));

                } else if (mDiscountMethod.getType() == DiscountMethodType.COUPON
                        || mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                    mCoupon = (Coupon) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.COUPON) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_coupon),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_voucher),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    }
                    // Seven-day coupons alarm 604,800,000 ms before the end date.
                    mAlarmManager.set(AlarmManager.RTC, mCoupon.getEndDate() - SEVENT_DAY,
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            alarmNum = alarmNum + effectiveSevenDayDiscountList.size();
        }

        if (null != effectiveDiscountList && effectiveDiscountList.size() > 0) {
            Card mCard = null;
            Coupon mCoupon = null;
            content = context.getString(R.string.cinema_new_message_outday_content);
            for (int i = 0; i < effectiveDiscountList.size(); i++) {
                mDiscountMethod = effectiveDiscountList.get(i);
                if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD
                        || mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                    mCard = (Card) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_discount_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_debit_card),
                                mCard.getCardNumber(), mCard.getEfftDate(), alarmNum + i);
                    }

                    // With a zero offset the same-day list uses the card date through
                    // dateAfterTime and the coupon end date unchanged.
                    mAlarmManager.set(AlarmManager.RTC, TimeUtil.dateAfterTime(mCard.getEfftDate(), ZORE_DAY),
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));

                } else if (mDiscountMethod.getType() == DiscountMethodType.COUPON
                        || mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                    mCoupon = (Coupon) mDiscountMethod.getInfo();
                    if (mDiscountMethod.getType() == DiscountMethodType.COUPON) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_coupon),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    } else if (mDiscountMethod.getType() == DiscountMethodType.VOUCHER) {
                        pushNotificationContent(content,
                                context.getString(R.string.cinema_discount_voucher),
                                mCoupon.getCouponId(), mCoupon.getEndDate(), alarmNum + i);
                    }
                    mAlarmManager.set(AlarmManager.RTC, mCoupon.getEndDate(),
                            PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            alarmNum = alarmNum + effectiveDiscountList.size();
        }

        // Ticket messages take the film name and start time only; there is no type label.
        if (null != halfHourTicketList && halfHourTicketList.size() > 0) {
            TicketDetail mTicketDetail = null;
            content = context.getString(R.string.cinema_new_message_half_hours_content);
            for (int i = 0; i < halfHourTicketList.size(); i++) {
                mTicketDetail = halfHourTicketList.get(i);
                pushNotificationContent(content,
                        mTicketDetail.getFilmName(), mTicketDetail.getStartTime(), alarmNum + i);
                // Alarm half an hour before the start. A start at 20:00 alarms at 19:30.
                mAlarmManager.set(AlarmManager.RTC, mTicketDetail.getStartTime() - HALF_HOUR,
                        PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }
            alarmNum = alarmNum + halfHourTicketList.size();
        }

        if (null != threeHourTicketlist && threeHourTicketlist.size() > 0) {
            TicketDetail mTicketDetail = null;
            content = context.getString(R.string.cinema_new_message_three_hours_content);
            for (int i = 0; i < threeHourTicketlist.size(); i++) {
                mTicketDetail = threeHourTicketlist.get(i);
                pushNotificationContent(content,
                        mTicketDetail.getFilmName(), mTicketDetail.getStartTime(), alarmNum + i);
                // Alarm three hours before the start. A start at 20:00 alarms at 17:00.
                mAlarmManager.set(AlarmManager.RTC, mTicketDetail.getStartTime() - THREE_HOUR,
                        PendingIntent.getBroadcast(context, alarmNum + i, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }
            alarmNum = alarmNum + threeHourTicketlist.size();
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores the total so the next call cancels codes 0 to total−1. Three-day 2, seven-day 3
        // and half-hour 1 items give 6. commit writes synchronously.
        sp.edit().putInt(WANDA_ALARM_TIME_NUM, alarmNum).commit();
    }

    /**
     * Fills the template with type, value and a date already in text form, then puts the text and
     * alarm id into the shared intent.
     */
    private static void pushNotificationContent(String content, String type, String val,
            String date, int alarmNumber) {
        String contentStr = String.format(content, type, val, date);
        intent.putExtra(WANDA_NOTIFICATION_CONTENT, contentStr);
        intent.putExtra(WANDA_NOTIFICATION_CONTENT_ID, alarmNumber);
    }

    /**
     * Same as above, but formats a millisecond date as month-day, "MM-dd".
     */
    private static void pushNotificationContent(String content, String type, String val,
            long date, int alarmNumber) {
        String contentStr = String.format(content, type, val, TimeUtil.getFormatTime(date, "MM-dd"));
        intent.putExtra(WANDA_NOTIFICATION_CONTENT, contentStr);
        intent.putExtra(WANDA_NOTIFICATION_CONTENT_ID, alarmNumber);
    }

    /**
     * Ticket template with two placeholders: film name and start time as "yyyy-MM-dd HH:mm".
     */
    private static void pushNotificationContent(String content, String filmName, long startTime,
            int alarmNumber) {
        String contentStr = String.format(content, filmName,
                TimeUtil.getFormatTime(startTime, "yyyy-MM-dd HH:mm"));
        intent.putExtra(WANDA_NOTIFICATION_CONTENT, contentStr);
        intent.putExtra(WANDA_NOTIFICATION_CONTENT_ID, alarmNumber);
    }
}
