/*
 * Shares a location export's text, using a fixed resource string as the share title.
 */
package de.talnolor.export;

import android.content.Context;

import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

class LocationShareSender implements ExportSharer {

    private final Context context;

    LocationShareSender(Context context) {
        this.context = context;
    }

    @Override
    public void share(String text) {
        AppInfo.shareText(context, context.getString(R.string.haf_export_location_title), text);
    }
}
