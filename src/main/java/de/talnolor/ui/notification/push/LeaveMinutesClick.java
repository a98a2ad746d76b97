/*
 * Opens the leave-minutes picker on the reminder screen, using the leave-minutes array and title
 * and a listener that reads back from that same array.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

class LeaveMinutesClick implements View.OnClickListener
{
	final ReminderSetupScreen owner;

	LeaveMinutesClick(ReminderSetupScreen screen)
	{
		owner = screen;
	}

	public void onClick(View view)
	{
		owner.showMinutesPicker(R.array.haf_push_reminder_time_leave_minutes, R.string.haf_push_reminder_leave,
				new LeaveMinutesListener(this));
	}
}
