/*
 * Converts between the encoded string form of an alarm's valid days and daily time ranges and the
 * MonitorSubscription objects that carry them. parse and fromAlarms build a pattern from a string
 * or from stored alarms, and serialize writes it back. distribute maps the pattern onto existing
 * alarms, reusing them in order and creating or retiring the difference. A pattern without a day
 * mask serializes to null, and distribute treats it as every day with no time range.
 */
package de.talnolor.notification.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.ReminderBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ValidityPattern {
    public final static boolean[] ALL_DAYS = {true, true, true, true, true, true, true};

    private String dayMask = null;
    private List<TimeRange> ranges = new ArrayList<>();

    private ValidityPattern() {
    }

    /**
     * Decodes specific days and time ranges into a new {@link ValidityPattern}.
     * @param s The encoded day and time data, optional.
     * @return The described {@link ValidityPattern}.
     */
    @NonNull
    public static ValidityPattern parse(@Nullable String s) {
        ValidityPattern result = new ValidityPattern();
        if (s == null) {
            return result;
        }

        String[] token = s.split(";");
        // Only strings whose first token is "1" and that have a second token are read; anything
        // else returns a pattern with no day mask.
        if (token.length < 2 || !token[0].equals("1")) {
            return result;
        }

        result.dayMask = token[1];
        // Tokens pair up as start and end from index 2, and an unpaired last token is ignored. For
        // example, "1;1111100;08:00;09:00" gives mask 1111100 and one range 08:00 to 09:00.
        for (int i = 2; i < token.length - 1; i+=2) {
            addRange(result, new TimeRange(token[i], token[i+1]));
        }
        return result;
    }

    private static void addRange(ValidityPattern result, TimeRange range) {
        if (!result.ranges.contains(range)) {
            result.ranges.add(range);
        }
    }

    /**
     * Encodes the described {@link ValidityPattern} into a string.
     * @return The encoded pattern, null for no patterns.
     */
    @Nullable
    public String serialize() {
        if (dayMask == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("1");
        builder.append(";");
        builder.append(dayMask);
        builder.append(";");

        for (int i = 0; i < ranges.size(); i++) {
            builder.append(ranges.get(i).toString());
            if (i < ranges.size() - 1) {
                builder.append(";");
            }
        }

        // A single range is written twice, as in "1;1111100;08:00;09:00;08:00;09:00", and parse
        // drops the repeat through addRange. With no ranges the output ends in "1;" plus the mask
        // plus ";".
        if (ranges.size() == 1) {
            builder.append(";");
            builder.append(ranges.get(0).toString());
        }

        return builder.toString();
    }

    /**
     * Builds a pattern from the valid days and time ranges of a set of alarms.
     * @param alarms A set of alarms of the same connection.
     * @return The described {@link ValidityPattern}.
     */
    @NonNull
    public static ValidityPattern fromAlarms(@NonNull List<MonitorSubscription> alarms) {
        ValidityPattern result = new ValidityPattern();

        // The day mask comes from the first alarm only, so if that alarm lacks a start or end, the
        // pattern stays empty and serializes to null.
        if (alarms.size() == 0 || alarms.get(0).getStart() == null || alarms.get(0).getEnd() == null) {
            return result;
        }

        //determine valid days
        StringBuilder builder = new StringBuilder();
        for (boolean it : alarms.get(0).getDays()) {
            builder.append(it ? "1" : "0");
        }
        result.dayMask = builder.toString();

        //determine valid time ranges
        for (MonitorSubscription alarm : alarms) {
            if (alarm.getStart() == null || alarm.getEnd() == null) {
                continue;
            }

            CurrentTime startTime = alarm.getStart();
            // A time with day 1 and time 0 is written as "24:00", which TimeRange stores as
            // "23:59".
            String start = startTime.getDay() == 1 && startTime.getTime() == 0
                    ? "24:00" : startTime.format();
            CurrentTime endTime = alarm.getEnd();
            String end = endTime.getDay() == 1 && endTime.getTime() == 0
                    ? "24:00" : endTime.format();
            addRange(result, new TimeRange(start, end));
        }

        return result;
    }

    public void distribute(@NonNull String search, @NonNull List<MonitorSubscription> alarms,
                           @NonNull List<MonitorSubscription> pushAlarms, @NonNull List<MonitorSubscription> surplus) {

        // Without a day mask exactly one alarm is pushed: the first existing one unchanged, or a
        // new every-day alarm without times. Any further existing alarms then become surplus.
        if (parseDays() == null) {
            pushAlarms.add(alarms.size() > 0 ? alarms.get(0) : createAlarm(search, ALL_DAYS, null));
        } else {
            //enable alarms
            for (int i = 0; i < ranges.size(); i++) {
                // Ranges and alarms pair by index, so two ranges over three alarms reuse alarms 0
                // and 1 and leave alarm 2 for the surplus loop.
                if (i < alarms.size()) {
                    //reuse an existing alarm for this range
                    MonitorSubscription oldAlarm = alarms.get(i);
                    oldAlarm.setDays(parseDays());
                    oldAlarm.setStartTime(ranges.get(i).toStartTime(), 0, 0);
                    oldAlarm.setEndTime(ranges.get(i).toEndTime(), 0, 0);
                    pushAlarms.add(oldAlarm);
                } else {
                    pushAlarms.add(createAlarm(search, parseDays(), ranges.get(i)));
                }
            }
        }

        //disable surplus alarms
        for (int i = pushAlarms.size(); i < alarms.size(); i++) {
            // The loop starts at pushAlarms.size(), so pushAlarms must be empty on entry. With a
            // mask but no ranges, every existing alarm becomes surplus.
            surplus.add(alarms.get(i));
        }
    }

    private MonitorSubscription createAlarm(@NonNull String search, @NonNull boolean[] days,
                                            @Nullable TimeRange range) {
        ReminderBuilder builder = new ReminderBuilder()
                .withPushId(search)
                .withDays(days)
                .withState("ACTIVE");

        if (range != null) {
            builder.withStart(range.toStartTime());
            builder.withEnd(range.toEndTime());
        }

        return builder.build();
    }

    @Nullable
    private boolean[] parseDays() {
        if (dayMask == null) {
            return null;
        }

        boolean[] result = new boolean[7];
        // The mask must have at most seven characters to fit the array, and a shorter mask leaves
        // the remaining days false.
        for (int i = 0; i < dayMask.length(); i++) {
            result[i] = dayMask.charAt(i) == '1';
        }
        return result;
    }
}
