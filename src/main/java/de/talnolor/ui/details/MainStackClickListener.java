/*
 * Handles a tap on one entry of the main stack choice list. It closes the dialog, enables the
 * screen stack named at the tapped index, and then runs the optional DoneCallback.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

class MainStackClickListener implements DialogInterface.OnClickListener {
    final MainStackSetting owner;
    final DoneCallback callback;

    MainStackClickListener(MainStackSetting setting, DoneCallback cb) {
        this.owner = setting;
        this.callback = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes stackValues because the dialog items were built from stackTitles, which
        // has the same order.
        owner.owner.talnolorContext.getScreenStack().setScreenEnabled(owner.stackValues.get(which), true);

        if (callback != null) {
            callback.onDone();
        }
    }
}
