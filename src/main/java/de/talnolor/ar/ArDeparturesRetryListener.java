/*
 * Handles the retry button of the departure error dialog by asking the activity to load departures
 * again for the same view state the failed load task was given.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Retry Listener for the class {@link ArDeparturesLoadTask}
 */
class ArDeparturesRetryListener implements DialogInterface.OnClickListener {
    final ArDeparturesLoadTask parent;
    ArDeparturesRetryListener(ArDeparturesLoadTask parent){
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.loadDepartures(parent.state);
    }
}
