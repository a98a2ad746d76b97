/*
 * Main-thread task posted by UniversalLinkParser.showVersionMismatch. It shows an error dialog
 * saying the link version is not supported, with a single OK button that has no click listener and
 * only closes the dialog.
 */
package de.talnolor.android;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

class VersionMismatchDialog implements Runnable {

    final UniversalLinkParser parser;
    final Activity activity;

    VersionMismatchDialog(UniversalLinkParser parser, Activity activity) {
        this.parser = parser;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built and shown in one chain and is not kept anywhere, unlike the parsers'
        // wait and loading dialogs.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.haf_error_caption))
                .setMessage(activity.getString(R.string.haf_universal_link_version_mismatch))
                .setPositiveButton(activity.getString(R.string.haf_ok), null)
                .create()
                .show();
    }
}
