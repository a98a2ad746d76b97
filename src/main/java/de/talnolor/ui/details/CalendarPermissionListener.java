/*
 * Reacts to a permission dialog result: when the permission is granted it makes the fragment query
 * calendar events with its context, and a denial does nothing.
 */
package de.talnolor.ui.details;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;

class CalendarPermissionListener implements DialogListener {

    final ConnectionCalendarFragment fragment;

    CalendarPermissionListener(ConnectionCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(DialogEvent event) {
        if (event.isGranted()) {
            fragment.queryCalendarEvents(fragment.getContext());
        }
    }
}
