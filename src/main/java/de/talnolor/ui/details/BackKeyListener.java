/*
 * Sends the back key of the location search dialog to the fragment's handleBack and uses its
 * answer as the dialog's key result.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final LocationSearchFragment fragment;

    BackKeyListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so one press acts once; all other events return false
        // and go to normal dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            return fragment.handleBack();
        return false;
    }
}
