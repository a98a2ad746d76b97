/*
 * Save button of the reminder screen. It saves the reminder first and only then closes the screen.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
	final ReminderSetupScreen owner;

	SaveClickListener(ReminderSetupScreen screen)
	{
		owner = screen;
	}

	public void onClick(View view)
	{
		owner.saveReminder();
		owner.close();
	}
}
