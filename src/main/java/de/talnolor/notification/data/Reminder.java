/*
 * Holds a local reminder for one connection: the connection, the request it was found with, and a
 * title and subtitle fixed at construction. The reminder times are set afterwards through
 * setTimes, and each stays 0 until then. The constructor is protected, so instances come from
 * subclasses. The line description is built from the connection's sections on every call rather
 * than stored.
 */
package de.talnolor.notification.data;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.reminder.ReminderType;

import java.util.ArrayList;
import java.util.List;

/**
 * A local reminder for a connection: the device reminds the user before the departure
 * (board), before each change and before leaving; times are minutes before the event, 0 for
 * none.
 */
public class Reminder implements NotificationMessage {

    private final Itinerary connection;
    private final ConnectionRequest request;
    private final String title;
    private final String subtitle;
    /**
     * Minutes before boarding. It starts at 0, which the class treats as no reminder, until
     * setTimes stores a value.
     */
    private int boardReminderTime;
    private int changeReminderTime;
    private int leaveReminderTime;
    private boolean checkOutReminderEnabled;

    protected Reminder(Itinerary connection, ConnectionRequest request, String title, String subtitle) {
        this.connection = connection;
        this.request = request;
        this.title = title;
        this.subtitle = subtitle;
    }

    public Itinerary getConnection() {
        return connection;
    }

    /** A reminder of a connection. */
    @Override
    public ReminderType getTrackingInfo() {
        return ReminderType.CONNECTION_REMINDER;
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** The names of the connection's journeys (lines), comma-separated. */
    public String getLinesDescription(Context context) {
        List<String> lines = new ArrayList<>();
        // A null connection means the loop never runs, so the result is an empty string.
        for (int i = 0; connection != null && i < connection.getSectionCount(); i++) {
            ItinerarySection section = connection.getSection(i);
            // Only sections with a journey and a non-empty name count. For example, sections with
            // a journey named "S1", one with no journey, and one with a journey named "U2" give
            // "S1, U2".
            if (section.getJourney() != null && !TextUtils.isEmpty(section.getName())) {
                lines.add(section.getName());
            }
        }
        return TextUtils.join(", ", lines);
    }

    public int getBoardReminderTime() {
        return boardReminderTime;
    }

    public int getChangeReminderTime() {
        return changeReminderTime;
    }

    public int getLeaveReminderTime() {
        return leaveReminderTime;
    }

    public boolean isCheckOutReminderEnabled() {
        return checkOutReminderEnabled;
    }

    /** Sets the times, in minutes before the events. */
    public void setTimes(int board, int change, int leave, boolean checkOut) {
        // All four values are stored exactly as given, with no range checks.
        this.boardReminderTime = board;
        this.changeReminderTime = change;
        this.leaveReminderTime = leave;
        this.checkOutReminderEnabled = checkOut;
    }
}
