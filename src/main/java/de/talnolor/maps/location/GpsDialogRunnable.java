/*
 * Runnable that shows a message dialog after a failed location lookup and offers to open location
 * settings; LocationCallback posts it to the UI thread.
 */
package de.talnolor.maps.location;

import de.talnolor.positioning.LocationError;
import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

class GpsDialogRunnable implements Runnable {
    final LocationCallback callback;
    final LocationError error;

    GpsDialogRunnable(LocationCallback callback, LocationError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        String title = callback.owner.context.getString(R.string.haf_gps_off_title);
        String message;

        // ERR_NO_PROVIDER gets the location-off hint; every other error falls through to the
        // not-found message.
        switch (error){
            case ERR_NO_PROVIDER:
                message = callback.owner.context.getString(R.string.haf_gps_off_hint);
                break;
            default:
                message = callback.owner.context.getString(R.string.haf_gps_not_found);
                break;
        }

        // The answer from the settings and cancel buttons goes to LocationSettingsCallback, which
        // reaches the context back through this runnable.
        MessageDialog dialog = new MessageDialog(callback.owner.context, new LocationSettingsCallback(this), title, message, 0,
                callback.owner.context.getString(R.string.haf_settings), callback.owner.context.getString(R.string.haf_cancel));
        dialog.show();

    }
}
