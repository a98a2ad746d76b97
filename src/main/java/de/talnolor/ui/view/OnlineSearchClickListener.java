/*
 * On click, reports the owning search button as online to its state listener, whatever its current
 * state; without a listener nothing happens.
 */
package de.talnolor.ui.view;

import android.view.View;

class OnlineSearchClickListener implements View.OnClickListener {

    final OnlineOfflineSearchButton button;

    OnlineSearchClickListener(OnlineOfflineSearchButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.stateListener != null)
            button.stateListener.onStateChanged(button, true);
    }
}
