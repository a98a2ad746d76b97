/*
 * Opens the check-out-minutes picker on the reminder screen, using the check-out array and title
 * and a listener that reads back from that same array.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

class CheckOutMinutesClick implements View.OnClickListener
{
	final ReminderSetupScreen owner;

	CheckOutMinutesClick(ReminderSetupScreen screen)
	{
		owner = screen;
	}

	public void onClick(View view)
	{
		owner.showMinutesPicker(R.array.haf_push_reminder_time_check_out_minutes, R.string.haf_push_reminder_check_out,
				new CheckOutMinutesListener(this));
	}
}
