/*
 * Writes the request's mode and time onto the date and time button, as mode word, formatted date
 * and formatted time joined by spaces, or does nothing while the view or request is missing.
 */
package de.talnolor.ui.planner.actions;

import android.widget.TextView;

import de.talnolor.data.CurrentTime;
import de.talnolor.utils.TextFormatter;
import es.treenovum.desktop_app.ui.R;

/**
 * Shows the request's departure or arrival time on the date and time button; no time means now.
 */
class DepartureTimeUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    DepartureTimeUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Either null ends the run without touching any view.
        if (fragment.rootView == null || fragment.connection == null) {
            return;
        }
        TextView dateTime = fragment.rootView.findViewById(R.id.button_datetime);
        if (dateTime == null) {
            return;
        }
        CurrentTime time = fragment.connection.getRequestTime();
        String mode = fragment.getContext().getString(fragment.connection.isArriveBy() ? R.string.haf_arrival : R.string.haf_departure);
        // A new CurrentTime is used only for the button text; the request's own time stays null.
        if (time == null) {
            time = new CurrentTime();
        }
        dateTime.setText(mode + " " + TextFormatter.formatDate(fragment.getContext(), time) + " "
                + TextFormatter.formatTime(fragment.getContext(), time, false));
    }
}
