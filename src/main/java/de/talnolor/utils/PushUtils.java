package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import de.talnolor.data.PushItem;

import es.treenovum.desktop_app.ui.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Messages and texts about push subscriptions.
 */
public final class PushUtils {

    /** The Calendar day of each index of PushItem.getSelectedWeekdays, Monday first. */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private PushUtils() {
    }

    /**
     * Tells the user that the subscription could not be created.
     *
     * @param longDuration whether the message stays longer
     */
    public static void showSubscriptionError(@NonNull Context context, boolean longDuration) {
        Toast.makeText(context, R.string.haf_error_push, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The days a subscription repeats on: its selected weekdays in short form, three or more days
     * in a row as a range ("Mon–Fri, Sun"), else its operating days text; empty without either.
     */
    @NonNull
    public static String getIntervalText(@NonNull Context context, @NonNull PushItem item) {
        String days = formatWeekdays(item.getSelectedWeekdays());
        if (!days.isEmpty()) {
            return days;
        }
        String operatingDays = item.getOperatingDaysText();
        return operatingDays == null ? "" : operatingDays;
    }

    /**
     * The selected weekdays (index 0 is Monday) in short form; empty when none is selected.
     */
    @NonNull
    static String formatWeekdays(@Nullable boolean[] selected) {
        if (selected == null) {
            return "";
        }
        String[] names = new DateFormatSymbols(AppInfo.getLocale()).getShortWeekdays();
        int count = Math.min(selected.length, WEEKDAYS.length);
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < count) {
            if (!selected[i]) {
                i++;
                continue;
            }
            int end = i;
            while (end + 1 < count && selected[end + 1]) {
                end++;
            }
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(names[WEEKDAYS[i]]);
            if (end - i >= 2) {
                text.append('\u2013').append(names[WEEKDAYS[end]]);
            } else if (end > i) {
                text.append(", ").append(names[WEEKDAYS[end]]);
            }
            i = end + 1;
        }
        return text.toString();
    }
}
