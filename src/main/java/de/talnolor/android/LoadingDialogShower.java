/*
 * Main-thread task that creates the loading dialog from the prepared builder and shows it. It
 * stores the dialog in the parser's dialog field, so later dismiss calls can reach it.
 */
package de.talnolor.android;

import android.support.v7.app.AlertDialog;

class LoadingDialogShower implements Runnable {
    final InterAppParser loader;
    final AlertDialog.Builder builder;

    LoadingDialogShower(InterAppParser loader, AlertDialog.Builder builder) {
        this.loader = loader;
        this.builder = builder;
    }


    @Override
    public void run() {
        loader.dialog = builder.create();
        loader.dialog.show();
    }
}
