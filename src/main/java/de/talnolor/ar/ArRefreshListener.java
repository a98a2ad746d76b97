/*
 * Click listener that calls the activity's selectEntryPoint with a null state and false as the
 * expanded flag.
 */
package de.talnolor.ar;

import android.view.View;

class ArRefreshListener implements View.OnClickListener {

    final ARActivity activity;
    ArRefreshListener(ARActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectEntryPoint(null, false);
    }
}
