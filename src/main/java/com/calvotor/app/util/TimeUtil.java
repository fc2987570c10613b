/*
 * Turns millisecond timestamps and date strings into display text: relative labels such as minutes
 * or hours ago, weekday and month-day forms, fixed patterns, decade labels, and a late-night, day
 * or night slot for an HH:mm show time. Formatting methods build a fresh SimpleDateFormat or
 * Calendar on each call. Some pin the zone to GMT+8 through getSimpleDateFormat or
 * formatHourAndMinByTimeZone; the rest use the device's default zone and locale. getCommentTime
 * picks its weekday labels through getChineseWeekNum and getWeek, and getCinemaPlayPeriod compares
 * times parsed by getHourMin. The only shared state is the static inviteDate, which getMonthDay
 * and getDateTimeAllStyle each write and read back within one call.
 */
package com.calvotor.app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <pre>
 * 时间工具类
 * </pre>
 */
public class TimeUtil {

    /**
     * Pieces of getCommentTime's output: THIS_WEEK and LAST_WEEK are followed by getWeek's
     * one-character weekday, and BEFORE_MIN and BEFORE_HOUR follow a whole count, as in 5 +
     * BEFORE_MIN.
     */
    public static final String THIS_WEEK = "本周";
    public static final String LAST_WEEK = "上周";
    public static final String JUST_NOW = "刚刚";
    public static final String BEFORE_MIN = "分钟前";
    public static final String BEFORE_HOUR = "小时前";
    public static final String BEFORE_YESTERDAY = "前天";
    public static final String YESTERDAY = "昨天";

    // ---------------------------------------Date To String
    // 将Date转化为不同格式的String
    public static final String FAMTTER_YEAR_MANTH_DAY_CHINESE = "yyyy年MM月dd日";
    public static final String FAMTTER_YEAR_MANTH_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
    public static final String FAMTTER_YEAR_MANTH_DAY_HOUR_MIN_BIAS = "yyyy/MM/dd HH:mm";
    public static final String FAMTTER_YEAR_MANTH_DAY_HOUR_MIN_SEN_PATH = "yyyyMMddHHmmss";
    public static final String FAMTTER_YEAR_MONTH = "yyyy-MM-dd";
    public static final String FAMTTER_YEAR_MANTH_DAY = "yyyy/MM/dd";
    public static final String FAMTTER_HOUR_MIN = "HH:mm";
    public static final String FAMTTER_MANTH_DAY_HOUR_MIN = "MM月dd日 HH:mm";
    public static final String FAMTTER_MANTH_DAY = "MM-dd";
    public static final String FAMTTER_MANTH_DAY_CHINESE = "MM月dd日";
    public static final String FAMTTER_MINUTES_SECONDS = "mm:ss";
    public static final String FAMTTER_MINUTES_SECONDS_CN = "mm分ss秒";
    /**
     * <pre>
     * 天的小时数目
     * </pre>
     * */
    public static final int Day_Hour_SIZE = 24;

    /**
     * <pre>
     * 一周的天数
     * </pre>
     * */
    public static final int WEEK_SIZE = 7;

    // ---------------------------------------------关于一天时间段定义
    /**
     * <pre>
     * 六点到18点这个时间段定义为白天
     * </pre>
     * */
    public static final int DAY_PERIOD = 1;

    /**
     * <pre>
     * 18点到凌晨6点定义为晚上
     * </pre>
     * */
    public static final int NIGHT_PERIOD = 2;

    /**
     * <pre>
     * 零点到6点定义为中晚
     * </pre>
     * */
    public static final int MIDDLE_NIGHT_PERIOD = 0;

    /**
     * Period boundaries for getCinemaPlayPeriod, parsed by getHourMin with the HH:mm pattern,
     * which also accepts the single-digit hour in 6:00.
     */
    private static final String DAY_TIME = "6:00";

    private static final String NIGHT_TIME = "18:00";

    private static final String MIDDLE_DAY_TIME = "00:00";

    /**
     * Values for getYearMonthAndDay's type argument: TYPE_CHINESE selects yyyy年MM月dd日 and
     * TYPE_ENGLIST selects yyyy-MM-dd.
     */
    public static final int TYPE_CHINESE = 0;

    public static final int TYPE_ENGLIST = 1;

    /**
     * Holds the last date parsed by getMonthDay or getDateTimeAllStyle; each writes it and reads
     * it back in the same call.
     */
    private static Date inviteDate;

    /**
     * <pre>
     * 将long型时间转换为相对时间描述
     * 不足1分钟----刚刚
     * 1-60分钟----X分钟前
     * 60-1440分钟---X小时前
     * 1440-2880----昨天
     * 2880-4320----前天
     * 4320-10080---本周X 或 上周X   X--代表周一，周二，周日等.
     * 10080-20160   上周X 或 MM月dd日
     * 其余: 同年为MM月dd日，否则为yyyy-MM-dd
     * </pre>
     * */
    public static String getCommentTime(long time) {
        String formatUrl = null;
        Date afterDate = new Date();
        long beforeTime = time;
        Date beforeDate = new Date(beforeTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beforeDate);
        // A timestamp later than now gives a negative difference, which falls into the first
        // branch and reads as just now. Every threshold below fits in int; the largest, 14 days,
        // is 1,209,600,000 ms.
        long difference = System.currentTimeMillis() - beforeTime;

        if (difference < (1000 * 60)) {
            formatUrl = JUST_NOW;
        } else if (difference < (1000 * 60 * 60)) {
            // Whole minutes, rounded down: 150,000 ms gives 2分钟前.
            formatUrl = difference / (1000 * 60) + BEFORE_MIN;
        } else if ((1000 * 60 * 60) < difference
                && difference < (1000 * 60 * 60 * 24)) {
            // Whole hours, rounded down: 5,400,000 ms (90 minutes) gives 1小时前.
            formatUrl = difference / (1000 * 60 * 60) + BEFORE_HOUR;
        } else if ((1000 * 60 * 60 * 24) < difference
                && difference < (1000 * 60 * 60 * 24 * 2)) {
            formatUrl = YESTERDAY;
        } else if ((1000 * 60 * 60 * 24 * 2) < difference
                && difference < (1000 * 60 * 60 * 24 * 3)) {
            formatUrl = BEFORE_YESTERDAY;
        } else if ((1000 * 60 * 60 * 24 * 3) < difference
                && difference < (1000 * 60 * 60 * 24 * 7)) {
            // Whole days back are compared with today's Monday-based position from
            // getChineseWeekNum. On Saturday (6), 4 days back gives 4 < 6 and 本周二; on Monday (1),
            // the same 4 days gives 上周四.
            if (difference / (1000 * 60 * 60 * 24) < getChineseWeekNum()) {
                formatUrl = THIS_WEEK + getWeek(beforeDate);
            } else {
                formatUrl = LAST_WEEK + getWeek(beforeDate);
            }
        } else if ((1000 * 60 * 60 * 24 * 7) < difference
                && difference < (1000 * 60 * 60 * 24 * 14)) {
            // A whole-day count below today's position plus 7 stays inside last week. On
            // Thursday (4), 9 days back gives 9 < 11 and shows 上周二. Larger counts fall back to
            // MM月dd日.
            if (difference / (1000 * 60 * 60 * 24) < getChineseWeekNum() + 7) {
                formatUrl = LAST_WEEK + getWeek(beforeDate);
            } else {
                SimpleDateFormat sDate = new SimpleDateFormat(
                        FAMTTER_MANTH_DAY_CHINESE);
                formatUrl = sDate.format(beforeDate);
            }
        } else {
            // Date.getYear compares calendar years in the default zone, so same-year entries drop
            // the year.
            if (beforeDate.getYear() == afterDate.getYear()) {
                SimpleDateFormat sDate = new SimpleDateFormat(
                        FAMTTER_MANTH_DAY_CHINESE);
                formatUrl = sDate.format(beforeDate);
            } else {
                SimpleDateFormat sDate = new SimpleDateFormat(
                        FAMTTER_YEAR_MONTH);
                formatUrl = sDate.format(beforeDate);
            }
        }
        return formatUrl;
    }

    /**
     * Uses the same relative labels as getCommentTime for the first day, with no weekday labels.
     * Older entries show MM月dd日 when their GMT+8 year matches the current one and yyyy年MM月dd日 when
     * it is earlier.
     */
    public static String getCommentSubmitTime(long time) {
        long beforeTime = time;
        Date beforeDate = new Date(beforeTime);
        // Both years come from GMT+8 calendars, so the year test agrees with the GMT+8 formatters
        // used below whatever the device zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(beforeDate);
        int beforeMonth = calendar.get(Calendar.MONTH) + 1;
        int beforeYear = calendar.get(Calendar.YEAR);
        int curtYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(
                Calendar.YEAR);

        long difference = System.currentTimeMillis() - beforeTime;
        String formatUrl = null;
        if (difference < (1000 * 60)) {
            formatUrl = JUST_NOW;
        } else if (difference < (1000 * 60 * 60)) {
            formatUrl = difference / (1000 * 60) + BEFORE_MIN;
        } else if ((1000 * 60 * 60) < difference
                && difference < (1000 * 60 * 60 * 24)) {
            formatUrl = difference / (1000 * 60 * 60) + BEFORE_HOUR;
        } else if (curtYear == beforeYear && beforeMonth >= 1
                && beforeMonth <= 12) {
            DateFormat sDate = getSimpleDateFormat(FAMTTER_MANTH_DAY_CHINESE);
            formatUrl = sDate.format(beforeDate);
        } else if (beforeYear < curtYear) {
            DateFormat sDate = getSimpleDateFormat(FAMTTER_YEAR_MANTH_DAY_CHINESE);
            formatUrl = sDate.format(beforeDate);
        }
        return formatUrl;
    }

    /**
     * Gives the same output as getCommentSubmitTime for a decimal millisecond string;
     * Long.parseLong throws NumberFormatException on null, empty or non-numeric input.
     */
    public static String getInviteSubmitTime(String time) {
        long beforeTime = Long.parseLong(time);
        Date beforeDate = new Date(beforeTime);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(beforeDate);
        int beforeMonth = calendar.get(Calendar.MONTH) + 1;
        int beforeYear = calendar.get(Calendar.YEAR);
        int curtYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(
                Calendar.YEAR);

        long difference = System.currentTimeMillis() - beforeTime;
        String formatUrl = null;
        if (difference < (1000 * 60)) {
            formatUrl = JUST_NOW;
        } else if (difference < (1000 * 60 * 60)) {
            formatUrl = difference / (1000 * 60) + BEFORE_MIN;
        } else if ((1000 * 60 * 60) < difference
                && difference < (1000 * 60 * 60 * 24)) {
            formatUrl = difference / (1000 * 60 * 60) + BEFORE_HOUR;
        } else if (curtYear == beforeYear && beforeMonth >= 1
                && beforeMonth <= 12) {
            DateFormat sDate = getSimpleDateFormat(FAMTTER_MANTH_DAY_CHINESE);
            formatUrl = sDate.format(beforeDate);
        } else if (beforeYear < curtYear) {
            DateFormat sDate = getSimpleDateFormat(FAMTTER_YEAR_MANTH_DAY_CHINESE);
            formatUrl = sDate.format(beforeDate);
        }
        return formatUrl;
    }

    /**
     * <pre>
     * 获取所给日期是周几
     * </pre>
     * 
     * @param date
     * @return
     */
    private static String getWeek(Date date) {
        String week = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK is read in the default zone, and the character returned is what
        // getCommentTime appends after 本周 or 上周.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.SUNDAY:
            week = "日";
            break;
        case Calendar.MONDAY:
            week = "一";
            break;
        case Calendar.TUESDAY:
            week = "二";
            break;
        case Calendar.WEDNESDAY:
            week = "三";
            break;
        case Calendar.THURSDAY:
            week = "四";
            break;
        case Calendar.FRIDAY:
            week = "五";
            break;
        case Calendar.SATURDAY:
            week = "六";
            break;
        default:
            break;
        }
        return week;
    }

    /**
     * <pre>
     * 获取当前日期是一周的第几天，以周一为一周的第一天
     * </pre>
     */
    private static int getChineseWeekNum() {
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SATURDAY) {
            week = 6;
        } else if (week == Calendar.SUNDAY) {
            week = 7;
        } else {
            // Calendar numbers Sunday 1 through Saturday 7. Adding 6 mod 7 maps Monday (2) to 1
            // and Friday (6) to 5. Sunday would map to 0, which is why it is set to 7 above,
            // giving a Monday-first range of 1 to 7.
            week = (week + 6) % 7;
        }
        return week;
    }

    /**
     * Unlike the rest of the class this is an instance method, so callers need a TimeUtil object.
     * Both times are read as yyyy/MM/dd in the default zone.
     */
    @SuppressLint("SimpleDateFormat")
    public int getDayDiffer(long longTime1, long longTime2) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat();
        mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY);
        String timeStr1 = mDateFormat.format(new Date(longTime1));
        // One second is taken off longTime2 first, so an end at exactly 00:00:00 counts as the
        // previous day: midnight starting the 10th becomes 23:59:59 on the 9th.
        String timeStr2 = mDateFormat.format(new Date((longTime2 - 1 * 1000)));
        // Splitting yyyy/MM/dd on "/" yields year, month and day at indexes 0, 1 and 2.
        String[] time1 = timeStr1.split("/");
        String[] time2 = timeStr2.split("/");
        int i = 0;
        // Within one month of one year the result is the day-of-month difference.
        if (Integer.parseInt(time1[0]) == Integer.parseInt(time2[0])
                && Integer.parseInt(time1[1]) == Integer.parseInt(time2[1])) {
            i = Integer.parseInt(time2[2]) - Integer.parseInt(time1[2]);
        } else {
            // Across months the count runs from the current moment to longTime2 and is truncated
            // toward zero: 36 hours ahead gives 1, and 36 hours ago gives -1.
            double endTime = Double.parseDouble(longTime2 + "");
            double currentTime = Calendar.getInstance().getTimeInMillis();
            double doubleCount = (endTime - currentTime)
                    / (24 * 60 * 60 * 1000);
            i = (int) doubleCount;
        }
        return i;
    }
    
    /**
     * Returns a new formatter on each call, pinned to GMT+8, so its output does not follow the
     * device zone; the submit-time labels use it.
     */
    public static DateFormat getSimpleDateFormat(String dateformat) {
        DateFormat sdf = new SimpleDateFormat(dateformat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf;
    }
    
    /**
     * Formats the present moment in GMT+8 through getFormatTime.
     */
    public static String getCurrentTime(String dateformat) {
        return getFormatTime(new Date().getTime(), dateformat);
    }

	public static String getTodayOrTomorrow(boolean isToday) {
		DateFormat mDateFormat = new SimpleDateFormat(
				FAMTTER_MANTH_DAY_CHINESE);
		Calendar calendar = Calendar.getInstance();
		// Hour and minute are cleared and seconds are left, which MM月dd日 ignores anyway; tomorrow
		// adds a fixed 86,400,000 ms to that early-morning time.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		return isToday ? mDateFormat.format(calendar.getTimeInMillis())
				: mDateFormat.format(calendar.getTimeInMillis() + 1000
						* 60 * 60 * 24);
	}
	
	/**
	 * 将时间转化为 MM月dd日
	 * @param time  要转化为String类型的时间
	 * @return
	 */
	public static String getMonthAndDayChinese (long time){
		DateFormat mDateFormat = new SimpleDateFormat(
				FAMTTER_MANTH_DAY_CHINESE);
		// The Calendar round trip leaves the instant unchanged; month and day come out in the
		// default zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return mDateFormat.format(calendar.getTimeInMillis());
	}
	
	/**
	 * 时间转化yyyy年MM月dd日
	 * 
	 * @param time
	 * @param type
	 *            0:yyyy年MM月dd日 1:yyyy-MM-dd
	 * @return
	 */
	public static String getYearMonthAndDay(long time, int type) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat();
		// Any type other than TYPE_CHINESE or TYPE_ENGLIST keeps the no-argument constructor's
		// locale default pattern.
		if (type == TYPE_CHINESE) {
			mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY_CHINESE);
		} else if (type == TYPE_ENGLIST) {
			mDateFormat.applyPattern(FAMTTER_YEAR_MONTH);
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 时间转化yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getYearMonthDayHourMinute(long time) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat();
		// Formats in the default zone, unlike the GMT+8 helpers further down.
		mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY_HOUR_MIN);
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 按dateFormat格式解析dateTime后再以同一格式输出
	 * 
	 * @param dateTime
	 * @return 解析失败时返回null
	 */
	public static String getDateTime(String dateTime, String dateFormat) {
		String time = null;
		try {
			DateFormat sdf = new SimpleDateFormat(dateFormat);
			// Parsing is lenient by default, so out-of-range fields roll over and text after a
			// match is ignored; the result is the normalised form. A ParseException is printed and
			// yields null.
			Date date = sdf.parse(dateTime);
			time = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * 判断给定的日期与当时系统时间比取，是否给定的日期在当前时间之后；如果在 返回true，否则 返回false
	 * 
	 * @param birthday
	 * @return
	 */
	public static boolean isAfterCurDate(String birthday) {
		boolean temp = false;
		try {
			// Null or empty input and unparsable text both return false.
			if (!TextUtils.isEmpty(birthday)) {
				DateFormat sdf = new SimpleDateFormat(FAMTTER_YEAR_MONTH);
				// The parsed day is midnight in the default zone, so today's date is already
				// before now and returns false; only later dates return true.
				Date newDate = sdf.parse(birthday);
				temp = isAfterCurDate(newDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 判断给定的日期与当时系统时间比取，是否给定的日期在当前时间之后；如果在 返回true，否则 返回false
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isAfterCurDate(Date date) {
		Date curDate = Calendar.getInstance().getTime();
		// The test is strict: a date equal to the current instant returns false.
		return date.after(curDate);
	}
	
	/**
	 * 按东八区时间将时间戳格式化为format格式
	 * @param time 毫秒时间戳
	 * @return 格式化后的时间字符串
	 */
	public static String getFormatTime(long time, String format) {
		return formatHourAndMinByTimeZone(time, format,
				"GMT+8");
	}
	
	public static String getFormatTime(String timestr, String format) {
		// timestr is read as HH:mm in the default zone on the epoch day and re-formatted in GMT+8;
		// on a device set to UTC, 10:30 with pattern HH:mm becomes 18:30. Unparsable input returns
		// null.
		Date date = getHourMin(timestr);
		return (date == null) ? null : getFormatTime(date.getTime(), format);
	}
	
	public static CharSequence getFilmShowTime(String string){
		// Returns its argument unchanged.
		return string;
	}

	/**
	 * 每天唯一的时间标识：HH:mm
	 */
	public static String formatHourAndMin(long date) {
		return formatHourAndMinByTimeZone(date,
				FAMTTER_HOUR_MIN,
				"GMT+8");
	}

	public static String formatHourAndMinByTimeZone(long date,
			String dstFormater, String dstTimeZoneId) {
		SimpleDateFormat sdf = new SimpleDateFormat(dstFormater);
		// TimeZone.getTimeZone falls back to GMT for an unrecognised ID instead of failing.
		sdf.setTimeZone(TimeZone.getTimeZone(dstTimeZoneId));
		return sdf.format(new Date(date));
	}

	/**
	 * 
	 * 比较时间 如果第一个时间大于第二个时间，返回true
	 */
	public static boolean isAfterTime(long date1, long date2) {
		boolean temp = false;
		Date dateFrist = new Date(date1);
		Date dateSecond = new Date(date2);
		// Date.after is strict, so equal instants return false.
		if (dateFrist.after(dateSecond)) {
			temp = true;
		}
		return temp;
	}

	/**
	 * 某个日期与系统等于或晚于系统时间-毫秒
	 * 
	 * @param time
	 * @param dateTime
	 */
	public static long dateAfterTime(String time, long dateTime) {
		long l = 0;
		if (TextUtils.isEmpty(time)) {
			return l;
		} else {
			DateFormat sdf = new SimpleDateFormat(FAMTTER_YEAR_MONTH);
			try {
				// The result is the date's local midnight minus dateTime. For tomorrow's date with
				// dateTime at noon today it is 43,200,000 ms when no zone change falls between.
				// Empty and unparsable input both return 0, the same value as an exact match.
				l = (sdf.parse(time)).getTime();
				l -= dateTime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	public static int getCinemaPlayPeriod(String startTime) {
		int period = DAY_PERIOD;
		Date startDateTime = null;
		Date dayDateTime = null;
		Date nightDateTime = null;
		Date middleDateTime = null;
		// All four times go through getHourMin and so share the epoch day, which makes the
		// comparisons pure time-of-day checks. An unparsable startTime comes back null, and the
		// first comparison then throws NullPointerException.
		startDateTime = getHourMin(startTime);
		dayDateTime = getHourMin(DAY_TIME);
		nightDateTime = getHourMin(NIGHT_TIME);
		middleDateTime = getHourMin(MIDDLE_DAY_TIME);
		// The ranges are half-open: [00:00, 06:00) is MIDDLE_NIGHT_PERIOD, [06:00, 18:00) is
		// DAY_PERIOD, and anything else is NIGHT_PERIOD. So 05:59 gives 0, 06:00 gives 1 and 18:00
		// gives 2.
		if ((startDateTime.after(middleDateTime) || startDateTime
				.equals(middleDateTime))
				&& startDateTime.before(dayDateTime)) {
			period = MIDDLE_NIGHT_PERIOD;
		} else if (!startDateTime.before(dayDateTime)
				&& startDateTime.before(nightDateTime)) {
			period = DAY_PERIOD;
		} else {
			period = NIGHT_PERIOD;
		}
		return period;
	}

	private static Date getHourMin(String datetime) {
		Date date = null;
		try {
			DateFormat mDateFormat = new SimpleDateFormat(
					FAMTTER_HOUR_MIN);
			// Parses in the default zone on the epoch day; any exception is printed and returns
			// null.
			date = mDateFormat.parse(datetime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
     * <b>function:</b> 获取当前时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
		Date currentTime = new Date();
		// Gives the current moment in the default zone on a 24-hour clock.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}
    
    
    /**
     * <b>function: </b> 时间转换 
     * @param str
     * @return "yyyy-MM-dd hh:mm"转换成"MM月dd日"
     */
    @SuppressLint("SimpleDateFormat")
	public static String getMonthDay(String str) {
		// The input pattern uses hh, the 12-hour field, which only affects the time part; the
		// output keeps just month and day.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
		try {
			// The parsed date passes through the shared inviteDate field before formatting; a
			// ParseException returns null.
			inviteDate = sdf1.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return sdf2.format(inviteDate);
	}
    
    
    /**
     * 获取时间所在年代
     * @param timeStr
     * @return
     */
    public static String getYearAfter(String timeStr) {
		// Long.parseLong throws NumberFormatException on non-numeric text.
		long beforeTime = Long.parseLong(timeStr);
		Date beforeDate = new Date(beforeTime);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		calendar.setTime(beforeDate);
		int beforeYear = calendar.get(Calendar.YEAR);
		String result = "";
		// Labels follow the GMT+8 year: 1995 gives 90后, and 2000 or later gives 00后. Years 1939
		// and earlier get an empty string.
		if (beforeYear > 1999) {
			result = "00后";
		} else if (beforeYear > 1989) {
			result = "90后";
		} else if (beforeYear > 1979) {
			result = "80后";
		} else if (beforeYear > 1969) {
			result = "70后";
		} else if (beforeYear > 1959) {
			result = "60后";
		} else if (beforeYear > 1949) {
			result = "50后";
		} else if (beforeYear > 1939) {
			result = "40后";
		}
		return result;
	}
    
    
    /**
     * <b>function: </b> 时间转换 
     * @param timeStr
     * @return "yyyy-MM-dd hh:mm"转换成"yyyy-MM-dd"
     */
    public static String getDateTimeAllStyle(String timeStr) {
		// Parses the same way as getMonthDay, including the shared inviteDate, but keeps the year:
		// output is yyyy-MM-dd, or null on a ParseException.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			inviteDate = sdf1.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return sdf2.format(inviteDate);
	}

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 当前年份加分隔符 "yyyy-"，后接 "MM-dd" 形式的放映日期 */
    public static String getYear() {
        return new SimpleDateFormat("yyyy-").format(new Date());
    }

    /** 当前时间的毫秒数，作时间戳和推送计时用 */
    public static String getDateStr() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 今天推送开始时刻（9:00）的毫秒数 */
    public static String getPushStartDate() {
        return String.valueOf(todayAt(9));
    }

    /** 今天推送结束时刻（22:00）的毫秒数 */
    public static String getPushEndDate() {
        return String.valueOf(todayAt(22));
    }

    /**
     * Gives today at the given hour, with minutes, seconds and milliseconds cleared, in the
     * default zone; todayAt(22) is 22:00:00.000 of the current local day.
     */
    private static long todayAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间之差（毫秒）：end 晚于 start 时为正
     */
    public static long date2Difference(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Subtracts start from end: 10:00:00 and 10:01:30 on the same day give 90,000. If
            // either string fails to parse, the error is logged and the result is 0, the same as
            // for equal times.
            return sdf.parse(end).getTime() - sdf.parse(start).getTime();
        } catch (ParseException e) {
            LogUtil.log(e);
            return 0;
        }
    }
    
}
