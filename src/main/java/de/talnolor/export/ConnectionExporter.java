/*
 * Builds the share message for an itinerary. When the export asks for a landing page, it first
 * requests a trip link, then reports through the listener. The text is kept in exportedText so
 * ConnectionLinkCallback can append the link.
 */
package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes.ExportResultCode;
import de.talnolor.push.InterAppLinkSender;
import de.talnolor.utils.ConnectionShare;

class ConnectionExporter implements Exporter {

    final Context context;

    private final Itinerary connection;
    private final boolean landingPage;
    private final String extra;
    String exportedText;

    public ConnectionExporter(Context context, Itinerary connection, boolean landingPage, String addToUrl) {
        this.context = context;
        this.connection = connection;
        this.landingPage = landingPage;
        this.extra = addToUrl;
    }

    @Override
    public void export(ExportListener listener, boolean landingPage) {
        // The message uses the constructor's flag and extra string. The landingPage parameter only
        // decides whether a link is fetched.
        exportedText = ConnectionShare.buildShareMessage(context, connection, this.landingPage, extra);

        if (!landingPage) {
            listener.onResult(ExportResultCode.OK, exportedText);
            return;
        }

        InterAppLinkSender sender = new InterAppLinkSender(context);
        sender.sendTrip(connection, this.landingPage, new ConnectionLinkCallback(this, listener));
    }
}
