/*
 * Wraps another location click listener so each tap on a take-me-there location is first tracked
 * as a module press and then passed on unchanged.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.view.LocationClickListener;

class TakeMeLocationClickListener implements LocationClickListener {

    final HomeModuleTakeMeView moduleView;
    final LocationClickListener historyListener;

    TakeMeLocationClickListener(HomeModuleTakeMeView moduleView, LocationClickListener historyListener) {
        this.moduleView = moduleView;
        this.historyListener = historyListener;
    }

    @Override
    public void onLocationClick(View view, TakeMeThereItem item) {
        this.moduleView.trackModulePressed();
        this.historyListener.onLocationClick(view, item);
    }
}
