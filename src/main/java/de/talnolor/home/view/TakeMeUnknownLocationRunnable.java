/*
 * Replaces the take-me-there result's origin text with the unknown-location string when run, if
 * the module has an origin view.
 */
package de.talnolor.home.view;

import es.treenovum.desktop_app.ui.R;

class TakeMeUnknownLocationRunnable implements Runnable {
    final HomeModuleTakeMeResultView moduleView;

    TakeMeUnknownLocationRunnable(HomeModuleTakeMeResultView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        if (moduleView.originView != null) {
            moduleView.originView.setText(R.string.haf_location_unknown);
        }
    }
}
