/*
 * Runs push setup on the reminder screen. When showSuccess is set, it hands a success snackbar to
 * the parent screen's runOnResume, and then it closes the screen.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class SetupClickListener implements View.OnClickListener
{
	final ReminderSetupScreen owner;

	SetupClickListener(ReminderSetupScreen screen)
	{
		owner = screen;
	}

	public void onClick(View view)
	{
		owner.setupPush();
		if(owner.showSuccess)
			owner.parentScreen.runOnResume(new SetupSuccessRunnable(this));
		owner.close();
	}
}
