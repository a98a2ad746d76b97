package de.talnolor.notification.model;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ConnectionShare;

/**
 * A local reminder made for a connection.
 */
public class Reminder extends de.talnolor.notification.data.Reminder {

    private Reminder(Itinerary connection, ConnectionRequest request, String title, String subtitle) {
        super(connection, request, title, subtitle);
    }

    /** Reminds of the departure; title and subtitle name the route and the time. */
    public static Reminder forConnection(Context context, Itinerary connection, ConnectionRequest request) {
        String text = ConnectionShare.buildTitle(context, connection, false);
        int lineEnd = text.indexOf('\n');
        return new Reminder(connection, request, lineEnd < 0 ? text : text.substring(0, lineEnd),
                lineEnd < 0 ? "" : text.substring(lineEnd + 1));
    }
}
