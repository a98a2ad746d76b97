/*
 * Exports a location by always requesting a link for it, ignoring the landingPage flag. The result
 * reaches the listener through LocationLinkCallback, which reads this object's context and
 * location.
 */
package de.talnolor.export;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.push.InterAppLinkSender;

class LocationLinkExporter implements Exporter {

    final Context context;
    final GeoLocation location;

    LocationLinkExporter(Context context, GeoLocation location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public void export(ExportListener listener, boolean landingPage) {
        InterAppLinkSender sender = new InterAppLinkSender(context);
        sender.sendLocation(location, new LocationLinkCallback(this, listener));
    }
}
