/*
 * Opens the change-minutes picker on the reminder screen, using the change-minutes array and title
 * and a listener that reads its value back from that same array.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

class ChangeMinutesClick implements View.OnClickListener
{
	final ReminderSetupScreen owner;

	ChangeMinutesClick(ReminderSetupScreen screen)
	{
		owner = screen;
	}

	public void onClick(View view)
	{
		owner.showMinutesPicker(R.array.haf_push_reminder_time_change_minutes, R.string.haf_push_reminder_change,
				new ChangeMinutesListener(this));
	}
}
