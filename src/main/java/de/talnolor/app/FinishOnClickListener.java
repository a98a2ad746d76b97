/*
 * A dialog click listener that calls finish on the app for any button index passed to onClick.
 */
package de.talnolor.app;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final TalnolorBaseApp app;

    FinishOnClickListener(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.app.finish();
    }
}
