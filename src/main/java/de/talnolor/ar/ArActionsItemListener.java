/*
 * Runs the station action picked in the actions dialog, chosen by the tapped row index. Index 0
 * reloads departures for the selected entry point in place. Indexes 1 and 2 close the AR screen
 * and open TalnolorApp with a VIEW intent whose URI names the selected station. Every branch reads
 * the activity's entryPointItem, which the button listener checked for null before showing the
 * dialog.
 */
package de.talnolor.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.talnolor.main.TalnolorApp;

import es.treenovum.desktop_app.ui.R;

/**
 * Runs the station action chosen from the list
 */
class ArActionsItemListener implements DialogInterface.OnClickListener {
    final ArActionsButtonListener parent;
    ArActionsItemListener(ArActionsButtonListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        switch(which){
            case 0: {
                /* Refresh Departure Data */
                parent.activity.loadDepartures(parent.activity.entryPointItem);
                break;
            }
            case 1: {
                /* Querying on the Station just selected */
                parent.activity.cameraPreview.release();
                parent.activity.finish();
                i.setClass(parent.activity, TalnolorApp.class);
                // The URI is built from the configured scheme plus "://query?S=" and the station
                // name appended as is, e.g. a station named Central gives
                // "<scheme>://query?S=Central".
                String destinationName = parent.activity.getString(R.string.haf_interapp_intent_filter_scheme) + "://query?";
                i.setData(Uri.parse(
                        destinationName + "S=" + parent.activity.entryPointItem.getConnection().getName()
                ));
                i.setAction("android.intent.action.VIEW");
                parent.activity.startActivity(i);
                break;
            }
            case 2: /* StBoard execute the intent from here*/ {
                parent.activity.cameraPreview.release();
                parent.activity.finish();
                i.setClass(parent.activity, TalnolorApp.class);
                // Same hand-off as the query case, but with the "stboard" host and an "input"
                // parameter, e.g. "<scheme>://stboard?input=Central".
                String destinationName = parent.activity.getString(R.string.haf_interapp_intent_filter_scheme) + "://stboard?";
                i.setData(Uri.parse(destinationName + "input=" + parent.activity.entryPointItem.getConnection().getName()));
                i.setAction("android.intent.action.VIEW");
                parent.activity.startActivity(i);
                break;
            }
            case 3: /* Close */ {
                parent.activity.cameraPreview.release();
                parent.activity.finish();
                break;
            }
        }
    }
}
