package de.talnolor.ui.details;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out the calendar events of the connection calendar screen.
 */
class CalendarLayoutManager extends LinearLayoutManager {
    final ConnectionCalendarFragment fragment;

    CalendarLayoutManager(ConnectionCalendarFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
