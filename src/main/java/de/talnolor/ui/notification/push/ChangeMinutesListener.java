/*
 * Stores the picked change-minutes value. The clicked index indexes the same integer array that
 * ChangeMinutesClick handed to the picker, so the two must stay in step; then the view redraws.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import es.treenovum.desktop_app.ui.R;

class ChangeMinutesListener implements DialogInterface.OnClickListener
{
	final ChangeMinutesClick owner;

	ChangeMinutesListener(ChangeMinutesClick click)
	{
		owner = click;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.setChangeMinutes(owner.owner.getContext()
				.getResources()
				.getIntArray(R.array.haf_push_reminder_time_change_minutes)[which]);
		owner.owner.updateView();
	}
}
