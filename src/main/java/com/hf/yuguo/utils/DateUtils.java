package com.hf.yuguo.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期操作的工具类
 *
 */
public class DateUtils {
	/**
	 * 以指定时间为基准，加上分钟后，返回结果
	 * 
	 * @param date
	 * @param minutes
	 * @return
	 */
	public static Date addMinutes(Date date, int minutes) {
		// The calendar uses the default time zone and carries overflow into the larger fields, so
		// adding 90 minutes to 23:00 gives 00:30 the next day. A negative value moves the time
		// back.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(GregorianCalendar.MINUTE, minutes);
		return gc.getTime();
	}

	/**
	 * 以指定时间为基准，加上天数后，返回结果
	 * 
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date addDays(Date date, int days) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// DATE adds calendar days, so the wall-clock time is kept even when a day in the span is
		// not exactly 24 hours long.
		gc.add(GregorianCalendar.DATE, days);
		return gc.getTime();
	}

	/**
	 * 借住SimpleDateFormat类，帮助用户把时间(24小时格式，格式为:HH:mm:ss)的字符串变成数字格式
	 * 
	 * @param str
	 * @return
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseTime(String str) throws Exception {
		// A new formatter is made on every call because SimpleDateFormat keeps mutable state. The
		// parsed Date falls on 1 January 1970 in the default zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.parse(str);
	}

	/**
	 * 借住SimpleDateFormat类，帮助用户把时间(24小时格式,格式为：yyyy-MM-dd)的字符串变成数字格式
	 * 
	 * @param str
	 * @return
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String str) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.parse(str);
	}

	/**
	 * 借住SimpleDateFormat类，帮助用户把某个日期变成字符串格式
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(date);
	}

	/**
	 * 借住SimpleDateFormat类，帮助用户把某个日期变成字符串格式
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 比较两个日期字段，是否相差大于等于若干天, 如果前者比后者晚至少若干天，则返回true, 否则返回false
	 * 
	 * @param dateStringA
	 *            前者
	 * @param dateStringB
	 *            后者
	 * @param days
	 *            比较的天数字段
	 * @return
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static Boolean isDiffAtLeastDays(String dateStringA,
			String dateStringB, long days) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dateA = format.parse(dateStringA);
		Date dateB = format.parse(dateStringB);
		long diff = dateA.getTime() - dateB.getTime();
		// Rounding to the nearest whole day evens out an hour gained or lost at a clock change.
		// The result is negative when A is earlier than B.
		return Math.round(diff / (24 * 60 * 60 * 1000.0)) >= days ? true : false;
	}

	/**
	 * 计算两个日期字段相差的天数(后者减去前者)
	 * 
	 * @param dateStringA
	 *            前者
	 * @param dateStringB
	 *            后者
	 * @return
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public static int daysBetween(String dateStringA, String dateStringB)
			throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dateA = format.parse(dateStringA);
		Date dateB = format.parse(dateStringB);
		long diff = dateB.getTime() - dateA.getTime();
		// This is B minus A, the reverse of isDiffAtLeastDays. It is positive when A is the
		// earlier date.
		int days = (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
		return days;
	}

	/**
	 * 计算两个日期字段之间的工作日数
	 * 
	 * @param dateStringA
	 *            前者
	 * @param dateStringB
	 *            后者
	 * @return
	 * @throws ParseException
	 */
	public static int workdaysBetween(String dateStringA, String dateStringB)
			throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dateA = format.parse(dateStringA);
		Date dateB = format.parse(dateStringB);

		// 两时间间天数
		int days = (int) Math.round((dateB.getTime() - dateA.getTime()) / (24 * 60 * 60 * 1000.0));

		// 开始日期是周几
		int startDay = dateA.getDay();

		// exclude extra days in a week
		int excludeExtraDaysAtStart = 0;
		if (startDay == 0 || startDay == 6) {
			excludeExtraDaysAtStart = 5;
		} else {
			// These are the weekdays after the start day in its own week. Monday (1) gives 4, for
			// Tuesday to Friday.
			excludeExtraDaysAtStart = 7 - startDay - 2;
		}

		// exclude extra days at last week
		int endDay = dateB.getDay();
		int excludeExtraDaysAtEnd = 0;
		if (endDay != 0 && endDay != 6) {
			// A weekday end counts its week's weekdays up to and including itself. Wednesday (3)
			// gives 3.
			excludeExtraDaysAtEnd = endDay;
		}

		int workdays = 0;
		if (startDay == 0 || startDay == 6) {
			days = days + 1;
			if (days - excludeExtraDaysAtStart - excludeExtraDaysAtEnd < 0) {
				// The end falls before the following Saturday, so only its own week's weekdays count.
				workdays = excludeExtraDaysAtEnd;
			} else {
				workdays = excludeExtraDaysAtEnd
						+ (excludeExtraDaysAtStart + (days
								- excludeExtraDaysAtStart - excludeExtraDaysAtEnd)
								/ 7 * 5);
			}
		} else {
			days = days + 1;
			if (days - excludeExtraDaysAtStart - excludeExtraDaysAtEnd < 0) {
				// Start and end are weekdays of the same week, so every day in the span counts.
				workdays = days;
			} else {
				// Days are made inclusive, and the extra 1 counts a weekday start day. A Monday to the
				// Friday of the next week: days 12, 5 + 4 + 0 + 1 = 10.
				workdays = excludeExtraDaysAtEnd
						+ (excludeExtraDaysAtStart + (days
								- excludeExtraDaysAtStart - excludeExtraDaysAtEnd)
								/ 7 * 5) + 1;
			}
		}

		return workdays;
	}

	/**
	 * 根据工作日求出最后一期的日期
	 * 
	 * @param dateStringA
	 * @param workdays
	 * @return
	 * @throws Exception
	 */
	public static Date addWorkdays(String dateStringA, int workdays)
			throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dateA = format.parse(dateStringA);

		int firstDayInWeek = 0;
		int startDay = dateA.getDay();

		// 求一周中多余的天数(周末开始时为0)
		int overDaysInWeek = 0;

		// 1-用于判断是否配资当天在周末
		if (startDay == 0) {
			firstDayInWeek = 1;
		} else if (startDay == 6) {
			firstDayInWeek = 2;
		} else {
			// This is the offset to the next Monday. Monday gives 7, and overDaysInWeek 5 (Monday
			// to Friday, start day included).
			firstDayInWeek = (7 - startDay) + 1;
			overDaysInWeek = firstDayInWeek - 2;
		}

		// 3-求完整的星期数
		int weeks = (workdays - overDaysInWeek) / 5;

		// 4-求出相关天数
		int daysInWeeks = weeks * 7;
		// With no positive remainder, the -3 turns the offset to next Monday back into the last
		// workday; with a positive remainder, -1 does. A Monday with 10
		// workdays gives 7 + 0 + 7 - 3 = 11, the next Friday. A Sunday with 5 workdays gives 5,
		// also a Friday.
		int days = firstDayInWeek + ((workdays - overDaysInWeek) % 5)
				+ daysInWeeks - ((workdays - overDaysInWeek) % 5 > 0 ? 1 : 3);

		// 5-返回最终结果
		return addDays(dateA, days);
	}
}
