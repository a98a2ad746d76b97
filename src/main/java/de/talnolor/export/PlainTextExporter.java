/*
 * Exports an itinerary as its short description and reports it to the listener as OK at once,
 * within the same call. The landing page flag is ignored, so no link is ever requested.
 */
package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes.ExportResultCode;
import de.talnolor.utils.ConnectionShare;

class PlainTextExporter implements Exporter {

    private final Context context;
    private final Itinerary connection;

    public PlainTextExporter(Context context, Itinerary connection) {
        this.context = context;
        this.connection = connection;
    }

    @Override
    public void export(ExportListener listener, boolean appendLandingPage) {
        listener.onResult(ExportResultCode.OK, ConnectionShare.buildShortDescription(context, connection));
    }
}
