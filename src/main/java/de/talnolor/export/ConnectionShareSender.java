package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ConnectionShare;

/**
 * The title comes from buildTitle with this sender's own flag, without the exporter's extra
 * string. The body is the exported text.
 */
class ConnectionShareSender implements ExportSharer {

    private final Context context;
    private final Itinerary connection;
    private final boolean landingPage;

    ConnectionShareSender(Context context, Itinerary connection, boolean landingPage) {
        this.context = context;
        this.connection = connection;
        this.landingPage = landingPage;
    }

    @Override
    public void share(String text) {
        AppInfo.shareText(context, ConnectionShare.buildTitle(context, connection, landingPage), text);
    }
}
