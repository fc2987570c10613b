/*
 * Date and time helpers: relative comment times in Chinese, formatting of millisecond values with
 * fixed patterns, parsing of date and HH:mm strings, comparisons with the current clock, a show's
 * period of the day, and a day difference. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between calls. Most methods format in the device's default time zone, while
 * getFormatTime and formatHourAndMin format in the fixed GMT+8 zone. Parse failures are printed
 * and become null or false rather than being thrown.
 */
package com.mirero.app.cinema.trade.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    public final static int TYPE_CHINESE = 0;// 中式
	public final static int TYPE_ENGLIST = 1;// 欧式

	// 一天 小时数
	public static final int Day_Hour_SIZE = 24;

	public static final int WEEK_SIZE = 7;

	public static final int MIDDLE_NIGHT_PERIOD = 0;
	public static final int DAY_PERIOD = 1;
	public static final int NIGHT_PERIOD = 2;

	// 日期格式
	public static final String FAMTTER_YEAR_MANTH_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
	public static final String FAMTTER_MANTH_DAY_HOUR_MIN = "MM月dd日 HH:mm";
	public static final String FAMTTER_HOUR_MIN = "HH:mm";
	public static final String FAMTTER_MINUTES_SECONDS = "mm:ss";
	public static final String FAMTTER_MINUTES_SECONDS_CN = "mm分ss秒";
	public static final String FAMTTER_MANTH_DAY = "MM-dd";
	public static final String FAMTTER_YEAR_MONTH = "yyyy-MM-dd";
	public static final String FAMTTER_MANTH_DAY_CHINESE = "MM月dd日";
	public static final String FAMTTER_YEAR_MANTH_DAY = "yyyy/MM/dd";
	public static final String FAMTTER_YEAR_MANTH_DAY_CHINESE = "yyyy年MM月dd日";

	/**
	 * These three boundaries are parsed by getHourMin inside getCinemaPlayPeriod; "6:00" parses
	 * with the HH:mm pattern as hour 6.
	 */
	private static final String MIDDLE_DAY_TIME = "00:00";
	private static final String DAY_TIME = "6:00";
	private static final String NIGHT_TIME = "18:00";


	/**
	 * Chooses a label from how long ago time was, measured against the clock at call time. A time
	 * in the future gives a negative difference, so it falls into the first branch.
	 */
	public static String getCommentTime(long time) {
		String formatTime = null;
		Date afterDate = new Date();//当前时间
		Date beforeDate = new Date(time);//评论者的时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(beforeDate);

		long differTime = System.currentTimeMillis() - time;

		if(differTime<1000*60){
			formatTime = "刚刚";
		}else if(differTime<1000*60*60){
			// Integer division truncates, so 150,000 ms gives 2 and the label "2分钟前".
			long minute = differTime/(60*1000);
			formatTime = minute+"分钟前";
		}else if(1000*60*60<differTime&&differTime<1000*60*60*24){
			// A difference of 5.5 hours truncates to 5.
			long hour = differTime/(60*60*1000);
			formatTime = hour+"小时前";
		}else if(1000*60*60*24<differTime&&differTime<1000*60*60*24*2){
			formatTime = "昨天";
		}else if(1000*60*60*24*2<differTime&&differTime<1000*60*60*24*3){
			formatTime = "前天";
		}else if(1000*60*60*24*3<differTime&&differTime<1000*60*60*24*7){
			// Whole days elapsed are compared with today's position in a Monday-first week. On a
			// Wednesday (3), 2 full days stays in this week, but 4 days is not below 3 and is
			// labelled last week with its weekday.
			if(differTime/(1000*60*60*24)<getChineseWeekNum()){
				formatTime = "本周" + getWeek(beforeDate);
			}else{
				formatTime = "上周" + getWeek(beforeDate);
			}
		}else if(1000*60*60*24*7<differTime&&differTime<1000*60*60*24*14){
			// Between 7 and 14 days, the same position plus 7 separates last week from older
			// dates. On a Wednesday, 9 days gives 9 < 10 and so last week, while 11 days shows
			// month and day.
			if(differTime/(1000*60*60*24)<getChineseWeekNum()+7){
				formatTime = "上周" + getWeek(beforeDate);
			}else{
				SimpleDateFormat sDate = new SimpleDateFormat("MM月dd日");
				formatTime = sDate.format(beforeDate);
			}
		}else{
			// Date.getYear compares calendar years in the default zone; only dates in another year
			// show the year.
			if(beforeDate.getYear() == afterDate.getYear()){
				SimpleDateFormat sDate = new SimpleDateFormat("MM月dd日");
				formatTime = sDate.format(beforeDate);
			}else{
				SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd");
				formatTime = sDate.format(beforeDate);
			}
		}
		return  formatTime;
	}

	/**
	 * The switch covers all seven DAY_OF_WEEK values and maps each to its Chinese numeral.
	 */
	private static String getWeek(Date date) {
		String week = null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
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
		}
		return week;
	}

	/**
	 * Position of today in a Monday-first week by (week + 6) % 7. Example: Wednesday (4) gives 10
	 * % 7 = 3. Sunday returns 7 and Saturday returns 6.
	 */
	private static int getChineseWeekNum(){
		Calendar c = Calendar.getInstance();
		int week = c.get(Calendar.DAY_OF_WEEK);
		if(week==Calendar.SATURDAY){
			return 6;
		}else if(week==Calendar.SUNDAY){
			return 7;
		}
		return (week+6)%7;
	}

	// 获取当前日期或第二天
	public static String getTodayOrTomorrow(boolean today) {
		// Sets hour and minute to 0 but leaves seconds and milliseconds. Tomorrow adds 24 h, and
		// the MM月dd日 pattern shows only month and day.
		DateFormat mDateFormat = new SimpleDateFormat(FAMTTER_MANTH_DAY_CHINESE);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		if (today) {
			return mDateFormat.format(calendar.getTimeInMillis());
		} else {
			return mDateFormat.format(calendar.getTimeInMillis() + 24*60*60*1000);
		}
	}
	
	// 根据毫秒数获取日期
	public static String getMonthAndDayChinese(long times) {
		DateFormat mDateFormat = new SimpleDateFormat(FAMTTER_MANTH_DAY_CHINESE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(times);
		return mDateFormat.format(calendar.getTimeInMillis());
	}

	// 根据毫秒数获取日期
	public static String getYearMonthAndDay(long times, int type) {
		// A type other than the two constants leaves the no-argument constructor's default pattern
		// for the default locale.
		SimpleDateFormat mDateFormat = new SimpleDateFormat();
		if (type == TYPE_CHINESE) {
			mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY_CHINESE);
		} else if (type == TYPE_ENGLIST) {
			mDateFormat.applyPattern(FAMTTER_YEAR_MONTH);
		}
		return mDateFormat.format(new Date(times));
	}

	// 根据毫秒数获取日期
	public static String getYearMonthDayHourMinute(long times) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat();
		mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY_HOUR_MIN);
		return mDateFormat.format(new Date(times));
	}
	
	// 获取字符串时间表示
	public static String getDateTime(String stringTime, String formater) {
		// Parses and re-formats with the same pattern, so single-digit fields come back
		// zero-padded. It returns null when parsing fails.
		String returnDate = null;
		try {
			DateFormat sdf = new SimpleDateFormat(formater);
			Date date = sdf.parse(stringTime);
			returnDate = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnDate;
	}
	
	/**
	 * 比较当前时间
	 * @param birthday 生日  格式 yyyy-MM-dd
	 */
	
	public static boolean isAfterCurDate(String birthday) {
		// Returns false for an empty or unparsable string. A parsed date is midnight at the start
		// of that day, so today's date is already before now and gives false.
		boolean state = false;
		try {
        		if (!TextUtils.isEmpty(birthday)) {
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date newDate = sdf.parse(birthday);
				state = TimeUtil.isAfterCurDate(newDate);
        		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return state;
	}
	
	/**
	 * Parses the same way as above, then compares the date with now plus belateTime ms, giving
	 * false for empty or bad input.
	 */
	public static boolean isAfterDayDate(String birthday, long belateTime) {
		boolean state = false;
		try {
        		if (!TextUtils.isEmpty(birthday)) {
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date newDate = sdf.parse(birthday);
				state = TimeUtil.isAfterDayDate(newDate, belateTime);
        		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return state;
	}
	
    /**
     * 显示时间是否在当前日期的belateTime时间之后
     * @param newDate
     * @param belateTime
     */
    private static boolean isAfterDayDate(Date newDate, long belateTime) {
        Date curDate = Calendar.getInstance().getTime();
        Date threeDate = new Date(curDate.getTime() + belateTime);
        return newDate.after(threeDate);
    }
	
    /**
     * 开始时间减去当前时间之后是否在多长时间以后
     * @param startime 开始时间
     * @param hours 时间长度（毫秒）
     */
    public static boolean isAfterHourDate(long startime, long hours) {
        long curTime = System.currentTimeMillis();        
        // True while now is at least hours ms before startime. For example, startime 10,000 and
        // hours 3,000 give true while now ≤ 7,000.
        return curTime <= (startime - hours);
    }	
	
    /**
     * 显示时间是否在当前日期的belateTime时间之后
     * @param newDate
     * @param belateTime
     */
    private static boolean isAfterHourDate(Date newDate, long belateTime) {
        Date curDate = Calendar.getInstance().getTime();
        Date threeDate = new Date(curDate.getTime() + belateTime);
        return newDate.after(threeDate);
    }	
	
    /**
     * 现在时间与给定时间之后
     * @param dateBirtyday Date
     * @return boolean
     */
    public static boolean isAfterCurDate(Date dateBirtyday) {
        // Strictly after, so a date equal to now gives false.
        Date curDate = Calendar.getInstance().getTime();
        return dateBirtyday.after(curDate);
    }
    
    public static String getFormatTime(long millis, final String formater) {
        return formatHourAndMinByTimeZone(millis, formater, CHINA_TIME_ZONE);
    }

    public static String getFormatTime(String street, final String formater) {
        // 4位时间
        Date selectDate = getHourMin(street);
        // An unparsable time string ends here with null.
        if (selectDate == null) {
            return null;
        }
        // The HH:mm text is parsed in the default zone as a time on the epoch day and formatted in
        // GMT+8, so output and input agree only when the default zone is GMT+8.
        return formatHourAndMinByTimeZone(selectDate.getTime(), formater, CHINA_TIME_ZONE);
    }

    public static CharSequence getFilmShowTime(String street) {
        return street;
    }

    /**
     * Resolved by TimeZone.getTimeZone as a fixed +8 hour offset with no daylight saving.
     */
    public static final String CHINA_TIME_ZONE = "GMT+8";
    public static String formatHourAndMin(long date) {
        return formatHourAndMinByTimeZone(date, FAMTTER_HOUR_MIN, CHINA_TIME_ZONE);
    }

    public static String formatHourAndMinByTimeZone(long date,
            final String dstFormater, String dstTimeZoneId) {
        SimpleDateFormat sdf = new SimpleDateFormat(dstFormater);
        sdf.setTimeZone(TimeZone.getTimeZone(dstTimeZoneId));
        return sdf.format(new Date(date));
    }
    
    public static boolean isAfterTime(long advanceTiem, long servicetime) {
        boolean temp = false;
        Date dateFrist = new Date(advanceTiem);
        Date dateSecond = new Date(servicetime);
        // Strictly after, so equal times give false.
        if (dateFrist.after(dateSecond)) {
            temp = true;
        }
        return temp;
    }
    /**
     * 10,800,000 ms; both products stay within int range before widening.
     */
    public static final long THREE_HOUR = 1000 * 60 * 60 * 3;
    public static final long THREE_DAY = 1000 * 60 * 60 * 24 * 3;
    
    /**
     * 判断场次开场的时间段
     * @param startTime 场次开始时间
     * @return int 开场时间段
     */
    public static int getCinemaPlayPeriod(String startTime) {
        // startTime must parse as HH:mm. From 00:00 up to but not including 6:00 is middle night.
        // From 6:00 up to but not including 18:00 is day. Anything else is night.
        Date startDateTime = TimeUtil.getHourMin(startTime);
        Date dayDateTime = TimeUtil.getHourMin(DAY_TIME);
        Date nightDateTime = TimeUtil.getHourMin(NIGHT_TIME);   
        Date middleDateTime = TimeUtil.getHourMin(MIDDLE_DAY_TIME);
        // If startTime does not parse, getHourMin returns null and this comparison throws
        // NullPointerException.
        if ((startDateTime.after(middleDateTime) || startDateTime.equals(middleDateTime))
                && startDateTime.before(dayDateTime)) {
            return MIDDLE_NIGHT_PERIOD;
        } else if ((startDateTime.after(dayDateTime) || startDateTime.equals(dayDateTime))
                && startDateTime.before(nightDateTime)) {
            return DAY_PERIOD;
        } else {
            return NIGHT_PERIOD;
        }
    }    

    // 将时间转成时间类型
    private static Date getHourMin(final String datetime) {
        // Returns null on any parse failure, because every Exception is caught. Parsing reads from
        // the start of the string, so trailing text after HH:mm is ignored.
        Date date = null;
        try {
            DateFormat mDateFormat = new SimpleDateFormat(
                    FAMTTER_HOUR_MIN);
            date = mDateFormat.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    
    @SuppressLint("SimpleDateFormat") 
    // 返回两个时间的天数差距
    public  int getDayDiffer(long longTime1, long longTime2) {
    	// In the same month of the same year, the result is the difference of the day-of-month fields. One second
    	// is taken off longTime2 first, so an end at midnight counts toward the previous day: day
    	// 5 to midnight starting day 8 gives 7 - 5 = 2. Across months, it is the whole days from
    	// now until longTime2, truncated.
    	int dayDifference = 0;
        SimpleDateFormat mDateFormat = new SimpleDateFormat();
        mDateFormat.applyPattern(FAMTTER_YEAR_MANTH_DAY);
        String timeStr1 = mDateFormat.format(new Date(longTime1));
        String timeStr2 = mDateFormat.format(new Date(longTime2 - 1000));
        // The yyyy/MM/dd pattern splits into year, month and day at indexes 0, 1 and 2.
        String[] time1 = timeStr1.split("/");
        String[] time2 = timeStr2.split("/");
        if (Integer.parseInt(time1[0]) == Integer.parseInt(time2[0])
                && Integer.parseInt(time1[1]) == Integer.parseInt(time2[1])) {
        	dayDifference = Integer.parseInt(time2[2]) - Integer.parseInt(time1[2]);
        } else {
        	// 月份不相等
        	double endTime = Double.parseDouble(longTime2+"");
        	Calendar c = Calendar.getInstance();
        	double currentTime = c.getTimeInMillis();
        	// The cross-month result counts from the current clock, not from longTime1, and the
        	// cast truncates toward zero: 2.9 days gives 2 and -0.5 gives 0.
        	double doubleCount =  (endTime - currentTime) / (24*60*60*1000);
        	dayDifference=(int)doubleCount;
        }
        return dayDifference;
    }
}
