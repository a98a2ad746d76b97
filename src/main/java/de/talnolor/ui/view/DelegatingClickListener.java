/*
 * Click listener that ignores the clicked view and always reports the given ConnectionView to the
 * wrapped listener, so one handler sees the whole connection view.
 */
package de.talnolor.ui.view;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final ConnectionView view;
    final View.OnClickListener listener;

    DelegatingClickListener(ConnectionView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(this.view);
    }
}
