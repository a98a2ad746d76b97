package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Connection3;
import de.talnolor.utils.ConnectionShare;

/**
 * Hands the exported text to ConnectionShare.addToCalendar together with the connection and the
 * callback given at construction: the text becomes the event's description.
 */
class UrlShareExporter implements ExportSharer {

    private final Context context;
    private final ExportCallback callback;
    private final Connection3 connection;

    UrlShareExporter(Context context, ExportCallback callback, Connection3 connection) {
        this.context = context;
        this.callback = callback;
        this.connection = connection;
    }

    @Override
    public void share(String text) {
        ConnectionShare.addToCalendar(context, connection, text, callback);
    }
}
