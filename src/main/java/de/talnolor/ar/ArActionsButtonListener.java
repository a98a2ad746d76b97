/*
 * Shows a titled list dialog with three station actions (refresh departures, connection from here,
 * station board) when clicked, but only while the activity has a selected entry point. The tapped
 * index goes to ArActionsItemListener, which reaches the activity through this listener's activity
 * field.
 */
package de.talnolor.ar;

import android.support.v7.app.AlertDialog;
import android.view.View;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the list of station actions handled by {@link de.talnolor.ar.ArActionsItemListener}
 */
class ArActionsButtonListener implements View.OnClickListener {
    final ARActivity activity;
    ArActionsButtonListener(ARActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(activity.entryPointItem != null) {
            // The order of these three strings fixes the indexes 0, 1 and 2 that
            // ArActionsItemListener switches on, so reordering them changes which action runs.
            String[] items = {
                    activity.getString(R.string.haf_ar_refresh_departures),
                    activity.getString(R.string.haf_ar_connection_from_here),
                    activity.getString(R.string.haf_ar_station_board)
            };
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.haf_ar_lm_title))
                    .setItems(items, new ArActionsItemListener(this))
                    .create()
                    .show();
        }
    }
}
