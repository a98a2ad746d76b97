/*
 * Runnable that shows a long toast with haf_interapp_map_no_map. openMobilityMap posts it to the
 * UI thread when no mobilitymap stack exists; run only uses app.
 */
package de.talnolor.android;

import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import es.treenovum.desktop_app.ui.R;

class ShowNoMapToast implements Runnable {

    final InterAppUriHandler handler;
    final TalnolorActivityHost app;

    ShowNoMapToast(InterAppUriHandler handler, TalnolorActivityHost app) {
        this.handler = handler;
        this.app = app;
    }

    @Override
    public void run() {
        Toast.makeText(app.getContext(), R.string.haf_interapp_map_no_map,
                Toast.LENGTH_LONG).show();
    }
}
