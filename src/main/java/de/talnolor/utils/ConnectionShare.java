/*
 * Builds the text, titles and calendar entry offered when an itinerary is shared.
 * buildShareMessage always starts with a header and then adds either a personalized arrival note
 * or a listing of every section. buildShortDescription writes a one-paragraph summary limited to
 * the train index range. buildTitle picks either an arrival title or the long title. addToCalendar
 * derives start and end timestamps from the itinerary, can extend the location with the departure
 * platform, and hands everything to startCalendarInsert, which fires an insert intent and reports
 * OK or ERROR through the optional callback. All methods are static and share no state.
 */
package de.talnolor.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Platform;
import de.talnolor.data.ItinerarySection;
import de.talnolor.export.ExportCallback;

import es.treenovum.desktop_app.ui.R;

import java.util.TimeZone;

/**
 * Helper class for creating descriptive content to be shared when sharing a
 * connection.
 */
public class ConnectionShare {

    /**
     * Returns a message that will be used when sharing a connection.
     * 
     * @param con
     *            The connection that is to be shared.
     * @param isArrival
     *            true, if an arrival message is to be created instead of the
     *            list of sections.
     * @param arrivalTarget
     *            When <code>isArrival</code> is true, this may be used to give the
     *            name of the person to be picked up, e.g. "&lt;Name&gt;". Can be
     *            null, in which case a more generic message is used.
     * @return The message to be shared with the connection.
     */
    public static String buildShareMessage(Context context, Itinerary con, boolean isArrival, String arrivalTarget) {
        // The header is appended first so both variants share the same opening, and the chosen
        // variant follows directly after it with no separator added here.
        StringBuilder sb = new StringBuilder();
        appendHeader(sb, context, con);

        if (isArrival) {
            appendPersonalizedArrival(context, con, sb, arrivalTarget);
        } else {
            appendSections(context, con, sb);
        }

        return sb.toString();
    }

    private static void appendPersonalizedArrival(Context context, Itinerary con, StringBuilder sb, String arrivalTarget) {
        // The arrival clock time is combined with the itinerary's day, so the formatted date and
        // time both refer to the final arrival.
        CurrentTime arrivalTime = new CurrentTime(con.getDate().getDay(), con.getArrival().getArrivalTime());
        String date = TextFormatter.formatDate(context, arrivalTime);
        String timeString = date + ", " + TextFormatter.formatTimeDefault(context, arrivalTime);
        // A negative index means the itinerary has no train section, so the section time argument
        // becomes an empty string and getSection is never called.
        int lastTrainIdx = ConnectionUtils.indexOfLastTrain(con);
        String arrivalDepartureTime;
        if (lastTrainIdx < 0) {
            arrivalDepartureTime = "";
        } else {
            arrivalDepartureTime = TextFormatter.formatSectionTime(context, con.getSection(lastTrainIdx));
        }
        String arrivalName = con.getArrival().getLocation().getName();
        Platform platform = con.getArrival().getArrivalPlatform();
        // The platform is added only when one exists and its formatted text is non-null, giving a
        // name like "<station>, <platform text>".
        if (platform != null) {
            String platformText = TextFormatter.formatPlatform(context, platform, R.string.haf_platform_format);
            if (platformText != null) {
                arrivalName += ", " + platformText;
            }
        }
        // A null or empty target selects the generic resource with three arguments; otherwise the
        // personalized resource receives the target as a fourth argument.
        if (!TextUtils.isEmpty(arrivalTarget)) {
            sb.append(context.getString(R.string.haf_share_arrival_description_personalized, timeString,
                    arrivalDepartureTime, arrivalName, arrivalTarget));
        } else {
            sb.append(context.getString(R.string.haf_share_arrival_description, timeString, arrivalDepartureTime,
                    arrivalName));
        }
    }

    private static void appendSections(Context context, Itinerary con, StringBuilder sb) {
        for (int i = 0; i < con.getSectionCount(); i++) {
            ItinerarySection sec = con.getSection(i);
            // Numbering such as "1)" followed by two tabs is used only when there is more than one
            // section, so a single-section itinerary gets an unnumbered label.
            if (con.getSectionCount() > 1) {
                sb.append(i + 1).append(")").append("\t\t");
            }
            sb.append(TextFormatter.getConnectionLabel(context, sec)).append("\n");

            /* direction */
            boolean isLoadable = sec instanceof ConnectionLoadable;
            if (isLoadable) {
                String direction = ((ConnectionLoadable) sec).getDirection();
                // A null direction or the literal "---" counts as no direction and produces no
                // arrow line.
                if ((direction != null) && (!direction.equals("---"))) {
                    sb.append("-> ").append(direction).append("\n");
                }
            }

            /* times */
            if (isLoadable || (i == 0) || (i == con.getSectionCount() - 1)) {
                // Departure and arrival lines are written for every loadable section and also for
                // the first and last section whatever their type; other non-loadable sections in
                // between contribute only their label line.
                sb.append(context.getString(R.string.haf_share_departure_long,
                        TextFormatter.formatOffsetTime(context, sec.getDeparture().getDepartureTime(), false), sec.getDeparture().getLocation()
                                .getName()));
                Platform departurePlatform = sec.getDeparture().getDeparturePlatform();
                if (departurePlatform != null) {
                    // An empty platform name suppresses both the comma and the platform text.
                    if (!TextUtils.isEmpty(departurePlatform.getName())) {
                        sb.append(", ");
                        sb.append(TextFormatter.formatPlatform(context, departurePlatform,
                                R.string.haf_share_platform_long));
                    }
                }
                sb.append("\n");
                sb.append(context.getString(R.string.haf_share_arrival_long,
                        TextFormatter.formatOffsetTime(context, sec.getArrival().getArrivalTime(), false), sec.getArrival().getLocation()
                                .getName()));
                Platform arrivalPlatform = sec.getArrival().getArrivalPlatform();
                if (arrivalPlatform != null) {
                    if (!TextUtils.isEmpty(arrivalPlatform.getName())) {
                        sb.append(", ");
                        sb.append(TextFormatter.formatPlatform(context, arrivalPlatform,
                                R.string.haf_share_platform_long));
                    }
                }
                sb.append("\n");
            }
            // A blank line separates consecutive sections but is not added after the last one.
            if (i != con.getSectionCount() - 1) {
                sb.append("\n");
            }
        }

        // Delete a trailing line break.
        if (sb.lastIndexOf("\n") == sb.length() - 1) {
            // Only one trailing line break is removed, so the message ends on the last time line
            // or label.
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    private static void appendHeader(StringBuilder sb, Context context, Itinerary con) {
        // The header resource receives five arguments in this order: departure stop name, arrival
        // stop name, date in TextStyle.SHORT_NODAY, change count and formatted duration.
        sb.append(context.getString(R.string.haf_share_message_header,
                con.getDepartureStop().getLocation().getName(),
                con.getArrival().getLocation().getName(),
                TextFormatter.formatDateWithStyle(context, con.getDate(), true, TextStyle.SHORT_NODAY),
                con.getChangeCount(),
                TextFormatter.formatDuration(context, con.getDuration(), true, false)));
    }

    /**
     * This is a more compact but still informative short description of the connection.<br>
     * Departure of the first and arrival of the last section of the train index range,
     * including the product information, followed by the further loadable (i.e. pt.)
     * sections of that range as via stops.
     *
     * @param context context
     * @param con     The connection that is to be shared.
     * @return short connection description
     */
    public static String buildShortDescription(Context context, Itinerary con) {
        StringBuilder sb = new StringBuilder();

        // trainIndexRange yields the first and last section indices to summarise. When it is null,
        // both ends fall back to section 0, so the first and last section are the same and the via
        // loop runs zero times.
        int[] trainRange = ConnectionUtils.trainIndexRange(con);
        if (trainRange == null) {
            trainRange = new int[] { 0, 0 }; // no trains, use the first section
        }

        ItinerarySection firstSec = con.getSection(trainRange[0]);
        ItinerarySection lastSec = con.getSection(trainRange[1]);

        // departure prefix: date and departure stop
        String departureStop = firstSec.getDeparture().getLocation().getName();
        sb.append(context.getString(R.string.haf_share_departure_prefix_short,
                TextFormatter.formatDateWithStyle(context, con.getDate(), true, TextStyle.SHORT_NODAY),
                departureStop));

        sb.append(" (");

        // The first section's name is written only when it is non-empty, giving for example
        // "(<name>, <departure time>, <platform>) ".
        if (!TextUtils.isEmpty(firstSec.getName())) {
            sb.append(firstSec.getName()).append(", ");
        }

        // departure time and platform
        sb.append(context.getString(R.string.haf_share_departure_short,
                TextFormatter.formatOffsetTime(context, firstSec.getDeparture().getDepartureTime(), false)));

        Platform departurePlatform = firstSec.getDeparture().getDeparturePlatform();
        if (departurePlatform != null) {
            if (!TextUtils.isEmpty(departurePlatform.getName())) {
                sb.append(", ");
                sb.append(TextFormatter.formatPlatformWithLabel(context, departurePlatform,
                        R.string.haf_share_platform_short));
            }
        }

        sb.append(") ");

        // now arrival prefix and arrival stop:
        // <station>
        String arrivalStop = lastSec.getArrival().getLocation().getName();
        // The arrival half mirrors the departure half but uses the last section of the range, with
        // its arrival time and arrival platform.
        sb.append(context.getString(R.string.haf_share_arrival_prefix_short, arrivalStop));

        // arrival time and platform: <time>, <platform>
        sb.append(" (");
        sb.append(context.getString(R.string.haf_share_arrival_short,
                TextFormatter.formatOffsetTime(context, lastSec.getArrival().getArrivalTime(), false)));

        Platform arrivalPlatform = lastSec.getArrival().getArrivalPlatform();
        if (arrivalPlatform != null) {
            if (!TextUtils.isEmpty(arrivalPlatform.getName())) {
                sb.append(", ");
                sb.append(TextFormatter.formatPlatformWithLabel(context, arrivalPlatform,
                        R.string.haf_share_platform_short));
            }
        }
        sb.append(")");

        // The flag switches the via wording after the first loadable section: that one is
        // introduced with ", " and haf_share_via_1, and later ones use haf_share_via_n only.
        boolean first = true;
        // Example: with range {1, 3} where sections 2 and 3 are loadable, both become via entries
        // named by their departure stops. Section 1 is already covered by the departure part, and
        // non-loadable sections are skipped.
        for (int i = trainRange[0] + 1; i <= trainRange[1]; i++) {
            if (con.getSection(i) instanceof ConnectionLoadable) {
                ItinerarySection sec = con.getSection(i);
                if (first) {
                    // write " via <Station> (…)"
                    sb.append(", ").append(context.getString(R.string.haf_share_via_1, sec.getDeparture().getLocation().getName())).append(" ");
                    first = false;
                } else {
                    sb.append(context.getString(R.string.haf_share_via_n, sec.getDeparture().getLocation().getName())).append(" ");
                }

                sb.append("(");
                // Unlike the first section, a via section's name is appended without an emptiness
                // check.
                sb.append(sec.getName()).append(", ");

                // departure
                sb.append(context.getString(R.string.haf_share_departure_short,
                        TextFormatter.formatOffsetTime(context, sec.getDeparture().getDepartureTime(), false)));

                Platform depPlatform = sec.getDeparture().getDeparturePlatform();
                if (depPlatform != null) {
                    if (!TextUtils.isEmpty(depPlatform.getName())) {
                        sb.append(", ");
                        sb.append(TextFormatter.formatPlatformWithLabel(context, depPlatform,
                                R.string.haf_share_platform_short));
                    }
                }

                sb.append(") ");
            }
        }

        // When via entries were written, the result ends with the space that follows the last ")
        // ".
        return sb.toString();
    }

    /**
     * Returns a long title describing departure and arrival station, date,
     * departure time and arrival time.
     * 
     * @param con0
     *            The connection to be shared.
     * @return A long title describing the connection
     */
    @SuppressLint("StringFormatMatches")
    private static String buildLongTitle(Context ctx, Itinerary con0) {
        // The long title resource receives six arguments: both stop names, the date, the departure
        // time formatted by formatTime on a day-0 CurrentTime, and the departure and arrival times
        // from formatOffsetTime. The lint suppression covers this argument list.
        return ctx.getString(R.string.haf_share_title_long, con0.getDepartureStop().getLocation().getName(), con0.getArrival().getLocation().getName(), TextFormatter
                .formatDateWithStyle(ctx, con0.getDate(), true,
                        TextStyle.SHORT_NODAY), TextFormatter.formatTime(ctx, new CurrentTime(0, con0.getDepartureStop().getDepartureTime()), false),
                TextFormatter.formatOffsetTime(ctx, con0.getDepartureStop().getDepartureTime(), false),
                TextFormatter.formatOffsetTime(ctx, con0.getArrival().getArrivalTime(), false)
                );
    }
    public static String buildTitle(Context ctx, Itinerary con, boolean isArrival) {
        if (isArrival) {
            // Arrival titles use only the departure stop's name.
            return ctx.getString(R.string.haf_share_arrival_title, con.getDepartureStop().getLocation().getName());
        } else {
            return buildLongTitle(ctx, con);
        }
    }
    @SuppressLint("StringFormatMatches")
    private static String buildCalendarTitle(Context ctx, Itinerary con0) {
        // Like the long title, but with only the two stop names and the departure time.
        return ctx.getString(R.string.haf_share_title_long_calendar, con0.getDepartureStop().getLocation().getName(), con0.getArrival().getLocation().getName(), TextFormatter.formatTime(ctx, new CurrentTime(0, con0.getDepartureStop().getDepartureTime()), false) );
    }

    public static void addToCalendar(Context ctx, Itinerary intendedCon, String arrivalPersonName, ExportCallback callback) {
        // A null itinerary reports ERROR to the callback, if there is one, and opens nothing.
        if (intendedCon == null) {
            if(callback != null ) {
                callback.onExportResult(TalnolorDataTypes.ExportResultCode.ERROR);
            }
            return;
        }
        // The start is the itinerary day combined with the departure clock time. The end adds the
        // converted duration times 60000, so a converted value of 90 places the end 5,400,000 ms
        // after the start.
        long startTimestamp = CurrentTime
                .of(intendedCon.getDate().getDay(), intendedCon.getDepartureStop().getDepartureTime()).toMillis();
        // minutes to milliseconds
        long endTimestamp = startTimestamp
                + (ConnectionUtils.toClockFromMinutes(intendedCon.getDuration()) * 60000);

        // add location
        String location = intendedCon.getDepartureStop().getLocation().getName();
        // The departure platform is appended to the location only when the config flag, which
        // defaults to false, is true and the formatted label is non-empty.
        if (AppConfig.getInstance().getBoolean("CALENDAR_EXPORT_DEP_LOCATION_WITH_PLATFORM", false) && intendedCon.getDepartureStop() != null) {
            String platformString = TextFormatter.formatPlatformWithLabel(ctx, intendedCon.getDepartureStop().getDeparturePlatform(), R.string.haf_descr_platform);
            if (!TextUtils.isEmpty(platformString)) {
                location += ", " + platformString;
            }
        }

        // arrivalPersonName is passed on as the event description.
        startCalendarInsert(ctx, startTimestamp, endTimestamp, buildCalendarTitle(ctx, intendedCon), arrivalPersonName,
                location, callback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void startCalendarInsert(Context ctx, long startTimestamp, long endTimestamp,
            @NonNull String title, @NonNull String description, @NonNull String location, ExportCallback callback) {
        // shift the timestamps by the offset of the default time zone
        TimeZone tz = TimeZone.getDefault();
        // Each timestamp is reduced by the default zone's offset at its own instant. For example,
        // an offset of 3,600,000 ms moves the value one hour earlier.
        startTimestamp = startTimestamp - tz.getOffset(startTimestamp);
        endTimestamp = endTimestamp - tz.getOffset(endTimestamp);
        
        try {
            // The insert intent lets a calendar app create the event with begin, end, title,
            // description and location already filled in.
            Intent calIntent = new Intent(Intent.ACTION_INSERT);
            calIntent.setData(Events.CONTENT_URI);
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimestamp)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimestamp).putExtra(Events.TITLE, title)
                    .putExtra(Events.DESCRIPTION, description)
                    .putExtra(Events.EVENT_LOCATION, location);
            ctx.startActivity(calIntent);
            // OK is reported as soon as the activity starts, not when the user saves the event.
            if (callback != null ) {
                callback.onExportResult(TalnolorDataTypes.ExportResultCode.OK);
            }
        } catch (ActivityNotFoundException e) {
            // When no activity handles the insert intent, startActivity throws
            // ActivityNotFoundException, which is turned into ERROR.
            if (callback != null ) {
                callback.onExportResult(TalnolorDataTypes.ExportResultCode.ERROR);
            }
        }

    }
}
