/*
 * Main-thread task that creates the universal-link wait dialog and shows it. It stores the dialog
 * in the parser's dialog field, where the worker tasks later dismiss it.
 */
package de.talnolor.android;

import android.support.v7.app.AlertDialog;

class UniversalLinkDialogShower implements Runnable {
    final UniversalLinkParser parser;
    final AlertDialog.Builder builder;

    UniversalLinkDialogShower(UniversalLinkParser parser, AlertDialog.Builder builder) {
        this.parser = parser;
        this.builder = builder;
    }

    @Override
    public void run() {
        parser.dialog = builder.create();
        parser.dialog.show();
    }
}
