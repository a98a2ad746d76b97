/*
 * Applies a board-minutes choice on the reminder screen. The dialog's clicked index selects an
 * entry of the board-minutes integer array, so the shown list must match that array's order and
 * length; then the screen redraws.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import es.treenovum.desktop_app.ui.R;

class BoardMinutesListener implements DialogInterface.OnClickListener
{
	final BoardMinutesClick owner;

	BoardMinutesListener(BoardMinutesClick click)
	{
		owner = click;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.setBoardMinutes(owner.owner.getContext()
				.getResources()
				.getIntArray(R.array.haf_push_reminder_time_board_minutes)[which]);
		owner.owner.updateView();
	}
}
