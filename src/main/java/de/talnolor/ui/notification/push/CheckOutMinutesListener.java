/*
 * Stores the picked check-out-minutes value. The clicked index indexes the array that
 * CheckOutMinutesClick gave the picker, so both must match in order and length; then the view
 * redraws.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import es.treenovum.desktop_app.ui.R;

class CheckOutMinutesListener implements DialogInterface.OnClickListener
{
	final CheckOutMinutesClick owner;

	CheckOutMinutesListener(CheckOutMinutesClick click)
	{
		owner = click;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.setCheckOutMinutes(owner.owner.getContext()
				.getResources()
				.getIntArray(R.array.haf_push_reminder_time_check_out_minutes)[which]);
		owner.owner.updateView();
	}
}
