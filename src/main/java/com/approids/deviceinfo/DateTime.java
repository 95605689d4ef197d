/*
 * Takes one Calendar snapshot at construction, so every getter reports the same instant; hours run
 * from 0 to 23, and the weekday and month names follow the default locale.
 */
package com.approids.deviceinfo;

import java.util.Calendar;
import java.util.Locale;

/**
 * The local date and time of the moment it is made. Minutes and seconds read as two digits, as a
 * clock shows them.
 */
public class DateTime {

	Calendar calendar;

	public DateTime() {

		calendar = Calendar.getInstance();
	}

	public int getDay() {

		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public String getWeekday() {

		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
	}

	public String getMonth() {

		return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}

	public int getHours() {

		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public String getMinutes() {

		// Pads to two digits, so 7 minutes reads as 07.
		return String.format("%02d", calendar.get(Calendar.MINUTE));
	}

	public String getSeconds() {

		return String.format("%02d", calendar.get(Calendar.SECOND));
	}

}
