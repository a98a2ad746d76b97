package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemList;
import de.talnolor.data.Journey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConnectionHelper {

    /**
     * Gets the text describing the icon legend for the realtime icon.
     * @param context context to get resources from.
     * @return description for this legend element.
     */
    public static Spanned getRealtimeLegend(Context context){
         // The HTML string may embed images, which HtmlImageGetter resolves from the context.
         return Html.fromHtml(context.getString(R.string.haf_has_realtime_html), new IconImageGetter(context), null);
    }

    /**
     * Retrieves the index of the next journey that is not cancelled and not before the current minute.
     * @param connections journeys to pick the next one from.
     * @param byDeparture true, if the departure time should be compared, otherwise the arrival time
     *                 will be used as reference.
     * @return index of the next one, or -1, if no such journey was found or the list was empty.
     */
    public static int indexOfNextConnection(List<? extends Connection> connections, boolean byDeparture){
        //get comparison time without seconds and milliseconds
        CurrentTime now = new CurrentTime();
        // Seconds and milliseconds are zeroed so a journey in the current minute still counts as
        // upcoming.
        now.setField(Calendar.SECOND, 0);
        now.setField(Calendar.MILLISECOND, 0);
        long nowMs = now.toMillis();

        // Returns the first match in list order, not the one with the earliest time.
        for (int i = 0; i < connections.size(); i++) {
            Connection con = connections.get(i);
            CurrentTime time = new CurrentTime(con.getDate().getDay(), getDepartureOrArrivalTime(con, byDeparture));
            // Uses realtime when available, and skips cancelled journeys even when their time is
            // later.
            if(time.toMillis() >= nowMs && !isCancelled(con,byDeparture)){
                return i;
            }
        }
        return -1;
    }

    public static int getDepartureOrArrivalTime(Connection con, boolean isDepartureTime) {
        int time = isDepartureTime ? con.getStop().getRtDepartureTime() : con.getStop().getRtArrivalTime();
        // -1 means no realtime value, so the scheduled time is used.
        if (time == -1) {
            time = isDepartureTime ? con.getStop().getDepartureTime() : con.getStop().getArrivalTime();
        }
        return time;
    }

    /**
     * The departure or arrival time of the first of the given entries, realtime when known;
     * -1 when there are no entries.
     */
    public static int getDepartureOrArrivalTime(List<? extends Connection> entries, boolean isDepartureTime) {
        if (entries == null || entries.isEmpty()) {
            return -1;
        }
        SectionStop stop = entries.get(0).getStop();
        int time = isDepartureTime ? stop.getRtDepartureTime() : stop.getRtArrivalTime();
        if (time == -1) {
            time = isDepartureTime ? stop.getDepartureTime() : stop.getArrivalTime();
        }
        return time;
    }

    public static boolean isCancelled(Connection con, boolean byDeparture) {
        boolean stopCancelled = byDeparture ? con.getStop().isDepartureCancelled() : con.getStop().isArrivalCancelled();
        // Either a cancelled stop in the chosen direction or a cancelled whole journey counts as
        // cancelled.
        return stopCancelled || con.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    /**
     * Determines if the journey is on the given day.
     *
     * @param con       journey to check.
     * @param day       day to check against, or null, if the current day should be used.
     * @param byDepartureTime true, if the departure time should be compared, otherwise the arrival time
     *                 will be used as reference.
     * @return true, if the journey is on that day.
     */
    public static boolean isOnDay(Connection con, CurrentTime day, boolean byDepartureTime) {
        // Times of 2400 or more fall on later days: 2530 / 2400 = 1 adds one day. Only scheduled
        // times are used.
        int departureDay = con.getDate().getDay() + (byDepartureTime ? con.getStop().getDepartureTime() / 2400 : con.getStop().getArrivalTime() / 2400);
        int comparisonDay = day != null ? day.getDay() : new CurrentTime().getDay();
        return departureDay == comparisonDay;
    }

    public static String getSearchDayNote(Context ctx) {
        return ctx.getString(R.string.haf_note_symbol_day_of_search);
    }

    /**
     * Gets the height of the realtime icon.
     * @param ctx Context to get resources from.
     * @return icon height.
     */
    public static int getRealtimeIconHeight(Context ctx) {
        // The intrinsic height is that of the departure-board realtime drawable, and Android
        // reports -1 if the drawable has none.
        return ContextCompat.getDrawable(ctx, R.drawable.haf_rt_stboard).getIntrinsicHeight();
    }

    @NonNull
    public static List<Drawable> getAccessibilityIcons(Journey con, Context ctx)
    {
        // Never null; an empty list means no matching attributes.
        List<Drawable> icons = new ArrayList<>();
        ItemList<Attribute> attributes = con.getAttributes();

        if (attributes != null)
        {
            for (int i = 0; i < attributes.size(); i++)
            {
                String attrCode =  attributes.get(i).get().getCode();

                // Only the attribute code "b_" adds the no-wheelchair icon.
                if ("b_".equals(attrCode))
                {
                    icons.add(ContextCompat.getDrawable(ctx, R.drawable.haf_attr_no_wchair));
                }
            }
        }

        return icons;
    }

    /**
     * get the accessibility span for the journey info
     * @param con journey to get the icons for.
     * @param ctx context to get resources from.
     * @param iconHeight width and height of the icon.
     * @return a span with the icon, or null, if there is none
     */
    public static Spannable getAccessibilitySpan(Journey con, Context ctx, int iconHeight)
    {
        SpannableString str = null;

        List<Drawable> icons = getAccessibilityIcons(con, ctx);

        for (Drawable icon : icons)
        {
            // Two spaces act as placeholder text for the image span.
            str = new SpannableString("  ");


            // set bounds minimum height and width
            icon.setBounds(0, 0, iconHeight, iconHeight);

            // Replace blank spaces with image icon
            str.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, str.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    /**
     * Gets a (generic) time to be used for sorting the given journey.
     * Which time is used depends on the values of the parameters.
     *
     * @param con         journey to get the time from.
     * @param byDeparture true, if the departure time is to be used,
     *                    otherwise the arrival time will be used as reference.
     * @param realtime    true, if the realtime time data should be used.
     * @return timestamp in milliseconds.
     */
    static long getSortTime(Journey con, boolean byDeparture, boolean realtime) {
        return getSortTime(con.getStop(), con.getDate(), byDeparture, realtime);
    }

    /** Like the journey form, for a station board entry. */
    static long getSortTime(Connection entry, boolean byDeparture, boolean realtime) {
        return getSortTime(entry.getStop(), entry.getDate(), byDeparture, realtime);
    }

    private static long getSortTime(SectionStop stop, CurrentTime date, boolean byDeparture, boolean realtime) {
        int clock;
        // Realtime replaces the scheduled time only when requested and not -1.
        if (byDeparture) {
            clock = stop.getDepartureTime();
            if (realtime) {
                int rtClock = stop.getRtDepartureTime();
                if (rtClock != -1) {
                    clock = rtClock;
                }
            }
        } else {
            clock = stop.getArrivalTime();
            if (realtime) {
                int rtClock = stop.getRtArrivalTime();
                if (rtClock != -1) {
                    clock = rtClock;
                }
            }
        }
        // The clock value is combined with the journey's date day, so times past midnight sort
        // after earlier times of that date.
        return CurrentTime.of(date.getDay(), clock).toMillis();
    }
}
