/*
 * Shows the setup-success snackbar on the parent screen's view and does nothing if that view is
 * null. The duration -1 is Snackbar.LENGTH_SHORT.
 */
package de.talnolor.ui.notification.push;

import android.support.design.widget.Snackbar;

import es.treenovum.desktop_app.ui.R;

class SetupSuccessRunnable implements Runnable
{
	final SetupClickListener owner;

	SetupSuccessRunnable(SetupClickListener listener)
	{
		owner = listener;
	}

	public void run()
	{
		if(owner.owner.parentScreen.getView() != null)
			Snackbar.make(owner.owner.parentScreen.getView(), R.string.haf_push_setup_success, -1)
					.show();
	}
}
