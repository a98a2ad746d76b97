/*
 * Back button of the load-error dialog in DialogScreen.renderScreen; like BackClickListener, it
 * passes the dialog's parent screen to addScreen.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final DialogScreen screen;

    RetryClickListener(DialogScreen parent) {
        this.screen = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        screen.talnolorContext.getScreenStack().addScreen(screen.parentScreen, null, null, 9);
    }
}
