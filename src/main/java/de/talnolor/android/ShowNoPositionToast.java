/*
 * Runnable that shows a long toast with haf_interapp_map_no_position. openMobilityMap posts it to
 * the UI thread when the resolved location is null; run only uses app.
 */
package de.talnolor.android;

import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import es.treenovum.desktop_app.ui.R;

class ShowNoPositionToast implements Runnable {

    final InterAppUriHandler handler;
    final TalnolorActivityHost app;

    ShowNoPositionToast(InterAppUriHandler handler, TalnolorActivityHost app) {
        this.handler = handler;
        this.app = app;
    }

    @Override
    public void run() {
        Toast.makeText(app.getContext(), R.string.haf_interapp_map_no_position,
                Toast.LENGTH_LONG).show();
    }
}
