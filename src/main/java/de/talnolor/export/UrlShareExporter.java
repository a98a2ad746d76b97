package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.utils.ConnectionShare;

/**
 * Hands the exported text to ConnectionShare.addToCalendar together with the connection and the
 * callback given at construction: the text becomes the event's description.
 */
class UrlShareExporter implements ExportSharer {

    private final Context context;
    private final ExportCallback callback;
    private final Itinerary connection;

    UrlShareExporter(Context context, ExportCallback callback, Itinerary connection) {
        this.context = context;
        this.callback = callback;
        this.connection = connection;
    }

    @Override
    public void share(String text) {
        ConnectionShare.addToCalendar(context, connection, text, callback);
    }
}
