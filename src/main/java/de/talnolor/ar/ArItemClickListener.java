package de.talnolor.ar;

import android.view.View;

/**
 * Hands a click on a station item to the activity.
 */
class ArItemClickListener implements View.OnClickListener {
    final ARActivity activity;
    final ArViewState item;

    ArItemClickListener(ARActivity activity, ArViewState item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.onItemClick(item, view);
    }
}
