/*
 * On click, reports the button's current isOnline value to its state listener, if one is set.
 */
package de.talnolor.ui.view;

import android.view.View;

class ToggleStateClickListener implements View.OnClickListener {

    final OnlineOfflineSearchButton button;

    ToggleStateClickListener(OnlineOfflineSearchButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.stateListener != null)
            button.stateListener.onStateChanged(button, button.isOnline());
    }
}
