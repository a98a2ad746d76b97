/*
 * Dialog button listener that opens the system Wi-Fi settings screen through the context it was
 * built with; HttpErrorDialog attaches it for status 4.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener
{
    final Context context;

    WifiSettingsClickListener(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The pressed button is ignored; any click starts the settings activity.
        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        this.context.startActivity(intent);
    }
}
