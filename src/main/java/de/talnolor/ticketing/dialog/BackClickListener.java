/*
 * Dialog button handler that, when clicked, passes the owning DialogScreen's parent screen to the
 * screen stack's addScreen.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {
    final DialogScreen screen;

    BackClickListener(DialogScreen parent) {
        this.screen = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        screen.talnolorContext.getScreenStack().addScreen(screen.parentScreen, null, null, 9);
    }
}
