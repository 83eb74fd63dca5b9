/*
 * Converts between millisecond timestamps and formatted time strings, and compares two
 * "yyyyMMddHHmmssSSS" strings either to pick a button state or to choose which clock to trust.
 * Parse failures are printed and the method returns its starting value: 0, null or the status 0.
 */
package com.syratix.carzs.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {


	/**
	 * The timestamp string must be a decimal long. A NumberFormatException is not caught here and
	 * reaches the caller.
	 */
	public static String timestampToString(String type, String timestamp) {
		SimpleDateFormat formats = new SimpleDateFormat(type);
		Long time = new Long(timestamp);
		return formats.format(time);
	}

	public static Date timestampToData(String type, String timestamp) {
		SimpleDateFormat formats = new SimpleDateFormat(type);
		Long time = new Long(timestamp);
		// Formatting and then parsing back cuts the time to the pattern's precision. For example,
		// with "yyyy-MM-dd" the result falls at the start of that day.
		String d = formats.format(time);
		Date data = null;
		try {
			data = formats.parse(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns 0 when strtime does not match the pattern, so 0 also means "failed".
	 */
	public static long stringTotimestamp(String type, String strtime) {
		long timeStemp = 0;
		SimpleDateFormat format = new SimpleDateFormat(type);
		try {
			java.util.Date d = format.parse(strtime);
			timeStemp = d.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStemp;
	}

	/**
	 * Needs at least 14 characters in year, month, day, hour, minute, second order. It inserts "/"
	 * between the date parts, two spaces, then ":" between the time parts. Shorter input throws,
	 * the exception is printed, and null is returned.
	 */
	public static String converTimeYmdhms(String time) {
		String strTime = null;
		try {
			strTime = time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "  "
					+ time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strTime;
	}

	/**
	 * 竞牌按钮的三种状态
	 */
	public static int JingPaiStatus(String servertime, String endtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		int status=0;
		try {
			Date dendtime = sdf.parse(endtime);
			Date dservertime = sdf.parse(servertime);
			// Positive means the end time is still ahead of the server time.
			long between = (dendtime.getTime() - dservertime.getTime());
			// Splits the gap into whole days, hours, minutes and seconds. For example, 90,061,000
			// ms gives day 1, hour 1, min 1, s 1. On a negative gap every part comes out zero or
			// negative.
			long day = between / (24 * 60 * 60 * 1000);
			long hour = (between / (60 * 60 * 1000) - day * 24);
			long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			// Status 1 means more than 30 minutes left. Exactly 30 min 59 s gives min 30, which
			// falls through to 2. Status 3 means the end time has passed or less than one second
			// is left. Status 2 covers the rest, and 0 is returned only when parsing fails.
			if (day> 0 || hour> 0) {
				status = 1;
			} else if (min > 30) {
				status = 1;
			} else if (between < 0 || ((min == 0) && (s == 0))) {
				status = 3;
			} else {
				status = 2;
			}
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return status;
	}

	/**
	 * 精准时间
	 */
	public static String accuratetime(String systemtime, String servertime) {
		String accuratetime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		try {
			Date dsystemtime = sdf.parse(systemtime);
			Date dservertime = sdf.parse(servertime);
			long between = dsystemtime.getTime() - dservertime.getTime();
			long day = between / (24 * 60 * 60 * 1000);
			long hour = (between / (60 * 60 * 1000) - day * 24);
			long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
			// The test holds only when |between| is under 30,000 ms. Then the local systemtime is
			// kept; otherwise servertime wins. Null is returned on a parse error.
			if ((day == 0) && (hour == 0) && (min == 0) && (Math.abs(s)< 30)) {
				accuratetime=systemtime;
			} else {
				accuratetime=servertime;
			}
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return accuratetime;
	}



}
