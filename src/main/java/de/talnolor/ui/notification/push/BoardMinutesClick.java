package de.talnolor.ui.notification.push;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

/**
 * Lets the user pick how many minutes before boarding the reminder comes.
 */
class BoardMinutesClick implements View.OnClickListener {
    final ReminderSetupScreen owner;

    BoardMinutesClick(ReminderSetupScreen screen) {
        owner = screen;
    }

    @Override
    public void onClick(View view) {
        owner.showMinutesPicker(R.array.haf_push_reminder_time_board_minutes, R.string.haf_push_reminder_board,
                new BoardMinutesListener(this));
    }
}
