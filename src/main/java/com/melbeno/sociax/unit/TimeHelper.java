package com.melbeno.sociax.unit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.melbeno.sociax.exception.TimeIsOutFriendly;

/**
 * Time texts. Timestamps are seconds since 1970.
 */
public final class TimeHelper {

	private static final int MINUTE = 60;
	private static final int HOUR = 60 * MINUTE;
	private static final int DAY = 24 * HOUR;
	// Older than this, friendlyTime(int) gives up and the caller shows a date.
	private static final int FRIENDLY_DAYS = 3;

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private TimeHelper() {
	}

	/**
	 * "刚刚", "5分钟前", "3小时前", "2天前".
	 *
	 * @throws TimeIsOutFriendly for times more than three days ago
	 */
	public static String friendlyTime(int timestamp) throws TimeIsOutFriendly {
		// Seconds ago. A time in the future gives a negative value, which reads as "刚刚".
		long diff = System.currentTimeMillis() / 1000 - timestamp;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			// Whole units, rounded down: 119 s gives 1 minute, and 86399 s gives 23 hours.
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		// 2 days 23 hours still gives "2天前"; from exactly 3 days on, the date is thrown.
		if (diff < FRIENDLY_DAYS * DAY) {
			return diff / DAY + "天前";
		}
		throw new TimeIsOutFriendly(getStandardTimeWithYeay(timestamp));
	}

	/**
	 * The same for a time given as text: seconds, or a date such as "2015-03-02 08:30".
	 * Older times come back as a full date; text that is neither comes back unchanged.
	 */
	public static String friendlyTime(String time) {
		if (time == null) {
			return "";
		}
		String text = time.trim();
		long seconds;
		// Digits only: a signed or decimal number goes to the date patterns and fails there.
		if (text.matches("\\d+")) {
			seconds = Long.parseLong(text);
		} else {
			try {
				seconds = getTimeInt(text);
			} catch (ParseException e) {
				return time;
			}
		}
		try {
			// The (int) cast wraps values above Integer.MAX_VALUE.
			return friendlyTime((int) seconds);
		} catch (TimeIsOutFriendly e) {
			return getStandardTimeWithYeay(seconds);
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm".
	 */
	public static String getStandardTimeWithYeay(long timestamp) {
		// The time zone is the device's default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp * 1000));
	}

	public static String getStandardTimeWithYeay(int timestamp) {
		return getStandardTimeWithYeay((long) timestamp);
	}

	/**
	 * A duration in seconds as "mm:ss", e.g. 75 gives "01:15".
	 */
	public static String getStandardTimeWithSen(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		// Minutes are not capped at 59: 3600 gives "60:00".
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Seconds of a date text such as "2015-03-02 08:30".
	 */
	public static long getTimeInt(String time) throws ParseException {
		if (time != null) {
			// Longest pattern first. parse reads only a prefix, so "yyyy-MM-dd" would accept
			// "2015-03-02 08:30" and drop the time.
			for (String pattern : DATE_PATTERNS) {
				// A fresh format per pattern, because SimpleDateFormat instances must not be
				// shared across threads.
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				// Non-lenient parsing makes "2015-02-30" fail instead of rolling over into March.
				format.setLenient(false);
				try {
					return format.parse(time.trim()).getTime() / 1000;
				} catch (ParseException e) {
					// next pattern
				}
			}
		}
		throw new ParseException("unparseable date: " + time, 0);
	}
}
