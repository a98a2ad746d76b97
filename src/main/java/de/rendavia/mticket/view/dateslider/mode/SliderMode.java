/*
 * Base for the date slider modes, holding the working calendar, a valid flag and the host they
 * consult. Subclasses supply the view and the clamp, range and read-back rules. This class gives
 * them shared helpers: stepping a field until the calendar enters the host range, skipping
 * blacklisted weekdays, and snapping a field to a target value. Titles and labels come from
 * printf-style patterns, and labels are converted to a SimpleDateFormat when needed.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import de.rendavia.mticket.device.DateFormatConverter;
import de.rendavia.mticket.view.dateslider.DateSlider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Represents the form of a container in the date slider dialog.
 *
 */
public abstract class SliderMode {

    private static final String TAG = SliderMode.class.getSimpleName();

    private final DateSlider host;
    /**
     * Working selection shared with subclasses; getCalendar returns this same instance, so callers
     * can mutate it.
     */
    protected final Calendar calendar = Calendar.getInstance();
    /**
     * Hour applied by setStartTime; setHour sets it.
     */
    protected int hour;
    /**
     * Cleared when stepping leaves the range, when a blacklisted-day skip leaves it, or when
     * setTime gets null.
     */
    protected boolean valid = true;

    private Dialog dialog;

    private View view;

    public SliderMode(final DateSlider host) {
        this.host = host;
    }

    public final DateSlider getHost() {
        return host;
    }

    public View getView(final Context context) {
        // Created once and cached; later calls ignore their context.
        if (this.view == null) {
            this.view = createView(context);
        }
        return this.view;
    }

    public void setStartTime(final Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * truncateToDay and resetTime are identical here; subclasses give them different results.
     */
    public void truncateToDay(final Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public void resetTime(final Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public abstract View createView(final Context context);

    public abstract void clampToBounds();

    public abstract boolean isRange();

    public abstract void applyCalendar(final Calendar calendar);

    public abstract Calendar getSelected();

    protected final void nextMonth() {
        stepField(Calendar.MONTH, 1, false);
    }

    /**
     * The code treats a negative compareToRange as before the range and a positive one as after
     * it.
     */
    protected final void stepField(final int field, int delta, final boolean adjust) {
        // capture relevant variables
        valid = true;
        int relative = host.compareToRange(calendar);

        // if this is a regular adjusting call, check direction beforehand
        if (adjust) {
            // correct delta so it matches the direction
            if (delta < 0) {
                delta = -delta;
            }
            if (relative > 0) {
                delta = -delta;
            }
        }

        // move until something useful happens
        while (relative != 0) {
            // check stepping in the correct direction for some progress
            if (delta < 0 ? relative <= 0 : relative >= 0) {
                valid = false;
                break;
            }

            // step in the given direction
            calendar.add(field, delta);

            // check again
            relative = host.compareToRange(calendar);
        }
    }

    /**
     * Moves forward a day at a time while the weekday is blacklisted, clearing the flag once past
     * the range; with all weekdays blacklisted, it stops only past the range.
     */
    protected final void skipDisabledDays() {
        valid = true;
        while (host.isWeekdayBlacklisted(calendar.get(Calendar.DAY_OF_WEEK))) {
            if (host.compareToRange(calendar) > 0) {
                valid = false;
                break;
            }
            // step to the next day
            calendar.add(Calendar.DATE, 1);

            if (host.compareToRange(calendar) > 0) {
                valid = false;
                break;
            }
        }
    }

    public final boolean isValid() {
        return valid;
    }

    protected final void setValid(final boolean valid) {
        this.valid = valid;
    }

    public final void setTime(final Calendar calendar) {
        // A null calendar only clears the flag and keeps the previous time.
        if (calendar != null) {
            setTimeMillis(calendar.getTimeInMillis());
        } else {
            this.valid = false;
        }
    }

    public final void setTimeMillis(final long timeMillis) {
        this.valid = true;
        this.calendar.setTimeInMillis(timeMillis);
    }

    public final Calendar getCalendar() {
        return calendar;
    }

    public CharSequence formatTitle(final Calendar calendar) {
        // The calendar is passed four times so a pattern can hold up to four specifiers.
        return String.format(getTitlePattern(), calendar, calendar, calendar, calendar);
    }

    public String getTitlePattern() {
        return "%td. %tB %tY";
    }

    public String getDatePattern() {
        return "%td.%tm.%tY";
    }

    public String formatDate(final Context context, final Date date) {
        return getDateFormat().format(date);
    }

    public final SimpleDateFormat getDateFormat() {
        // Built on every call from the printf-style date pattern, using the default locale.
        return DateFormatConverter.toJavaDateFormat(getDatePattern(), Locale.getDefault());
    }

    public final void setHour(final int hour) {
        this.hour = hour;
        // Also moves the working calendar to that hour at once.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void onReset() {
        // empty
    }

    public final void setDialog(final Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog getDialog() {
        return this.dialog;
    }

    /**
     * Moves field to offset, going backward unless tryLowerToo; example with DAY_OF_WEEK and
     * MONDAY: Thursday gives -3, a Monday before; with tryLowerToo, -3 + 7 = 4, the next Monday.
     */
    protected static void adjustField(final Calendar c, final int field, final int offset, final boolean tryLowerToo) {
        int current = c.get(field);
        int difference = offset - current;
        if (difference == 0) {
            return;
        }
        int min = c.getActualMinimum(field);
        int max = c.getActualMaximum(field);
        if (difference > 0) {
            // A positive difference is wrapped one period back: Sunday to Monday gives 1 - 7 = -6,
            // the Monday before.
            difference -= max - min + 1;
        }
        if (tryLowerToo) {
            difference += max - min + 1;
        }
        c.add(field, difference);
    }

}
