package de.talnolor.ar;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;

import es.treenovum.desktop_app.ui.R;

/**
 * Class to load Departures asynchronously.
 */
class ArDeparturesLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ARActivity activity;
    public ArDeparturesLoadTask(ARActivity activity, ArViewState state){
        this.activity = activity;
        this.state = state;
    }

    private ArDeparturesLoader loader;
    ArViewState state;

    /**
     * Before running the loading method
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread, so the old list is hidden and the spinner shown before the
        // background load starts.
        activity.departureList.setVisibility(View.GONE);
        activity.departureProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The loader is created on the background thread, so onCancelled can still see it as null.
        loader = new ArDeparturesLoader(activity);
        return loader.load(state);
    }

    /**
     * On cancel the loader gets stopped
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (loader != null) loader.cancel();
    }

    /**
     * After running the loading method, the result is shown
     */
    @Override
    protected void onPostExecute(Boolean result) {
        // A cancelled task leaves the views untouched.
        if (this.isCancelled())
            return;
        activity.departureProgress.setVisibility(View.GONE);
        /* If result failed present a dialog */
        if(!result){
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.haf_ar_error_title))
                    .setMessage(activity.getString(R.string.haf_error_ar_departures))
                    .setPositiveButton(activity.getString(R.string.haf_retry), new ArDeparturesRetryListener(this))
                    .setNegativeButton(activity.getString(R.string.haf_cancel), new ArDeparturesCancelListener(this))
                    .create()
                    .show();
        }
        else {
            /* If result correct show the state */
            if (activity.entryPointItem != null && activity.entryPointItem.getConnection().getId() == state.getConnection().getId()) {
                //  Connection stayed the same, select it again
                activity.selectEntryPoint(state, activity.entryPointExpanded);
            }
        }
    }
}
