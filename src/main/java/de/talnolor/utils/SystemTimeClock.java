package de.talnolor.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Simple implementation of {@link Clock} using the current system time.
 */
public class SystemTimeClock extends Clock {

	@Override
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	@Override
	public Date now() {
		return new Date();
	}

	@Override
	public Calendar calendar() {
		// Set to the current time in the default time zone and locale.
		return Calendar.getInstance();
	}

}
