/*
 * Converts between Date values and text: a current timestamp, a relative label for a millisecond
 * time, formatting with an optional pattern, and lenient parsing of partial date-time strings. All
 * methods except formatRelativeTime default to the pattern yyyy-MM-dd HH:mm:ss. Each call builds
 * its own SimpleDateFormat.
 */
package com.brarodex.a.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

	public static String currentTimestamp() {
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		return timeStampFormat.format(now);
	}

	public static String formatRelativeTime(long createdTime) {
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_YEAR);
		int thisYear = now.get(Calendar.YEAR);
		// then is the same object as now, so today and thisYear must be read before
		// setTimeInMillis overwrites it.
		Calendar then = now;
		then.setTimeInMillis(createdTime);
		// Day of year is compared, plus the days of each earlier year; 0 or less shows the time,
		// 1 and 2 get words, more shows month-day.
		int timeTaken = today - then.get(Calendar.DAY_OF_YEAR);
		// Example: Dec 31 of a non-leap last year, seen on Jan 1, gives 1 - 365 + 365 = 1, the
		// first word label.
		for (int y = then.get(Calendar.YEAR); y < thisYear; y++)
			timeTaken += (y % 4 == 0 && y % 100 != 0) || y % 400 == 0 ? 366 : 365;
		if (timeTaken > 0)
			return timeTaken == 1 ? "昨天" : timeTaken == 2 ? "前天" : then.get(Calendar.MONTH) + 1 + "-" + then.get(Calendar.DAY_OF_MONTH);
		else {
			// Hour is unpadded and minute is two digits, e.g. 9:05.
			return then.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", then.get(Calendar.MINUTE));
		}
	}

	public static String formatDate(Date date, String format) {
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Pads by length to fit the full pattern: 10 chars get " 00:00:00", 12 or 13 get ":00:00", 15
	 * or 16 get ":00", and over 19 is cut to 19. Other lengths pass unchanged. Null input or any
	 * parse failure returns null.
	 */
	public static Date parseDate(String dateString) {
		Date date = null;
		try {
			if (dateString != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				int lString = dateString.length();
				if (lString < 11) {
					dateString = dateString + " 00:00:00";
				} else if (lString > 11 && lString < 14) {
					dateString = dateString + ":00:00";
				} else if (lString > 14 && lString < 17) {
					dateString = dateString + ":00";
				} else if (lString > 19) {
					dateString = dateString.substring(0, 19);
				}
				date = sdf.parse(dateString);
			}
		} catch (Exception e) {
		}
		return date;
	}

}
