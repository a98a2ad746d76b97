/*
 * Holds one daily time window as two "HH:mm" strings and converts it into start and end
 * CurrentTime values. "24:00" is stored as "23:59" and written back as "24:00", so equality, which
 * compares toString output, treats both spellings as the same range.
 */
package de.talnolor.notification.push;

import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;

import java.util.Calendar;

class TimeRange {
    private final String MIDNIGHT = "24:00";
    private final String END_OF_DAY = "23:59";

    private final String start;
    private final String end;

    TimeRange(@NonNull String start, @NonNull String end) {
        this.start = start.equals(MIDNIGHT) ? END_OF_DAY : start;
        this.end = end.equals(MIDNIGHT) ? END_OF_DAY : end;
    }

    CurrentTime toStartTime() {
        // Removing the colon turns "08:30" into 830, the number passed to CurrentTime.of.
        CurrentTime result = CurrentTime.of(0, Integer.parseInt(start.replace(":", "")));
        if (start.equals(END_OF_DAY)) {
            result.set(Calendar.SECOND, 59);
        }
        return result;
    }

    CurrentTime toEndTime() {
        int startTime = Integer.parseInt(start.replace(":", ""));
        int endTime = Integer.parseInt(end.replace(":", ""));
        // An end numerically before the start, such as 22:00 to 06:00 (2200 > 600), passes 1
        // instead of 0 as the first argument.
        CurrentTime result = CurrentTime.of(startTime > endTime ? 1 : 0, endTime);
        if (end.equals(END_OF_DAY)) {
            result.set(Calendar.SECOND, 59);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        return toString().equals(o.toString());
    }

    @Override
    public String toString() {
        return (start.equals(END_OF_DAY) ? MIDNIGHT : start) + ";" +
                (end.equals(END_OF_DAY) ? MIDNIGHT : end);
    }
}
