package de.talnolor.export;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;

/**
 * Pairs an exporter that builds the text with a sharer that sends it. Instances come only from the
 * static factories.
 */
public class ExportManager {

    private final Exporter exporter;
    final ExportSharer sharer;
    private boolean landingPage;

    private ExportManager(Exporter exporter, ExportSharer sharer) {
        this.exporter = exporter;
        this.sharer = sharer;
    }

    public void setLandingPage(boolean landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * creates an ExportManager with a PlainTextExporter and PlainTextSender
     *
     * @param context    context
     * @param connection the connection
     * @return ExportManager instance
     */
    public static ExportManager create(Context context, Itinerary connection) {
        // landingPage stays false here, and PlainTextExporter ignores it anyway.
        return new ExportManager(
                new PlainTextExporter(context, connection),
                new PlainTextSender(context)
        );
    }

    /**
     * createLongUrl is the exporter's and sharer's own flag. The config value set below is the
     * separate flag passed to export().
     */
    public static ExportManager createWithLandingPage(Context context, Itinerary connection, boolean createLongUrl, String imeiPlz) {
        ExportManager exportManager = new ExportManager(
                new ConnectionExporter(context, connection, createLongUrl, imeiPlz),
                new ConnectionShareSender(context, connection, createLongUrl)
        );

        // get the preference of this app if we want each message to embed a landing page link
        exportManager.setLandingPage(AppConfig.getInstance().getBoolean("EXPORT_CONNECTIONS_WITH_LANDING_PAGE", false));

        return exportManager;
    }

    public static ExportManager createForLocation(Context context, GeoLocation location) {
        ExportManager manager = new ExportManager(
                new LocationLinkExporter(context, location),
                new LocationShareSender(context)
        );
        // LocationLinkExporter ignores this flag and always requests a link.
        manager.setLandingPage(true);

        return manager;
    }

    /**
     * The callback is given to the UrlShareExporter sharer as well as to export().
     */
    public static ExportManager createWithCallback(Context context, ExportCallback callback, Itinerary connection) {
        ExportManager exportManager = new ExportManager(
                new ConnectionExporter(context, connection, false, null),
                new UrlShareExporter(context, callback, connection)
        );

        // get the preference of this app if we want each message to embed a landing page link
        exportManager.setLandingPage(AppConfig.getInstance().getBoolean("EXPORT_CONNECTIONS_WITH_LANDING_PAGE", false));

        return exportManager;
    }

    public void export(ExportCallback callback) {
        // ExportForwarder shares the text before notifying the callback. callback may be null.
        exporter.export(new ExportForwarder(this, callback), landingPage);
    }
}
