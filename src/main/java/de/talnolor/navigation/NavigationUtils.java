package de.talnolor.navigation;

import android.app.AlertDialog;
import android.content.Context;

import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItinerarySection;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * Helpers for the navigation along a connection.
 */
public class NavigationUtils {

    private NavigationUtils() {
    }

    /** Whether the connection's last arrival has passed. */
    public static boolean isFinished(Itinerary connection) {
        return new CurrentTime().getTotalMinutes() > ConnectionUtils.getDepartureTime(connection).getTotalMinutes();
    }

    /** Whether this connection is being navigated now, also when the navigation refreshed it. */
    public static boolean isNavigatingTo(Itinerary connection) {
        Itinerary navigated = DefaultNavigationManager.navigatedConnection;
        return navigated != null && connection != null && (navigated == connection || navigated.equals(connection)
                || (navigated.getKey() != null && navigated.getKey().equals(connection.getKey())));
    }

    /**
     * The progress text of the notification: where the current section goes, and when it arrives.
     */
    public static String formatProgress(Context context, Itinerary connection, int section, int stop) {
        if (connection == null || section < 0 || section >= connection.getSectionCount()) {
            return "";
        }
        ItinerarySection current = connection.getSectionAt(section);
        SectionStop arrival = current.getArrival();
        if (arrival == null || arrival.getLocation() == null) {
            return "";
        }
        return TextFormatter.formatOffsetTime(context, ConnectionUtils.pickTime(arrival, false), false) + " "
                + arrival.getLocation().getName();
    }

    /**
     * Asks whether to stop the running navigation.
     *
     * @param startOther whether a new navigation is to follow
     */
    public static void showStopNavigationDialog(Context context, boolean startOther, StopNavigationCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.haf_navigation)
                .setMessage(startOther ? R.string.haf_navigation_stop_other_question : R.string.haf_navigation_stop_question)
                .setPositiveButton(R.string.haf_yes, (dialog, which) -> callback.onStop())
                .setNegativeButton(R.string.haf_no, null)
                .show();
    }
}
