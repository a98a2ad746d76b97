package de.talnolor.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A point in time in the local time zone. Days are numbered from 1970-01-01 (day 0); a time of day
 * is packed as hours * 100 + minutes, with 2400 added for each following day, so 2630 is 02:30 on
 * the next day.
 */
public class CurrentTime {

    private static final long MINUTE = 60000L;

    private final GregorianCalendar calendar = new GregorianCalendar();

    /** Now. */
    public CurrentTime() {
    }

    public CurrentTime(CurrentTime other) {
        setMillis(other.getMillis());
    }

    /** The time of getIntValue: minutes since the epoch. */
    public CurrentTime(int intValue) {
        setMillis(intValue * MINUTE);
    }

    /** The given day and packed time of day. */
    public CurrentTime(int day, int time) {
        calendar.clear();
        calendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        if (time > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, time / 2400);
            calendar.set(Calendar.HOUR_OF_DAY, time % 2400 / 100);
            calendar.set(Calendar.MINUTE, time % 100);
            calendar.getTimeInMillis();
        }
    }

    /** The day of the given time, at the given packed time of day. */
    public CurrentTime(CurrentTime day, int time) {
        this(day.getDay(), time);
    }

    public static CurrentTime of(int day, int time) {
        return new CurrentTime(day, time);
    }

    public static CurrentTime create(int day, int time) {
        return new CurrentTime(day, time);
    }

    public static CurrentTime fromDateTime(int day, int time) {
        return new CurrentTime(day, time);
    }

    public static CurrentTime fromDateAndTime(int day, int time) {
        return new CurrentTime(day, time);
    }

    /** The day of the given seconds since the epoch, at the given packed time of day. */
    public static CurrentTime combine(long seconds, int time) {
        return new CurrentTime(new CurrentTime().setMillis(seconds * 1000L).getDay(), time);
    }

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss" (an optional zone suffix is allowed), "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd" or an RFC 822 date as in RSS feeds; null when none fits.
     */
    public static CurrentTime parse(String text) {
        if (text == null) return null;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                "EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Date date = format.parse(text.trim());
                return new CurrentTime().setMillis(date.getTime());
            } catch (ParseException | IllegalArgumentException e) {
                // try the next pattern
            }
        }
        return null;
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public CurrentTime setMillis(long millis) {
        calendar.setTimeInMillis(millis);
        return this;
    }

    public long getTimeInMillis() {
        return getMillis();
    }

    public void setTimeInMillis(long millis) {
        setMillis(millis);
    }

    public long getTimeMillis() {
        return getMillis();
    }

    public CurrentTime setTimeMillis(long millis) {
        return setMillis(millis);
    }

    public long toMillis() {
        return getMillis();
    }

    public long getTimestamp() {
        return getMillis();
    }

    public long toSeconds() {
        return getMillis() / 1000L;
    }

    /** The current time in milliseconds, whatever this object holds. */
    public long now() {
        return System.currentTimeMillis();
    }

    public CurrentTime setTime(long millis) {
        return setMillis(millis);
    }

    public CurrentTime setTime(String millis) {
        return setMillis(Long.parseLong(millis));
    }

    public Date toDate() {
        return calendar.getTime();
    }

    public int get(int field) {
        return calendar.get(field);
    }

    public int getField(int field) {
        return calendar.get(field);
    }

    public CurrentTime set(int field, int value) {
        calendar.set(field, value);
        calendar.getTimeInMillis();
        return this;
    }

    public CurrentTime setField(int field, int value) {
        return set(field, value);
    }

    /** Moves the time by the given number of minutes. */
    public CurrentTime shift(int minutes) {
        calendar.add(Calendar.MINUTE, minutes);
        return this;
    }

    /** Days since 1970-01-01 in the local time zone. */
    public int getDay() {
        long local = getMillis() + calendar.getTimeZone().getOffset(getMillis());
        return (int) Math.floorDiv(local, 86400000L);
    }

    public int getDate() {
        return getDay();
    }

    public int getDayIndex() {
        return getDay();
    }

    public int getDayNumber() {
        return getDay();
    }

    public int getDayId() {
        return getDay();
    }

    /** The weekday, 0 for Monday to 6 for Sunday. */
    public int getWeekday() {
        return (get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public int getDayOffset() {
        return getDay();
    }

    public int getDateValue() {
        return getDay();
    }

    /** Milliseconds since the epoch; setTime reads it back. */
    public long getTime() {
        return getMillis();
    }

    /** The packed time of day, hours * 100 + minutes. */
    public int getTimeOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
    }

    public int getDepartureTime() {
        return getTimeOfDay();
    }

    /** Minutes since the epoch, counted on local days. */
    public int getTotalMinutes() {
        return getDay() * 1440 + calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public int getMinutes() {
        return getTotalMinutes();
    }

    /** The key of the day: times on one day share it, later days have greater keys. */
    public long getTimeKey() {
        return getDay();
    }

    /** Minutes since the epoch; new CurrentTime(int) reads it back. */
    public int getIntValue() {
        return (int) (getMillis() / MINUTE);
    }

    /** yyyy-MM-dd */
    public String getDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH));
    }

    /** HH:mm */
    public String format() {
        return formatTime();
    }

    public String formatTime() {
        return String.format(Locale.US, "%02d:%02d", get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE));
    }

    public String formatTimeSeconds(boolean withSeconds) {
        return withSeconds ? String.format(Locale.US, "%s:%02d", formatTime(), get(Calendar.SECOND)) : formatTime();
    }

    /** dd.MM.yyyy */
    public String formatDate() {
        return String.format(Locale.US, "%02d.%02d.%04d", get(Calendar.DAY_OF_MONTH), get(Calendar.MONTH) + 1, get(Calendar.YEAR));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CurrentTime && ((CurrentTime) o).getMillis() == getMillis();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getMillis());
    }

    @Override
    public String toString() {
        return getDateString() + " " + formatTime();
    }
}
