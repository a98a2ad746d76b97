package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.Location2;
import de.talnolor.push.InterAppLinkSender;

/**
 * Always requests a location link, whatever landingPage is. The result reaches the listener only
 * through LocationLinkCallback.
 */
class LocationLinkExporter implements Exporter {

    final Context context;
    final Location2 location;

    LocationLinkExporter(Context context, Location2 location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public void export(ExportListener listener, boolean landingPage) {
        InterAppLinkSender sender = new InterAppLinkSender(context);
        sender.sendLocation(location, new LocationLinkCallback(this, listener));
    }
}
