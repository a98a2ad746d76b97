/*
 * Stores the picked leave-minutes value. The clicked index indexes the array LeaveMinutesClick
 * gave the picker, so order and length must match; then the view redraws.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import es.treenovum.desktop_app.ui.R;

class LeaveMinutesListener implements DialogInterface.OnClickListener
{
	final LeaveMinutesClick owner;

	LeaveMinutesListener(LeaveMinutesClick click)
	{
		owner = click;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.setLeaveMinutes(owner.owner.getContext()
				.getResources()
				.getIntArray(R.array.haf_push_reminder_time_leave_minutes)[which]);
		owner.owner.updateView();
	}
}
