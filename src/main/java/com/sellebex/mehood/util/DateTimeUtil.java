/*
 * Formats and parses dates as text in a fixed set of patterns, and reads year, month, day and
 * weekday from the current time or from "yyyy-MM-dd" strings. Every method uses the static
 * formatters declared at the top. The string-to-string converters go through changeDateType, which
 * parses with the yyyy-MM-dd formatter and reformats into the target pattern. The field readers go
 * through get_s2c, which falls back to the current time when parsing fails. The calendar helpers
 * add an offset to a given Calendar and either format it or return it.
 */
package com.sellebex.mehood.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc ：时间相关的工具
 */

public class DateTimeUtil {

    /**
     * Single shared instances that use the default locale and time zone.
     */
    public final static SimpleDateFormat date_Format_ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat date_Format_ymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public final static SimpleDateFormat date_Format_ymd = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat date_Format_ymd_p = new SimpleDateFormat("yyyy.MM.dd");
    public final static SimpleDateFormat date_Format_ym_c = new SimpleDateFormat("yyyy年MM月");
    public final static SimpleDateFormat date_Format_ym_p = new SimpleDateFormat("yyyy.MM");
    public final static SimpleDateFormat date_Format_ym = new SimpleDateFormat("yyyy-MM");
    public final static SimpleDateFormat date_Format_md_c = new SimpleDateFormat("MM月dd日");
    public final static SimpleDateFormat date_Format_md_p = new SimpleDateFormat("MM.dd");
    public final static SimpleDateFormat date_Format_md = new SimpleDateFormat("MM-dd");
    public final static SimpleDateFormat date_Format_ymdhms = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 获取date数据
     *
     * @param date
     * @return
     */
    public static String getDate_D2S_ymd(Date date) {
        // A null date formats as today.
        if (date == null) {
            date = new Date();
        }
        return date_Format_ymd.format(date);
    }

    public static String timestamp2Date(String timestampString) {
        Long timestamp;
        // Exactly 13 characters is read as milliseconds; anything else is read as seconds through
        // Integer.parseInt, so values above 2147483647 throw NumberFormatException. The 1000L
        // makes the multiplication long, so a 10-digit value such as 1600000000 becomes
        // 1600000000000 ms without int overflow.
        if(timestampString.length()==13){
            timestamp = Long.parseLong(timestampString);
            return date_Format_ymdhm.format(new Date(timestamp));
        }else{
            timestamp = Integer.parseInt(timestampString) * 1000L;
        }
        return date_Format_ymdhm.format(new Date(timestamp));
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static String getCurrentTimeTimestamp() {
        // Returns the 14-digit yyyyMMddHHmmss text for now, the same output as
        // getCurrentTime_ymdhms, not an epoch number.
        Date date = new Date(System.currentTimeMillis());
        return date_Format_ymdhms.format(date);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        return date_Format_ymd_hms.format(date);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime_ymdhms() {
        Date date = new Date(System.currentTimeMillis());
        return date_Format_ymdhms.format(date);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime_ymd() {
        Date date = new Date(System.currentTimeMillis());
        return date_Format_ymd.format(date);
    }

    /**
     * 获取明天时间
     *
     * @return
     */
    public static String getTomorrow_ymd() {
        // A fresh Calendar is moved forward one day, and Calendar.add carries over month and year
        // ends.
        return getDayByDate(getCurrentCalendar(), Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * 利用calendar获取当前时间
     *
     * @return
     */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * 利用calendar获取明天时间
     *
     * @return
     */
    public static Calendar getTomorrowCalendar() {
        return getCalendarByDate(getCurrentCalendar(), Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime_ym_c() {
        Date date = new Date(System.currentTimeMillis());
        return date_Format_ym_c.format(date);
    }

    /**
     * @param date
     * @return MM月dd日
     * yyyy-MM-dd格式转 转换为 MM月dd日
     */
    public static String getTimeS2S_md_c(String date) {
        return changeDateType(date_Format_ymd, date_Format_md_c, date);
    }

    /**
     * @param date
     * @return yyyy年MM月
     * yyyy-MM-dd格式转 转换为 yyyy年MM月
     */
    public static String getTimeS2S_ym_c(String date) {
        return changeDateType(date_Format_ymd, date_Format_ym_c, date);
    }

    /**
     * @param date
     * @return yyyy.MM
     * yyyy-MM-dd格式转 转换为 yyyy.MM
     */
    public static String getTimeS2S_ym_p(String date) {
        return changeDateType(date_Format_ymd, date_Format_ym_p, date);
    }

    /**
     * @param date
     * @return MM.dd
     * yyyy-MM-dd格式转 转换为 MM.dd
     */
    public static String getTimeS2S_md_p(String date) {
        return changeDateType(date_Format_ymd, date_Format_md_p, date);
    }

    /**
     * @param date
     * @return MM-dd
     * yyyy-MM-dd格式转 转换为 MM-dd
     */
    public static String getTimeS2S_md(String date) {
        return changeDateType(date_Format_ymd, date_Format_md, date);
    }

    /**
     * @param date
     * @return yyyy.MM.dd
     * yyyy-MM-dd格式转 转换为 yyyy.MM.dd
     */
    public static String getTimeS2S_ymd_p(String date) {
        return changeDateType(date_Format_ymd, date_Format_ymd_p, date);
    }

    /**
     * 更改时间格式
     *
     * @param beginFormat
     * @param endFormat
     * @param beginDate
     * @return
     */
    private static String changeDateType(SimpleDateFormat beginFormat, SimpleDateFormat endFormat, String beginDate) {
        // Empty input returns null. Input that fails to parse comes back unchanged. Because parse
        // reads only the start of the text, an input with a time after the date still converts its
        // date part.
        if (StringUtil.isEmpty(beginDate)) {
            return null;
        }
        try {
            Date ymdDate = beginFormat.parse(beginDate);
            beginDate = endFormat.format(ymdDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beginDate;
    }

    /**
     * 比较两个时间
     *
     * @param earlyTime 较早的时间
     * @param lateTime  较晚的时间
     * @return true: 较晚时间>=较早时间
     * false: 较晚时间<较早时间
     * 解析失败时，有空值返回true，否则返回false
     * @ps: 两个都是yyyy-MM-dd格式
     */
    public static boolean compareTwoTime(String earlyTime, String lateTime) {
        // This starting value survives when parsing throws, so an empty argument gives true and a
        // non-empty unparseable pair gives false.
        boolean isLater = StringUtil.isEmpty(earlyTime) || StringUtil.isEmpty(lateTime);

        try {
            Date date1 = date_Format_ymd.parse(earlyTime);
            Date date2 = date_Format_ymd.parse(lateTime);
            // Equal dates give a difference of 0 and so count as later.
            isLater = (date2.getTime() - date1.getTime()) >= 0;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return isLater;
    }

    /**
     * 比较两个时间之间的日期个数，不是单个的天数
     *
     * @param earlyTime 较早的时间
     * @param lateTime  较晚的时间
     * @return 间隔个数
     * @ps: 两个都是yyyy-MM-dd格式
     */
    public static int getGapCount(String earlyTime, String lateTime) {
        int gap = 0;
        try {
            Date date1 = date_Format_ymd.parse(earlyTime);
            Date date2 = date_Format_ymd.parse(lateTime);
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(date1);
            // Both days are set to midnight so that only whole calendar days enter the difference
            // below.
            fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
            fromCalendar.set(Calendar.MINUTE, 0);
            fromCalendar.set(Calendar.SECOND, 0);
            fromCalendar.set(Calendar.MILLISECOND, 0);
            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(date2);
            toCalendar.set(Calendar.HOUR_OF_DAY, 0);
            toCalendar.set(Calendar.MINUTE, 0);
            toCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.MILLISECOND, 0);
            // 86,400,000 ms per day, rounded, so a 23- or 25-hour day at a daylight-saving change
            // still counts as one. A later earlyTime gives a negative gap, and a parse failure
            // gives 0.
            gap = (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gap;
    }

    /**
     * 获取指定月份最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMonthLastDay(int year, int month) {
        // month is 1-based here, 1 to 12; 0 returns 0 without touching a Calendar.
        if (month == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);//把日期设置为月份的1号
        // roll changes DATE without carrying into MONTH, so from day 1 it wraps to the same
        // month's last day; month 2 in a leap year gives 29.
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取time时间的年份
     *
     * @param time
     * @return
     */
    public static int getYear(String time) {
        // get_s2c falls back to now, so an unparseable time yields the current year.
        Calendar calendar = get_s2c(time);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     *
     * @return
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取time时间的月份
     *
     * @param time
     * @return
     */
    public static int getMonth(String time) {
        Calendar calendar = get_s2c(time);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日
     *
     * @return
     */
    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取time时间的日
     *
     * @param time
     * @return
     */
    public static int getDay(String time) {
        Calendar calendar = get_s2c(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前星期
     *
     * @return
     */
    public static int getCurWeek() {
        // Calendar numbering: 1 is Sunday and 7 is Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取time时间的星期
     *
     * @param time
     * @return
     */
    public static int getWeek(String time) {
        Calendar calendar = get_s2c(time);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getTomorrowWeek() {
        return getTomorrowCalendar().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据时间获取前后面的时间
     *
     * @param type   的类型可以是年 月 日
     * @param amount 负数代表前面的时间  正数代表后面的时间
     */
    public static String getDayByDate(Calendar ca, int type, int amount) {
        // The passed Calendar itself is moved, so the caller's instance changes too; type is a
        // Calendar field constant such as DAY_OF_MONTH.
        ca.add(type, amount); // Calendar.DAY_OF_MONTH  为月日期
        Date d = ca.getTime();
        return date_Format_ymd.format(d);
    }

    /**
     * 根据时间获取前后面的时间
     *
     * @param type   的类型可以是年 月 日
     * @param amount 负数代表前面的时间  正数代表后面的时间
     */
    public static Calendar getCalendarByDate(Calendar ca, int type, int amount) {
        // Returns the same instance it was given, after the move.
        ca.add(type, amount); // Calendar.DAY_OF_MONTH  为月日期
        return ca;
    }

    /**
     * 时间转换成Calendar
     *
     * @param time
     * @return
     */
    public static Calendar get_s2c(String time) {
        // If parsing fails, the Calendar keeps the current time from getInstance.
        Calendar c = Calendar.getInstance();
        try {
            Date date = date_Format_ymd.parse(time);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
}
