/*
 * Provides static helpers for null and empty checks, conversions between String, Date, Timestamp
 * and XMLGregorianCalendar through SimpleDateFormat, Joda-Time elapsed-time counts and labels,
 * showtime arithmetic, zero padding and HTML tag stripping. Many conversions are chains of the
 * simpler ones, so a change to a base method such as strToDate or dateToStr flows into the others.
 * A new formatter is created on each call, so no formatter is shared between calls.
 */
package com.mivarel.film.mobile.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Years;

public class HessianUtil { 

	/**
	 * 将null转化为空字符串
	 * @param value
	 * @return
	 */
	public static String converNull(String value) {
		// Null, "", "null" and "NULL" all become "".
		return HessianUtil.isNull(value) ? "" : value;
	}
	
    /**
     * 获取时间，如1630+104=18:14
     * @param f          开始时间,HHmm
     * @param t          时长(分钟)
     * @return 电影结束时间
     */
    public static String getShowTime(String f, String t){
        // The loop splits the duration into whole hours (m) and leftover minutes (mt). Example
        // with f "1630" and t "104": 104 becomes 44 with m=1, 44+30=74 becomes 14 with m=2, and
        // the hour 16+2 gives "18:14".
        int m = 0; //小时
        int mt = Integer.parseInt(t); //分
        while (mt >= 60) {
        	mt -= 60;
        	m++;
        }
        // f must be at least four digits in HHmm form, because substring reads positions 0-2 and
        // 2-4.
        mt += Integer.parseInt(f.substring(2,4));        
        if (mt >= 60) {
          mt -= 60;
          m++;
        }       
        String result = Integer.toString(mt);
        if (result.length() ==1){
          result ="0"+result;
        }
        int ht = Integer.parseInt(f.substring(0,2))+m;
        // Only one day is subtracted: "2330" plus 90 gives hour 25, which becomes "01:00".
        if (ht >=24){
          ht -= 24;
        }
        String hts = Integer.toString(ht);
        if (hts.length() ==1){
          hts ="0"+hts;
        }
        return hts +":" +result;
      }
      public static Timestamp  strToTimestamp(String date){   
          // Timestamp.valueOf expects "yyyy-MM-dd HH:mm:ss" followed by a fraction, so the input
          // must already have seconds and no fraction.
          return Timestamp.valueOf(date+".00");   
      }   
      
      public static String timestampToStr(Timestamp ts){   
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
          return sdf.format(ts.getTime());   
      } 
      public static String timestampToStrbyMode(Timestamp ts,String mode){   
          SimpleDateFormat sdf = new SimpleDateFormat(mode);   
          return sdf.format(ts.getTime());   
      } 
      public static Date  strToDate(String dateStr){   
          SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
          Date date=null;
       // A parse failure prints the stack trace and returns null, while the two-argument overload
       // throws instead.
       try {
        date = sdf.parse(dateStr);   
      } catch (ParseException e) {
        e.printStackTrace();
      } 
      return date;
      }   

      public static String dateToStr(Date date){   
       SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
       return sdf.format(date);  
      }   
      public static XMLGregorianCalendar  dateToXMLGregorianCalendar(Date date){   
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        DatatypeFactory dtf =null;
        try {
          // If the factory cannot be created, dtf stays null and the next line throws a
          // NullPointerException.
          dtf = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
          e.printStackTrace();
        }
        // Calendar.MONTH counts from zero, so 1 is added. ZONE_OFFSET in milliseconds becomes
        // minutes by dividing by 60000 (28800000 ms gives 480). DST_OFFSET is not included.
        return dtf.newXMLGregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND),calendar.get(Calendar.MILLISECOND),calendar.get(Calendar.ZONE_OFFSET)/60000);
      }   
      
      public static Date XMLGregorianCalendarToDate(XMLGregorianCalendar cal) { 
        GregorianCalendar ca = cal.toGregorianCalendar(); 
        return ca.getTime(); 
      } 
      public static XMLGregorianCalendar  strToXMLGregorianCalendar(String dateStr){   
     
          // Only the date part is parsed, so the result falls at midnight.
          return dateToXMLGregorianCalendar(strToDate(dateStr));
      }
      public static String  xMLGregorianCalendarToStr(XMLGregorianCalendar xmlge){   
        
          return dateToStr(XMLGregorianCalendarToDate(xmlge));
      }
      public static Timestamp  xMLGregorianCalendarTotimestamp(XMLGregorianCalendar xmlge){   
    
        // Passing through a seconds-precision string drops the milliseconds.
        return strToTimestamp(dateToStr(XMLGregorianCalendarToDate(xmlge),"yyyy-MM-dd HH:mm:ss"));

      }
      public static   XMLGregorianCalendar  timestampTotimestamp(Timestamp time){   

        // DateFormat.parse reads only the leading "yyyy-MM-dd" of the formatted text, so the time
        // of day is lost.
        return strToXMLGregorianCalendar(timestampToStr(time));

      }
      public static Date strToDate(String dateStr, String mode) {  
        SimpleDateFormat format = new SimpleDateFormat(mode);
        Date date = null;  
        try {  
            date = format.parse(dateStr);  
        } catch (ParseException e) {  
          // Unlike the one-argument overload, a bad string fails loudly with the input and pattern
          // in the message.
          throw  new RuntimeException("日期转换异常:日期字符串,"+dateStr+", 格式化串,"+mode);
        } 
        return date;  
    }  
  public static String dateToStr(Date date, String mode) {  
    // A null date gives the literal text "null", which isNull then counts as empty.
    String s = "null";  
    if (null == date) {  
        return s;  
    }  
    SimpleDateFormat sdf = new SimpleDateFormat(mode);  
    s = sdf.format(date);  
    return s;  
  }  
  public static String addStr(String value){ 
    // Left-pads to four characters, and at most one branch fires because each one produces length
    // 4: "7" gives "0007" and "123" gives "0123". Empty or longer strings come back unchanged.
    if (value.length() == 1){
      value = "000"+ value;   
    }
    if (value.length() == 2){
      value = "00"+ value;   
    }
    if (value.length() == 3){
      value = "0"+value;
    }
    return value;  
  }  
  
  
  public static String getDimensional(String str ) {
    List<String> list =new ArrayList<String>();
    String longStr = str;
    // Splits on single spaces, so repeated spaces leave empty tokens in the list.
    String[] strAry=longStr.trim().split(" ");
    for(String item : strAry){ 
      if (!("2D".equals(item))) { 
        if (!(list.contains(item))) {
          list.add(item);
        }
      }
     }
    // Drops "2D" and duplicates, sorts, then turns the list's "[3D, IMAX]" form into "3D IMAX" by
    // removing the brackets and commas.
    Collections.sort(list);
    return list.toString().replace("[", "").replace("]", "").replace(",","");

  }
  
  
	/**
	 * 判断字符串是否为空或者null
	 * @param value
	 * @return
	 */
	public static boolean isNull(String value) {
		// The null test runs first so the equals calls never see null. "Null" and whitespace-only
		// strings are not counted as empty.
		return ((value == null || value == "") || (value.equals("") || value.equals("null") || value.equals("NULL"))); 
	}
	/**
	 * 判断list是否为空
	 * @param list
	 * @return
	 */
	public static boolean listIsEmpty(List list) {
		return (list == null || list.isEmpty() || list.size() == 0);
	}
	/**
	 * 判断set是否为空
	 * @param set
	 * @return
	 */
	public static boolean setIsEmpty(Set set) {
		return (set == null || set.isEmpty() || set.size() == 0);
	}
	/**
	 * 判断map是否为空
	 * @param map
	 * @return
	 */
	public static boolean mapIsEmpty(Map map) {
		return (map == null || map.isEmpty() || map.size() == 0);
	}
	
	
	public static int getSecondsBetweenOrderTimeAndCurrTime(Date date) {
		// Joda counts whole units from date to now, so a past date gives a positive number and a
		// future date gives a negative one.
		Seconds seconds = Seconds.secondsBetween(new LocalDateTime(date.getTime()),  
                new LocalDateTime(new Date()));
		return seconds.getSeconds();
	}
	
	
	public static int getMinutesBetweenOrderTimeAndCurrTime(Date date) {
		Minutes minutes = Minutes.minutesBetween(new LocalDateTime(date.getTime()),  
                new LocalDateTime(new Date()));
		 return minutes.getMinutes();
	}
	
	
	
	public static int getHoursBetweenCurrTimeAndShowDateTime(Date showDateTime) {
		Hours hours = Hours.hoursBetween(new LocalDateTime(showDateTime.getTime()),  
                new LocalDateTime(new Date()));
		 return hours.getHours();
	}
	
	
	public static int getDayBetweenCurrTimeAndShowDateTime(Date showDateTime) {
		Days days = Days.daysBetween(new LocalDateTime(showDateTime.getTime()),  
                new LocalDateTime(new Date()));
		return days.getDays();
	}
	
	public static int getMonthBetweenCurrTimeAndShowDateTime(Date showDateTime) {
		Months months = Months.monthsBetween(new LocalDateTime(showDateTime.getTime()),  
                new LocalDateTime(new Date()));
		return months.getMonths();
	}
	
	

	public static int getYearBetweenCurrTimeAndShowDateTime(Date showDateTime) {
		Years years = Years.yearsBetween(new LocalDateTime(showDateTime.getTime()),  
                new LocalDateTime(new Date()));
		return years.getYears();
	}
	
	/**
	 * 距离当前的时间（**秒，**分钟，**小时，**天，**月，**年），取最大的非零单位
	 * 
	 * @param date
	 * @return
	 */
	public static String getTimeString(Date date) {
		String result = "";
		int year = HessianUtil.getYearBetweenCurrTimeAndShowDateTime(date);
		int month = HessianUtil.getMonthBetweenCurrTimeAndShowDateTime(date);
		int day = HessianUtil.getDayBetweenCurrTimeAndShowDateTime(date);
		int hours = HessianUtil.getHoursBetweenCurrTimeAndShowDateTime(date);
		int mine = HessianUtil.getMinutesBetweenOrderTimeAndCurrTime(date);
		int seconds = HessianUtil.getSecondsBetweenOrderTimeAndCurrTime(date);
		
		// Each larger positive unit overwrites the previous result, so the largest one wins. For a
		// time 90 minutes ago, seconds 5400, minutes 90 and hours 1 give "1小时前通过". A future time
		// leaves "". Each unit reads the clock separately.
		String temp = "前通过";
		if (seconds > 0) {
			result = seconds + "秒" + temp; 
		}
		if (mine > 0) {
			result = mine + "分钟" +temp;
		}
		if (hours > 0) {
			result = hours + "小时" +temp;
		}
		if (day > 0) {
			result = day + "天" +temp;
		}
		if (month > 0) {
			result = month + "月" +temp;
		}
		if (year > 0) {
			result =year + "年" +temp;
		}
		
		return result;	
	}
    
    /**
     * 测试用
     * @param args
     */
    public static void main(String[]args){
      System.out.println(strToTimestamp("2012-11-11 11:11:11"));
    }
  

  public static String parseDate(String date){
    String todayStr =dateToStr(new Date(),"yyyy-MM-dd");
    String ret="";
    // Compares "yyyy-MM-dd" strings, so the result is a character difference rather than a day
    // count. A later day of the same month usually gives 2 or more, which means presale, and a
    // past date gives a negative value and "".
    int result = date.compareTo(todayStr);
    // Across a month boundary, a date two days ahead can still compare as 1 because the difference
    // shows up on the month digit. When the date is later than tomorrow, it is moved to 2 so it
    // reads as presale.
    if(result==1&&getTomorrow(new Date()).compareTo(date)<0){
      result=2;
    }
    if(result==0){
      ret="今天";
    }else if(result==1){
      ret="明天";
    }else if(result >1){
      ret="预售";
    }
    return ret;
  }
  
 
  
  public static String listToString(List list){
    String result="[";
    if (!HessianUtil.listIsEmpty(list)) {
      for(Object object:list){
        // Null elements print as empty, and a trailing comma is kept: "[a,,b,]".
        result+=(object==null?"":object.toString())+",";
      }
    }
    result+="]";
   
      return result;
  }
  
  public static String setToString(Set set){
    String result="[";
    if (!HessianUtil.setIsEmpty(set)) {
      for(Object object:set){
        result+=object.toString()+",";
      }
    }
    result+="]";
    return result;
  }
  
  
  /**   
   * 将字符串中的html标签过滤掉   
   * @param htmlString String   
   * @return String   
   */    
  public static String filterHtml(String htmlString) {   
      // The non-greedy pattern matches one tag at a time, and replace removes every copy of that
      // tag's text, so "<b>x</b>" gives "x". Because "." does not match line breaks, tags that
      // span lines are kept.
      Pattern pattern = Pattern.compile("<.+?>");   
      Matcher matcher = pattern.matcher(htmlString);   
      while (matcher.find()) {   
          htmlString = htmlString.replace(matcher.group(), "");   
      }   
      return htmlString;   
  }  
  
  public static Timestamp getYesterday(Date c,int i) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(c);
    // i is a day offset, so -1 gives the day before. The pattern then cuts minutes and seconds to
    // the whole hour.
    calendar.add(Calendar.DATE, i);
    return strToTimestamp(dateToStr(calendar.getTime(),"yyyy-MM-dd HH:00:00"));
  }
  
  public static String getYesterday_str(Date c,int i) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(c);
    calendar.add(Calendar.DATE, i);
    return dateToStr(calendar.getTime(),"yyyy-MM-dd");
  }
  
  public static String getTomorrow(Date c) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(c);
    calendar.add(Calendar.DATE, 1);
    return dateToStr(calendar.getTime(),"yyyy-MM-dd");
  }
  
  public static String getStackTrace(Throwable t)
  {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
 
      try
      {
          // The writer is closed in finally only after the trace text has been taken.
          t.printStackTrace(pw);
          return sw.toString();
      }
      finally
      {
          pw.close();
      }
  }
  
  
  public static String getHour(String value){
    
  if (!HessianUtil.isNull(value)) {
       // parseInt strips leading zeros, so "09" gives " 9时". Text that is not numeric throws.
       return  " "+String.valueOf(Integer.parseInt(value))+"时";
    }
    return "";
 }
}
