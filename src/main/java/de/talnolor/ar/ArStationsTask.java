package de.talnolor.ar;

import android.os.AsyncTask;

/**
 * Sorts and places the station items off the UI thread; the refresh timer draws them.
 */
class ArStationsTask extends AsyncTask<Void, Void, Void> {
    final ARActivity activity;

    ArStationsTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (activity.lastLocation != null) {
            activity.arrangeStations(activity.lastLocation, this);
        }
        return null;
    }
}
